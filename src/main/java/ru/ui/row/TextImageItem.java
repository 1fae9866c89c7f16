/*
 * Draws a row on a shared background with an optional image at the left, a title cut to fit, and a
 * subtitle right-aligned 10 pixels from the clip edge, with both texts in white. The title's width
 * is reduced by the subtitle's width so the two do not overlap. No animator or events are
 * involved.
 */
package ru.ui.row;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.a.a.image.ImageCache;
import ru.a.a.storage.TextUtils;
import ru.a.a.e.view.Paintable;

public final class TextImageItem implements Paintable {
    private String title;
    private String subtitle;
    private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Image background = ImageCache.getInstance().getImage(6);
    private Image image;
    private boolean enabled;

    public TextImageItem(String title) {
        this(null, title);
    }

    /**
     * Leaves title, subtitle and image null, so paint draws only the background.
     */
    public TextImageItem() {
        this.enabled = true;
    }

    public TextImageItem(Image image, String title) {
        this.enabled = true;
        this.title = title;
        this.image = image;
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.enabled) {
            g.drawImage(background, 0, y, 20);
            if (this.image != null) {
                g.drawImage(this.image, 10, y + (background.getHeight() - this.image.getHeight()) / 2, 20);
            }

            // Null and empty titles are skipped.
            if (this.title != null && !this.title.equals("")) {
                g.setColor(16777215);
                g.setFont(font);
                // Clip width minus a 10-pixel left margin, the image width plus a 5-pixel gap, and
                // a 10-pixel right margin: clip 176 with a 20-pixel image gives 131.
                int availableWidth = g.getClipWidth() - 10 - (this.image != null ? this.image.getWidth() + 5 : 0) - 10;
                int subtitleWidth = this.subtitle != null ? font.stringWidth(this.subtitle) : 0;
                // Also subtracts the subtitle width and another 10 pixels, so a 40-pixel subtitle
                // leaves 81 pixels for the title.
                g.drawString(TextUtils.truncate(font, availableWidth - subtitleWidth - 10, this.title), 10 + (this.image != null ? this.image.getWidth() + 5 : 0), y + (background.getHeight() - font.getHeight()) / 2, 20);
            }

            if (this.subtitle != null && !this.subtitle.equals("")) {
                g.setColor(16777215);
                g.setFont(font);
                int subtitleX = 0 + g.getClipWidth() - font.stringWidth(this.subtitle) - 10;
                g.drawString(this.subtitle, subtitleX, y + (background.getHeight() - font.getHeight()) / 2, 20);
            }
        }

    }

    public final int getHeight() {
        return background.getHeight();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Same as the two-argument constructor, with a subtitle added.
     */
    public TextImageItem(Image image, String title, String subtitle) {
        this.enabled = true;
        this.title = title;
        this.image = image;
        this.subtitle = subtitle;
    }
}
