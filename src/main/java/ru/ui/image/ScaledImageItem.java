/*
 * Draws one of two images, the selected one while focused, shrunk to fit a maxWidth by maxHeight
 * box and centred in it. setFocus picks the image, the public maxWidth and maxHeight fields set
 * the box, and paint does the fitting on every call. The item also holds a bound action, an
 * offset, text and an event array.
 */
package ru.ui.image;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.tv.client.event.Event;
import ru.a.a.image.ImageException;
import ru.a.a.image.ImageUtils;
import ru.a.a.tasks.BaseAction;
import ru.talrolor.core.Point;

public final class ScaledImageItem extends AbstractImageItem
{
    /**
     * Fields here have no initializers, so values assigned by the superclass constructor through
     * the setters are kept.
     */
    private Image normalImage;
    
    private Image selectedImage;
    
    public String text;
    
    private boolean selected;
    
    private BaseAction owner;
    
    private Event[] lines;
    
    private int offsetY;
    
    /**
     * Both bounds start at 0 and must be set before paint; getHeight reports maxHeight whatever
     * the image size.
     */
    public int maxHeight;
    
    public int maxWidth;
    
    public ScaledImageItem(final String label, final Image selectedImage, final Image normalImage, final String text) {
        super(label, selectedImage, normalImage, text);
        this.selected = false;
    }
    
    public final void paint(final Graphics g, final int x, final int y) {
        Image image = this.selected ? this.selectedImage : this.normalImage;
        if (image != null) {
            // shrink the image to fit into maxWidth x maxHeight
            if (image.getWidth() > this.maxWidth && image.getHeight() > this.maxHeight) {
                image = ImageUtils.scaleImage(image, this.maxWidth, this.maxHeight);
            }
            else if (image.getWidth() > this.maxWidth) {
                // Only the dimension that overflows is replaced; e.g. a 200x50 image in a 100x80
                // box is requested at 100x50.
                image = ImageUtils.scaleImage(image, this.maxWidth, 
                                              image.getHeight());
            }
            else {
                if (image.getHeight() > this.maxHeight) {
                    image = ImageUtils.scaleImage(image, image.getWidth(), 
                                                  this.maxHeight);
                }
            }
            final int w = this.maxWidth;
            final int h = this.maxHeight;
            final Image i = image;
            final int x2 = x;
            final int y2 = y;
            int x3 = 0;
            int y3 = 0;
            // Thrown when scaling yielded null or an image still larger than the box, so nothing
            // is drawn past the bounds.
            if (i == null || i.getWidth() > w || i.getHeight() > h) {
                throw new ImageException();
            }
            final boolean[] positionAllocatorParams = { false, false, true };
            final boolean[] alignParams = { false, false, true };
            // center a smaller image inside the bounds
            if (i == null || i.getWidth() != w || i.getHeight() != h) {
                x3 = (w - i.getWidth()) / 2;
                y3 = (h - i.getHeight()) / 2;
            }
            final Point point = new Point(x2 + x3, y2 + y3);
            // Anchor 20 is TOP | LEFT, so the point is the image's top-left corner.
            g.drawImage(image, point.x, point.y, 20);
        }
    }
    
    @Override
    public final boolean isFocusable() {
        return false;
    }
    
    /**
     * selected only chooses which image paint draws; isFocusable still reports false.
     */
    @Override
    public final void setFocus(final boolean focus) {
        this.selected = focus;
    }
    
    @Override
    public final int getHeight() {
        return this.maxHeight;
    }
    
    public final int getOffset() {
        return this.offsetY;
    }
    
    public final void setOffset(final int offset) {
        this.offsetY = offset;
    }
    
    @Override
    public final void setSelectedImage(final Image selectedImage) {
        this.selectedImage = selectedImage;
    }
    
    @Override
    public final void setNormalImage(final Image normalImage) {
        this.normalImage = normalImage;
    }
    
    @Override
    public final BaseAction getBinding() {
        return this.owner;
    }
    
    @Override
    public final void setBinding(final BaseAction owner) {
        this.owner = owner;
    }
    
    public final Event[] getEvents() {
        return this.lines;
    }
    
    public final void setChildren(final Event[] lines) {
        this.lines = lines;
    }
    
    @Override
    public final void setText(final String text) {
        this.text = text;
    }
}
