/*
 * Builds the channel list for the current folder. It first adds one entry per other folder,
 * labelled with its name and count and bound to FolderAction, then one entry per channel, bound to
 * ChannelAction. Channels come from the folder when config.enabled is set and from
 * config.menuItems otherwise.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import ru.TVMIDlet;
import ru.a.a.e.view.ItemList;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.ApplyServerTask;
import ru.a.a.tasks.ChannelAction;
import ru.a.a.tasks.FolderAction;
import ru.a.a.tasks.ResetListsTask;
import ru.a.a.ui.TVCanvas;
import ru.talrolor.core.ConfigStore;
import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.Playlist;
import ru.tv.client.event.Event;
import ru.tv.client.event.ItemEvent;
import ru.ui.item.LabeledItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;

/**
 * The channels of the chosen folder, after the other folders.
 */
public final class MenuBuilder {
	public static void buildMenu(TVMIDlet midlet) {
		ConfigStore config = TVMIDlet.getAppState().channels;
		Playlist folder = config.player;
		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();
		TVMIDlet.getEventBus().subscriptions.removeAllElements();
		System.gc();
		canvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(25), folder.url));
		LabeledItem actionItem = new LabeledItem();
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		actionItem.setSecondaryAction(new ResetListsTask(midlet, SoftKeys.rightKey));
		canvas.setContent(actionItem);
		ItemList list = new ItemList(canvas.getRemainingHeight());
		// an entry without "Watch" clears the left soft key
		Event[] noWatch = new Event[] {new ItemEvent(null, "")};
		for (int i = 0; i < config.entryList.size(); i++) {
			Playlist other = (Playlist) config.entryList.elementAt(i);
			// The current folder is skipped by reference, so only that same Playlist object is
			// left out.
			if (other != folder) {
				TextListItem item = new TextListItem(other.url + " (" + other.lastUpdated + ")", ImageCache.getInstance().getImage(19));
				item.setBinding(new FolderAction(true, other.name, midlet));
				item.setChildren(noWatch);
				list.addItem(item);
				list.addItem(new SeparatorItem());
			}
		}
		Vector channels = config.enabled ? folder.channels : config.menuItems;
		for (int i = 0; i < channels.size(); i++) {
			Channel channel = (Channel) channels.elementAt(i);
			TextListItem item = new TextListItem(channel.title, 0);
			item.setBinding(new ChannelAction(midlet, channel));
			// streamUrl and epg must be numeric strings. streamUrl "0" gets the left-key action,
			// as does epg "2" with streamUrl "5", while streamUrl "5" with epg "0" gets noWatch.
			if (Integer.parseInt(channel.streamUrl) == 0 || Integer.parseInt(channel.epg) > 0) {
				item.setChildren(new Event[] {new ItemEvent(new ApplyServerTask(midlet, channel, SoftKeys.leftKey), LocalizedStrings.menuStrings[36])});
			} else {
				item.setChildren(noWatch);
			}
			list.addItem(item);
			list.addItem(new SeparatorItem());
		}
		// An empty channel list still keeps the folder entries and adds a top-panel message.
		if (channels.isEmpty()) {
			canvas.setTopPanel(new ScrollTextItem(LocalizedStrings.menuStrings[49]));
		}
		canvas.setBody(list);
		TVMIDlet.getCanvas().refresh();
	}
}
