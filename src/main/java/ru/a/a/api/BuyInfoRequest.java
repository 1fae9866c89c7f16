/*
 * Requests purchase details for one video and stores the parsed offer, with its quality options,
 * in the video catalogue, then starts billing. The video_buy_type parameter drives both parse and
 * apply: "dwn" creates a Group and marks the video's year, while "pl" creates a Region and marks
 * its rating. buildUrl needs video_id, video_buy_type and lng_id together. After storing the
 * result, apply starts a BillTask on its own thread with the language id and the same type.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.ContentPager;
import ru.talrolor.core.model.BaseItem;
import ru.talrolor.core.model.ChannelItem;
import ru.talrolor.core.model.Config;
import ru.talrolor.core.model.Group;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Region;

public final class BuyInfoRequest extends HttpRequest {

    public BuyInfoRequest(TVMIDlet tVMIDlet, Hashtable inParams, int inType) {
        super(tVMIDlet, inParams, inType);
    }

    /**
     * An error node yields a Label with the id in text and the node text in color. Without a
     * buy_info node the result is null.
     */
    protected final Object parse(byte[] data) throws UnsupportedEncodingException {
        JsonNode message;

        BaseItem item = null;

        String s = new String(data, "UTF-8");
        JsonNode root = new JsonParser().parse(s);
        int[] childIdx = {1};
        message = root.child("error", childIdx);

        if (message != null) {
            Label res = new Label();
            JsonNode items = message;
            JsonNode error = items;
            String id = (String) error.attributes.get("id");
            res.text = id;
            String text = items.text();
            res.color = text;
            return res;
        }

        message = root.child("buy_info", childIdx);
        if (message != null) {
            int idx = 1;
            JsonNode nodeQuality = new JsonNode();

            // The purchase type is read back from the request parameters, so it must be present
            // here: "dwn" builds a Group and "pl" builds a Region.
            String t = (String) getParams().get("video_buy_type");
            if (t.equals("dwn")) {
                item = new Group();
            } else if (t.equals("pl")) {
                item = new Region();
            }

            // The message and length attributes are read without being kept; only name is stored
            // on the item.
            message.attributes.get("message");
            String name = (String) message.attributes.get("name");
            item.name = name;
            message.attributes.get("length");
            // Quality children are read by 1-based index until the first missing one. Each becomes
            // a Config holding the quality id in host, its name in port and its size in path,
            // added in response order to the item's members.
            while (nodeQuality != null) {
                nodeQuality = message.child("quality", new int[]{idx});
                if (nodeQuality != null) {
                    Config bean = new Config();
                    String quality = (String) nodeQuality.attributes.get("id");
                    bean.host = quality;
                    String url = (String) nodeQuality.attributes.get("name");
                    bean.port = url;
                    String size = (String) nodeQuality.attributes.get("size");
                    bean.path = size;
                    ((Group) item).members.addElement(bean);
                }
                idx++;
            }
        }
        return item;
    }

    /**
     * The query starts with "?&" and sends the purchase type under the key "type". For example,
     * video 12, type dwn and language 1 give buy_info.php?&video_id=12&type=dwn&lng_id=1. If any
     * of the three values is missing, the bare endpoint is used.
     */
    protected final void buildUrl(Hashtable params) {
        StringBuffer request;

        Object video_id = params.get("video_id");
        Object t = params.get("video_buy_type");
        Object lang = params.get("lng_id");
        if (video_id != null && t != null && lang != null) {
            request = new StringBuffer();
            request.append("http://api.mediaportal.example/buy_info.php?");
            request.append("&video_id=").append(video_id);
            request.append("&type=").append(t);
            request.append("&lng_id=").append(lang);
            url = request.toString();
        } else {
            url = "http://api.mediaportal.example/buy_info.php?";
        }
    }

    protected final void apply(int type) {
        ChannelItem bean;
        ContentPager cpager;

        AppState list;
        list = TVMIDlet.getAppState();
        cpager = list.videoCatalogue;
        // The parsed offer replaces the catalogue's qualities and is the object the rest of the
        // purchase flow reads.
        cpager.qualities = (BaseItem) result;

        bean = cpager.video;
        String t = (String) getParams().get("video_buy_type");
        // The same purchase type as in parse sets a flag on the current video: year is set to "1"
        // for a download and rating to "1" for "pl".
        if (t.equals("dwn")) {
            bean.year = "1";
        } else if (t.equals("pl")) {
            bean.rating = "1";
        }

        Hashtable params2 = new Hashtable();
        params2.put("lng_id", TVMIDlet.getLanguageId());

        // BillTask receives only the language id and this request's type, and it runs on a new
        // thread so that apply returns without waiting for it.
        BillTask task;
        task = new BillTask(midlet, params2, type);
        Thread thread = new Thread(task);
        thread.start();

    }
}
