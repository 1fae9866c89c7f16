/*
 * Draws a one-line row made of a shared background image, an optional icon at the left and the
 * title cut to fit the background width, with the icon and title centered vertically. The row's
 * height is the background height plus the top inset above and below, and a disabled row draws
 * nothing.
 */
package ru.ui.item;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.a.a.image.ImageCache;
import ru.a.a.storage.TextUtils;

public final class IconItem extends ItemBase {
    /**
     * Loaded once and shared by every instance: its width limits the title and its height sets the
     * row height.
     */
    private static Image background = ImageCache.getInstance().getImage(31);
    private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int padding = 0;
    private Image icon;
    private boolean enabled;

    public IconItem(ItemData itemData) {
        this(itemData.title, itemData.rightIcon);
    }

    private IconItem(String title, Image icon) {
        super(title);
        this.enabled = true;
        this.icon = icon;
    }

    public final void paint(Graphics graphics, int x, int y) {
        // A disabled item still reports its full height, so the space it takes stays the same.
        if (this.enabled) {
            // The indent starts at 0 and becomes 5 plus the icon width when an icon is present.
            final int y1 = 0;
            y += this.topInset;
            graphics.drawImage(background, 0, y, 20);
            int iconIndent = y1;
            int titleIndent;
            if (this.icon != null) {
                // Centers the icon inside the row minus both insets: height 30 with inset 2 leaves
                // 26, so a 16-pixel icon is drawn 5 below y.
                graphics.drawImage(this.icon, 5, y + (this.getHeight() - (this.topInset << 1) - this.icon.getHeight()) / 2, 20);
                titleIndent = 5 + this.icon.getWidth();
                iconIndent = titleIndent;
            }

            graphics.setFont(font);
            graphics.setColor(0);
            // Adds a 5-pixel gap, so the title starts at x 5 with no icon, or at 26 after a
            // 16-pixel-wide icon.
            titleIndent = iconIndent += 5;
            iconIndent = y + (this.getHeight() - (this.topInset << 1) - font.getHeight()) / 2;
            // The title gets the background width minus its x and a 5-pixel right margin, for
            // example 176 - 26 - 5 = 145; anchor 20 is TOP|LEFT.
            graphics.drawString(TextUtils.truncate(font, background.getWidth() - titleIndent - 5, this.title), titleIndent, iconIndent, 20);
        }

    }

    public final int getHeight() {
        return background.getHeight() + (this.topInset << 1);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
