/*
 * Paints a text label, optionally after a leading image, either left-aligned or centred, over an
 * optional highlight bar. A highlightColor of 0xffffffff means no bar is drawn. Height is the
 * cached icon image height plus twice padding, and that image is used only for this height.
 */
package ru.ui.item3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.a.a.image.ImageCache;
import ru.ui.item2.GroupItem;

public final class TextItem extends GroupItem{

	private Font font;
	// alignment: 0 - left, 1 - centered
	public int alignment,textColor,highlightColor;
	private Image image,iconImage;

	private int offset;
    public int padding=1;

	public TextItem(String text,Image image){
		this(text);
		this.image=image;
	}

	public TextItem(String text,int padding){
		this(text);
		this.padding=padding;
	}
	
	public TextItem(String text) {
		super(text);
		alignment=0;
		font=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		textColor=0xffffff;
		// This value marks "no highlight", which paint checks before filling the bar.
		highlightColor=0xffffffff;
		iconImage=ImageCache.getInstance().getImage(16);
	}

	public final void paint(Graphics g, int x, int y) {
		if(highlightColor!=0xffffffff){
			g.setColor(highlightColor);
			g.setStrokeStyle(Graphics.SOLID);
			// The bar starts padding px below the row top and is getHeight()+padding high.
			g.fillRect(x, y+offset+padding,g.getClipWidth(), getHeight()+padding);
		}
		g.setFont(font);
		g.setColor(textColor);
		
		int ix=x+10;


		if(image!=null){
			g.drawImage(image, ix, y+offset + (getHeight() - image.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
			ix+=5+image.getWidth();
		}

		int tx=0;
		int ty=y+offset + (getHeight() - font.getHeight()) / 2;
		
		if(alignment==0){
			tx=ix;
		}
		if(alignment==1){
			// Centring uses the full clip width and ignores any leading image; e.g. clip 240 and
			// text 80 wide gives tx = 80.
			tx=(g.getClipWidth()-font.stringWidth(label))/2;
		}
		g.drawString(label,tx,ty, Graphics.LEFT | Graphics.TOP);
	}




	public final int getHeight() {
		// e.g. an icon 14 high with padding 1 gives 16.
		return iconImage.getHeight()+(padding<<1);
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int i) {
		offset=i;
	}

}
