/*
 * Abstract paintable item with a title and a top inset of 1; subclasses supply painting, height
 * and enabled state.
 */
package ru.ui.item;

import javax.microedition.lcdui.Graphics;

import ru.a.a.e.view.Paintable;

public abstract class ItemBase implements Paintable {
    int topInset;
    public String title;

    public abstract void paint(Graphics g, int x, int y);

    public abstract int getHeight();

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isEnabled();

    public ItemBase(String title) {
        this.topInset = 1;
        this.title = "";
        // Appending onto an empty string turns a null title into the text "null".
        this.title += title;
    }
}
