/*
 * Draws a two-line row on a shared background: a left image, an optional right image next to it,
 * then a title and a subtitle below it, each cut to the clip width. Nothing besides the background
 * is drawn unless a left image is set. The reported height is the background height alone, while
 * paint moves y down by the top inset first.
 */
package ru.ui.item;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.a.a.image.ImageCache;
import ru.a.a.storage.TextUtils;

public final class IconTextItem extends ItemBase {
    /**
     * Loaded once and shared by every instance, and it gives the row its height.
     */
    private static Image background = ImageCache.getInstance().getImage(17);
    private static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font subtitleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int padding = 0;
    private int margin = 0;
    private String subtitle;
    private Image leftImage;
    private Image rightImage;
    private int gap;
    private boolean enabled;

    public IconTextItem(ItemData itemData) {
        this(itemData.title, itemData.subtitle, itemData.leftIcon, itemData.rightIcon);
    }

    private IconTextItem(String title, String subtitle, Image leftImage, Image rightImage) {
        super(title);
        // Vertical space in pixels between the title line and the subtitle line.
        this.gap = 3;
        this.enabled = true;
        this.subtitle = subtitle;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    public final void paint(Graphics graphics, int x, int y) {
        if (this.enabled) {
            y += this.topInset;
            graphics.drawImage(background, 0, y, 20);
            if (this.leftImage != null) {
                // The left image sits at x 6 and is centered within the background height minus
                // both insets.
                graphics.drawImage(this.leftImage, 6, y + (background.getHeight() - (this.topInset << 1) - this.leftImage.getHeight()) / 2, 20);
                int titleIndent = 0;
                if (this.rightImage != null) {
                    // The right image is placed 3 pixels after the left image and lines up with
                    // the top of the two-line text block rather than being centered itself.
                    graphics.drawImage(this.rightImage, 6 + this.leftImage.getWidth() + 3, y + (background.getHeight() - (this.topInset << 1) - titleFont.getHeight() - subtitleFont.getHeight()) / 2, 20);
                    // Moves only the title to the right, by the right image width plus a 3-pixel
                    // gap.
                    titleIndent = this.rightImage.getWidth() + 3;
                }

                graphics.setFont(titleFont);
                graphics.setColor(0);
                // Title x is 6 + left width + 3 + titleIndent, and its width runs to 6 pixels
                // before the clip edge: with a 20-pixel left image, a 16-pixel right image and a
                // 176 clip, x is 48 and the width is 122.
                graphics.drawString(TextUtils.truncate(titleFont, graphics.getClipWidth() - (6 + this.leftImage.getWidth() + 3 + titleIndent) - 6, this.title), 6 + this.leftImage.getWidth() + 3 + titleIndent, y + (background.getHeight() - (this.topInset << 1) - titleFont.getHeight() - subtitleFont.getHeight()) / 2, 20);
                graphics.setFont(subtitleFont);
                graphics.setColor(0);
                // The titleIndent terms cancel, so the subtitle starts right after the left image,
                // below the right image, with the width computed without the indent; y is the
                // title top plus the gap plus the title font height.
                graphics.drawString(TextUtils.truncate(subtitleFont, graphics.getClipWidth() - (6 + this.leftImage.getWidth() + 3) - 6, this.subtitle), 6 + this.leftImage.getWidth() + 3 + titleIndent - titleIndent, y + (background.getHeight() - (this.topInset << 1) - titleFont.getHeight() - subtitleFont.getHeight()) / 2 + this.gap + titleFont.getHeight(), 20);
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
}
