/*
 * Requests one day's schedule for the selected channel. On state 0 it shows loading and builds the
 * parameters from the time zone, the channel's id, the language and the date given to the
 * constructor. It then starts a BlocksRequest thread with them.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.a.a.api.BlocksRequest;

public final class DayScheduleAction extends BaseAction {

    private TVMIDlet midlet;
    private String date;

    public DayScheduleAction(TVMIDlet midlet, String date) {
        this.midlet = midlet;
        this.date = date;
    }


    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            AppState appState1 = TVMIDlet.getAppState();
            Hashtable params = new Hashtable();
            params.put("zone_id", appState1.timeZone.imageUrl);
            AppState appState2 = TVMIDlet.getAppState();
            // Needs a selected channel, as set by ChannelAction; a null theme here throws before
            // the request starts.
            params.put("channel_id", appState2.channels.theme.id);
            params.put("lng_id", TVMIDlet.getLanguageId());
            params.put("date", date);
            // The date string is sent exactly as it was passed in.
            new Thread(new BlocksRequest(params, midlet, 16)).start();
            return true;
        }
        return false;
    }

}
