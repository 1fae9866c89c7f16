/*
 * Loads one page of a catalogue folder: its sub-folders as Slot entries, then its videos as
 * ChannelItem entries, in one list. The total count read in parse is kept in a field. apply stores
 * it, with the folder given to the constructor, in the shared video catalogue pager, so parse must
 * run before apply on the same instance.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.ContentPager;
import ru.talrolor.core.model.ChannelItem;
import ru.talrolor.core.model.Slot;
import ru.a.a.e.a.screens.BrowseScreen;

/**
 * One page of a catalogue folder (videos.php): its sub-folders and videos.
 */
public final class VideosTask extends HttpRequest {
    private Slot folder;
    /**
     * Set by parse from the total attribute and read only by apply.
     */
    private int total;

    public VideosTask(Hashtable params, TVMIDlet midlet, Slot folder, int type) {
        super(midlet, params, type);
        this.folder = folder;
    }

    // The video attributes every list of videos carries.
    static ChannelItem parseVideo(JsonNode node) {
        // Attribute names differ from the fields: play_buyed goes to rating, play_price to logo,
        // dwn_buyed to year, dwn_price to duration, favorite to description and start to genre.
        ChannelItem video = new ChannelItem();
        video.id = (String) node.attributes.get("id");
        video.label = (String) node.attributes.get("name");
        video.rating = (String) node.attributes.get("play_buyed");
        video.logo = (String) node.attributes.get("play_price");
        video.year = (String) node.attributes.get("dwn_buyed");
        video.duration = (String) node.attributes.get("dwn_price");
        video.description = (String) node.attributes.get("favorite");
        video.genre = (String) node.attributes.get("start");
        return video;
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
        // A missing or non-numeric total attribute makes parseInt throw NumberFormatException out
        // of parse.
        total = Integer.parseInt((String) videos.attributes.get("total"));
        for (int i = 1; (node = videos.child("folder", new int[] {i})) != null; i++) {
            Slot slot = new Slot();
            slot.id = (String) node.attributes.get("id");
            slot.label = (String) node.attributes.get("name");
            result.addElement(slot);
        }
        // Videos are added after all folders, so a page with two folders and three videos gives
        // [slot, slot, video, video, video].
        for (int i = 1; (node = videos.child("video", new int[] {i})) != null; i++) {
            result.addElement(parseVideo(node));
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        url = new StringBuffer()
                .append("http://api.mediaportal.example/videos.php?")
                .append("lng_id=").append(params.get("lng_id"))
                .append("&folder_id=").append(params.get("folder_id"))
                .append("&page=").append(params.get("page"))
                .append("&onpage=").append(params.get("onpage"))
                .toString();
    }

    protected final void apply(int type) {
        ContentPager pager = TVMIDlet.getAppState().videoCatalogue;
        pager.folder = folder;
        pager.pageItems = (Vector) result;
        pager.totalItems = total;
        // The page number is read from the same params sent in the URL, so "page" must be a
        // numeric string; offset is reset to 0 for each loaded page.
        pager.currentPage = Integer.parseInt((String) getParams().get("page"));
        pager.offset = 0;
        BrowseScreen.show(midlet);
    }
}
