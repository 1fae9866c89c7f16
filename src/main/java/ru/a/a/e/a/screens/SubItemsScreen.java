/*
 * Shows the help sections from the app state's help cache as a list, with each section row opening
 * a HelpAction for that section. The list is framed by separators at top and bottom and ends with
 * a row that opens the feedback form with "22". An empty or missing section list shows a fixed
 * message instead.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import ru.TVMIDlet;
import ru.talrolor.core.Cache;
import ru.talrolor.core.model.Section;
import ru.tv.client.event.EventBus;
import ru.a.a.tasks.HelpAction;
import ru.a.a.tasks.ResetListsTask;
import ru.a.a.tasks.FeedbackFormTask;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.ScrollTextItem;
import ru.ui.row.TextImageItem;
import ru.ui.item3.ImageListItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;

public final class SubItemsScreen {

	public static void showSubItems(TVMIDlet midlet) {
		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();

		EventBus eventBus = TVMIDlet.getEventBus();
		eventBus.subscriptions.removeAllElements();
		System.gc();

		Cache cache = TVMIDlet.getAppState().help;
		Vector sectionItems = cache.items;

		canvas.setHeader(new TextImageItem(LocalizedStrings.menuStrings[89]));

		LabeledItem actionItem = new LabeledItem();
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		actionItem.setSecondaryAction(new ResetListsTask(midlet, SoftKeys.rightKey));
		canvas.setContent(actionItem);

		if(sectionItems == null || sectionItems.isEmpty()) {
			canvas.setTopPanel(new ScrollTextItem(LocalizedStrings.menuStrings[49]));
		} else {
			ItemList list = new ItemList(canvas.getRemainingHeight());
			// The list opens with a separator, and one more goes between each pair of sections but
			// not after the last, because the block below adds its own before the feedback row.
			list.addItem(new SeparatorItem());

			for(int index = 0; index < sectionItems.size(); index++) {
				Section slot = (Section)sectionItems.elementAt(index);
				// Items are cast to Section, so the cache must hold only Section objects.
				TextListItem listItem = new TextListItem(slot.label, 0);
				listItem.setBinding(new HelpAction(midlet, slot));
				list.addItem(listItem);
				if(index != sectionItems.size() - 1)
					list.addItem(new SeparatorItem());
			}

			list.addItem(new SeparatorItem());
			ImageListItem call = new ImageListItem(null, LocalizedStrings.menuStrings[62], 0);
			call.setBinding(new FeedbackFormTask(midlet, "22"));
			list.addItem(call);
			list.addItem(new SeparatorItem());
			canvas.setBody(list);
		}

		TVMIDlet.getCanvas().refresh();
	}
}
