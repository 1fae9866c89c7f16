/*
 * Starts a sign-in from the two edit form fields. It stores the entered credentials in shared app
 * state, then sends either a version check or a login request with URL-encoded values on a
 * background thread. When a different full account was saved before, the stored country, operator,
 * time zone, quality store and user info are cleared first, so the new user does not inherit them.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import ru.TVMIDlet;
import ru.a.a.api.LoginRequest;
import ru.a.a.api.VersionRequest;
import ru.talrolor.core.Credentials;
import ru.a.a.storage.RecordStores;
import ru.a.a.storage.TextUtils;
import ru.a.a.e.a.screens.EditFormScreen;

public final class LoginAction extends BaseAction {
    private TVMIDlet midlet;

    public LoginAction(TVMIDlet midlet) {
        this.midlet = midlet;
    }

    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            // A missing field counts as an empty string, so the new credentials never hold null.
            String login = EditFormScreen.firstField != null ? EditFormScreen.firstField.getText() : "";
            String password = EditFormScreen.secondField != null ? EditFormScreen.secondField.getText() : "";
            // The comparison runs only when a complete previous account exists; on a first login
            // nothing is cleared.
            if (!(TVMIDlet.getAppState().account == null || TVMIDlet.getAppState().account.login == null || TVMIDlet.getAppState().account.password == null)) {
                // Another user logs in: forget the stored settings of the previous one
                if (!(TVMIDlet.getAppState().account.login.equals(login) && TVMIDlet.getAppState().account.password.equals(password))) {
                    TVMIDlet.getAppState().country = null;
                    TVMIDlet.getAppState().operator = null;
                    TVMIDlet.getAppState().timeZone = null;
                    RecordStores.deleteCountry();
                    RecordStores.deleteProviderId();
                    RecordStores.deleteTimeZone();
                    // deleteRecordStore throws when the store does not exist; the exception is
                    // dropped so the remaining resets still run.
                    try {
                        RecordStore.deleteRecordStore("quality");
                    } catch (Exception e) {
                    }
                    RecordStores.deleteUserInfo();
                }
            }
            TVMIDlet.getAppState().account = new Credentials(login, password);
            String encodedLogin = TextUtils.urlEncode(login);
            String encodedPassword = TextUtils.urlEncode(password);
            // With no version info yet, the version request carries the credentials as well;
            // otherwise only the login request is sent. Both pass -1 as their last argument.
            if (TVMIDlet.getAppState().version == null) {
                Hashtable hashtable = new Hashtable();
                hashtable.put("version", ((MIDlet) this.midlet).getAppProperty("MIDlet-Version"));
                hashtable.put("lng_id", TVMIDlet.getLanguageId());
                hashtable.put("request_id", "0");
                hashtable.put("login", encodedLogin);
                hashtable.put("password", encodedPassword);
                new Thread(new VersionRequest(hashtable, this.midlet, -1)).start();
            } else {
                Hashtable hashtable = new Hashtable();
                hashtable.put("login", encodedLogin);
                hashtable.put("password", encodedPassword);
                hashtable.put("lng_id", TVMIDlet.getLanguageId());
                new Thread(new LoginRequest(hashtable, this.midlet, -1)).start();
            }
            return true;
        }
        return false;
    }
}
