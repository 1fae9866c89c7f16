/*
 * Loads the channel folder list into the channels config, then chains a ChannelsRequest for folder
 * 0 on a new thread, passing its own type through unchanged.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Playlist;

/**
 * Channel folders (folders.php); then the channels of folder "0", the favourites.
 */
public final class FoldersTask extends HttpRequest {
    public FoldersTask(Hashtable params, TVMIDlet midlet, int type) {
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
        JsonNode folders = root.child("folders", path);
        // A missing folders node stops the loop at once and gives an empty list instead of an
        // exception.
        for (int i = 1; folders != null && (node = folders.child("folder", new int[] {i})) != null; i++) {
            Playlist folder = new Playlist();
            // The id attribute is stored in name, the display name in url and the count attribute
            // in lastUpdated. MenuBuilder reads them that way, showing url (lastUpdated) and
            // passing name to FolderAction.
            folder.name = (String) node.attributes.get("id");
            folder.url = (String) node.attributes.get("name");
            folder.lastUpdated = (String) node.attributes.get("count");
            result.addElement(folder);
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        url = "http://api.mediaportal.example/folders.php?lng_id=" + params.get("lng_id");
    }

    protected final void apply(int type) {
        TVMIDlet.getAppState().channels.entryList = (Vector) result;
        Hashtable params = new Hashtable();
        params.put("lng_id", TVMIDlet.getLanguageId());
        params.put("folder_id", "0");
        // apply returns as soon as the thread starts; the channels arrive later through
        // ChannelsRequest.
        new Thread(new ChannelsRequest(params, midlet, type)).start();
    }
}
