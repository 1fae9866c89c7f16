/*
 * Builds the category screen. It clears the canvas and the event bus's subscription list, sets an
 * image header and a soft-key item, then fills the body with a carousel of four image tiles. Each
 * tile pairs a label, two cached images and a text with the action that runs when the tile is
 * chosen. The carousel is sized from the space left on the canvas.
 */
package ru.a.a.e.a.screens;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.core.model.Slot;
import ru.tv.client.event.EventBus;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.FolderAction;
import ru.a.a.tasks.FolderPageTask;
import ru.a.a.tasks.PageAction;
import ru.a.a.tasks.PageLoadAction;
import ru.a.a.tasks.RetryAction;
import ru.a.a.tasks.ShowAccountAction;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.Carousel;
import ru.ui.item.LabeledItem;
import ru.ui.row.ImageItem;
import ru.ui.image.ScaledImageItem;

public final class CategoryScreen {

	public static void showCategories(TVMIDlet midlet) {
		TVCanvas canvas = TVMIDlet.getCanvas();
		// Resetting the canvas and emptying the subscription list come first, so nothing from the
		// previous screen stays on the canvas or in the bus when the new items are added.
		canvas.reset();

		EventBus eventBus = TVMIDlet.getEventBus();
		eventBus.subscriptions.removeAllElements();
		System.gc();

		canvas.setHeader(null);
		ImageCache cache = ImageCache.getInstance();
		canvas.setHeader(new ImageItem(cache.getImage(37)));

		LabeledItem actionItem = new LabeledItem();
		actionItem.setHint(LocalizedStrings.menuStrings[89]);
		actionItem.setFooter(LocalizedStrings.menuStrings[12]);
		actionItem.setAction(new PageAction(midlet, SoftKeys.leftKey));
		actionItem.setSecondaryAction(new RetryAction(midlet, SoftKeys.rightKey));
		actionItem.setValue(LocalizedStrings.menuStrings[105]);
		canvas.setContent(actionItem);

		Vector carouselItems = new Vector();

		ScaledImageItem scaleItem = null;
		scaleItem = new ScaledImageItem(LocalizedStrings.menuStrings[101], cache.getImage(0), cache.getImage(3), LocalizedStrings.menuStrings[109]);
		scaleItem.setBinding(new FolderAction(true, "0", midlet));
		carouselItems.addElement(scaleItem);

		scaleItem = new ScaledImageItem(LocalizedStrings.menuStrings[8], cache.getImage(2), cache.getImage(5), LocalizedStrings.menuStrings[111]);
		scaleItem.setBinding(new ShowAccountAction(midlet, "4"));
		carouselItems.addElement(scaleItem);

		String label = LocalizedStrings.menuStrings[5];
		Image image = cache.getImage(1);
		Image image1 = cache.getImage(4);
		String text = LocalizedStrings.menuStrings[110];
		ScaledImageItem scaleItem1 = new ScaledImageItem(label, image, image1, text);
		// The third tile opens a folder page through a Slot built here, with id "0" and the tile's
		// own label, passed together with page 1.
		Slot slot = null;
		slot = new Slot();
		slot.id = "0";
		slot.label = label;
		scaleItem1.setBinding(new FolderPageTask(midlet, slot, 1));
		carouselItems.addElement(scaleItem1);

		scaleItem = new ScaledImageItem(LocalizedStrings.menuStrings[69], cache.getImage(34), cache.getImage(35), LocalizedStrings.menuStrings[112]);
		scaleItem.setBinding(new PageLoadAction(midlet, 1));
		carouselItems.addElement(scaleItem);

		// Width and getRemainingHeight are read only after the header and content are set, so the
		// carousel is sized by the space those leave.
		Carousel carousel = new Carousel(carouselItems, 2, 2, TVMIDlet.getCanvas().getWidth(), TVMIDlet.getCanvas().getRemainingHeight());
		canvas.setBody(carousel);
		// Refresh is called once, after the body is set, so the screen is drawn with all its parts
		// in place.
		TVMIDlet.getCanvas().refresh();
	}
}
