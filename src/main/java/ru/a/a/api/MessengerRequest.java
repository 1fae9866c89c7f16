/*
 * Fetches one page of messenger messages and a total count, and parses each message into an
 * AppSettings header and text pair. parse leaves the total in a field that apply reads, so it must
 * run first. For type 21, apply fills the shared message pager and shows the paged messages
 * screen. For type 4, it shows the category screen and then stacks one popup per message.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.Pager;
import ru.talrolor.core.SimplePager;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.AppSettings;
import ru.talrolor.core.model.Label;
import ru.tv.client.ui.dialog.page.ItemPage;
import ru.a.a.e.a.screens.CategoryScreen;
import ru.a.a.e.a.screens.MessagesScreen;

public final class MessengerRequest extends HttpRequest {

    /**
     * Taken from the total attribute of the messenger node by parse, and 0 when that attribute
     * cannot be read or is not a number.
     */
    private int messageTotal = 0;

    public MessengerRequest(TVMIDlet inMidlet, Hashtable inParams, int inType) {
        super(inMidlet, inParams, inType);
    }

    /**
     * An error node yields a Label with the id in text and the node text in color. Otherwise the
     * result is a Vector of AppSettings, which is empty when there is no messenger node.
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
            JsonNode error1;
            error1 = items;
            String id = (String) error1.attributes.get("id");
            res.text = id;
            String text = items.text();
            res.color = text;
            return res;
        }

        JsonNode messengerNode;
        messengerNode = root.child("messenger", childIdx);
        // The catch covers both a missing messenger node or total attribute and a non-numeric
        // total; for example, total="abc" gives 0. The null check below then skips the message
        // loop when the node is absent.
        try {
            messageTotal = Integer.parseInt(messengerNode.attributes.get("total").toString());
        } catch (Exception e) {
            messageTotal = 0;
        }

        if (messengerNode != null) {
            int idx = 1;
            JsonNode messageNode = new JsonNode();
            // Message children are read by 1-based index until the first missing one. The header
            // becomes the name and the text becomes the value, while id is read but not kept.
            while (messageNode != null) {
                messageNode = messengerNode.child("message", new int[]{idx});
                if (messageNode != null) {
                    AppSettings as = new AppSettings();
                    messageNode.attributes.get("id");
                    String header = (String) messageNode.attributes.get("header");
                    as.setName(header);
                    String text = (String) messageNode.attributes.get("text");
                    as.setValue(text);
                    vector.addElement(as);
                }
                idx++;
            }
        }
        return vector;
    }

    protected final void buildUrl(Hashtable params) {
        StringBuffer request;
        Object lang;

        lang = params.get("lng_id");
        Object page = params.get("page");
        Object onpage = params.get("onpage");

        // Only lng_id decides between a full query and the bare endpoint. page is appended as
        // given, and onpage only when it is present; for example, language 1 and page 2 give
        // messenger.php?&lng_id=1&page=2.
        if (lang != null) {
            request = new StringBuffer("http://api.mediaportal.example/messenger.php?");
            request.append("&lng_id=").append(lang);
            request.append("&page=").append(page);
            if (onpage != null) {
                request.append("&onpage=").append(onpage);
            }
            url = request.toString();
        } else {
            url = "http://api.mediaportal.example/messenger.php?";
        }
    }

    protected final void apply(int type) {
        Pager history;
        Vector payload;
        AppState list;

        list = TVMIDlet.getAppState();

        history = list.messages;
        payload = (Vector) result;

        if (type == 21) {
            int total;
            int dep;

            // The pager takes the parsed total, the page's messages and the page number from the
            // request parameters, so page must be numeric.
            total = messageTotal;
            ((SimplePager) history).totalItems = total;
            ((SimplePager) history).pageItems = payload;
            ((SimplePager) history).currentPage = Integer.parseInt(getParams().get("page").toString());
            // On page 1, 25 messages give offset 15 and 8 messages give offset 0; on any other
            // page the pager keeps its previous offset.
            if (((SimplePager) history).currentPage == 1) {
                // Start at the last ten messages of the first page
                dep = payload.size() <= 10 ? 0 : payload.size() - 10;
                ((SimplePager) history).offset = dep;
            }
            MessagesScreen.showPaged(midlet, true);
        }
        if (type == 4) {
            // The category screen is shown first, and then every message is added as its own popup
            // in response order.
            CategoryScreen.showCategories(midlet);
            int i = 0;
            while (i < payload.size()) {
                AppSettings message = (AppSettings) payload.elementAt(i);
                TVMIDlet.getCanvas().addPopup(new ItemPage(new StringPair(message.getName(), message.getValue())));
                i++;
            }
        }
    }
}
