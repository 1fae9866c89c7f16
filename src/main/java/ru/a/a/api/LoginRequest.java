/*
 * Logs in, keeps the returned user id and key as the user Link and saves the account. It then
 * starts the first setup step the app state still lacks: countries, operators, time zones or, with
 * all three set, the final setup request. Each next request runs on its own thread, so apply
 * returns without waiting.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Label;
import ru.talrolor.config.DeviceProperties;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.Link;
import ru.a.a.storage.RecordStores;

/**
 * Logs the user in (login.php): user id and key; then the region steps still unset, or setup.
 */
public final class LoginRequest extends HttpRequest {
    public LoginRequest(Hashtable params, TVMIDlet midlet, int type) {
        super(midlet, params, type);
    }

    protected final Object parse(byte[] body) throws UnsupportedEncodingException {
        JsonNode root = new JsonParser().parse(new String(body, "UTF-8"));
        int[] index = {1};
        Label error = parseError(root);
        if (error != null) {
            return error;
        }
        Link link = new Link();
        JsonNode node = root.child("login", index);
        // The user id goes into the Link's text and the key into its url.
        link.text = (String) node.attributes.get("user_id");
        link.url = (String) node.attributes.get("key");
        return link;
    }

    protected final void buildUrl(Hashtable params) {
        url = new StringBuffer()
                .append("http://mobapi.tvapp.example/login.php?")
                .append("login=").append(params.get("login"))
                .append("&password=").append(params.get("password"))
                .append("&lng_id=").append(params.get("lng_id"))
                .toString();
    }

    protected final void apply(int type) {
        AppState state = TVMIDlet.getAppState();
        state.user = (Link) result;
        RecordStores.saveUserInfo(state.account);
        Hashtable params = new Hashtable();
        params.put("lng_id", TVMIDlet.getLanguageId());
        if (state.country == null) {
            new Thread(new CountriesRequest(midlet, params, 3)).start();
            // The return is needed because the steps below read state.country.host, which would
            // throw with no country.
            return;
        }
        params.put("country_code", state.country.host);
        // Only the first missing item is requested: with a country but no operator, the operator
        // list opens in its first-run mode 9, whatever the zone.
        if (state.operator == null) {
            new Thread(new OperatorsTask(midlet, params, 9)).start();
        } else if (state.timeZone == null) {
            new Thread(new ZonesRequest(midlet, params, 8)).start();
        } else {
            // provider_id is the operator's url, which OperatorsTask fills with the operator id;
            // zone_id is the zone's imageUrl.
            params.put("provider_id", state.operator.url);
            params.put("zone_id", state.timeZone.imageUrl);
            params.put("agregator_id", DeviceProperties.aggregatorId);
            new Thread(new SetupRequest(params, midlet, 4)).start();
        }
    }
}
