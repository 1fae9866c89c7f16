/*
 * Starts a countries request in the background when the inherited state matches the id given at
 * construction, showing the loading indicator first.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.CountriesRequest;

public final class LoadTaskAction extends BaseAction {

    private int actionId;
    private TVMIDlet midlet;

    public LoadTaskAction(TVMIDlet midlet, int id) {
        actionId = id;
        this.midlet = midlet;
    }


    protected final boolean execute() {
        if (state == actionId) {
            TVMIDlet.getCanvas().showLoading();
            Hashtable params = new Hashtable();
            params.put("lng_id", TVMIDlet.getLanguageId());
            // Runs on a new thread, so execute returns true at once without waiting for the reply.
            new Thread(new CountriesRequest(midlet, params, 3)).start();
            return true;
        }
        return false;
    }

}
