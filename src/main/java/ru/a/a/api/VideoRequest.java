/*
 * Loads one video's details by id and opens the video menu for it. Parse maps the "video" node
 * onto a ChannelItem, or returns a Label on error. Apply stores that item in the app state's video
 * catalogue and shows VideoMenuScreen. The constructor always passes request type 19, the same
 * number apply checks for.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.model.ChannelItem;
import ru.talrolor.core.model.Label;
import ru.a.a.e.a.screens.VideoMenuScreen;

public final class VideoRequest  extends HttpRequest {

    public VideoRequest(Hashtable params, TVMIDlet midlet, int requestType) {
        // requestType is ignored; 19 is always passed.
        super(midlet, params, 19);
    }

    protected final Object parse(byte[] bResponse) throws UnsupportedEncodingException {

        JsonNode errors;
        // Stays null when the response has no "video" node, so apply may then store null as the
        // catalogue's video.
        ChannelItem video = null;
        final String JSON = new String(bResponse, "UTF-8");
        final JsonNode root = new JsonParser().parse(JSON);
        int[] index = {1};
        if ((errors = root.child("error", index)) != null) {
            Label e = new Label();
            e.text = (String) errors.attributes.get("id");
            e.color = errors.text();
            return e; 
        }

        JsonNode videoNode = root.child("video", index);
        if (videoNode != null) {
            video = new ChannelItem();
            video.id = (String)videoNode.attributes.get("id");
            video.label = (String)videoNode.attributes.get("name");

            // the length is read but not used
            videoNode.attributes.get("length");

            // The purchase and price attributes land in fields with other names: play_buyed in
            // rating, play_price in logo, dwn_buyed in year, dwn_price in duration and favorite in
            // description.
            video.rating = (String)videoNode.attributes.get("play_buyed");
            video.logo = (String)videoNode.attributes.get("play_price");
            video.year = (String)videoNode.attributes.get("dwn_buyed");
            video.duration = (String)videoNode.attributes.get("dwn_price");
            video.description = (String)videoNode.attributes.get("favorite");
        }
        return video;
    }

    protected final void buildUrl(Hashtable params) {
        Object screen = params.get("lng_id");
        Object id = params.get("video_id");
        // Both lng_id and video_id are needed; for example, 1 and 42 give
        // video.php?lng_id=1&video_id=42.
        if (screen != null && id != null) {
            url = new StringBuffer()
                    .append("http://mobapi.tvapp.example/video.php?")
                    .append("lng_id=").append(screen)
                    .append("&video_id=").append(id)
                    .toString();
        } else {
            url = "http://mobapi.tvapp.example/video.php?";
        }
    }

    protected final void apply(int resultCode) {
        // Any other result code leaves the app state and screen unchanged.
        if (resultCode == 19) {
            // The video is stored before the screen is shown, so VideoMenuScreen.show receives
            // only the midlet and does not get the item directly.
            TVMIDlet.getAppState().videoCatalogue.video = (ChannelItem) this.result;
            VideoMenuScreen.show(midlet);
        }
    }
}
