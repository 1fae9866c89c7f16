/*
 * Abstract base for list rows that paint themselves at a given position and report their height,
 * holding an optional label.
 */
package ru.ui.item2;

import javax.microedition.lcdui.Graphics;

public abstract class BaseItem {
	
	public String label;
	
	public void setSelected(boolean focus) {
	}
	
	public abstract void paint(Graphics g, int x, int y);
	
	
	public abstract int getHeight();

	public BaseItem(String label) {
		this.label=label;
	}

	public BaseItem() {
	}
}
