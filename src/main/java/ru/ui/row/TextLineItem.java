/*
 * Draws a row that fills its area with a solid color, draws a shared background and shows text.
 * Text narrower than the canvas width minus 20 is drawn centered on every paint, while longer text
 * goes to a ListPanel that is created once on animator layer 2. The height adds the top inset only
 * once.
 */
package ru.ui.row;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.a.a.image.ImageCache;
import ru.talrolor.core.ListPanel;
import ru.talrolor.core.Point;

public final class TextLineItem extends ListItemBase {
    private static Image icon = ImageCache.getInstance().getImage(17);
    private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static int color = 0;
    private String text;
    private ListPanel scroller;
    private boolean enabled;

    public TextLineItem(String textValue) {
        this.enabled = true;
        this.text = textValue;
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.enabled) {
            g.setColor(11316397);
            g.setStrokeStyle(0);
            // The fill covers exactly getHeight, the image height plus one inset.
            g.fillRect(0, y, g.getClipWidth(), this.getHeight());
            int top = y + this.topInset;
            g.drawImage(icon, 0, top, 20);
            g.setFont(font);
            g.setColor(color);
            int textTop = top + 5;
            // For example, on a 240-pixel canvas, text narrower than 220 is drawn statically.
            if (font.stringWidth(this.text) < TVMIDlet.getCanvas().getWidth() - 20) {
                // Centered within the clip width minus 20, so the text sits 10 pixels left of the
                // true center.
                g.drawString(this.text, (g.getClipWidth() - 20 - font.stringWidth(this.text)) / 2, top + (icon.getHeight() - font.getHeight()) / 2, 20);
            } else {
                if (this.scroller == null) {
                    // The panel starts at x 10 and 5 pixels below the row top, with height equal
                    // to the image height minus 10; it is built once and then kept.
                    this.scroller = new ListPanel(this.text, 0, new Point(10, textTop), font, TVMIDlet.getCanvas().getWidth() - 20, icon.getHeight() - 10);
                    TVMIDlet.getCanvas().getAnimator().addElement(this.scroller, 2);
                    this.scroller.show();
                }

            }
        }
    }

    public final int getHeight() {
        return icon.getHeight() + this.topInset;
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
