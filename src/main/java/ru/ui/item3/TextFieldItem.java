/*
 * Shows a text field row as an icon with the current value drawn on it, while the value itself
 * lives in a TextBox screen built in the constructor for the chosen input type. setFocus switches
 * icon, font and height to their editing forms. The TextBox has an Ok command handled by
 * commandAction, which puts the main canvas back on the display and refreshes it. When painting,
 * password input is masked with asterisks and cut to fit, and other types go through
 * TextUtils.truncate.
 */
package ru.ui.item3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import ru.TVMIDlet;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.TextUtils;
import ru.a.a.tasks.BaseAction;
import ru.tv.client.ui.component.Component;
import ru.ui.item2.Bindable;
import ru.ui.item2.GroupItem;
import ru.ui.item2.Selectable;

public final class TextFieldItem extends GroupItem implements CommandListener, Selectable, Bindable {
	private BaseAction binding;
	private boolean editing;
	private static Image uncheckedImage;
	private static Image editingImage;
	private int offset;
	private int paddingTop;
	private int paddingLeft;
	private int textInset;
	private int rightInset;
	// input types: 0 - password, 1 - any text, 2 - e-mail, 3 - phone number
	private int padding,inputType;
	private TextBox textBox;
	private Command okCommand;
	private static Font normalFont;

	private static Font boldFont;

	private Component components[];

	static{
	    normalFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		boldFont=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);

		uncheckedImage =ImageCache.getInstance().getImage(8);
		editingImage =ImageCache.getInstance().getImage(9);
	}

	/**
	 * Defaults to any-text input with a 20 character limit.
	 */
	public TextFieldItem() {
		this("",1,20);
	}

	public TextFieldItem(int maxSize) {
		this("",1,maxSize);
	}

	public TextFieldItem(String initialValue) {
		this(initialValue, 1);
	}

	public TextFieldItem(String initialValue, int type){
		this(initialValue,type,20);
	}

	/**
	 * label is not set by the no-argument super constructor, so the TextBox title is whatever
	 * label holds at this point.
	 */
	private TextFieldItem(String initial, int type,int maxSize) {
		super();

        String in=""+initial;
		String text = in == null ? "" : in;
		this.paddingLeft = 0;
		this.paddingTop = 0;
		this.textInset = 10;

		this.rightInset = 10;
		this.padding = 3;
		if (this.textBox != null){
			this.textBox.setString(text);
		}
		this.okCommand = new Command("Ok", Command.OK, 1);
		this.components = null;
		
		
		this.inputType=type;
		
		// Only types 0 to 3 build a TextBox; the calls below need one to exist.
		switch (type) {
		case 0:
			this.textBox = new TextBox(label,initial,maxSize, TextField.PASSWORD);
			break;
		case 1:
			this.textBox = new TextBox(label,initial,maxSize, TextField.ANY);
			break;
		case 2:
			this.textBox = new TextBox(label,initial,maxSize, TextField.EMAILADDR);
			break;
		case 3:
			this.textBox = new TextBox(label,initial,maxSize, TextField.PHONENUMBER);
			break;
		default:
			break;
		}
		
		
		
		
		// Registering this item as listener is what lets commandAction return to the canvas when
		// Ok is pressed.
		this.textBox.addCommand(this.okCommand);
		this.textBox.setCommandListener(this);

		


	}


	public final boolean isFocusable() {
		return true;
	}


	public final void paint(Graphics g, int x, int y) {
		int ix,iy;
		int tx,ty;

		// Everything in the row is shifted 1 px right of the given x.
		x+=1;
		Image icon = this.editing ? editingImage : uncheckedImage;
		Font font = this.editing ? boldFont : normalFont;
		
		ix=x;
		iy=y+offset+padding;
		
		tx=ix+textInset;
		// Text is centred vertically on the icon.
		ty=iy+(icon.getHeight() - font.getHeight()) / 2;
		
		// Text width is the icon width plus 2 minus both 10 px insets; e.g. an icon 200 wide gives
		// 182.
		int tw=2+icon.getWidth() - this.textInset - this.rightInset;

	String s;
		switch (this.inputType) {
		case 0:
			// password text is masked with asterisks and cut with "..." when too wide
			String s1=this.textBox.getString();
			// An empty or missing password draws nothing.
			if((font == null) || (s1 == null) || (s1.length() == 0)){
				s = "";
			}else{
				String t="";
				for(int i=0;i<s1.length();i++)t+="*";
				int ss1=font.stringWidth(t);
				if(ss1<tw){
					s = t;

				}else{
					s="";
					int i=0;
					// Adds one asterisk at a time while the text, the next asterisk and "..." stay
					// under tw; e.g. '*' 5 px, "..." 9 px and tw 30 stop at four asterisks, giving
					// "****..." 29 px wide.
					while(font.stringWidth(s)+font.stringWidth(""+t.charAt(i))+font.stringWidth("...")<tw){
						s=s+t.charAt(i);
						i++;
					}
					s=s + "...";

				}
			}
		break;
		default:
			s=TextUtils.truncate(font,tw,this.textBox.getString());
		}
		
		g.setColor(0);
		g.setFont(font);
		
		g.drawImage(icon, ix, iy, Graphics.LEFT | Graphics.TOP);
		g.drawString(s,tx,ty, Graphics.LEFT | Graphics.TOP);
	}



	/**
	 * Only the Ok command does anything; others are ignored.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == this.okCommand) {
			TVMIDlet.getDisplay().setCurrent(TVMIDlet.getCanvas());
			TVMIDlet.getCanvas().refresh();
		}
	}

	public final void setFocus(boolean focus) {
		this.editing = focus;
	}


	/**
	 * Height is the current icon height plus padding on both sides; e.g. a 20 px icon with padding
	 * 3 gives 26.
	 */
	public final int getHeight() {
		if (this.editing) {
			return editingImage.getHeight()+(this.padding<<1);
		}
		return uncheckedImage.getHeight()+(this.padding<<1);
	}




	
	public final String getText() {
		return this.textBox.getString();
	}


	public final BaseAction getBinding() {
		return this.binding;
	}

	public final void setBinding(BaseAction binding) {
		this.binding = binding;
	}


	public final TextBox getTextBox() {
		return this.textBox;
	}


	public final int getOffset() {
		return offset;
	}


	public final void setOffset(int i) {
		offset=i;
		
	}



}
