/*
 * Paintable row that, while enabled, draws a shared cached background and centres its own image
 * over it; the row height comes from the background alone, so any taller image is not counted.
 */
package ru.ui.row;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.a.a.image.ImageCache;
import ru.a.a.e.view.Paintable;

public final class ImageItem implements Paintable {
    private Image image;
    private static Image background = ImageCache.getInstance().getImage(6);
    private boolean enabled;

    public ImageItem(Image image) {
        this.enabled = true;
        this.image = image;
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.enabled) {
            g.drawImage(background, 0, y, 20);
            // Centres the image across the clip width: a 240-wide clip and a 100-wide image give x
            // = 70.
            g.drawImage(this.image, (g.getClipWidth() - this.image.getWidth()) / 2, y, 20);
        }
    }

    public final int getHeight() {
        return background.getHeight();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
