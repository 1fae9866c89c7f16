/*
 * Builds the navigation menu screen. On state 0 it clears the canvas and every event subscription,
 * then sets a header and a label whose secondary action opens the account screen. It fills a list
 * with four language entries, each bound to a SwitchLanguageAction for its id. The list is
 * scrolled by the current language's position before it becomes the body and the canvas is
 * refreshed.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.ui.TVCanvas;
import ru.ui.row.TextImageItem;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.SoftKeys;
import ru.ui.item.LabeledItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item3.TextListItem;
import ru.ui.item3.SeparatorItem;

public final class MenuAction extends BaseAction {

    private TVMIDlet midlet;

    public MenuAction(TVMIDlet midlet) {
        this.midlet = midlet;
    }

    /** Displays navigation menu with menu items.
     */
    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet midlet = this.midlet;
            TVCanvas canvas = TVMIDlet.getCanvas();
            // Resetting the canvas and emptying the subscription list first means nothing from the
            // previous screen stays attached; System.gc then asks the VM to reclaim what was
            // dropped.
            canvas.reset();
            TVMIDlet.getEventBus().subscriptions.removeAllElements();
            System.gc();
            canvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(20),
                    LocalizedStrings.menuStrings[9]));
            LabeledItem label = new LabeledItem();
            label.setFooter(LocalizedStrings.menuStrings[2]);
            // The label's secondary action opens the account screen, bound to the right soft key.
            label.setSecondaryAction(new ShowAccountAction(
                    midlet, SoftKeys.rightKey));
            label.setValue(LocalizedStrings.menuStrings[105]);
            canvas.setContent(label);
            // Created after the header and content are set, and sized to the canvas height still
            // remaining at that point.
            ItemList itemList = new ItemList(canvas.getRemainingHeight());
            // Each language entry is followed by a separator; in list order the ids are 02, 04, 01
            // and 05.
            TextListItem item1 = new TextListItem(LocalizedStrings.menuStrings[11],
                    0);
            item1.setBinding(new SwitchLanguageAction(midlet, "02"));
            itemList.addItem(item1);
            itemList.addItem(new SeparatorItem());
            TextListItem item2 = new TextListItem(LocalizedStrings.menuStrings[98],
                    0);
            item2.setBinding(new SwitchLanguageAction(midlet, "04"));
            itemList.addItem(item2);
            itemList.addItem(new SeparatorItem());
            TextListItem item3 = new TextListItem(LocalizedStrings.menuStrings[10],
                    0);
            item3.setBinding(new SwitchLanguageAction(midlet, "01"));
            itemList.addItem(item3);
            itemList.addItem(new SeparatorItem());
            TextListItem item4 = new TextListItem(LocalizedStrings.menuStrings[100],
                    0);
            item4.setBinding(new SwitchLanguageAction(midlet, "05"));
            itemList.addItem(item4);
            itemList.addItem(new SeparatorItem());
            // Each id scrolls by its position among the language entries; for example "01" is the
            // third entry and scrolls by 2, and an id not listed causes no scroll.
            if (TVMIDlet.getLanguageId().equals("02")) {
                itemList.scrollBy(0);
            }
            if (TVMIDlet.getLanguageId().equals("04")) {
                itemList.scrollBy(1);
            }
            if (TVMIDlet.getLanguageId().equals("01")) {
                itemList.scrollBy(2);
            }
            if (TVMIDlet.getLanguageId().equals("05")) {
                itemList.scrollBy(3);
            }
            canvas.setBody(itemList);
            // Redraws the canvas once, after header, content and body are all in place.
            TVMIDlet.getCanvas().refresh();
            return true;
        }
        return false;
    }

}
