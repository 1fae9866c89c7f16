/*
 * Applies the chosen time zone by storing it in app state and in the record store. It then starts
 * a SetupRequest thread with the current operator, language, zone, aggregator and country, passing
 * 4. Operator and country must already be set, since their fields are read.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.SetupRequest;
import ru.talrolor.config.DeviceProperties;
import ru.talrolor.core.model.TimeZone;
import ru.a.a.storage.RecordStores;

public final class SelectZoneAction extends BaseAction {
    private TimeZone banner;
    private TVMIDlet midlet;

    public SelectZoneAction(TVMIDlet midlet, TimeZone banner) {
        this.midlet = midlet;
        this.banner = banner;
    }

    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            TVMIDlet.getAppState().timeZone = this.banner;
            RecordStores.saveTimeZone(this.banner);
            Hashtable hashtable = new Hashtable();
            hashtable.put("provider_id", TVMIDlet.getAppState().operator.url);
            hashtable.put("lng_id", TVMIDlet.getLanguageId());
            // The zone id sent to the server is read from the TimeZone's imageUrl field.
            hashtable.put("zone_id", this.banner.imageUrl);
            hashtable.put("agregator_id", DeviceProperties.aggregatorId);
            hashtable.put("country_code", TVMIDlet.getAppState().country.host);
            new Thread(new SetupRequest(hashtable, this.midlet, 4)).start();
            return true;
        }
        return false;
    }
}
