/*
 * Builds the action menu for the current channel. The header is the player url, the top panel
 * shows the channel image, title and language, and a bottom marquee shows the balance. The list
 * then holds a first row chosen from the numeric streamUrl and epg values, a LoadZonesTask row,
 * ChannelVideosTask rows for "next" and "last", and a favourite toggle. Favourite state comes from
 * scanning folder "0" for the channel's id.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.Playlist;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;
import ru.a.a.tasks.ChannelTask;
import ru.a.a.tasks.ChannelVideosTask;
import ru.a.a.tasks.ClearFlagAction;
import ru.a.a.tasks.ItemAction;
import ru.a.a.tasks.LoadZonesTask;
import ru.a.a.tasks.ShowPageAction;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.LabelValueItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.item.MarqueeItem;
import ru.ui.row.LinkedItem;
import ru.ui.row.TextImageItem;

/**
 * Контекстное расширенное меню программы.
 */
public final class ProgramScreen {

    public static void show(TVMIDlet motherMidlet) {
        final AppState appState = TVMIDlet.getAppState();
        final Playlist player = appState.channels.player;
        final Channel theme = appState.channels.theme;
        // Прячем стартовое меню и другие дочерние части интерфейса
        final TVCanvas mainCanvas = TVMIDlet.getCanvas();
        mainCanvas.reset();
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        // !!! memory/cleaning !!!
        System.gc();

        // loadImage runs before LinkedItem is built, since LinkedItem reads theme.image.
        theme.loadImage();
        mainCanvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(25), player.url));
        mainCanvas.setTopPanel(new LinkedItem(theme.image, theme.title, theme.language));
        mainCanvas.setBottomPanel(new MarqueeItem(TextUtils.format(LocalizedStrings.menuStrings[34], new Object[]{
                TVMIDlet.getAppState().balance.text,
        }), 0xFF9900, false));
        LabeledItem contentItem = new LabeledItem();
        contentItem.setValue(LocalizedStrings.menuStrings[105]);
        contentItem.setFooter(LocalizedStrings.menuStrings[2]);
        contentItem.setSecondaryAction(new ShowPageAction(motherMidlet, SoftKeys.rightKey));
        mainCanvas.setContent(contentItem);
        ItemList itemList = new ItemList(mainCanvas.getRemainingHeight());
        TextListItem item = null;
        // streamUrl and epg are parsed as integers on each test, so a non-numeric value throws
        // NumberFormatException. With streamUrl "5" and epg "0", the row shows streamUrl with
        // image 21 and runs ChannelTask.
        if (Integer.parseInt(theme.streamUrl) != 0 && Integer.parseInt(theme.epg) == 0) {
            item = new LabelValueItem(null, LocalizedStrings.menuStrings[29], theme.streamUrl, ImageCache.getInstance().getImage(21));
            item.setBinding(new ChannelTask(theme.genre, motherMidlet));
        } else if (Integer.parseInt(theme.streamUrl) == 0 || Integer.parseInt(theme.epg) > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(LocalizedStrings.menuStrings[36]);
            // The parenthesised epg suffix is added only when streamUrl is positive.
            if (Integer.parseInt(theme.streamUrl) > 0) {
                stringBuffer.append(" (");
                stringBuffer.append(theme.epg);
                stringBuffer.append("  " + LocalizedStrings.menuStrings[82]);
                stringBuffer.append(")");
            }
            item = new TextListItem(stringBuffer.toString(), 0);
            item.setBinding(new ClearFlagAction(motherMidlet));
        }
        itemList.addItem(item);
        itemList.addItem(new SeparatorItem());
        item = new TextListItem(LocalizedStrings.menuStrings[30], 0);
        item.setBinding(new LoadZonesTask(motherMidlet));
        itemList.addItem(item);
        itemList.addItem(new SeparatorItem());
        item = new TextListItem(LocalizedStrings.menuStrings[108], 0);
        item.setBinding(new ChannelVideosTask(motherMidlet, "next"));
        itemList.addItem(item);
        itemList.addItem(new SeparatorItem());
        item = new TextListItem(LocalizedStrings.menuStrings[99], 0);
        item.setBinding(new ChannelVideosTask(motherMidlet, "last"));
        itemList.addItem(item);
        itemList.addItem(new SeparatorItem());
        // folder "0" holds the favourite channels
        boolean favourite = false;
        // findEntry("0") is dereferenced directly, so that folder must exist.
        Vector favourites = appState.channels.findEntry("0").channels;
        // The OR accumulates over all channels without breaking, so one matching id is enough.
        for (int i = 0; i < favourites.size(); i++) {
            favourite |= ((Channel) favourites.elementAt(i)).id.equals(theme.id);
        }
        // A favourite gets label 50 and flag "0", and any other channel gets 31 and "1", both with
        // kind "ch". VideoMenuScreen uses the same pairing with "vid".
        item = new TextListItem(LocalizedStrings.menuStrings[favourite ? 50 : 31], 0);
        item.setBinding(new ItemAction(motherMidlet, favourite ? "0" : "1", "ch"));
        itemList.addItem(item);
        itemList.addItem(new SeparatorItem());
        mainCanvas.setBody(itemList);
        TVMIDlet.getCanvas().refresh();
    }
}
