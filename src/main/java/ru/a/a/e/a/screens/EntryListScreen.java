/*
 * Shows the pairs of the help cache's last section as text. The header is the section label, and
 * each Pair becomes two TextBlocks in a Scroller: the first with 0, the second with 8. The right
 * soft key returns through ShowHelpTask. A null or empty child list shows the menuStrings[49]
 * panel instead.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import ru.TVMIDlet;
import ru.talrolor.core.Cache;
import ru.talrolor.core.model.Pair;
import ru.talrolor.core.model.Section;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.ShowHelpTask;
import ru.a.a.ui.TVCanvas;
import ru.ui.item.text.TextBlock;
import ru.a.a.e.view.Scroller;
import ru.ui.item.LabeledItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;

/**
 * Экран с текстовыми парами раздела.
 */
public final class EntryListScreen {

    public static void show(TVMIDlet motherMidlet) {
        // Прячем стартовое меню и другие дочерние части интерфейса
        final TVCanvas mainCanvas = TVMIDlet.getCanvas();
        mainCanvas.reset();
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        // !!! memory/cleaning !!!
        System.gc();

        Cache cache = TVMIDlet.getAppState().help;
        // lastItem must be set before this call, because entry.label is read before the children
        // are checked.
        Section entry = cache.lastItem;
        mainCanvas.setHeader(new TextImageItem(entry.label));

        LabeledItem contentItem = new LabeledItem();
        contentItem.setFooter(LocalizedStrings.menuStrings[2]);
        contentItem.setSecondaryAction(new ShowHelpTask(motherMidlet, SoftKeys.rightKey));
        mainCanvas.setContent(contentItem);
        // Пункты меню
        Pair p = null;
        Vector children = entry.children;
        if (children != null && !children.isEmpty()) {
            Scroller itemList = new Scroller(mainCanvas.getRemainingHeight());
            // Each pair adds two lines, so n pairs give 2n lines in order.
            for (int i = 0; i < children.size(); i++) {
                p = (Pair) children.elementAt(i);
                itemList.addLine(new TextBlock(p.first, 0));
                itemList.addLine(new TextBlock(p.second, 8));
            }
            mainCanvas.setBody(itemList);
        } else {
            mainCanvas.setTopPanel(new ScrollTextItem(LocalizedStrings.menuStrings[49]));
        }
        TVMIDlet.getCanvas().refresh();
    }
}
