/*
 * Paints a rectangle of the given size filled with a background colour and draws the given image
 * centred inside it. Its reported height is the rectangle height; the stored offset is returned
 * and set for the layout but not applied when painting.
 */
package ru.ui.item3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.ui.item2.GroupItem;

public final class SwatchItem extends GroupItem {   
    private Image swatchImage;   
    private int width;   
    private int height;
    private int backgroundColor;
    private int offset;     
    public SwatchItem(Image image, int width, int height,int backgroundColor) {
        super();
        this.backgroundColor=0x666666;
        this.swatchImage = image;
        this.width = width;
        this.height = height;
        this.backgroundColor=backgroundColor;
    }
    

    
    public final  void paint(Graphics g, int x, int y) {
        	 
        g.setColor(backgroundColor);
        g.fillRect(x, y, width, height);
        // Centring offsets; e.g. a box 40 wide and an image 24 wide give dx = 8, and an image
        // larger than the box gives a negative offset, so it spills past the box.
        int dx=(width - swatchImage.getWidth()) / 2;
        int dy=(height - swatchImage.getHeight()) / 2;
        g.drawImage(swatchImage,x+dx,y+dy,Graphics.LEFT | Graphics.TOP);
       
       
    }
    
    


    
    public final  int getHeight() {
        return height;
    }
	public final int getOffset() {
		return offset;
	}
	public final void setOffset(int i) {
		offset=i;
	}
    


}
