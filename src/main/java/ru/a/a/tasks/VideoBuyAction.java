/*
 * Requests purchase information for the current video: on state 0 it shows loading and starts a
 * BuyInfoRequest thread with the video's id, the fixed buy type "dwn" and the language id.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.a.a.api.BuyInfoRequest;

public final class VideoBuyAction extends BaseAction {

    private TVMIDlet midlet;

    public VideoBuyAction(TVMIDlet midlet) {
        this.midlet = midlet;
    }

    public final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            Hashtable params = new Hashtable();
            AppState appState = TVMIDlet.getAppState();
            // Needs videoCatalogue.video to be set; a null video throws here, before any thread
            // starts.
            params.put("video_id", appState.videoCatalogue.video.id);
            params.put("video_buy_type", "dwn");
            params.put("lng_id", TVMIDlet.getLanguageId());
            new Thread(new BuyInfoRequest(midlet, params, 20)).start();
            return true;
        }
        return false;
    }

}
