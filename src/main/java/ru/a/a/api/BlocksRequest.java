/*
 * Fetches the schedule blocks of one channel, turns them into Program entries and draws the
 * schedule screen from them. buildUrl makes the query from the request parameters. parse returns
 * either a Label built from an error node or a Vector of Program, and it stores the date and
 * end_trs attributes in fields along the way. apply reads those fields and the parsed result, so
 * it depends on parse having run first. apply acts only for type 16: it writes the data into the
 * shared schedule page and then rebuilds the header, the soft-key item and either a list of
 * programs or a single empty-list message.
 */
package ru.a.a.api;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.json.parser.JsonNode;
import com.json.parser.JsonParser;
import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.ProgramPage;
import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.Label;
import ru.talrolor.core.model.Program;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.ChannelAction;
import ru.a.a.tasks.ScheduleAction;
import ru.a.a.tasks.SetBlockAction;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.LabelValueItem;
import ru.ui.item3.SeparatorItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;

public final class BlocksRequest extends HttpRequest {

    /**
     * Filled by parse from the blocks node and copied into the schedule page's title and url by
     * apply; null if the response had no blocks node.
     */
    private String date;
    private String endTrs;

    /**
     * inType is ignored, and the superclass always receives 16, which is the only type apply
     * reacts to.
     */
    public BlocksRequest(Hashtable inParams, TVMIDlet inMidlet, int inType) {
        super(inMidlet, inParams, 16);
    }

    /**
     * An error node takes precedence and yields a Label, with the error id in text and the node
     * text in color. Otherwise the result is a Vector of Program, which is empty when there is no
     * blocks node or the node has no block children.
     */
    protected final Object parse(byte[] data) throws UnsupportedEncodingException {
        JsonNode blocks;
        JsonNode error;

        Vector vector = new Vector();
        String s = new String(data, "UTF-8");
        JsonNode root = new JsonParser().parse(s);
        // A one-element index array set to 1 asks for the first child with the given name; the
        // same array is reused for the blocks lookup.
        int[] childIdx = {1};
        error = root.child("error", childIdx);

        if (error != null) {
            Label res = new Label();
            JsonNode items = error;
            JsonNode error1 = items;
            String id = (String) error1.attributes.get("id");
            res.text = id;
            String text = items.text();
            res.color = text;
            return res;
        }

        blocks = root.child("blocks", childIdx);

        if (blocks != null) {
            date = (String) blocks.attributes.get("date");
            endTrs = (String) blocks.attributes.get("end_trs");
            // The block variable starts as a non-null placeholder only so the loop is entered.
            // Each pass looks up the idx-th block child, counting from 1, and the loop ends at the
            // first index that is missing; with three blocks, indexes 1 to 3 are found and index 4
            // returns null.
            int idx = 1;
            JsonNode block = new JsonNode();
            while (block != null) {
                block = blocks.child("block", new int[]{idx});
                if (block != null) {
                    // The start time goes into title and the block name into description, and
                    // apply shows these two as the label and the value of each row.
                    Program block1 = new Program();
                    String id = (String) block.attributes.get("id");
                    block1.id = id;
                    String start = (String) block.attributes.get("start");
                    block1.title = start;
                    String name = (String) block.attributes.get("name");
                    block1.description = name;
                    vector.addElement(block1);
                }
                idx++;
            }
        }
        return vector;
    }

    /**
     * All three of lng_id, zone_id and channel_id are required, and date is optional; if any of
     * the three is missing, the bare endpoint with no query is used. For example, zone 3, channel
     * 7 and language 1 give blocks.php?zone_id=3&channel_id=7&lng_id=1.
     */
    protected final void buildUrl(Hashtable params) {
        StringBuffer request;
        Object zone_id;

        Object lang = params.get("lng_id");
        zone_id = params.get("zone_id");
        Object channel_id = params.get("channel_id");
        Object date = params.get("date");

        if (lang != null && zone_id != null && channel_id != null) {
            request = new StringBuffer();
            request.append("http://api.mediaportal.example/blocks.php?");
            request.append("zone_id=").append(zone_id);
            request.append("&channel_id=").append(channel_id);
            request.append("&lng_id=").append(lang);

            if (date != null) {
                request.append("&date=").append(date);
            }
            url = request.toString();
        } else {
            url = "http://api.mediaportal.example/blocks.php?";
        }
    }

    protected final void apply(int type) {
        if (type == 16) {
            AppState list;
            ProgramPage stats;
            list = TVMIDlet.getAppState();
            stats = list.schedule;
            // The block date becomes the page title, which is shown in the header below, and
            // end_trs is kept in the page url.
            stats.title = date;
            stats.url = endTrs;
            stats.items = (Vector) result;
            TVMIDlet owner = midlet;
            Channel theme = TVMIDlet.getAppState().channels.theme;
            ProgramPage st = TVMIDlet.getAppState().schedule;
            TVCanvas canvas;
            canvas = TVMIDlet.getCanvas();
            // The canvas is reset and every event bus subscription is dropped before the new
            // screen is built, so handlers registered by the previous screen no longer receive
            // events.
            canvas.reset();
            TVMIDlet.getEventBus().subscriptions.removeAllElements();
            System.gc();
            Image icon = ImageCache.getInstance().getImage(25);
            String plainTitle = theme.title;
            String title = st.title;
            TextImageItem bean1;
            // The header combines cached image 25, the current channel title and the schedule date
            // taken from the block data.
            bean1 = new TextImageItem(icon, plainTitle, title);
            canvas.setHeader(bean1);
            LabeledItem bean2;
            bean2 = new LabeledItem();
            bean2.setHint(LocalizedStrings.menuStrings[58]);
            // The left soft key opens ScheduleAction and the right key runs ChannelAction for the
            // current channel.
            bean2.setAction(new ScheduleAction(owner, SoftKeys.leftKey));
            bean2.setValue(LocalizedStrings.menuStrings[105]);
            bean2.setFooter(LocalizedStrings.menuStrings[2]);
            bean2.setSecondaryAction(new ChannelAction(owner, SoftKeys.rightKey, theme));
            canvas.setContent(bean2);
            // When there are programs, an ItemList sized to the canvas height still left becomes
            // the body; when there are none, localized string 49 is shown in the top panel
            // instead.
            if (!st.items.isEmpty()) {
                ItemList list1 = new ItemList(canvas.getRemainingHeight());
                int count = 0;
                int i = 0;
                while (i < st.items.size()) {
                    // count is 0 only before the first row, so a separator goes before every row
                    // except the first; three programs give row, separator, row, separator, row.
                    if (count != 0) {
                        list1.addItem(new SeparatorItem());
                        count++;
                    }
                    Program item = (Program) st.items.elementAt(i);
                    LabelValueItem bean3;
                    bean3 = new LabelValueItem(item.title, item.description, null, null);
                    // Each row is bound to a SetBlockAction that carries its own Program, so
                    // selecting a row acts on that block.
                    SetBlockAction action = new SetBlockAction(owner, item);
                    bean3.setBinding(action);
                    list1.addItem(bean3);
                    count++;
                    if (st.program != null) {
                        // The comparison result is not used
                        st.program.equals(item);
                    }
                    i++;
                }
                canvas.setBody(list1);
            } else {
                ScrollTextItem bean4;
                bean4 = new ScrollTextItem(LocalizedStrings.menuStrings[49]);
                canvas.setTopPanel(bean4);
            }
            // The refresh comes after header, content and body or top panel are all set, so the
            // screen is redrawn once with the complete layout.
            TVMIDlet.getCanvas().refresh();
        }
    }
}
