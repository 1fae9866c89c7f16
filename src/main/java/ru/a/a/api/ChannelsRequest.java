/*
 * Loads the channels of one folder and maps each channel node onto a Channel bean. apply stores
 * the resulting list according to the channels config: when enabled is set it goes into the
 * playlist found by folder_id, otherwise it replaces the menu items. apply then picks the next
 * step from the request type: 4 starts a BillTask on a new thread, 2 builds the main menu and 10
 * builds the account screen. Any other type only stores the data.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.ConfigStore;
import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Playlist;
import ru.a.a.e.a.screens.AccountScreen;
import ru.a.a.e.a.screens.MenuBuilder;

public final class ChannelsRequest extends HttpRequest {

    public ChannelsRequest(Hashtable inParams, TVMIDlet inMidlet, int inType) {
        super(inMidlet, inParams, inType);
    }

    /**
     * An error node yields a Label with the id in text and the node text in color. Otherwise the
     * result is a Vector of Channel, which is empty when there is no channels node.
     */
    protected final Object parse(byte[] data) throws UnsupportedEncodingException {
        JsonNode error;
        
        Vector vector = new Vector();
        String s = new String(data, "UTF-8");
        JsonNode root = new JsonParser().parse(s);
        int[] childIdx = {1};
        error = root.child("error", childIdx);
        
        if (error != null) {
            Label res = new Label();
            JsonNode items = error;
            JsonNode error1 = items;
            String id = (String) error1.attributes.get("id");
            res.text = id;
            String text = items.text();
            res.color = text;
            return res;
        }
        
        JsonNode channels;
        channels = root.child("channels", childIdx);
        if (channels != null) {
            int idx = 1;
            
            JsonNode channelNode = new JsonNode();
            // Starts from a non-null placeholder and reads the idx-th channel child, counting from
            // 1, until the first missing index ends the loop.
            while (channelNode != null) {
                channelNode = channels.child("channel", new int[]{idx});
                if (channelNode != null) {
                    // Several fields are reused for other data: price goes into streamUrl,
                    // subscribe_balance into epg, subscribe_period into genre, description into
                    // language and style into description. The base_link and favorites attributes
                    // are read but not kept.
                    Channel channelbean = new Channel();
                    String id = (String) channelNode.attributes.get("id");
                    channelbean.id = id;
                    String name = (String) channelNode.attributes.get("name");
                    channelbean.title = name;
                    channelNode.attributes.get("base_link");
                    channelNode.attributes.get("favorites");
                    String logo_link = (String) channelNode.attributes.get("logo_link");
                    channelbean.imagePath = logo_link;
                    String logo_size = (String) channelNode.attributes.get("logo_size");
                    channelbean.imageSize = logo_size;
                    String price = (String) channelNode.attributes.get("price");
                    channelbean.streamUrl = price;
                    String subscribe_balance = (String) channelNode.attributes.get("subscribe_balance");
                    channelbean.epg = subscribe_balance;
                    String subscribe_date = (String) channelNode.attributes.get("subscribe_period");
                    channelbean.genre = subscribe_date;
                    String description = (String) channelNode.attributes.get("description");
                    channelbean.language = description;
                    String style = (String) channelNode.attributes.get("style");
                    channelbean.description = style;
                    vector.addElement(channelbean);
                }
                idx++;
            }
        }
        return vector;
    }

    /**
     * Both folder_id and lng_id are required, and lng_id comes first after a leading "&". For
     * example, folder 5 and language 1 give channels.php?&lng_id=1&folder_id=5. If either value is
     * missing, the bare endpoint is used.
     */
    protected final void buildUrl(Hashtable params) {
        Object folder_id = params.get("folder_id");
        Object lng_id = params.get("lng_id");
        if (folder_id != null && lng_id != null) {
            url = new StringBuffer()
                    .append("http://api.mediaportal.example/channels.php?")
                    .append("&lng_id=")
                    .append(lng_id)
                    .append("&folder_id=")
                    .append(folder_id).toString();
        } else {
            url = "http://api.mediaportal.example/channels.php?";
        }
    }

    protected final void apply(int type) {
        new Vector();
        Object bean = null;
        Vector payload;
        ConfigStore config;
        AppState list;
        
        list = TVMIDlet.getAppState();
        config = list.channels;
        payload = (Vector) result;
        // Channels of a folder go to its playlist, otherwise to the menu items
        if (config.enabled) {
            // In this branch folder_id must be in the parameters, because toString is called on
            // it. The loaded flag is set only after the channel list has been attached to the
            // playlist.
            String id = getParams().get("folder_id").toString();
            Playlist bean1 = config.findEntry(id);
            bean1.channels = payload;
            bean1.loaded = true;
        }
        else {
            config.menuItems = payload;
        }
        // Dispatching happens after the list is stored, so each follow-up step reads data that is
        // already up to date.
        if (type == 4)
        {
            Hashtable params = new Hashtable();
            params.put("lng_id", TVMIDlet.getLanguageId());
            // BillTask runs on its own thread with just the language id and type 4.
            BillTask task = new BillTask(midlet, params, 4);
            new Thread(task).start();
        }
        else if (type == 2)
        {
            MenuBuilder.buildMenu(midlet);
        }
        else if (type == 10)
        {
            AccountScreen.build(midlet);
        }
    }
}
