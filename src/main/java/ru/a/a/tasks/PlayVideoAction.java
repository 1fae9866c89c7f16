/*
 * Either requests a video by id or opens the video menu for a channel item, depending on the
 * constructor. The id constructor sets videoId, so execute stops any player, sets vibrationOn and
 * starts a VideoRequest thread. The item constructor leaves videoId at -1 and expectedState at 0.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.VideoRequest;
import ru.talrolor.core.model.ChannelItem;
import ru.a.a.e.a.screens.VideoMenuScreen;

public final class PlayVideoAction extends BaseAction {
    private ChannelItem channelItem;
    private int expectedState;

    private TVMIDlet midlet;
    /**
     * -1 marks an action built from a channel item rather than an id.
     */
    private String videoId = "-1";

    public PlayVideoAction(TVMIDlet midlet, int expectedState, String videoId) {
        this.midlet = midlet;
        this.expectedState = expectedState;
        this.videoId = videoId;
    }

    public PlayVideoAction(TVMIDlet midlet, ChannelItem channelItem) {
        this.midlet = midlet;
        this.channelItem = channelItem;
    }

    public final boolean execute() {
        if (state == expectedState) {
            if (!videoId.equals("-1")) {
                TVMIDlet.getCanvas().showLoading();
                if (TVMIDlet.getVideoPlayer() != null) {
                    TVMIDlet.getVideoPlayer().stop();
                }
                TVMIDlet.getAppState().vibrationOn = true;
                Hashtable hashtable = new Hashtable();
                hashtable.put("lng_id", TVMIDlet.getLanguageId());
                hashtable.put("video_id", new StringBuffer().append("").append(videoId).toString());
                new Thread(new VideoRequest(hashtable, this.midlet, 19)).start();
            } else {
                boolean isSoundOn = TVMIDlet.getAppState().soundOn;
                TVMIDlet.getAppState().videoCatalogue.video = this.channelItem;
                // When soundOn is false, the current folder is pushed onto the catalogue entries
                // before the menu opens.
                if (!isSoundOn) {
                    TVMIDlet.getAppState().videoCatalogue.entries.addElement(TVMIDlet.getAppState().videoCatalogue.folder);
                }
                VideoMenuScreen.show(this.midlet);
            }
            return true;
        }
        return false;
    }
}
