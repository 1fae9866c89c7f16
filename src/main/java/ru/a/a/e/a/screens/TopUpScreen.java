/*
 * Builds the top-up screen for one payment mode. It sets a header, a scrolling balance message at
 * the bottom, and a soft-key item whose right key runs ShowAccountAction with "-1", then builds a
 * list whose rows depend on the mode. Modes 0, 1 and 3 list one row per entry of the matching
 * app-state vector, each row bound to an action for that entry. Mode 2 shows a text field and a
 * button for a gift code. Every mode, including an unknown one, ends with a button that sends a
 * BillRequestAction for that mode.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.KeyValue;
import ru.talrolor.core.model.Options;
import ru.talrolor.core.model.Period;
import ru.talrolor.core.model.Tag;
import ru.tv.client.event.EventBus;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.BillRequestAction;
import ru.a.a.tasks.ExternalLinkAction;
import ru.a.a.tasks.GiftsCodeTask;
import ru.a.a.tasks.OpenUrlTask;
import ru.a.a.tasks.SendSmsAction;
import ru.a.a.tasks.SetCurrentScreenAction;
import ru.a.a.tasks.ShowAccountAction;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.item.MarqueeItem;
import ru.ui.row.TextImageItem;
import ru.ui.item3.RadioItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextFieldItem;
import ru.ui.item3.TextItem;
import ru.ui.item3.TextListItem;

public final class TopUpScreen {

	/**
	 * Holds the text field of mode 2 in a static field so it can still be reached after this
	 * method returns. It is assigned only in mode 2, so the other modes leave the previous value
	 * in place.
	 */
	public static TextFieldItem listItem;

	public static final void show(TVMIDlet midlet, int mode) {
		TVCanvas canvas = TVMIDlet.getCanvas();
		canvas.reset();

		EventBus bus = TVMIDlet.getEventBus();
		bus.subscriptions.removeAllElements();
		System.gc();

		ImageCache cache = ImageCache.getInstance();
		canvas.setHeader(new TextImageItem(cache.getImage(21), LocalizedStrings.menuStrings[117]));

		AppState state = TVMIDlet.getAppState();
		Tag tag = state.balance;

		// The balance text from the state's balance tag is formatted into a localized pattern and
		// shown in a marquee. The bottom panel is set before getRemainingHeight is read for the
		// list.
		String message = TextUtils.format(LocalizedStrings.menuStrings[34], new Object[] {
			tag.text
		});
		canvas.setBottomPanel(new MarqueeItem(message, 16750848, false));

		LabeledItem actionItem = new LabeledItem();
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		actionItem.setFooter(LocalizedStrings.menuStrings[2]);
		actionItem.setSecondaryAction(new ShowAccountAction(midlet, "-1", SoftKeys.rightKey));
		canvas.setContent(actionItem);

		ItemList itemList = new ItemList(canvas.getRemainingHeight());

		switch(mode) {
		case 0:
			AppState listState = TVMIDlet.getAppState();
			Vector periods = listState.shortNumbers;
			for(int index = 0; index < periods.size(); index++) {
				Period period = (Period)periods.elementAt(index);
				StringBuffer sb = new StringBuffer();
				// Each row reads start, a space, a localized word, " - " and end. Mode 1 builds
				// rows of the same shape from format and url.
				sb.append(period.start);
				sb.append(" ");
				sb.append(LocalizedStrings.menuStrings[46]);
				sb.append(" - ");
				sb.append(period.end);

				TextListItem item = new TextListItem(sb.toString(), 0);
				item.setBinding(new SendSmsAction(midlet, period));
				itemList.addItem(item);
				itemList.addItem(new SeparatorItem());
			}

			break;
		case 1:
			AppState optState = TVMIDlet.getAppState();
			Vector options = optState.paypalPayments;
			for(int index = 0; index < options.size(); index++) {
				Options option = (Options)options.elementAt(index);
				StringBuffer sb = new StringBuffer();
				sb.append(option.format);
				sb.append(" ");
				sb.append(LocalizedStrings.menuStrings[46]);
				sb.append(" - ");
				sb.append(option.url);

				TextListItem item = new TextListItem(sb.toString(), 0);
				item.setBinding(new ExternalLinkAction(midlet, option));
				itemList.addItem(item);
				itemList.addItem(new SeparatorItem());
			}

			break;
		case 2:
			itemList.addItem(new TextItem((new StringBuffer()).append(LocalizedStrings.menuStrings[96]).append(":").toString()));
			itemList.addItem(new SeparatorItem());
			listItem = new TextFieldItem();
			listItem.setBinding(new SetCurrentScreenAction(listItem));
			itemList.addItem(listItem);
			itemList.addItem(new SeparatorItem());
			RadioItem radioItem = new RadioItem(LocalizedStrings.menuStrings[94]);
			radioItem.resetLineHeight(1);
			radioItem.setBinding(new GiftsCodeTask(midlet));
			itemList.addItem(radioItem);
			itemList.addItem(new SeparatorItem());

			break;
		case 3:
			AppState resultState = TVMIDlet.getAppState();
			Vector results = resultState.bangoPayments;
			for(int index = 0; index < results.size(); index++) {
				KeyValue kv = (KeyValue)results.elementAt(index);

				// Appending to an empty string turns the key into text, so a null key shows as
				// "null".
				TextListItem item = new TextListItem((new StringBuffer()).append("").append(kv.key).toString(), 0);
				item.setBinding(new OpenUrlTask(midlet, kv));
				itemList.addItem(item);
				itemList.addItem(new SeparatorItem());
			}

			break;
		}

		RadioItem buyItem = new RadioItem(LocalizedStrings.menuStrings[42]);
		buyItem.setBinding(new BillRequestAction(midlet, mode));
		// Stretch the last button so that the list fills the free height
		int heightDiff = canvas.getRemainingHeight() - itemList.totalHeight;
		// totalHeight is taken before the button is added. For example, 200 free, 120 used and a
		// 30-high button give a difference of 80 and 50 extra spacing. A difference of 30 or less
		// adds none.
		if(heightDiff > buyItem.getHeight())
			buyItem.setExtraSpacing(heightDiff - buyItem.getHeight());
		itemList.addItem(buyItem);

		canvas.setBody(itemList);
		TVMIDlet.getCanvas().refresh();
	}
}
