/*
 * Builds the account screen: a bottom marquee with the formatted balance, a right-key action
 * chosen by where the account was opened from, and a list of actions. Payment tabs 0, 1 and 3
 * appear only when their app-state lists are non-empty. Tab 2 and the menu, region and exit
 * entries always appear.
 */
package ru.a.a.e.a.screens;

import ru.TVMIDlet;
import ru.a.a.e.view.ItemList;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;
import ru.a.a.tasks.BaseAction;
import ru.a.a.tasks.CountryListAction;
import ru.a.a.tasks.ExitAction;
import ru.a.a.tasks.MenuAction;
import ru.a.a.tasks.ResetFlagAction;
import ru.a.a.tasks.ResetListsTask;
import ru.a.a.tasks.ShowVideoMenuTask;
import ru.a.a.tasks.TabAction;
import ru.a.a.ui.TVCanvas;
import ru.talrolor.core.AppState;
import ru.ui.item.LabeledItem;
import ru.ui.item.MarqueeItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;
import ru.ui.row.TextImageItem;

/**
 * The account: balance, ways to top it up, language, region and change of user.
 */
public final class AccountScreen {
	public static void build(TVMIDlet midlet) {
		AppState state = TVMIDlet.getAppState();
		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();
		TVMIDlet.getEventBus().subscriptions.removeAllElements();
		System.gc();
		canvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(21), LocalizedStrings.menuStrings[8]));
		// state.balance must already be set, as BillTask.apply does; if it is null, this line
		// throws NullPointerException.
		canvas.setBottomPanel(new MarqueeItem(TextUtils.format(LocalizedStrings.menuStrings[34], new Object[] {state.balance.text}), 16750848, false));
		LabeledItem actionItem = new LabeledItem();
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		// back to where the account was opened from
		if (state.accountOrigin == 19) {
			// 19 selects ShowVideoMenuTask, 0 selects ResetFlagAction, and any other value selects
			// ResetListsTask.
			actionItem.setSecondaryAction(new ShowVideoMenuTask(midlet, SoftKeys.rightKey));
		} else if (state.accountOrigin == 0) {
			actionItem.setSecondaryAction(new ResetFlagAction(midlet, SoftKeys.rightKey));
		} else {
			actionItem.setSecondaryAction(new ResetListsTask(midlet, SoftKeys.rightKey));
		}
		canvas.setContent(actionItem);
		ItemList list = new ItemList(canvas.getRemainingHeight());
		if (!state.shortNumbers.isEmpty()) {
			addItem(list, 0, new TabAction(midlet, 0));
		}
		if (!state.paypalPayments.isEmpty()) {
			addItem(list, 1, new TabAction(midlet, 1));
		}
		// With all three payment lists empty, the list holds four entries (tab 2, menu, country
		// list and exit), each followed by a separator.
		addItem(list, 96, new TabAction(midlet, 2));
		if (!state.bangoPayments.isEmpty()) {
			addItem(list, 3, new TabAction(midlet, 3));
		}
		addItem(list, 9, new MenuAction(midlet));
		addItem(list, 4, new CountryListAction(midlet, 0));
		addItem(list, 6, new ExitAction(midlet));
		canvas.setBody(list);
		TVMIDlet.getCanvas().refresh();
	}

	/**
	 * label indexes menuStrings for the entry text; every entry is followed by a separator.
	 */
	private static void addItem(ItemList list, int label, BaseAction action) {
		TextListItem item = new TextListItem(LocalizedStrings.menuStrings[label], 0);
		item.setBinding(action);
		list.addItem(item);
		list.addItem(new SeparatorItem());
	}
}
