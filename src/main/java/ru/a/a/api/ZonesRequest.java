/*
 * Downloads the time zones for a language and country and builds a selectable list of them on the
 * canvas. parse turns each zone node into a TimeZone, with the zone id in imageUrl, the name in
 * title, the shift in link and the default flag in enabled, or returns an error Label. apply picks
 * one of two list builders by target. Screen 8 first deletes the stored time zone, then binds rows
 * to SelectZoneAction with the default zone preselected. Screen 14 binds rows to ZoneRequestAction
 * and preselects the zone that matches the app's current one. Both builders reset the canvas and
 * clear event subscriptions before adding new items.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.model.TimeZone;
import ru.talrolor.core.model.Label;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.RecordStores;
import ru.a.a.tasks.CountryLoadAction;
import ru.a.a.tasks.LoadCountriesTask;
import ru.a.a.tasks.SelectZoneAction;
import ru.a.a.tasks.ZoneRequestAction;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.LabelValueItem;
import ru.ui.item3.SeparatorItem;
import ru.a.a.e.view.ItemList;
import ru.ui.row.TextImageItem;
import ru.ui.item.LabeledItem;

public final class ZonesRequest extends HttpRequest {
    public ZonesRequest(TVMIDlet midlet, Hashtable params, int targetScreen) {
        super(midlet, params, targetScreen);
    }
    
    /**
     * An error node wins over the zones node; a reply with neither gives an empty Vector.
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

        JsonNode zones = root.child("zones", path);

        if (zones != null) {
            int index = 1;
            // Non-null start value so the loop is entered; the first lookup overwrites it.
            JsonNode item = new JsonNode();

            // child nodes are numbered from 1; stop at the first missing one
            while (item != null) {
                // With zones 1 to 5 present, five TimeZone entries are built; index 6 returns null
                // and ends the loop.
                item = zones.child("zone", new int[] {index});

                if (item != null) {
                    TimeZone ad = new TimeZone();
                    ad.imageUrl = (String) item.attributes.get("id");
                    // Only the exact string "1" marks the default zone; any other value leaves
                    // enabled false.
                    ad.enabled = ((String) item.attributes.get("default")).equals("1");
                    ad.title = (String) item.attributes.get("name");
                    ad.link = (String) item.attributes.get("shift");
                    result.addElement(ad);
                }

                index++;
            }
        }
        return result;
    }

    protected final void buildUrl(Hashtable params) {
        Object langId = params.get("lng_id");
        Object countryCode = params.get("country_code");
        
        // Both lng_id and country_code are needed for the filtered query, e.g.
        // lng_id=2&country_code=7; otherwise the query is empty.
        if (langId != null && countryCode != null) {
            StringBuffer b = new StringBuffer();
            b.append("http://mobapi.service.example/zones.php?");
            b.append("lng_id=").append(langId);
            b.append("&country_code=").append(countryCode);
            url = b.toString();
        } else {
            url = "http://mobapi.service.example/zones.php?";
        }
    }

    /**
     * Only targets 8 and 14 build a list; for 8 the stored zone is deleted first, and any other
     * target leaves the screen unchanged.
     */
    protected final void apply(int targetScreen) {
        if(targetScreen == 8){
            RecordStores.deleteTimeZone();
            showPaymentMethods(midlet, result);
        }
        
        if(targetScreen == 14){
            showCountries(midlet, result);
        }
    }
    
    /**
     * Rebuilds the whole canvas: a header, then a bottom panel whose right soft key runs
     * CountryLoadAction, then one row per zone, each followed by a separator.
     */
    private void showPaymentMethods(TVMIDlet midlet, Object _result){

        TVCanvas canvas = TVMIDlet.getCanvas();
        canvas.reset();

        // Dropping the subscriptions stops handlers from the previous screen getting events;
        // System.gc then asks the VM to reclaim what the reset released.
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        System.gc();

        TextImageItem header = new TextImageItem(ImageCache.getInstance().getImage(18), LocalizedStrings.menuStrings[33]);

        canvas.setHeader(header);
        LabeledItem bottomPanel = new LabeledItem();

        bottomPanel.setFooter(LocalizedStrings.menuStrings[2]);
        bottomPanel.setSecondaryAction(new CountryLoadAction(midlet, SoftKeys.rightKey));
        bottomPanel.setValue(LocalizedStrings.menuStrings[105]);
        canvas.setContent(bottomPanel);

        // The list gets whatever height the header and bottom panel leave.
        ItemList itemList = new ItemList(canvas.getRemainingHeight());
        int index = 0;

        Vector infoData = (Vector)_result;

        // Each zone adds two items, a row showing shift and name and a separator; if several zones
        // are default the last one wins, and if none is, index stays 0.
        for(int i = 0; i < infoData.size(); ++i) {
            TimeZone serviceInfo = (TimeZone) infoData.elementAt(i);

            LabelValueItem item = new LabelValueItem(serviceInfo.link, serviceInfo.title, null, null);
            item.setBinding(new SelectZoneAction(midlet, serviceInfo));
            itemList.addItem(item);
            itemList.addItem(new SeparatorItem());

            // the zone marked as default becomes the selected entry
            if(serviceInfo.enabled)
                index = i;
        }

        // Passes the zone's position i unchanged, e.g. a default zone at i = 2 gives scrollBy(2).
        itemList.scrollBy(index);
        canvas.setBody(itemList);
        TVMIDlet.getCanvas().refresh();
    }
    
    /**
     * Same layout as showPaymentMethods, but the right soft key runs LoadCountriesTask and each
     * row runs ZoneRequestAction.
     */
    private void showCountries(TVMIDlet midlet, Object _result){

        TVCanvas canvas = TVMIDlet.getCanvas();
        canvas.reset();

        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        System.gc();

        TextImageItem header = new TextImageItem(ImageCache.getInstance().getImage(18), LocalizedStrings.menuStrings[33]);

        canvas.setHeader(header);
        LabeledItem bottomPanel = new LabeledItem();

        bottomPanel.setFooter(LocalizedStrings.menuStrings[2]);
        bottomPanel.setSecondaryAction(new LoadCountriesTask(midlet, SoftKeys.rightKey));
        bottomPanel.setValue(LocalizedStrings.menuStrings[105]);
        canvas.setContent(bottomPanel);

        ItemList itemList = new ItemList(canvas.getRemainingHeight());
        int index = 0;
        Vector infoData = (Vector)_result;

        // The match compares zone ids held in imageUrl with the app state's timeZone, which must
        // be non-null here; with no match, index stays 0.
        for(int i = 0; i < infoData.size(); ++i) {
            TimeZone serviceInfo = (TimeZone) infoData.elementAt(i);

            LabelValueItem item = new LabelValueItem(serviceInfo.link, serviceInfo.title, null, null);
            item.setBinding(new ZoneRequestAction(midlet, serviceInfo));
            itemList.addItem(item);
            itemList.addItem(new SeparatorItem());

            // the currently stored zone becomes the selected entry
            if(TVMIDlet.getAppState().timeZone.imageUrl.equals(serviceInfo.imageUrl))
                index = i;
        }

        itemList.scrollBy(index);
        canvas.setBody(itemList);
        TVMIDlet.getCanvas().refresh();
    }
    
}
