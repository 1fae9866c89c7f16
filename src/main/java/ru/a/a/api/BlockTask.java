/*
 * Loads one schedule block into a single flat list in which each programme entry is followed by
 * its videos. The list is stored as the schedule's programme entries and the detail screen is
 * opened. The video entries are built by VideosTask.parseVideo, which the other video lists also
 * use.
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
import ru.talrolor.core.model.Placeholder;
import ru.a.a.e.a.screens.ItemDetailScreen;

/**
 * The programmes of one schedule block (block.php), each followed by its videos.
 */
public final class BlockTask extends HttpRequest {
    public BlockTask(Hashtable params, TVMIDlet midlet, int type) {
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
        JsonNode block = root.child("block", path);
        // Programmes are read with index 1, 2, and so on until child returns null; two programmes
        // with two and one videos give [programme, video, video, programme, video].
        for (int i = 1; (node = block.child("program", new int[] {i})) != null; i++) {
            Placeholder program = new Placeholder();
            program.label = (String) node.attributes.get("name");
            result.addElement(program);
            JsonNode video;
            for (int v = 1; (video = node.child("video", new int[] {v})) != null; v++) {
                result.addElement(VideosTask.parseVideo(video));
            }
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        url = new StringBuffer()
                .append("http://api.mediaportal.example/block.php?")
                .append("block_id=").append(params.get("block_id"))
                .append("&channel_id=").append(params.get("channel_id"))
                .append("&lng_id=").append(params.get("lng_id"))
                .toString();
    }

    protected final void apply(int type) {
        AppState state = TVMIDlet.getAppState();
        state.schedule.program.entries = (Vector) result;
        // The sound, vibration and pause flags are set before the detail screen is shown, so it is
        // built with sound off, vibration on and playback not paused.
        state.soundOn = false;
        state.vibrationOn = true;
        state.paused = false;
        ItemDetailScreen.showDetail(midlet);
    }
}
