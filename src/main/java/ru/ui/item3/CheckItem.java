/*
 * Draws one option out of a shared Vector of EmptyItem entries as a focusable row. The option
 * drawn is the one at index. When checked, the row gets the checked icon; otherwise the row is
 * filled black across the clip width. The label is not drawn here: paint keeps a MarqueeText
 * element registered with the canvas animator, and shows it only while checked.
 */
package ru.ui.item3;

import java.util.Vector;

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

public final class CheckItem extends GroupItem implements Selectable,Bindable{
    private static Image checkedImage;
    private static Image normalImage;
    private static Image activeImage;

    private static Font font, selectedFont;


    /**
     * Added to the animator on layer 1 on the first paint, and swapped for a new element when the
     * option text changes.
     */
    private Element textNode;


    private int offset;
    /**
     * Set through setFocus; paint uses it to pick the icon, the font and whether the label is
     * shown.
     */
    private boolean checked;

	/**
	 * Position in options of the entry to draw; that entry must be an EmptyItem or the cast in
	 * paint fails.
	 */
	private int index;

    private BaseAction binding;

    private Vector options;




    static{

    	font= Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		selectedFont= Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);

		// Loaded once for all instances; getHeight reads checkedImage, so it needs this block to
		// have run.
		checkedImage =ImageCache.getInstance().getImage(16);
        normalImage =ImageCache.getInstance().getImage(29);
        activeImage =ImageCache.getInstance().getImage(30);
    }

    public CheckItem(Vector options) {
        this.options = options;
    }

    public final void paint(Graphics g, int x, int y) {
		int drwa=x,drwax=x;
		
    	Font font1 = checked ? selectedFont : font;

        Image icon=checked ? checkedImage :normalImage;

        if(checked){
			g.drawImage(icon, drwa, y + offset, Graphics.LEFT | Graphics.TOP);
		}else{
			g.setColor(0x000000);
		
			g.setStrokeStyle(Graphics.SOLID);
			g.fillRect(drwax, y + offset, g.getClipWidth(), getHeight()-0/2);
		}
    	
    	int color1=0,color2=0x0;
		g.setColor(0);
		g.setFont(font1);


    	// w1 is the left margin and w2 the right one, so tw is the free text width, e.g. 240 - 15
    	// - 10 = 215 for a 240-pixel clip.
    	int w1=15,w2=10;

    	int ix=w1,tx=ix;
    	int ty=y+offset + (getHeight() - font1.getHeight()) / 2;
    	int tw=g.getClipWidth()-w1-w2;

		EmptyItem option=(EmptyItem)options.elementAt(index);

		String text = option.text;

    	// Centres text that fits, e.g. clip 240, text 100: (215 - 100) / 2 + 15 = 72; wider text
    	// stays at x = 15 and scrolls inside tw.
    	if(font1.stringWidth(text)<=tw)tx=(g.getClipWidth()-w1-w2-font1.stringWidth(text))/2+w1;
    	
		if(textNode==null){
			textNode=new MarqueeText(text, color1, new Point(tx, ty), font1,tw);
			TVMIDlet.getCanvas().getAnimator().addElement(textNode,1);
		}else if(!textNode.text.equalsIgnoreCase(text)){
			TVMIDlet.getCanvas().getAnimator().removeElement(textNode,1);
			textNode=new MarqueeText(text, color1, new Point(tx, ty), font1,tw);
			TVMIDlet.getCanvas().getAnimator().addElement(textNode,1);
		}
    	// Only y is refreshed on each paint; x is fixed when the element is made.
    	if(checked){
			textNode.color=color1;
			textNode.position.y=ty;
			textNode.show();
    	}else{
    		if(textNode!=null){
    			textNode.color=color2;
    			textNode.position.y=ty;
    			textNode.hide();
    		}
    	}
    }
	public final void setSelected(boolean focus) {
		super.setSelected(focus);
		if (textNode != null)
			textNode.enabled = focus;
	}
	
    public final int getHeight() {
        return checkedImage.getHeight()+(0<<1);
    }

    public final void setFocus(boolean flag) {
        checked=flag;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int i) {
		offset=i;
	}

	public final BaseAction getBinding() {
		return binding;
	}

	public final void setBinding(BaseAction binding) {
		this.binding = binding;
	}

	public final boolean isMultiline() {
		return false;
	}

	public final boolean isReadOnly() {
		return false;
	}

	public final boolean isFocusable() {
		return true;
	}

	public final Vector getOptions() {
		return options;
	}
	public final int getIndex() {
		return index;
	}
	public final void setIndex(int index) {
		this.index = index;
	}
	
}
