/*
 * Fetches the list of help themes for a language and keeps it as the help Cache's items. buildUrl
 * adds lng_id when it is given. parse maps each theme node to a Section with an id and a name, or
 * returns an error Label. apply replaces the cached list and opens the sub-items screen when the
 * target is screen 22.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.Cache;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Section;
import ru.a.a.e.a.screens.SubItemsScreen;

public final class HelpThemesRequest extends HttpRequest {
    public HelpThemesRequest(TVMIDlet midlet, Hashtable params, int targetScreen) {
        super(midlet, params, 22);
    }

    /**
     * Decodes the body as UTF-8; an error node takes precedence, and a reply with no help_themes
     * node gives an empty Vector.
     */
    protected final Object parse(byte[] body) throws UnsupportedEncodingException {
        Vector result = new Vector();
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

        JsonNode help_themes = root.child("help_themes", path);

        if (help_themes != null) {
            int index = 1;
            // Non-null start value so the loop is entered; the first lookup overwrites it.
            JsonNode item = new JsonNode();

            // child nodes are numbered from 1; stop at the first missing one
            while (item != null) {
                
                // With themes 1 and 2 present and 3 absent, the loop yields two Sections, because
                // lookup stops at the first missing index.
                item = help_themes.child("theme", new int[] { index });
                
                if (item != null) {
                    Section section = new Section();
                    section.id = (String) item.attributes.get("id");
                    section.label = (String) item.attributes.get("name");
                    result.addElement(section);
                }

                index++;
            }
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        String lng_id = (String)params.get("lng_id");
        
        // Without lng_id the endpoint is called with an empty query.
        if (lng_id!= null) {
            StringBuffer b = new StringBuffer();
            b.append("http://mobapi.service.example/help_themes.php?");
            b.append("lng_id=").append(lng_id);
            url = b.toString();
        } else {
            url = "http://mobapi.service.example/help_themes.php?";
        }
    }

    protected final void apply(int targetScreen) {
        AppState state = TVMIDlet.getAppState();
        Cache store = state.help;
        // Replaces the whole list rather than merging, so themes loaded for an earlier language
        // are dropped.
        store.items  = (Vector) result;

        if (targetScreen == 22) {
            SubItemsScreen.showSubItems(midlet);
        }
    }
}
