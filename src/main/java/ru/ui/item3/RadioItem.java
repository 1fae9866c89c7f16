/*
 * Paints a radio-style row: a cached icon at the left edge and the label in a MarqueeText, centred
 * when it fits. Which icon, font and colour are used follows the selected flag, which only
 * setFocus changes; setSelected instead enables or disables the marquee element. The marquee is
 * built on the first paint and registered with the canvas animator, and later paints update its
 * colour, font and y but keep its x and width. Height is the normal image height plus twice
 * lineHeight plus extraSpacing, and it sets the vertical placement of both icon and text.
 */
package ru.ui.item3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.core.Element;
import ru.talrolor.core.MarqueeText;
import ru.talrolor.core.Point;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.BaseAction;
import ru.ui.item2.Bindable;
import ru.ui.item2.GroupItem;
import ru.ui.item2.Selectable;

public final class RadioItem extends GroupItem implements Selectable,Bindable {
	private boolean selected;

	private static Image normalImage;

	private static Image selectedImage;

	private Element textNode;
	private int color, selectedColor;
	private static Font normalFont,selectedFont;
	private int offset;
	private int lineHeight=1;
	private int extraSpacing = 0;
	private BaseAction binding;


	static{
	    // The images and both fonts are shared by every RadioItem and loaded once when the class
	    // is loaded.
	    normalImage = ImageCache.getInstance().getImage(10);
		selectedImage = ImageCache.getInstance().getImage(11);
	    normalFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	    selectedFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	}

	public RadioItem(String text) {
		super(text);
		this.selected = false;
		color=0xffffff;
		selectedColor=0;
	}


	public final BaseAction getBinding() {
		return this.binding;
	}

	public final void paint(Graphics g, int x, int y) {
		Font font = this.selected ? selectedFont : normalFont;
		int color1 = this.selected ? selectedColor : this.color;
		Image image = this.selected ? selectedImage : normalImage;

		g.setColor(color1);

		g.setFont(font);

		// The text is centred vertically in the height left after extraSpacing; e.g. image 16
		// high, lineHeight 1, extraSpacing 0 gives height 18, and a 14 px font gives ty =
		// y+offset+2.
		int tw=g.getClipWidth()-10,tx=5,ty=y+this.offset+this.extraSpacing+(getHeight()-this.extraSpacing-font.getHeight())/2;

		int iconX=x,iconY=(y+this.offset+this.lineHeight+this.extraSpacing);

		String key=this.label;



		g.drawImage(image,iconX,iconY, Graphics.LEFT | Graphics.TOP);
		// A label that fits in clip width minus 10 is centred; e.g. clip 240 and text 100 wide
		// gives tx = (230-100)/2 = 65, otherwise it starts at 5 and scrolls within tw.
		if(font.stringWidth(key)<=tw)tx=(g.getClipWidth()-10-font.stringWidth(key))/2;


		if(this.textNode==null){
			this.textNode=new MarqueeText(key, color1, new Point(tx, ty), font,tw);
			TVMIDlet.getCanvas().getAnimator().addElement(this.textNode,1);
		}

		if (this.selected) {
			this.textNode.color=color1;

			this.textNode.position.y=ty;
			this.textNode.font = font;
			this.textNode.show();
		} else if (this.textNode != null) {

			this.textNode.color=color1;

			this.textNode.position.y=ty;
			this.textNode.font = font;
			this.textNode.hide();
		}
	}




	public final boolean isFocusable() {
		return true;
	}



	public final int getHeight() {
		// e.g. a 16 px image, lineHeight 1 and extraSpacing 4 give 16+2+4 = 22.
		return normalImage.getHeight()+(lineHeight<<1)+extraSpacing;
	}

	public final int getOffset() {
		return this.offset;
	}

	/**
	 * The inherited setSelected does nothing, so this only toggles whether the marquee element is
	 * enabled; the painted state comes from setFocus.
	 */
	public final void setSelected(boolean selected) {
		super.setSelected(selected);
		
		if (this.textNode != null)
			this.textNode.enabled = selected;
	}


	public final void setFocus(boolean flag) {
		this.selected = flag;
	}

	public final void setBinding(BaseAction binding) {
		this.binding = binding;
	}

	public final void setOffset(int i) {
		this.offset=i;
	}



	public final void resetLineHeight(int i) {
		lineHeight=1;
	}



	/**
	 * Extra spacing adds to the height and pushes both icon and text down by the same amount.
	 */
	public final void setExtraSpacing(int i) {
		this.extraSpacing=i;
	}
	 
}
