/*
 * Switches the interface language through a settings update. On state 0 it shows loading and
 * starts an UpdateSettingsRequest thread. The request carries the current operator, country and
 * time zone together with the new language id.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.a.a.api.UpdateSettingsRequest;

public final class SwitchLanguageAction extends BaseAction {

    private TVMIDlet midlet;
    private String lngId;

    public SwitchLanguageAction(TVMIDlet midlet, String lngId) {
        this.midlet = midlet;
        this.lngId = lngId;
    }

    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            Hashtable params = new Hashtable();
            AppState appState1 = TVMIDlet.getAppState();
            params.put("provider_id", appState1.operator.url);
            AppState appState2 = TVMIDlet.getAppState();
            params.put("country_code", appState2.country.host);
            // Only the language changes; operator, country and time zone are copied from app
            // state, so all three must be set and are sent as they are.
            params.put("lng_id", lngId);
            AppState appState3 = TVMIDlet.getAppState();
            params.put("zone_id", appState3.timeZone.imageUrl);
            UpdateSettingsRequest resetSettings = new UpdateSettingsRequest(midlet, params, 10);
            // The request runs on its own thread, so execute returns true before the settings are
            // saved.
            Thread t = new Thread(resetSettings);
            t.start();
            return true;
        }
        return false;
    }

}
