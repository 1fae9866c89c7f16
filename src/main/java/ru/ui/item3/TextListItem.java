/*
 * Paints one focusable list row with a background, an optional left image that can swap when
 * unfocused, and a caption that is left-aligned or centred in the remaining width. paint computes
 * the caption box on every call. The MarqueeText it creates and registers with the canvas animator
 * on the first paint keeps that first position and width. Later paints only recolour it, move it
 * vertically and show or hide it by the focus flag set through setFocus.
 */
package ru.ui.item3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.BaseAction;
import ru.talrolor.core.Element;
import ru.talrolor.core.MarqueeText;
import ru.talrolor.core.Point;
import ru.ui.item2.Bindable;
import ru.ui.item2.GroupItem;
import ru.ui.item2.Selectable;

public class TextListItem extends GroupItem implements Selectable, Bindable {

    /**
     * Static, so changing either font affects every row and subclass instance.
     */
    protected static Font normalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    protected static Font selectedFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);


    private Image leftImage;
    private Image altImage;
    protected int textColor = 0xffffff;
    protected int backColor = 0x666666;
    private boolean selected;

    private int offsetY;
    private int padding = 1;
    private BaseAction owner;
    /**
     * Row height is this icon's height plus twice the padding; focused rows draw it as their
     * background.
     */
    protected Image icon = ImageCache.getInstance().getImage(16);
    protected Element textElement;
    private int alignment = 0;
    protected int indent = 0;
    private int extraWidth = 0;

    private TextListItem(String label, Image leftImage,int unused) {
        super(label);
        this.leftImage = leftImage;
        this.alignment = 0;
    }

    /**
     * A positive offset shifts the caption's left edge by that many pixels plus 5; alignment is
     * only read by paint.
     */
    public TextListItem(String label, int offset, int alignment) {
        super(label);
        this.extraWidth = offset;
        this.alignment = alignment;
    }

    public TextListItem(String label, Image leftImage) {
        this(label, leftImage,0);
    }

    public TextListItem(String label, Image leftImage, Image altImage) {
        this(label, leftImage,0);
        this.altImage = altImage;
    }

    /**
     * Yields a left-aligned row with no image and no extra width.
     */
    public TextListItem(String label, int left) {
        this(label, 0, 0);
        this.extraWidth = 0;
    }

   public final boolean isFocusable() {
        return true;
    }

    public void paint(Graphics g, int x, int y) {
        int color = selected ? 0 : textColor;
        Font font = selected ? selectedFont : normalFont;

        if (selected) {
            g.drawImage(icon, x, y + offsetY + padding, 20);
        } else {
            g.setColor(backColor);
            g.setStrokeStyle(Graphics.SOLID);
            g.fillRect(x, y + offsetY + padding, g.getClipWidth(),
                getHeight() - (padding / 2));
        }
        g.setColor(color);
        g.setFont(font);
        int i = 10 ;
        if (leftImage != null) {
            Image image = leftImage;
            // With altImage set, the focused row shows leftImage and the unfocused row shows
            // altImage; position and text offset use leftImage's size for both.
            if (altImage != null) {
                image = selected ? leftImage : altImage;
            }
            g.drawImage(image, 10, y + offsetY + (getHeight() - leftImage.getHeight()) / 2, 20);
            i += leftImage.getWidth() + 5;
        }
        if(extraWidth > 0) i+=extraWidth+5;
        int tw =  g.getClipWidth() -i - 10 ;
        int tx = 0;
        int ty = y + offsetY + (getHeight() - font.getHeight()) / 2;
        String caption = label;
        // alignment 1 centres the caption, 0 keeps it left; a caption too wide always starts at the left
        if(font.stringWidth(caption) <= tw) {
            if (alignment == 1) {
                tx = (g.getClipWidth() - i - 10 - font.stringWidth(caption))
                    / 2 + i;
            }
            if (alignment == 0) {
                tx = i;
            }
        } else tx = i;
        if(textElement == null) {
             textElement = new MarqueeText(caption, color, new 
                    Point(tx, ty), font, tw);
            TVMIDlet.getCanvas().getAnimator().addElement(textElement, 1);
        }
        if(selected) {
            textElement.color = color;
            textElement.position.y = ty;
            textElement.show();
        } else if(textElement != null) {
            textElement.color = color;
            textElement.position.y = ty;
            textElement.hide();
        }
    }

    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        if(textElement != null)
        {
            textElement.enabled = selected;
        }
    }

    /**
     * Reports the focus flag set by setFocus, not the group selection passed to setSelected.
     */
    public final boolean isSelected() {
        return selected;
    }

    public final void setFocus(boolean focus) {
        this.selected = focus;
    }

    public final  int getHeight() {
        return icon.getHeight() + (padding << 1);
    }

    public final int getOffset() {
        return offsetY;
    }

    public final void setOffset(int offset) {
        this.offsetY = offset;
    }

    public final int getPadding() {
        return padding;
    }

    public final BaseAction getBinding() {
        return owner;
    }

    public final void setBinding(BaseAction binding) {
        this.owner = binding;
    }

    public final void setTextColor(int color) {
        this.textColor = color;
    }
}
