/*
 * Builds the paged folder listing from the shared video catalogue pager and installs it on the
 * shared canvas. Each call resets the canvas and clears the event bus subscriptions, sets the
 * header and soft-key content, and then fills an ItemList with an optional previous-page link, one
 * row per page entry and an optional next-page link, before refreshing. ChannelItem rows start
 * playback through PlayVideoAction, while Slot rows and both page links open a folder page through
 * FolderPageTask. When the pager has no entries, a scrolling text panel replaces the list.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.core.ContentPager;
import ru.talrolor.core.model.ChannelItem;
import ru.talrolor.core.model.Slot;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.BackTask;
import ru.a.a.tasks.FolderPageTask;
import ru.a.a.tasks.PlayVideoAction;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.ImageListItem;
import ru.ui.item3.RadioItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;

/**
 * Контекстное расширенное меню папки.
 */
public final class BrowseScreen {

    /**
     * Everything shown is read from videoCatalogue as it stands at call time. The tasks created
     * here are only bound to rows and are not run.
     */
    public static void show(TVMIDlet motherMidlet) {
        final ContentPager contentPager = TVMIDlet.getAppState().videoCatalogue;
        // Прячем стартовое меню и другие дочерние части интерфейса
        final TVCanvas mainCanvas = TVMIDlet.getCanvas();
        // Reset and subscription clearing come first, so the previous screen's items and
        // registered handlers are dropped before this screen adds its own.
        mainCanvas.reset();
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        // !!! memory/cleaning !!!
        System.gc();

        mainCanvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(25), contentPager.folder.label));
        LabeledItem contentItem = new LabeledItem();
        contentItem.setValue(LocalizedStrings.menuStrings[105]);
        contentItem.setFooter(LocalizedStrings.menuStrings[2]);
        // The right soft key runs BackTask.
        contentItem.setSecondaryAction(new BackTask(motherMidlet, SoftKeys.rightKey));
        mainCanvas.setContent(contentItem);
        // Пункты меню
        if (contentPager != null && !contentPager.pageItems.isEmpty()) {
            TextListItem item = null;
            // len is the index of the last entry, so separators go between entries and not after
            // the last one. For example, 3 entries give len 2, with separators after indices 0 and
            // 1.
            int len = contentPager.pageItems.size() - 1;
            // The list height is taken after the header and content have been placed on the
            // canvas.
            ItemList itemList = new ItemList(mainCanvas.getRemainingHeight());
            Vector entryChildren = contentPager.pageItems;
            Image imageEpg = ImageCache.getInstance().getImage(26);
            Image imageRole = ImageCache.getInstance().getImage(19);

            // The previous-page link points to currentPage - 1 of the same folder and carries its
            // own separator.
            if (contentPager.hasPrevious()) {
                RadioItem radioItem = new RadioItem(contentPager.pageLabel());
                radioItem.setBinding(new FolderPageTask(motherMidlet, contentPager.folder, contentPager.currentPage - 1));
                itemList.addItem(radioItem);
                itemList.addItem(new SeparatorItem());
            }
            // In this first pass, bigImage becomes true if any ChannelItem on the page has
            // description "1". That one flag then sets the row layout for every video in the
            // second pass.
            boolean bigImage = false;
            for (int i = 0; i < entryChildren.size(); i++) {
                if (entryChildren.elementAt(i) instanceof ChannelItem && (ChannelItem) entryChildren.elementAt(i) != null) {
                    ChannelItem video = (ChannelItem) entryChildren.elementAt(i);
                    if (video.description.equals("1")) {
                        bigImage = true;
                    }
                }
            }
            for (int i = 0; i < entryChildren.size(); i++) {
                if (entryChildren.elementAt(i) instanceof ChannelItem) {
                    ChannelItem video = (ChannelItem) entryChildren.elementAt(i);
                    ImageListItem videoItem;
                    // Задание формата изображения
                    if (bigImage) {
                        if (video.description.equals("1")) {
                            videoItem = new ImageListItem(imageEpg, null, video.label);
                        } else {
                            videoItem = new ImageListItem(null, video.label, imageEpg.getWidth());
                        }
                    } else {
                        videoItem = new ImageListItem(null, video.label, 0);
                    }
                    videoItem.setBinding(new PlayVideoAction(motherMidlet, video));
                    itemList.addItem(videoItem);
                }
                // A Slot opens page 1 of itself, with the imageRole icon. An entry of neither type
                // adds no row but still gets a separator unless it is last.
                if (entryChildren.elementAt(i) instanceof Slot) {
                    Slot gallery = (Slot) entryChildren.elementAt(i);
                    item = new TextListItem(gallery.label, imageRole);
                    item.setBinding(new FolderPageTask(motherMidlet, gallery, 1));
                    itemList.addItem(item);
                }
                if (i != len) {
                    itemList.addItem(new SeparatorItem());
                }
            }
            // The next-page link adds its own leading separator, because the loop leaves none
            // after the last entry.
            if (contentPager.hasNext()) {
                itemList.addItem(new SeparatorItem());
                RadioItem radioItem = new RadioItem(contentPager.nextPageLabel());
                radioItem.setBinding(new FolderPageTask(motherMidlet, contentPager.folder, contentPager.currentPage + 1));
                itemList.addItem(radioItem);
            }
            mainCanvas.setBody(itemList);
        } else {
            // In the empty case, only a top panel with menuStrings[49] is set, and the body stays
            // as reset left it.
            mainCanvas.setTopPanel(new ScrollTextItem(LocalizedStrings.menuStrings[49]));
        }
        TVMIDlet.getCanvas().refresh();
    }
}
