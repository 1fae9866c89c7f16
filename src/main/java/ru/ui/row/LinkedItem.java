/*
 * Draws a row with a gray fill, a shared background, a left image and a title and subtitle that
 * scroll as two MarqueeText elements, which are created on the first paint and registered on
 * animator layer 2. The row listens for BaseEvent, and the first such event clears the texts and
 * image and takes both elements off the animator. After that, paint only fills the row and draws
 * the background.
 */
package ru.ui.row;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.tv.client.event.BaseEvent;
import ru.a.a.image.ImageCache;
import ru.talrolor.core.Element;
import ru.talrolor.core.MarqueeText;
import ru.talrolor.core.Point;

public final class LinkedItem extends ListItemBase {
    private static Image icon = ImageCache.getInstance().getImage(17);
    private static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static Font subtitleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int padding = 0;
    private int margin = 0;
    private String title;
    private String subtitle;
    private Image leftImage;
    private Element titleScroller;
    private Element subtitleScroller;
    private int gap;
    private boolean enabled;

    public LinkedItem(Image leftImageValue, String titleValue, String subtitleValue) {
        this.gap = 3;
        this.enabled = true;
        this.leftImage = leftImageValue;
        this.title = titleValue;
        this.subtitle = subtitleValue;
        TVMIDlet.getEventBus().subscribe(this, BaseEvent.class);
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.enabled) {
            // Fills the whole row, insets included, before the background is drawn over it.
            g.setColor(6710886);
            g.setStrokeStyle(0);
            g.fillRect(0, y, g.getClipWidth(), this.getHeight());
            y += this.topInset;
            g.drawImage(icon, 0, y, 20);
            // All three must be present; otherwise only the fill and the background are drawn.
            if (this.leftImage != null && this.title != null && this.subtitle != null) {
                g.drawImage(this.leftImage, 5, y + (this.getHeight() - (this.topInset << 1) - this.leftImage.getHeight()) / 2, 20);
                // The x parameter is reused as the text column: 5 plus the image width plus a
                // 3-pixel gap.
                x = 5 + this.leftImage.getWidth() + 3;
                // Centers the two text lines as a block: inner height 36 with fonts 16 and 13 high
                // puts the title 3 below the inset.
                y += (this.getHeight() - (this.topInset << 1) - titleFont.getHeight() - subtitleFont.getHeight()) / 2;
                if (this.titleScroller == null) {
                    // Positions are fixed when the element is built, so later paints at a
                    // different y do not move it; the width ends 10 pixels before the clip edge.
                    this.titleScroller = new MarqueeText(this.title, 0, new Point(x, y), titleFont, g.getClipWidth() - x - 10);
                    TVMIDlet.getCanvas().getAnimator().addElement(this.titleScroller, 2);
                    this.titleScroller.show();
                }

                // The subtitle starts one gap below the bottom of the title line.
                y += this.gap + titleFont.getHeight();
                if (this.subtitleScroller == null) {
                    this.subtitleScroller = new MarqueeText(this.subtitle, 0, new Point(x, y), subtitleFont, g.getClipWidth() - x - 10);
                    TVMIDlet.getCanvas().getAnimator().addElement(this.subtitleScroller, 2);
                    this.subtitleScroller.show();
                }
            }
        }

    }

    public final int getHeight() {
        return icon.getHeight() + (this.topInset << 1);
    }

    public final void onEvent(Object event) {
        if (event instanceof BaseEvent) {
            // Already cleared by an earlier event
            if (this.subtitle == null && this.title == null) {
                return;
            }

            // Nulling both texts makes later events return at the check above, so the elements are
            // removed only once.
            this.title = null;
            this.subtitle = null;
            this.leftImage = null;
            TVMIDlet.getCanvas().getAnimator().removeElement(this.titleScroller, 2);
            TVMIDlet.getCanvas().getAnimator().removeElement(this.subtitleScroller, 2);
            this.titleScroller = null;
            this.subtitleScroller = null;
        }

    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
