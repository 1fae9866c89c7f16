/*
 * Sends a support message and returns the server's reply text. It then rebuilds the screen chosen
 * by the constructor's int and shows the reply as a dialog over it.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.StringPair;
import ru.a.a.e.a.screens.MessagesScreen;
import ru.a.a.e.a.screens.SubItemsScreen;
import ru.a.a.storage.LocalizedStrings;
import ru.tv.client.ui.dialog.page.ItemPage;

/**
 * Sends the support form (feedback.php); back to the messages (21) or help (22) with the reply.
 */
public final class FeedbackRequest extends HttpRequest {
    public FeedbackRequest(Hashtable params, TVMIDlet midlet, int targetScreen) {
        super(midlet, params, targetScreen);
    }

    protected final Object parse(byte[] body) throws UnsupportedEncodingException {
        JsonNode root = new JsonParser().parse(new String(body, "UTF-8"));
        int[] path = {1};
        Label error = parseError(root);
        if (error != null) {
            return error;
        }
        // The reply is the message attribute of the feedback node, returned as the result that
        // apply casts to String.
        return root.child("feedback", path).attributes.get("message");
    }

    protected final void buildUrl(Hashtable params) {
        url = new StringBuffer()
                .append("http://mobapi.service.example/feedback.php?")
                .append("name=").append(params.get("name"))
                .append("&email=").append(params.get("email"))
                .append("&text=").append(params.get("text"))
                .append("&lng_id=").append(params.get("lng_id"))
                .toString();
    }

    protected final void apply(int targetScreen) {
        // Only 21 selects the paged messages screen; every other value, not just 22, goes to the
        // sub-items screen.
        if (targetScreen == 21) {
            MessagesScreen.showPaged(midlet, true);
        } else {
            SubItemsScreen.showSubItems(midlet);
        }
        // The dialog is created after the screen is built, so it appears over it.
        new ItemPage(new StringPair(LocalizedStrings.menuStrings[44], (String) result)).show();
    }
}
