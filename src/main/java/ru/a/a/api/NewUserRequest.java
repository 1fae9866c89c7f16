/*
 * Registers a new account with the server and makes it the app's current user. buildUrl forms the
 * request address from an optional language id. parse reads the JSON reply into either a Label
 * holding the error id and text, or the new user's security string. apply splits that string into
 * login and password, replaces the stored per-user settings, and starts two background threads.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.Credentials;
import ru.talrolor.core.model.Label;
import ru.a.a.storage.CredentialParser;
import ru.a.a.storage.MediaInfoSender;
import ru.a.a.storage.RecordStores;
import ru.a.a.storage.TextUtils;

public final class NewUserRequest extends HttpRequest {

    public NewUserRequest(Hashtable inParams, TVMIDlet inMidlet, int inType) {
        super(inMidlet, inParams, -1);
    }

    protected final Object parse(byte[] data) throws UnsupportedEncodingException {
        JsonNode error;
        
        String user = null;
        String s = new String(data, "UTF-8");
        JsonNode root = new JsonParser().parse(s);
        int[] childIdx = {1};
        error = root.child("error", childIdx);
        
        // An error element takes precedence: when present, the new_user element is never read.
        if (error != null) {
            Label res = new Label();
            JsonNode items = error;
            JsonNode error1 = items;
            String id = (String) error1.attributes.get("id");
            // The Label carries the error id in text and the error message in color.
            res.text = id;
            String text = items.text();
            res.color = text;
            return res;
        }

        JsonNode result = root.child("new_user", childIdx);
        if (result != null) {
            user = (String) result.attributes.get("security_str");
        }
        // Null when the reply has neither element, or new_user lacks security_str.
        return user;
    }

    protected final void buildUrl(Hashtable params) {
        Object lng_id = params.get("lng_id");

        if (lng_id != null) {
            StringBuffer request = new StringBuffer();
            request.append("http://api.mediaportal.example/new_user.php?");
            // With lng_id 2 the address ends in "new_user.php?&lng_id=2".
            request.append("&lng_id=").append(lng_id);
            url = request.toString();
        } else {
            url = "http://api.mediaportal.example/new_user.php?";
        }
    }

    protected final void apply(int type) {
        Hashtable credentials = CredentialParser.parseCredentials((String) result);
        String login = (String) credentials.get("login");
        String password = (String) credentials.get("password");
        AppState payload;
        
        payload = TVMIDlet.getAppState();
        payload.account = new Credentials(login, password);
        // Clearing these stored values first keeps a previous account's settings from carrying
        // over before the language and credentials are saved again.
        RecordStores.deleteTvLang();
        RecordStores.deleteProviderId();
        RecordStores.deleteTimeZone();
        RecordStores.deleteUserInfo();
        RecordStores.deleteCountry();
        
        RecordStores.saveTvLang(TVMIDlet.getLanguageId());
        
        Credentials user = TVMIDlet.getAppState().account;
        RecordStores.saveUserInfo(user);
        
        // The login and password are URL-encoded once here, and these encoded forms go to both
        // MediaInfoSender and LoginRequest.
        String account = TextUtils.urlEncode(login);
        String pass = TextUtils.urlEncode(password);
        MediaInfoSender runnable = new MediaInfoSender(account);
        new Thread(runnable).start();
        
        Hashtable params = new Hashtable();
        params.put("login", account);
        params.put("password", pass);
        params.put("lng_id", TVMIDlet.getLanguageId());
        LoginRequest req = new LoginRequest(params, midlet, -1);
        // Neither thread is awaited, so the two may run in either order.
        Thread thread = new Thread(req);
        thread.start();
    }
}
