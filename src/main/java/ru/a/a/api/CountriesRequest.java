/*
 * Fetches the list of countries from the server and shows it as a selectable list on the canvas.
 * The parent request class calls buildUrl with the params, hands the response bytes to parse, and
 * passes a result code to apply, which reads the parsed result. Parse returns either an error
 * Label or a Vector of Country objects. Apply builds one of two screens from that Vector, chosen
 * by the result code: code 3 first clears the stored country, provider and time zone, while code
 * 12 keeps them and scrolls to the current country.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Country;
import ru.tv.client.event.EventBus;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.RecordStores;
import ru.a.a.tasks.CountryAction;
import ru.a.a.tasks.SelectCountryTask;
import ru.a.a.tasks.ShowAccountAction;
import ru.a.a.tasks.ShowScreenAction;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.TextImageItem;

public final class CountriesRequest extends HttpRequest {

    public CountriesRequest(TVMIDlet midlet, Hashtable params, int requestType) {
        super(midlet, params, requestType);
    }

    /**
     * Decodes the body as UTF-8 before parsing. An "error" node short-circuits everything and
     * yields a Label, so callers must not assume a Vector comes back. A missing or empty
     * "countries" node yields an empty Vector, not null.
     */
    protected final Object parse(byte[] bResponse) throws UnsupportedEncodingException {

        JsonNode errors;
        Vector v = new Vector();
        final String JSON = new String(bResponse, "UTF-8");
        final JsonNode root = new JsonParser().parse(JSON);
        int[] index = {1};
        if ((errors = root.child("error", index)) != null) {
            // The error's id attribute goes into the Label's text and the error text into its
            // color field.
            Label e = new Label();
            e.text = (String) errors.attributes.get("id");
            e.color = errors.text();
            return e; 
        }

        JsonNode countriesNode;
        if ((countriesNode = root.child("countries", index)) != null) {
            int i = 1;
            // The fresh node is only a non-null sentinel so the loop body runs once. It is
            // overwritten by the first lookup.
            JsonNode country = new JsonNode();
            while (country != null) {
                // Children are looked up by 1-based position. The first null lookup ends the loop,
                // so countries after a gap in numbering are not read. For example, with three
                // countries the lookups for 1, 2 and 3 succeed, the lookup for 4 returns null and
                // the loop exits with i at 5.
                if ((country = countriesNode.child("country", new int[]{i})) != null) {
                    Country source = new Country();
                    // The country's "code" attribute is stored as host. The result-code-12 branch
                    // of apply matches countries by this value.
                    source.host = (String) country.attributes.get("code");
                    source.name = country.text();
                    v.addElement(source);
                }
                i++;
            }
        }        
        return v;
    }

    /**
     * With lng_id set to 2, the URL becomes countries.php?&lng_id=2, with the ampersand directly
     * after the question mark. Without lng_id, no query parameters are sent.
     */
    protected final void buildUrl(Hashtable params) {
        Object lag_id = params.get("lng_id");
        if (lag_id != null) {
            url = new StringBuffer()
                    .append("http://mobapi.tvapp.example/countries.php?")
                    .append("&lng_id=").append(lag_id)
                    .toString();
        } else {
            url = "http://mobapi.tvapp.example/countries.php?";
        }
    }

    /**
     * Result codes other than 3 and 12 leave the screen unchanged.
     */
    protected final void apply(int resultCode) {
        if (resultCode == 3) {

            // This branch drops the persisted country, provider id and time zone before asking the
            // user to pick a country again. The code-12 branch keeps them.
            RecordStores.deleteCountry();
            RecordStores.deleteProviderId();
            RecordStores.deleteTimeZone();
            TVMIDlet midlet = this.midlet;
            TVCanvas view = TVMIDlet.getCanvas();
            // The canvas is reset and every event bus subscription removed before the new screen
            // is built, so handlers from the previous screen do not remain registered.
            view.reset();
            EventBus bus = TVMIDlet.getEventBus();
            bus.subscriptions.removeAllElements();
            System.gc();
            view.setHeader(new TextImageItem(ImageCache.getInstance().getImage(20), LocalizedStrings.menuStrings[27]));
            LabeledItem ltitem;
            (ltitem = new LabeledItem()).setFooter(LocalizedStrings.menuStrings[2]); 
            // The right soft key runs ShowScreenAction here, while the code-12 branch uses
            // ShowAccountAction.
            ltitem.setSecondaryAction(new ShowScreenAction(midlet, SoftKeys.rightKey));
            ltitem.setValue(LocalizedStrings.menuStrings[105]);
            view.setContent(ltitem);
            
            ItemList itemList = new ItemList(view.getRemainingHeight());
            Vector vector = (Vector) this.result;
            for (int i = 0; i < vector.size(); i++) {
                Country countryItem = (Country)vector.elementAt(i);
                TextListItem item = new TextListItem(countryItem.name, 0);
                // Each entry is bound to SelectCountryTask carrying its Country, and a separator
                // follows every entry, so the list holds two items per country.
                item.setBinding(new SelectCountryTask(midlet, countryItem));
                itemList.addItem(item);
                itemList.addItem(new SeparatorItem());
            }
            view.setBody(itemList);
            TVMIDlet.getCanvas().refresh();
        }
        if (resultCode == 12) {
            
            TVMIDlet midlet = this.midlet;
            TVCanvas view = TVMIDlet.getCanvas();
            view.reset();
            EventBus bus = TVMIDlet.getEventBus();
            bus.subscriptions.removeAllElements();
            System.gc();
            view.setHeader(new TextImageItem(ImageCache.getInstance().getImage(20), LocalizedStrings.menuStrings[27]));
            LabeledItem ltitem;
            (ltitem = new LabeledItem()).setFooter(LocalizedStrings.menuStrings[2]); 
            ltitem.setSecondaryAction(new ShowAccountAction(midlet, SoftKeys.rightKey));
            ltitem.setValue(LocalizedStrings.menuStrings[105]);
            view.setContent(ltitem);
            
            ItemList itemList = new ItemList(view.getRemainingHeight());
            Vector vector = (Vector) this.result;
            // Stays 0 when no country's host matches the stored country. If several match, the
            // last one wins.
            int selected = 0;
            for (int i = 0; i < vector.size(); i++) {
                Country countryItem = (Country)vector.elementAt(i);
                TextListItem item = new TextListItem(countryItem.name, 0);
                item.setBinding(new CountryAction(midlet, countryItem));
                itemList.addItem(item);
                itemList.addItem(new SeparatorItem());
                AppState appState = TVMIDlet.getAppState();
                Country source = appState.country;
                // Compares the stored country's host with each parsed code, so the app state's
                // country must be set before this branch runs.
                if (source.host.equals(countryItem.host)) {
                    selected = i; 
                }
            }
            // Passes the country's position in the Vector, which is counted without the separators
            // that sit between entries in the list.
            itemList.scrollBy(selected);
            view.setBody(itemList);
            TVMIDlet.getCanvas().refresh();
        }
    }
}
