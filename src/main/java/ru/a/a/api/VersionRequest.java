/*
 * Asks the server whether this client version needs an update, then either continues to login or
 * registration, or shows an update prompt. Parse maps the "version" node into a Header, or returns
 * a Label on error. Apply stores that Header in the app state and branches on its title. When no
 * update is needed, the request_id param picks the follow-up request: 0 for LoginRequest, 1 for
 * NewUserRequest. The request type is always -1.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.Header;
import ru.talrolor.core.model.Label;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.OpenUrlAction;
import ru.a.a.tasks.RequestAction;
import ru.a.a.tasks.RetryAction;
import ru.tv.client.ui.dialog.page.FormPage;

public final class VersionRequest extends HttpRequest {

    public VersionRequest(Hashtable params, TVMIDlet midlet, int paramType) {
        // paramType is ignored; the parent always gets -1.
        super(midlet, params, -1);
    }

    protected final Object parse(byte[] bResponse) throws UnsupportedEncodingException {
        JsonNode errors;
        Header info = new Header();
        final String JSON = new String(bResponse, "UTF-8");
        final JsonNode root = new JsonParser().parse(JSON);
        int[] index = {1};
        if ((errors = root.child("error", index)) != null) {
            Label e = new Label();
            e.text = (String) errors.attributes.get("id");
            e.color = errors.text();
            return e; 
        }

        JsonNode versionNode = root.child("version", index);
        // the current version is read but not used
        versionNode.attributes.get("current");
        // Header fields carry other data here: title holds the update kind, subtitle the link and
        // icon the message text shown to the user.
        info.title = (String) versionNode.attributes.get("update");
        info.subtitle = (String) versionNode.attributes.get("link");
        info.icon = (String) versionNode.attributes.get("message");
        return info;
    }

    protected final void buildUrl(Hashtable params) {
        Object lng_id = params.get("lng_id");
        Object version = params.get("version");
        // Both lng_id and version are required for the query string; otherwise the bare URL is
        // requested.
        if (lng_id != null && version != null) {
            url = new StringBuffer()
                    .append("http://mobapi.tvapp.example/version.php?")
                    .append("version=").append(version)
                    .append("&lng_id=").append(lng_id)
                    .toString();
        } else {
            url = "http://mobapi.tvapp.example/version.php?";
        }
    }

    protected final void apply(int resultCode) {
        Header appVersion = (Header) this.result;
        AppState appState = TVMIDlet.getAppState();
        appState.version = appVersion;
        // Title "none" means no update is needed. The params must then contain request_id, and
        // only the values "0" and "1" start a follow-up request.
        if (appVersion.title.equals("none")) {

            if (getParams().get("request_id").equals("0")) {
                Hashtable h = new Hashtable();
                // Login and password come from this request's params, while lng_id is taken from
                // the current app language.
                h.put("login", getParams().get("login"));
                h.put("password", getParams().get("password"));
                h.put("lng_id", TVMIDlet.getLanguageId());
                LoginRequest request = new LoginRequest(h, midlet, -1);
                Thread thread = new Thread(request);

                thread.start();
            }
            if (getParams().get("request_id").equals("1")) {
                Hashtable h = new Hashtable();
                h.put("lng_id", TVMIDlet.getLanguageId());
                NewUserRequest newUser = new NewUserRequest(h, midlet, -1);
                Thread thread = new Thread(newUser);
                
                thread.start();
            }
        } else {
            // For "recommended", the right soft key runs RequestAction with this request's own
            // params, and the left key opens a URL. Any title other than none, recommended or
            // forcibly shows nothing.
            if (appVersion.title.equals("recommended")) { 
                FormPage formPage;
                (formPage = new FormPage(new StringPair(LocalizedStrings.menuStrings[44], appVersion.icon))).setFooter(LocalizedStrings.menuStrings[22]);
                formPage.setSecondaryAction(new RequestAction(midlet, SoftKeys.rightKey, getParams()));
                formPage.setHint(LocalizedStrings.menuStrings[83]);
                formPage.setAction(new OpenUrlAction(midlet, SoftKeys.leftKey));
                formPage.show();
            } else if (appVersion.title.equals("forcibly")) {
                FormPage formPage;
                (formPage = new FormPage(new StringPair(LocalizedStrings.menuStrings[44], appVersion.icon))).setFooter(LocalizedStrings.menuStrings[12]);
                // For "forcibly", the right soft key runs RetryAction instead of continuing, and
                // the footer uses a different menu string.
                formPage.setSecondaryAction(new RetryAction(midlet, SoftKeys.rightKey));
                formPage.setHint(LocalizedStrings.menuStrings[83]);
                formPage.setAction(new OpenUrlAction(midlet, SoftKeys.leftKey));
                formPage.show();
            }
        }
    }
}
