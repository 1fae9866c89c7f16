/*
 * Sends a gift code and language id over HTTP and turns the JSON reply into either an error Label
 * or an activation message string. apply then hands that message to a BillTask started on its own
 * thread.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.model.Label;

public final class GiftCodeRequest extends HttpRequest {
    public GiftCodeRequest(Hashtable params, TVMIDlet midlet, int targetScreen) {
        super(midlet, params, 15);
    }

    protected final Object parse(byte[] body) throws UnsupportedEncodingException {
        String result = null;
        String json = new String(body, "UTF-8");
        JsonParser parser = new JsonParser();
        JsonNode root = parser.parse(json);
        // one path array serves both lookups
        int[] path = {1};
        // An error node takes priority: its id attribute becomes the label text and its body text
        // the color, and the activated node is never looked up.
        JsonNode errorNode = root.child("error", path);

        if (errorNode != null) {
            Label label = new Label();
            label.text = (String) errorNode.attributes.get("id");
            label.color = errorNode.text();
            return label;
        }

        JsonNode activated = root.child("activated", path);

        // With neither node present, parse returns null.
        if (activated != null) {
            result = (String) activated.attributes.get("message");
        }

        return result;
    }

    protected final void buildUrl(Hashtable params) {
        Object key = params.get("gifts_code");
        Object langId = params.get("lng_id");

        // Both values must be present; if either is missing, the bare endpoint is used with no
        // query parameters.
        if (key != null && langId != null) {
            StringBuffer b = new StringBuffer();
            b.append("http://mobapi.service.example/gifts.php?");
            b.append("&lng_id=").append(langId);
            b.append("&code=").append(key);
            url = b.toString();
        } else {
            url = "http://mobapi.service.example/gifts.php?";
        }

    }

    protected final void apply(int targetScreen) {
        String m = (String) result;
        Hashtable args = new Hashtable();
        // The language id is read from TVMIDlet when apply runs, not taken from the request
        // params.
        args.put("lng_id", TVMIDlet.getLanguageId());
        args.put("bill_message", m);
        args.put("bill_build_type", new Integer(2));
        // BillTask runs on a new thread, so apply returns without waiting for it.
        new Thread(new BillTask(midlet, args, 15)).start();
    }
}
