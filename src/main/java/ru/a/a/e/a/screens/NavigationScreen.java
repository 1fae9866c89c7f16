/*
 * Lists the channel history held in the app state's channel config, under a header whose title
 * depends on the config's language value. Each ChannelItem in the history becomes a row that
 * starts video playback. Rows whose description is "1" carry the image, and the others get its
 * width instead. An empty or missing history shows a fixed message and no body.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.core.ConfigStore;
import ru.talrolor.core.model.ChannelItem;
import ru.tv.client.event.EventBus;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.PlayVideoAction;
import ru.a.a.tasks.ResetFlagAction;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;
import ru.ui.item3.ImageListItem;
import ru.ui.item3.SeparatorItem;

public final class NavigationScreen {

	public static void showNavigation(TVMIDlet midlet) {
		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();

		EventBus eventBus = TVMIDlet.getEventBus();
		eventBus.subscriptions.removeAllElements();
		System.gc();

		ConfigStore config = TVMIDlet.getAppState().channels;
		String title = "";

		// Only "next" and "last" select a title; any other value leaves the header text empty. A
		// null language would throw here.
		if(config.language.equals("next")) {
			title = LocalizedStrings.menuStrings[108];
		}

		if(config.language.equals("last")) {
			title = LocalizedStrings.menuStrings[99];
		}

		ImageCache cache = ImageCache.getInstance();
		canvas.setHeader(new TextImageItem(cache.getImage(25), title));

		LabeledItem actionItem = new LabeledItem();
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		actionItem.setSecondaryAction(new ResetFlagAction(midlet, SoftKeys.rightKey));
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		canvas.setContent(actionItem);

		Vector historyItems = config.history;
		if(historyItems == null || historyItems.isEmpty()) {
			canvas.setTopPanel(new ScrollTextItem(LocalizedStrings.menuStrings[49]));
		} else {
			ItemList list = new ItemList(canvas.getRemainingHeight());
			Image voteImage = ImageCache.getInstance().getImage(26);

			for(int index = 0; index < historyItems.size(); index++) {
				if(historyItems.elementAt(index) instanceof ChannelItem) {
					ChannelItem channelItem = (ChannelItem)historyItems.elementAt(index);
					ImageListItem listItem;
					// Description must not be null, since equals is called on it.
					if(channelItem.description.equals("1")) {
						listItem = new ImageListItem(voteImage, null, channelItem.label);
					} else {
						listItem = new ImageListItem(null, channelItem.label, voteImage.getWidth());
					}
					listItem.setBinding(new PlayVideoAction(midlet, channelItem));
					list.addItem(listItem);
				}
				// This separator check runs for every index, so entries that are not ChannelItem
				// still get a separator after them even though they add no row.
				if(index != historyItems.size() - 1)
					list.addItem(new SeparatorItem());
			}

			canvas.setBody(list);
		}

		TVMIDlet.getCanvas().refresh();
	}
}
