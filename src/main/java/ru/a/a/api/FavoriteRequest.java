/*
 * Sends a request to add or remove a favourite channel or video, then copies the server's answer
 * into local state. buildUrl turns the item_id, item_type, action and lng_id parameters into the
 * query string. parse reads the JSON reply into an error Label, or a Token that holds
 * current_status. apply compares that status with the requested action and changes the favourites
 * playlist or the current video's flag only when they agree, then opens screen 0 or 19 if that is
 * the target.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.ConfigStore;
import ru.talrolor.core.ContentPager;
import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.ChannelItem;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Playlist;
import ru.talrolor.core.model.Token;
import ru.a.a.e.a.screens.ProgramScreen;
import ru.a.a.e.a.screens.VideoMenuScreen;

public final class FavoriteRequest extends HttpRequest {
    public FavoriteRequest(Hashtable params, TVMIDlet midlet, int targetScreen) {
        super(midlet, params, targetScreen);
    }

    /**
     * Decodes the body as UTF-8 and looks for the error node before the add_favorite node, so an
     * error reply wins even if both are present; returns null when neither node is found.
     */
    protected final Object parse(byte[] body) throws UnsupportedEncodingException {
        Token result = null;
        String json = new String(body, "UTF-8");
        JsonParser parser = new JsonParser();
        JsonNode root = parser.parse(json);
        // one path array serves both lookups
        int[] path = {1};
        JsonNode errorNode = root.child("error", path);

        if (errorNode != null) {
            Label label = new Label();
            label.text = (String) errorNode.attributes.get("id");
            label.color = errorNode.text();
            return label;
        }

        JsonNode favoriteNode = root.child("add_favorite", path);

        if (favoriteNode != null) {
            result = new Token();
            favoriteNode.attributes.get("item_id");
            // current_status stays a string, which apply compares with "1" or "0".
            result.value = (String) favoriteNode.attributes.get("current_status");
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        Object channel_id = params.get("item_id");
        Object item_type = params.get("item_type");
        Object action = params.get("action");
        Object langId = params.get("lng_id");

        // All four parameters must be present, or the endpoint is called with an empty query; for
        // example item_id 42, item_type ch, action 1 and lng_id 2 give the query
        // item_id=42&type=ch&favorite=1&lng_id=2.
        if (channel_id != null && langId != null && item_type != null && action != null) {
            StringBuffer b = new StringBuffer();
            b.append("http://mobapi.service.example/add_favorite.php?");
            b.append("item_id=").append(channel_id);
            b.append("&type=").append(item_type);
            b.append("&favorite=").append(action);
            b.append("&lng_id=").append(langId);
            url = b.toString();
        } else {
            url = "http://mobapi.service.example/add_favorite.php?";
        }

    }

    /**
     * Action "1" means add and "0" means remove; local data changes only when the server's status
     * echoes the action, so a status that disagrees leaves everything as it was.
     */
    protected final void apply(int targetScreen) {
        String item_type = getParams().get("item_type").toString();
        String action = getParams().get("action").toString();
        Token status = (Token) result;
        
        if (item_type.equals("ch")) {
            AppState state = TVMIDlet.getAppState();
            ConfigStore store = state.channels;
            
            // playlist "0" holds the favourites; its counter is kept as a string
            if (action.equals("1") && status.value.equals("1")) {
                // Appends the store's current theme channel and raises the counter, e.g. "4"
                // becomes "5"; Integer.parseInt throws if the counter is not numeric.
                Channel theme = store.theme;

                Playlist playlist = store.findEntry("0");
                int size = Integer.parseInt(playlist.lastUpdated);
                size = size + 1;
                playlist.lastUpdated = "" + size;
                playlist.channels.addElement(theme);
            }

            // Removal mirrors the add: the current theme channel leaves playlist "0" and the
            // counter drops by one, e.g. "5" becomes "4".
            if (action.equals("0") && status.value.equals("0")) {
                Playlist playlist = store.findEntry("0");
                playlist.removeChannel(store.theme);
                int size = Integer.parseInt(playlist.lastUpdated);
                size = size - 1;
                playlist.lastUpdated = "" + size;
            }
        }

        // For videos no list is touched; the description field of the pager's current video holds
        // the favourite flag "1" or "0".
        if (item_type.equals("vid")) {
            AppState state = TVMIDlet.getAppState();
            ContentPager store = state.videoCatalogue;
            
            if (action.equals("1") && status.value.equals("1")) {
                ChannelItem item = store.video;
                item.description = "1";
            }

            if (action.equals("0") && status.value.equals("0")) {
                ChannelItem item = store.video;
                item.description = "0";
            }
        }

        // Runs after the state update; any target other than 0 or 19 leaves the current screen in
        // place.
        if (targetScreen == 0) {
            ProgramScreen.show(midlet);
        }
        if (targetScreen == 19) {
            VideoMenuScreen.show(midlet);
        }
    }
}
