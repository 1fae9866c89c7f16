/*
 * Shows the detail view of the current schedule program. The header names the theme channel and
 * the schedule title, and the top panel shows a range from this program's title to the next one's.
 * The body lists the program's entries: Placeholder entries become styled text rows, and
 * ChannelItem entries become rows that start video playback. A missing program, or one with no
 * entries, gets only a fixed message.
 */
package ru.a.a.e.a.screens;

import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.DateParts;
import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.ChannelItem;
import ru.talrolor.core.model.Placeholder;
import ru.talrolor.core.model.Program;
import ru.tv.client.event.EventBus;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.LoadZonesTask;
import ru.a.a.tasks.PlayVideoAction;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;
import ru.ui.item3.ImageListItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextItem;

public final class ItemDetailScreen {

	public static void showDetail(TVMIDlet midlet) {
		AppState state = TVMIDlet.getAppState();
		Channel theme = state.channels.theme;
		String title = state.schedule.title;

		Program current = state.schedule.program;
		StringBuffer sb = new StringBuffer();
		// A null current program leaves startTitle null. The range text is still built but never
		// shown, because the empty branch below is taken.
		String startTitle = current == null ? null : current.title;
		String nextTitle = null;

		// The range ends at the next program, or at the store's end value for the last one
		if(state.schedule.items.indexOf(current) != state.schedule.items.size() - 1) {
			// The neighbour is found through indexOf, which matches the first equal element. For
			// items A, B, C with B current, the text is B's title, " - ", then C's title.
			Program next = (Program)state.schedule.items.elementAt(state.schedule.items.indexOf(current) + 1);
			nextTitle = next.title;
		} else {
			nextTitle = state.schedule.url;
		}

		sb.append(startTitle);
		sb.append(" - ");
		sb.append(nextTitle);

		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();

		EventBus eventBus = TVMIDlet.getEventBus();
		eventBus.subscriptions.removeAllElements();
		System.gc();

		ImageCache cache = ImageCache.getInstance();

		Image headerImage = cache.getImage(25);
		canvas.setHeader(new TextImageItem(headerImage, theme.title, title));

		LabeledItem actionItem = new LabeledItem();
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		actionItem.setSecondaryAction(new LoadZonesTask(midlet, SoftKeys.rightKey));
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		canvas.setContent(actionItem);

		if(current == null || current.entries.isEmpty()) {
			canvas.setTopPanel(new ScrollTextItem(LocalizedStrings.menuStrings[49]));
		} else {
			canvas.setTopPanel(new ScrollTextItem(sb.toString()));
			ItemList list = new ItemList(canvas.getRemainingHeight());
			for(int index = 0; index < current.entries.size(); index++) {
				// A separator goes before every entry after the first. This includes entries that
				// are neither Placeholder nor ChannelItem, which add no row of their own.
				if(index != 0)
					list.addItem(new SeparatorItem());
				if(current.entries.elementAt(index) instanceof Placeholder) {
					Placeholder element = (Placeholder)current.entries.elementAt(index);
					TextItem textItem = new TextItem(element.label);
					textItem.textColor = 16750848;
					textItem.highlightColor = 0;
					textItem.alignment = 1;
					textItem.padding = 0;
					list.addItem(textItem);
				}
				if(current.entries.elementAt(index) instanceof ChannelItem) {
					ChannelItem channelItem = (ChannelItem)current.entries.elementAt(index);
					// Each channel row's time text combines the current program's title with the
					// entry's genre through DateParts.
					String timeRange = DateParts.addTimeRange(startTitle, channelItem.genre);
					ImageListItem listItem = new ImageListItem(timeRange, channelItem.label, 0);
					listItem.setBinding(new PlayVideoAction(midlet, channelItem));
					list.addItem(listItem);
				}
			}

			canvas.setBody(list);
			TVMIDlet.getCanvas().refresh();
			// This branch refreshes and returns here, and the empty case falls through to the
			// refresh below, so each path refreshes exactly once.
			return;
		}

		TVMIDlet.getCanvas().refresh();
	}
}
