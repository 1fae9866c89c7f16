/*
 * Sends the chosen language, country, operator and time zone to the server and applies the
 * settings it returns. Parse turns the response into a ContentHolder, or into a Label when the
 * server reports an error. Apply then updates the app state, saves each setting to record storage,
 * and starts a FoldersTask on a new thread with the new language id. The request type is always
 * 10, whatever the constructor argument.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.TimeZone;
import ru.talrolor.core.model.ContentHolder;
import ru.talrolor.core.model.Quality;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Country;
import ru.talrolor.core.model.Operator;
import ru.a.a.storage.RecordStores;

public final class UpdateSettingsRequest extends HttpRequest {

    /**
     * The paramType argument is ignored; 10 is always passed to the parent.
     */
    public UpdateSettingsRequest(TVMIDlet midlet, Hashtable params, int paramType) {
        super(midlet, params, 10);
    }

    protected final Object parse(byte[] bResponse) throws UnsupportedEncodingException {
        JsonNode errors;
        final String JSON = new String(bResponse, "UTF-8");
        final JsonNode root = new JsonParser().parse(JSON);
        // The same one-element index array is passed to every child lookup that follows.
        int[] index = {1};
        if ((errors = root.child("error", index)) != null) {
            Label e = new Label();
            e.text = (String) errors.attributes.get("id");
            e.color = errors.text();
            return e; 
        }
        
        // Each settings section below is optional. A missing country, operator or zone leaves the
        // matching holder field as the ContentHolder constructor set it.
        ContentHolder holder = new ContentHolder();

        JsonNode update, country, operator, zone, quality;
        update = root.child("update_settings", index);
        country = update.child("country", index);
        if (country != null) {
            Country server = new Country();
            server.host = (String) country.attributes.get("code");
            server.name = country.text();
            holder.country = server;
        }
        operator = update.child("operator", index);
        if (operator != null) {
            // The operator's "id" attribute is kept in the url field.
            Operator source = new Operator();
            source.url = (String) operator.attributes.get("id");
            source.name = operator.text();
            holder.operator = source;
        }
        zone = update.child("zone", index);
        if (zone != null) {
            // The zone's id goes into imageUrl, its name into title and its shift into link. It
            // counts as the default only when the "default" attribute is exactly "1".
            TimeZone banner = new TimeZone();
            banner.imageUrl = (String) zone.attributes.get("id");
            banner.enabled = ((String) zone.attributes.get("default")).equals("1");
            banner.title = (String) zone.attributes.get("name");
            banner.link = (String) zone.attributes.get("shift");
            holder.timeZone = banner;
        }
        quality = update.child("qualities", index);
        if (quality != null) {
            JsonNode item = new JsonNode();
            // Reads "quality" children by 1-based position until the first missing one. Each
            // child's id, name and spd_req become name, description and version.
            for (int i = 1; (item != null); i++) {
                if ((item = quality.child("quality", new int[]{i})) != null) {
                    Quality channel = new Quality();
                    channel.name = (String) item.attributes.get("id");
                    channel.description = (String) item.attributes.get("name");
                    channel.version = (String) item.attributes.get("spd_req");
                    holder.qualities.addElement(channel);
                }
            }
        }
        return holder;
    }


    /**
     * All four params must be present; otherwise the bare URL with no query is used. The
     * provider_id param is sent under the name operator_id. For example, lng_id 1, country_code
     * ru, provider_id 5 and zone_id 3 give
     * update_lng_set.php?lng_id=1&country_code=ru&operator_id=5&zone_id=3.
     */
    protected final void buildUrl(Hashtable params) {
        Object screen = params.get("lng_id");
        Object country = params.get("country_code");
        Object operator = params.get("provider_id");
        Object zone = params.get("zone_id");
        if (screen != null && country != null && operator != null && zone != null) {
            url = new StringBuffer()
                    .append("http://mobapi.tvapp.example/update_lng_set.php?")
                    .append("lng_id=").append(screen)
                    .append("&country_code=").append(country)
                    .append("&operator_id=").append(operator)
                    .append("&zone_id=").append(zone)
                    .toString();
        } else {
            url = "http://mobapi.tvapp.example/update_lng_set.php?";
        }
    }

    protected final void apply(int resultCode) {
        // The language id is set first, because the menu strings, the saved language and the
        // FoldersTask params below all read it back. The result code is not checked.
        TVMIDlet.setLanguageId(getParams().get("lng_id").toString()); 
        midlet.getLocalizedStrings().loadMenuStrings(TVMIDlet.getLanguageId());
        ContentHolder holder = (ContentHolder) this.result;
        // keep the stored quality only if the server still offers it
        Quality quality = null;
        if ((holder.qualities != null) && (!holder.qualities.isEmpty())) {
            for (int i = 0; i < holder.qualities.size(); i++){
                Quality candidate = (Quality)holder.qualities.elementAt(i);
                AppState appState = TVMIDlet.getAppState();
                Quality channel = appState.quality;
                // Matching is by name only. For example, if the stored quality is named hd and the
                // server offers sd and hd, the server's hd object, with its description and
                // version, replaces the stored one. If no name matches, quality stays null and
                // null is saved.
                if (channel != null && candidate.name.equals(channel.name)) {
                    quality = candidate;
                    break;
                }
            }
        }
        // App state and record storage receive the same values, so both agree after this method.
        TVMIDlet.getAppState().quality = quality;
        TVMIDlet.getAppState().operator = holder.operator;
        TVMIDlet.getAppState().timeZone = holder.timeZone;
        TVMIDlet.getAppState().country = holder.country;
        RecordStores.saveTvLang(TVMIDlet.getLanguageId());
        RecordStores.saveProviderId(holder.operator);
        RecordStores.saveTimeZone(holder.timeZone);
        RecordStores.saveCountry(holder.country);
        RecordStores.saveQuality(quality);
        Hashtable map = new Hashtable();
        map.put("lng_id", TVMIDlet.getLanguageId());
        // FoldersTask gets only the new language id and this request's result code. It runs on its
        // own thread, so apply returns before it finishes.
        FoldersTask action = new FoldersTask(map, midlet, resultCode);
        Thread thread = new Thread(action);

        thread.start();
    }
}
