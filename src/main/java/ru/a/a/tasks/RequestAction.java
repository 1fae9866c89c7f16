/*
 * Once the inherited state matches the constructor id, steps the page stack back, shows loading
 * and starts a login or new-user request on a background thread, chosen by the request_id entry of
 * the constructor parameters.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.LoginRequest;
import ru.a.a.api.NewUserRequest;
import ru.tv.client.ui.dialog.page.Page;

public final class RequestAction extends BaseAction {

    private TVMIDlet midlet;
    private int requestId;
    private Hashtable params = new Hashtable();

    public RequestAction(TVMIDlet midlet, int id, Hashtable params) {
        requestId = id;
        this.midlet = midlet;
        this.params = params;
    }

    /** Executes request with given parameters.
     */
    protected final boolean execute() {
        if (state == requestId) {
            TVMIDlet.getCanvas().getCurrentPopup();
            Page.goBack();
            TVMIDlet.getCanvas().showLoading();
            // request_id must be present, since a missing key returns null and equals then throws;
            // values other than "0" and "1" start nothing but execute still returns true.
            if (params.get("request_id").equals("0")) {
                new Thread(new LoginRequest(params, midlet, -1)).start();
            }
            if (params.get("request_id").equals("1")) {
                // The new-user request gets a fresh table with only the language id, not the
                // caller's parameters.
                Hashtable requestParams = new Hashtable();
                requestParams.put("lng_id", TVMIDlet.getLanguageId());
                new Thread(new NewUserRequest(requestParams, midlet, -1)).start();
            }
            return true;
        }
        return false;
    }

}
