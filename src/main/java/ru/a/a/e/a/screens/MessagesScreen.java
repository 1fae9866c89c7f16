/*
 * Renders one page of the messages pager as a list. The list holds an optional button to the
 * previous page, one row per setting on the page, and an optional button to the next page. Each
 * row opens a ShowErrorTask for its setting, and the page buttons reload through PageLoadAction
 * with the page number one below or above the current one. A missing pager or an empty page shows
 * a fixed message instead of a list.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.Pager;
import ru.talrolor.core.SimplePager;
import ru.talrolor.core.model.AppSettings;
import ru.tv.client.event.EventBus;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.PageLoadAction;
import ru.a.a.tasks.ResetListsTask;
import ru.a.a.tasks.ShowErrorTask;
import ru.a.a.tasks.FeedbackFormTask;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;
import ru.ui.item3.RadioItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;

public final class MessagesScreen {

	public static void showPaged(TVMIDlet midlet, boolean flag) {
		AppState state = TVMIDlet.getAppState();
		Pager pager = state.messages;
		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();

		EventBus bus = TVMIDlet.getEventBus();
		bus.subscriptions.removeAllElements();
		System.gc();

		canvas.setHeader(new TextImageItem(LocalizedStrings.menuStrings[115]));

		LabeledItem actionItem = new LabeledItem();
		actionItem.setHint(LocalizedStrings.menuStrings[114]);
		actionItem.setAction(new FeedbackFormTask(midlet, "21", SoftKeys.leftKey));
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		actionItem.setSecondaryAction(new ResetListsTask(midlet, SoftKeys.rightKey));
		canvas.setContent(actionItem);

		// The pager must be a SimplePager, since its page items and current page are read through
		// that cast. A null pager short-circuits before the cast is reached.
		if(pager == null || ((SimplePager)pager).pageItems.isEmpty()) {
			canvas.setTopPanel(new ScrollTextItem(LocalizedStrings.menuStrings[49]));
			TVMIDlet.getCanvas().refresh();
			return;
		}

		ItemList list = new ItemList(canvas.getRemainingHeight());
		Vector pageItems = ((SimplePager)pager).pageItems;
		if(pager.hasPrevious()) {
			RadioItem prevButton = new RadioItem(pager.pageLabel());
			// With currentPage 3, this button loads page 2 and the next button below loads page 4.
			prevButton.setBinding(new PageLoadAction(midlet, ((SimplePager)pager).currentPage - 1));
			list.addItem(prevButton);
			list.addItem(new SeparatorItem());
		}

		for(int index = 0; index < pageItems.size(); index++) {
			AppSettings setting = (AppSettings)pageItems.elementAt(index);

			TextListItem listItem = new TextListItem(setting.getName(), ImageCache.getInstance().getImage(32), ImageCache.getInstance().getImage(33));
			listItem.setBinding(new ShowErrorTask(setting));
			list.addItem(listItem);
			// Separators go only between setting rows. Each page button adds its own separator on
			// the side that faces the rows.
			if(index != pageItems.size() - 1)
				list.addItem(new SeparatorItem());
		}

		if(pager.hasNext()) {
			list.addItem(new SeparatorItem());
			RadioItem nextButton = new RadioItem(pager.nextPageLabel());
			nextButton.setBinding(new PageLoadAction(midlet, ((SimplePager)pager).currentPage + 1));
			list.addItem(nextButton);
		}

		canvas.setBody(list);
		TVMIDlet.getCanvas().refresh();
	}
}
