/*
 * Begins switching to a chosen country. On state 0 it shows the loading indicator and records the
 * country as the pending newCountry in app state. It then starts a background OperatorsTask with
 * that country's code and the language id.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.Country;
import ru.a.a.api.OperatorsTask;

public final class CountryAction extends BaseAction {

    private TVMIDlet midlet;
    private Country countryInfo;

    public CountryAction(TVMIDlet midlet, Country countryInfo) {
        this.midlet = midlet;
        this.countryInfo = countryInfo;
    }

    public final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            AppState appState = TVMIDlet.getAppState();
            appState.newCountry = countryInfo;
            Hashtable params = new Hashtable();
            params.put("country_code", countryInfo.host);
            params.put("lng_id", TVMIDlet.getLanguageId());
            // Runs on its own thread so execute returns at once; this passes 13 where
            // CountryLoadAction passes 9 to the same task.
            new Thread(new OperatorsTask(midlet, params, 13)).start();
            return true;
        }
        return false;
    }

}
