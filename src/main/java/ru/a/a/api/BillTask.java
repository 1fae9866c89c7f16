/*
 * Fetches the account balance, stores it in the shared app state, then uses the request type to
 * pick what follows: the messages request, a top-up, programme or quality screen, or nothing more.
 * For types 15 and 0, a message taken from the request parameters is shown as a dialog over the
 * new screen.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.Tag;
import ru.a.a.e.a.screens.TopUpScreen;
import ru.a.a.e.a.screens.QualityScreen;
import ru.a.a.e.a.screens.ProgramScreen;
import ru.a.a.storage.LocalizedStrings;
import ru.tv.client.ui.dialog.page.ItemPage;

/**
 * The balance (bill.php) into AppState.balance; then the screen of the type and the message it carries.
 */
public final class BillTask extends HttpRequest {
    public BillTask(TVMIDlet midlet, Hashtable params, int type) {
        super(midlet, params, type);
    }

    protected final Object parse(byte[] body) throws UnsupportedEncodingException {
        JsonNode root = new JsonParser().parse(new String(body, "UTF-8"));
        int[] path = {1};
        Label error = parseError(root);
        if (error != null) {
            return error;
        }
        // On success the balance is the text of the balance node, wrapped in a Tag; a non-null
        // Label from parseError is returned in its place.
        Tag balance = new Tag();
        balance.text = root.child("balance", path).text();
        return balance;
    }

    protected final void buildUrl(Hashtable params) {
        url = "http://mobapi.tvservice.example/bill.php?lng_id=" + params.get("lng_id");
    }

    protected final void apply(int type) {
        // The balance is stored for every type, before any branch, so result must hold the Tag
        // built by parse.
        TVMIDlet.getAppState().balance = (Tag) result;
        String message = null;
        // Type 4 shows no dialog: it only starts page 1 of MessengerRequest on its own thread.
        if (type == 4) {
            Hashtable params = new Hashtable();
            params.put("lng_id", TVMIDlet.getLanguageId());
            params.put("page", "1");
            new Thread(new MessengerRequest(midlet, params, 4)).start();
        } else if (type == 15) {
            // bill_build_type must be stored as an Integer in the parameters, or the cast throws
            // ClassCastException.
            TopUpScreen.show(midlet, ((Integer) getParams().get("bill_build_type")).intValue());
            message = (String) getParams().get("bill_message");
        } else if (type == 0) {
            ProgramScreen.show(midlet);
            message = (String) getParams().get("subscribe channel request");
        } else if (type == 20) {
            QualityScreen.show(midlet);
        }
        // Types 4 and 20, unlisted types, and an absent parameter all leave message null, so no
        // dialog is shown.
        if (message != null) {
            new ItemPage(new StringPair(LocalizedStrings.menuStrings[44], message)).show();
        }
    }
}
