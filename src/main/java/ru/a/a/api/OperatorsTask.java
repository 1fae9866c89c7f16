/*
 * Fetches a country's operators and builds the operator list screen from them. The constructor's
 * int picks the mode. 9 clears the stored provider id, binds each entry to SelectOperatorTask and
 * the right key to LoadTaskAction. Any other value binds ChooseOperatorTask and the country list,
 * and scrolls by the index of the operator already held in the app state.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;

import ru.TVMIDlet;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Operator;
import ru.a.a.e.view.ItemList;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.RecordStores;
import ru.a.a.tasks.CountryListAction;
import ru.a.a.tasks.LoadTaskAction;
import ru.a.a.tasks.ChooseOperatorTask;
import ru.a.a.tasks.SelectOperatorTask;
import ru.a.a.ui.TVCanvas;
import ru.ui.item.LabeledItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;
import ru.ui.row.TextImageItem;

/**
 * Operators of a country (operators.php): 9 on the first run, 13 from the settings.
 */
public final class OperatorsTask extends HttpRequest {
    public OperatorsTask(TVMIDlet midlet, Hashtable params, int targetScreen) {
        super(midlet, params, targetScreen);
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
        JsonNode operators = root.child("operators", path);
        // A missing operators node gives an empty list; each operator keeps its id in url and its
        // text as name.
        for (int i = 1; operators != null && (node = operators.child("operator", new int[] {i})) != null; i++) {
            Operator source = new Operator();
            source.url = (String) node.attributes.get("id");
            source.name = node.text();
            result.addElement(source);
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        url = new StringBuffer()
                .append("http://mobapi.service.example/operators.php?")
                .append("country_code=").append(params.get("country_code"))
                .append("&lng_id=").append(params.get("lng_id"))
                .toString();
    }

    protected final void apply(int targetScreen) {
        TVCanvas canvas = TVMIDlet.getCanvas();
        // The canvas is reset and the previous screen's event bus subscriptions are emptied before
        // the new items are built; System.gc is then requested.
        canvas.reset();
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        System.gc();
        canvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(20), LocalizedStrings.menuStrings[7]));
        LabeledItem bar = new LabeledItem();
        bar.setFooter(LocalizedStrings.menuStrings[2]);
        bar.setValue(LocalizedStrings.menuStrings[105]);
        if (targetScreen == 9) {
            // In first-run mode the stored provider id is deleted before any operator is chosen.
            RecordStores.deleteProviderId();
            bar.setSecondaryAction(new LoadTaskAction(midlet, SoftKeys.rightKey));
        } else {
            bar.setSecondaryAction(new CountryListAction(midlet, SoftKeys.rightKey));
        }
        canvas.setContent(bar);
        ItemList itemList = new ItemList(canvas.getRemainingHeight());
        Vector operators = (Vector) result;
        // selected counts operators only, with separators excluded. It stays 0 when no url
        // matches, and the last match wins when several do; with the current operator third in the
        // list, selected is 2.
        int selected = 0;
        for (int i = 0; i < operators.size(); i++) {
            Operator operator = (Operator) operators.elementAt(i);
            TextListItem item = new TextListItem(operator.name, 0);
            if (targetScreen == 9) {
                item.setBinding(new SelectOperatorTask(midlet, operator));
            } else {
                item.setBinding(new ChooseOperatorTask(midlet, operator));
                // This path needs state.operator to be set, since its url is read without a null
                // check.
                if (TVMIDlet.getAppState().operator.url.equals(operator.url)) {
                    selected = i;
                }
            }
            itemList.addItem(item);
            // Each operator adds two list entries: its item and a separator.
            itemList.addItem(new SeparatorItem());
        }
        itemList.scrollBy(selected);
        canvas.setBody(itemList);
        TVMIDlet.getCanvas().refresh();
    }
}
