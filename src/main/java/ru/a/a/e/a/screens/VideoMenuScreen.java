/*
 * Builds the action menu for the pager's current video. The header text and the right soft-key
 * action both depend on app state flags, the top panel shows the video label, and the bottom
 * marquee shows the balance. The list holds two rows: either a buy row or a download row, then a
 * favourite toggle through ItemAction with kind "vid".
 */
package ru.a.a.e.a.screens;

import ru.TVMIDlet;
import ru.talrolor.core.ContentPager;
import ru.talrolor.core.model.ChannelItem;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;
import ru.a.a.tasks.BackAction;
import ru.a.a.tasks.ItemAction;
import ru.a.a.tasks.ResetFilterTask;
import ru.a.a.tasks.ShowDialogAction;
import ru.a.a.tasks.ShowMenuTask;
import ru.a.a.tasks.VideoBuyAction;
import ru.a.a.tasks.VideoDownloadTask;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.LabelValueItem;
import ru.ui.item3.SeparatorItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.item.MarqueeItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;

/**
 * Контекстное расширенное меню видеоролика.
 */
public final class VideoMenuScreen {

    public static void show(TVMIDlet motherMidlet) {
        final ContentPager contentPager = TVMIDlet.getAppState().videoCatalogue;
        String r = null;
        // The header shows the player url when sound or vibration is on, and the folder label
        // otherwise.
        if (TVMIDlet.getAppState().soundOn || TVMIDlet.getAppState().vibrationOn) {
            r = TVMIDlet.getAppState().channels.player.url;
        } else {
            r = contentPager.folder.label;
        }
        final ChannelItem elem = contentPager.video;
        // Прячем стартовое меню и другие дочерние части интерфейса
        final TVCanvas mainCanvas = TVMIDlet.getCanvas();
        mainCanvas.reset();
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        // !!! memory/cleaning !!!
        System.gc();

        mainCanvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(25), r));
        mainCanvas.setTopPanel(new ScrollTextItem(elem.label));
        mainCanvas.setBottomPanel(new MarqueeItem(TextUtils.format(LocalizedStrings.menuStrings[34], new Object[]{
                TVMIDlet.getAppState().balance.text,
        }), 0xFF9900, false));
        LabeledItem contentItem = new LabeledItem();
        contentItem.setValue(LocalizedStrings.menuStrings[105]);
        contentItem.setFooter(LocalizedStrings.menuStrings[2]);
        // The flags are checked in priority order, so paused wins. For example, paused with
        // soundOn gives ShowMenuTask, and soundOn with vibrationOn gives ResetFilterTask.
        if (TVMIDlet.getAppState().paused) {
            contentItem.setSecondaryAction(new ShowMenuTask(motherMidlet, SoftKeys.rightKey));
        } else if (TVMIDlet.getAppState().soundOn) {
            contentItem.setSecondaryAction(new ResetFilterTask(motherMidlet, SoftKeys.rightKey));
        } else if (TVMIDlet.getAppState().vibrationOn) {
            contentItem.setSecondaryAction(new ShowDialogAction(motherMidlet, SoftKeys.rightKey));
        } else {
            contentItem.setSecondaryAction(new BackAction(motherMidlet, SoftKeys.rightKey));
        }
        mainCanvas.setContent(contentItem);

        ItemList itemList = new ItemList(mainCanvas.getRemainingHeight());
        // Пункт без значения и картинки, если значения нулевые или доступ открыт
        boolean plainItem = false;
        if (elem.logo.equals("0") && elem.duration.equals("0")) {
            plainItem = true;
        } else {
            if (elem.rating.equals("1")) {
                plainItem = true;
            }
            if (elem.year.equals("1")) {
                plainItem = true;
            }
        }
        LabelValueItem item = null;
        // The plain row has no value or image and binds VideoBuyAction. The other row shows the
        // duration with image 21 and binds VideoDownloadTask.
        if (plainItem) {
            item = new LabelValueItem(null, LocalizedStrings.menuStrings[65], null, null);
            item.setBinding(new VideoBuyAction(motherMidlet));
        } else {
            item = new LabelValueItem(null, LocalizedStrings.menuStrings[64], elem.duration, ImageCache.getInstance().getImage(21));
            item.setBinding(new VideoDownloadTask(motherMidlet));
        }
        itemList.addItem(item);
        itemList.addItem(new SeparatorItem());

        // Description "1" gives label 50 with flag "0", and otherwise label 31 with flag "1", the
        // same pairing as the channel menu.
        if (elem.description.equals("1")) {
            item = new LabelValueItem(null, LocalizedStrings.menuStrings[50], null, null);
            item.setBinding(new ItemAction(motherMidlet, "0", "vid"));
        } else {
            item = new LabelValueItem(null, LocalizedStrings.menuStrings[31], null, null);
            item.setBinding(new ItemAction(motherMidlet, "1", "vid"));
        }
        itemList.addItem(item);
        itemList.addItem(new SeparatorItem());

        mainCanvas.setBody(itemList);

        TVMIDlet.getCanvas().refresh();
    }
}
