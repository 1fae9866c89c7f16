/*
 * Fetches a channel's video list, one ChannelItem per video node built by VideosTask.parseVideo.
 * The list is stored as the channels' history, and the navigation screen is opened with the paused
 * and sound flags set.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.AppState;
import ru.a.a.e.a.screens.NavigationScreen;

/**
 * A channel's coming-up ("next") or latest ("last") videos (channel_videos.php).
 */
public final class ChannelVideosRequest extends HttpRequest {
    public ChannelVideosRequest(Hashtable params, TVMIDlet midlet, int type) {
        super(midlet, params, type);
    }

    protected final Object parse(byte[] body) throws UnsupportedEncodingException {
        Vector result = new Vector();
        JsonNode root = new JsonParser().parse(new String(body, "UTF-8"));
        int[] path = {1};
        Label error = parseError(root);
        if (error != null) {
            return error;
        }
        JsonNode node;
        JsonNode videos = root.child("videos", path);
        // Videos are read by index from 1 until child returns null, so a videos node with no video
        // children gives an empty list.
        for (int i = 1; (node = videos.child("video", new int[] {i})) != null; i++) {
            result.addElement(VideosTask.parseVideo(node));
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        url = new StringBuffer()
                .append("http://api.mediaportal.example/channel_videos.php?")
                .append("channel_id=").append(params.get("channel_id"))
                .append("&type=").append(params.get("type"))
                .append("&lng_id=").append(params.get("lng_id"))
                .toString();
    }

    protected final void apply(int type) {
        AppState state = TVMIDlet.getAppState();
        state.channels.history = (Vector) result;
        // Both flags are set before the navigation screen is built; BlockTask sets paused the
        // other way.
        state.paused = true;
        state.soundOn = true;
        NavigationScreen.showNavigation(midlet);
    }
}
