/*
 * Draws a title over a background image chosen by the scrolling flag, either as static centered
 * text or through an animated element that is created once and registered on animator layer 2.
 * With scrolling on, a ListPanel is used. With scrolling off, a MarqueeText is used when the text
 * does not fit the canvas width minus 20. Once an element exists, later paints draw only the
 * background, and the element draws the text. The text color is static and shared by all
 * instances.
 */
package ru.ui.item;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.a.a.image.ImageCache;
import ru.talrolor.core.Element;
import ru.talrolor.core.ListPanel;
import ru.talrolor.core.MarqueeText;
import ru.talrolor.core.Point;

public final class MarqueeItem extends ItemBase {
    private Image icon;
    private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Static, so a constructor given an explicit color changes it for every instance, including
     * instances built later with the -1 default.
     */
    private static int color = 16777215;
    private boolean scrolling;
    private Element scroller;
    private boolean enabled;

    public MarqueeItem(final String unselectedText, final int unselectedColor, final boolean scrolling) {
        this(unselectedText, null, unselectedColor, scrolling);
    }

    public MarqueeItem(final String text, final boolean scrolling) {
        // A color of -1 keeps the current shared color.
        this(text, null, -1, scrolling);
    }

    private MarqueeItem(final String s, final Font font, final int color, final boolean scrolling) {
        super(s);
        this.scrolling = false;
        this.scroller = null;
        this.enabled = true;
        if (color != -1) {
            MarqueeItem.color = color;
        }
        // Assigns the flag and tests it in one step, choosing the background image from it; this
        // overrides the false set above.
        if (this.scrolling = scrolling) {
            this.icon = ImageCache.getInstance().getImage(28);
        } else {
            this.icon = ImageCache.getInstance().getImage(27);
        }
    }

    public final void paint(final Graphics graphics, final int x, final int y) {
        if (this.enabled) {
            graphics.setFont(MarqueeItem.font);
            graphics.setColor(MarqueeItem.color);
            int textTop = y;
            graphics.drawImage(this.icon, 0, textTop, 20);
            // The animated element's origin is 5 pixels below the row top and 10 from the left.
            textTop += 5;
            if (this.scroller == null) {
                if (this.scrolling) {
                    // The panel is the canvas width minus 20 wide and the image height minus 10
                    // tall.
                    this.scroller = new ListPanel(this.title, MarqueeItem.color, new Point(10, textTop), MarqueeItem.font, TVMIDlet.getCanvas().getWidth() - 20, this.icon.getHeight() - 10);
                } else if (MarqueeItem.font.stringWidth(this.title) < TVMIDlet.getCanvas().getWidth() - 20) {
                    // On this path no element is created, so the static text is drawn again on
                    // every paint, centered in the clip width minus 20.
                    graphics.drawString(this.title, (graphics.getClipWidth() - 20 - MarqueeItem.font.stringWidth(this.title)) / 2, y + (this.icon.getHeight() - MarqueeItem.font.getHeight()) / 2, 20);
                } else {
                    this.scroller = new MarqueeText(this.title, MarqueeItem.color, new Point(10, textTop), MarqueeItem.font, TVMIDlet.getCanvas().getWidth() - 20);
                }
                if (this.scroller != null) {
                    // The element is added to layer 2 and shown only once, because a non-null
                    // scroller skips this whole block.
                    TVMIDlet.getCanvas().getAnimator().addElement(this.scroller, 2);
                    this.scroller.show();
                }
            }
        }
    }

    public final int getHeight() {
        return this.icon.getHeight();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

}
