/*
 * Draws a single-line row whose text scrolls through a MarqueeText that is built on the first
 * paint and registered on animator layer 2; after that, paint draws only the background. onEvent
 * does nothing.
 */
package ru.ui.row;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.a.a.image.ImageCache;
import ru.talrolor.core.MarqueeText;
import ru.talrolor.core.Point;

public final class ScrollTextItem extends ListItemBase {
    private static Image icon = ImageCache.getInstance().getImage(31);
    private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static int color = 0;
    private String text;
    private MarqueeText scroller;
    private boolean enabled;

    public ScrollTextItem(String text) {
        this.scroller = null;
        this.enabled = true;
        this.text = text;
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.enabled) {
            y += this.topInset;
            g.drawImage(icon, 0, y, 20);
            g.setFont(font);
            g.setColor(color);
            if (this.text != null) {
                // With a 176-pixel background, 100-pixel text fits and starts at (176 - 100) / 2 =
                // 38, while 170-pixel text fails the test and starts at 10.
                if (font.stringWidth(this.text) + 20 > icon.getWidth()) {
                    x = 10;
                } else {
                    x = (icon.getWidth() - font.stringWidth(this.text)) / 2;
                }

                // Centers the text vertically within the background, below the inset.
                int y1 = y + (icon.getHeight() - font.getHeight()) / 2;
                if (this.scroller == null) {
                    // The position and width are taken only at creation, and the width ends 10
                    // pixels before the clip edge.
                    this.scroller = new MarqueeText(this.text, 0, new Point(x, y1), font, g.getClipWidth() - x - 10);
                    TVMIDlet.getCanvas().getAnimator().addElement(this.scroller, 2);
                    this.scroller.show();
                }
            }
        }

    }

    public final int getHeight() {
        return icon.getHeight() + (this.topInset << 1);
    }

    public final void onEvent(Object event) {
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
