package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.SetupRequest;
import ru.talrolor.tv.config.Config;
import ru.talrolor.core.model.Banner;
import ru.a.a.storage.RecordStores;

public final class ZoneRequestAction extends BaseAction {
    private Banner banner;
    private TVMIDlet midlet;

    public ZoneRequestAction(TVMIDlet midlet, Banner banner) {
        this.midlet = midlet;
        this.banner = banner;
    }

    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            TVMIDlet.getState().rankings = this.banner;
            RecordStores.saveTimeZone(this.banner);
            RecordStores.saveProviderId(TVMIDlet.getState().bonuses);
            RecordStores.saveCountry(TVMIDlet.getState().gifts);
            TVMIDlet.getState().credits = TVMIDlet.getState().bonuses;
            TVMIDlet.getState().profile = TVMIDlet.getState().gifts;
            TVMIDlet.getState().rankings = this.banner;
            Hashtable hashtable = new Hashtable();
            hashtable.put("provider_id", TVMIDlet.getState().credits.url);
            hashtable.put("lng_id", TVMIDlet.getLanguageId());
            hashtable.put("zone_id", this.banner.imageUrl);
            hashtable.put("agregator_id", Config.aggregatorId);
            hashtable.put("country_code", TVMIDlet.getState().profile.host);
            new Thread(new SetupRequest(hashtable, this.midlet, 10)).start();
            return true;
        }
        return false;
    }
}
