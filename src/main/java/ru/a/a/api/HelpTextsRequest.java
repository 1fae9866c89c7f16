/*
 * Loads the help texts of one help theme and attaches them to the help section that is currently
 * open. buildUrl sends lng_id and help_theme_id. parse turns each text node into a Pair of subject
 * and body, or returns an error Label. apply stores that Vector as the children of the help
 * Cache's lastItem section and shows the entry list when the target is screen 23.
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
import ru.talrolor.core.model.Pair;
import ru.talrolor.core.model.Section;
import ru.a.a.e.a.screens.EntryListScreen;

public final class HelpTextsRequest extends HttpRequest {
    public HelpTextsRequest(TVMIDlet midlet, Hashtable params, int targetScreen) {
        super(midlet, params, 23);
    }

    /**
     * Returns an empty Vector, not null, when the reply has no help_texts node.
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

        JsonNode help_texts = root.child("help_texts", path);

        if (help_texts != null) {
            int index = 1;
            // A non-null placeholder lets the loop run at least once; the first lookup overwrites
            // it.
            JsonNode item = new JsonNode();

            // child nodes are numbered from 1; stop at the first missing one
            while (item != null) {
                // With texts 1, 2 and 3 present, index 4 finds nothing, item becomes null and the
                // loop ends after three Pairs; if text 2 is missing, the list stops after text 1.
                item = help_texts.child("text", new int[] {index});

                if (item != null) {
                    Pair pair = new Pair();
                    item.attributes.get("id");
                    // Pair.first holds the subject and Pair.second the body text.
                    pair.first = (String) item.attributes.get("subject");
                    pair.second = (String) item.attributes.get("text");
                    result.addElement(pair);
                }

                index++;
            }
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        String langId = (String) params.get("lng_id");
        String helpThemeId = (String) params.get("help_theme_id");
        
        // Both lng_id and help_theme_id are required, and the theme id is sent as theme_id; if
        // either is missing, the query is left empty.
        if (langId != null && helpThemeId != null) {
            StringBuffer b = new StringBuffer();
            b.append("http://mobapi.service.example/help_texts.php?");
            b.append("lng_id=").append(langId);
            b.append("&theme_id=").append(helpThemeId);
            url = b.toString();
        } else {
            url = "http://mobapi.service.example/help_texts.php?";
        }
    }

    /**
     * Expects result to be the Vector from parse and the Cache to have a lastItem section already;
     * the new list replaces any earlier children of that section.
     */
    protected final void apply(int targetScreen) {
        AppState state = TVMIDlet.getAppState();
        Cache store = state.help;
        Section section = store.lastItem;
        Vector items = (Vector) result;
        section.children = items;
        
        if (targetScreen == 23) {
            EntryListScreen.show(midlet);
        }
    }
}
