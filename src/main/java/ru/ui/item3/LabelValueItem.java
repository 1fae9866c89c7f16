/*
 * Paints one row with an optional label, a scrolling left text, an optional right text and an
 * optional right-aligned icon. When selected it draws the inherited icon image as the row
 * background; otherwise it fills the row with the back colour. The left text is held in a
 * MarqueeText that is built on the first paint and registered with the canvas animator. Later
 * paints only update its colour and y position and show or hide it, so its x position, font and
 * width stay as computed on that first paint.
 */
package ru.ui.item3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.core.MarqueeText;
import ru.talrolor.core.Point;

public final class LabelValueItem extends TextListItem {

    private String leftText;
    private String rightText;

    private Image icon2;
    public LabelValueItem(String label, String leftText, String rightText,Image icon) {
        super(label,0);

        this.leftText = leftText;

        this.icon2 = icon;

        this.rightText = rightText;
    }


    public final void paint(Graphics g, int x, int y) {

        // Selected rows draw their text in black (0); other rows use the inherited text colour.
        int color1 = this.isSelected() ? 0 : textColor;

        Font font1 = this.isSelected() ? selectedFont : normalFont;

        if(this.isSelected()){
            g.drawImage(icon, x, y+getOffset()+getPadding(), Graphics.LEFT | Graphics.TOP);
        }else{
            g.setColor(backColor);
            g.setStrokeStyle(Graphics.SOLID);
            g.fillRect(x, y + getOffset()+getPadding(), g.getClipWidth(),getHeight()-getPadding()/2);
        }

        g.setColor(color1);
        g.setFont(font1);

        // Text starts 10 px from the left edge whatever x is passed in.
        int textX=10;
        int textY=y+getOffset() + (getHeight() - font1.getHeight()) / 2;

        if(label!=null){
            g.drawString(label,textX, textY, Graphics.LEFT | Graphics.TOP);
            textX+=10+font1.stringWidth(label);

        }

        // Space left for the marquee: clip width minus textX, a 10 px right margin, the icon width
        // plus 5 and the right text width plus 5; e.g. clip 240, textX 10, icon 16 wide, right
        // text 40 wide gives 240-10-10-21-45 = 154.
        int textWidth=g.getClipWidth()-textX-10-(icon2!=null?(icon2.getWidth()+5):0)-((rightText!=null)?(font1.stringWidth(rightText))+5:0);


        int tx=textX,ty=textY;
        if ((textElement == null)) {
            textElement = new MarqueeText(leftText, color1, new Point(tx, ty), font1,textWidth);
            TVMIDlet.getCanvas().getAnimator().addElement(textElement,1);
        }

        if ((this.isSelected() == true)) {
            textElement.color=color1;
            textElement.position.y=ty;
            textElement.show();
        } else  if (textElement != null) {
            textElement.color=color1;
            textElement.position.y=ty;
            textElement.hide();
        }


        if(rightText!=null){
            // The right text ends 5 px before the icon column, or 15 px from the edge when there
            // is no icon.
            g.drawString(rightText, g.getClipWidth()-10-font1.stringWidth(rightText) - 5 -(icon2!=null?(icon2.getWidth()):0), textY, Graphics.LEFT | Graphics.TOP);
        }
        if(icon2!=null){
            g.drawImage(icon2, g.getClipWidth()-10-icon2.getWidth(),textY, Graphics.LEFT | Graphics.TOP);
        }

    }

	

}
