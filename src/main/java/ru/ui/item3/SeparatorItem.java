/*
 * Draws one cached separator image at the left edge, moved down by its offset, and reports a
 * height of 1 to the layout whatever the image size.
 */
package ru.ui.item3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.a.a.image.ImageCache;
import ru.ui.item2.GroupItem;

public final class SeparatorItem extends GroupItem{
    private static Image separatorImage;

    static{
        separatorImage =ImageCache.getInstance().getImage(38);
    }

    private int offset;


	public SeparatorItem() {
		super();
	}

	public final void paint(Graphics g, int x, int y) {
		// The x argument is ignored; the image is always drawn at x 0.
		g.drawImage(separatorImage, 0, y+offset, Graphics.LEFT | Graphics.TOP);
	}

	public final int getHeight() {
		return 1;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int i) {
		offset=i;
	}

}
