/*
 * Paints one focusable list row: a background, an optional left image or indent, optional leading
 * text, a right arrow and a caption. paint lays these out left to right. On its first call it
 * creates a MarqueeText for the label and registers it with the canvas animator. Later calls show
 * or hide it by the focus flag from setFocus.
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

public final class ImageListItem extends GroupItem implements Selectable, Bindable {

    private static Image arrowImage = ImageCache.getInstance().getImage(30);

    private Image leftImage;
    private int indent = 0;
    private boolean selected;
    private int textColor = 0xffffff;
    private int backColor = 0;
    private int offsetY;
    private int padding = 1;
    private int borderColor = 0x666666;
    private BaseAction owner;
    private Font normalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font selectedFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Image focusImage = ImageCache.getInstance().getImage(16);
    private Element textElement;
    private String text;

    /**
     * The caption label is name and no leading text is drawn.
     */
    public ImageListItem(Image leftImage, String code, String name) {
        super(name);
        this.leftImage = leftImage;
        text = null;
    }

    /**
     * Here code becomes the caption label and text is drawn before it, after indent pixels of
     * extra left space.
     */
    public ImageListItem(String text,String code,int indent) {
        super(code);
        this.indent=indent;
        this.text = text;
    }

    public boolean isFocusable() {
        return true;
    }

    public void paint(Graphics g, int x, int y) {
        int color = selected ? 0 : textColor;
        Font font = selected ? selectedFont : normalFont;
        // Focused rows draw the focus image as the background and black text; others fill the row
        // with borderColor, and padding / 2 is 0 for padding 1, so the fill spans the full height.
        if (selected) {
            g.drawImage(focusImage, x, y + offsetY + padding, 20);
        } else {
            g.setColor(borderColor);
            g.setStrokeStyle(Graphics.SOLID);
            g.fillRect(x, y + offsetY + padding, g.getClipWidth(),getHeight()-(padding/2));

        }
        g.setColor(color);
        g.setFont(font);
        // i: left edge of the text, c: space reserved on the right
        int i = 10 ;
        int c = 10 ;
        if (leftImage != null) {
            // The left image is placed at x 10 and vertically centred; indent applies only when
            // there is no left image.
            g.drawImage(leftImage, 10, y + offsetY + (getHeight() - leftImage.getHeight()) / 2, 20);
            i += leftImage.getWidth();
        }else{
            i+=indent;
        }

        if (arrowImage != null) {
            g.drawImage(arrowImage, g.getClipWidth() - 10 - arrowImage.getWidth(), 
                y + offsetY + (getHeight() - arrowImage.getHeight()) / 2, 20);
            c += 10 + arrowImage.getWidth();
        }

        i+=5;
        if (text != null) {
                g.drawString(text, i, y + offsetY + (getHeight()
                    - font.getHeight()) / 2, 20);
                i+=font.stringWidth(text)+10;
        }

        // Example: clip width 240, 16-pixel left image, 8-pixel arrow, no text: i = 10 + 16 + 5 =
        // 31, c = 10 + 10 + 8 = 28, so the caption gets 181 pixels.
        int tw =  g.getClipWidth() -i - c  ;
        int tx = i ;
        int ty = y + offsetY + (getHeight() - font.getHeight()) / 2;
        String caption = label;
        // The marquee keeps the x and width computed on the first paint; later paints update only
        // its colour and y.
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

    /**
     * Toggles the marquee's enabled flag along with the group selection; focus for painting is set
     * separately through setFocus.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(textElement != null)
        {
            textElement.enabled = selected;
        }
    }


    public void setFocus(boolean focus) {
        this.selected = focus;
    }

    public int getHeight() {
        return focusImage.getHeight() + (padding << 1);
    }

    public int getOffset() {
        return offsetY;
    }

    public void setOffset(int offset) {
        this.offsetY = offset;
    }

    public BaseAction getBinding() {
        return owner;
    }

    public void setBinding(BaseAction binding) {
        this.owner = binding;
    }

    public void setNormalFont(Font normalFont) {
        this.normalFont = normalFont;
    }

    public void setSelectedFont(Font selectedFont) {
        this.selectedFont = selectedFont;
    }
}
