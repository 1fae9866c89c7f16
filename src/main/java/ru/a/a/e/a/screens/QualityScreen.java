/*
 * Lists the variants of the pager's qualities group under a header with the group name. Each
 * Config row shows its port followed by its path in parentheses and starts DownloadVideoAction
 * with that config's host. The right soft key returns through ShowVideoMenuTask.
 */
package ru.a.a.e.a.screens;

import ru.TVMIDlet;
import ru.talrolor.core.ContentPager;
import ru.talrolor.core.model.Config;
import ru.talrolor.core.model.Group;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.DownloadVideoAction;
import ru.a.a.tasks.ShowVideoMenuTask;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.item.MarqueeItem;
import ru.ui.row.TextImageItem;
import ru.ui.row.TextLineItem;

/**
 * Контекстное расширенное меню видеоконтента.
 */
public final class QualityScreen {

    public static void show(TVMIDlet motherMidlet) {
        final ContentPager contentPager = TVMIDlet.getAppState().videoCatalogue;
        // qualities is cast to Group, so any other type throws ClassCastException here.
        final Group group = (Group) contentPager.qualities;
        // Прячем стартовое меню и другие дочерние части интерфейса
        final TVCanvas mainCanvas = TVMIDlet.getCanvas();
        mainCanvas.reset();
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        // !!! memory/cleaning !!!
        System.gc();

        mainCanvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(25), group.name));
        mainCanvas.setTopPanel(new TextLineItem(LocalizedStrings.menuStrings[73]));
        mainCanvas.setBottomPanel(new MarqueeItem(LocalizedStrings.menuStrings[74], true));
        LabeledItem contentItem = new LabeledItem();
        contentItem.setFooter(LocalizedStrings.menuStrings[2]);
        contentItem.setSecondaryAction(new ShowVideoMenuTask(motherMidlet, SoftKeys.rightKey));
        contentItem.setValue(LocalizedStrings.menuStrings[105]);
        mainCanvas.setContent(contentItem);

        ItemList itemList = new ItemList(mainCanvas.getRemainingHeight());
        TextListItem item = null;
        Config p = null;
        // An empty members vector leaves the body with no rows.
        for (int i = 0; i < group.members.size(); i++) {
            p = (Config) group.members.elementAt(i);
            // For example, port 360 and path "x" give the text "360 (x)".
            item = new TextListItem(new StringBuffer().append(p.port).append(" (").append(p.path).append(")").toString(), 0);
            item.setBinding(new DownloadVideoAction(p.host));
            itemList.addItem(item);
            // A separator follows every row, including the last one.
            itemList.addItem(new SeparatorItem());
        }
        mainCanvas.setBody(itemList);

        TVMIDlet.getCanvas().refresh();
    }
}
