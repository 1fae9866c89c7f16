/*
 * Reloads operators for the country already in app state: when state equals the given id, it shows
 * loading and starts an OperatorsTask thread with that country's code and the language id.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.a.a.api.OperatorsTask;

public final class CountryLoadAction extends BaseAction {

    private int actionId;
    private TVMIDlet midlet;

    public CountryLoadAction(TVMIDlet midlet, int id) {
        actionId = id;
        this.midlet = midlet;
    }

    public final boolean execute() {
        if (state == actionId) {
            TVMIDlet.getCanvas().showLoading();
            AppState appState = TVMIDlet.getAppState();
            Hashtable params = new Hashtable();
            // Reads the current country, not the pending newCountry, so appState.country must
            // already be set.
            params.put("country_code", appState.country.host);
            params.put("lng_id", TVMIDlet.getLanguageId());
            new Thread(new OperatorsTask(midlet, params, 9)).start();
            return true;
        }
        return false;
    }

}
