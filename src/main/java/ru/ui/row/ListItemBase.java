/*
 * Abstract paintable list row that also listens for events through onEvent, starting with a top
 * inset of 1; subclasses supply painting, height, enabled state and event handling.
 */
package ru.ui.row;

import javax.microedition.lcdui.Graphics;

import ru.tv.client.event.Listener;
import ru.a.a.e.view.Paintable;

public abstract class ListItemBase implements Paintable, Listener {
    int topInset;

    public abstract int getHeight();

    public abstract boolean isEnabled();

    public abstract void paint(Graphics g, int x, int y);

    public abstract void onEvent(Object event);

    public abstract void setEnabled(boolean enabled);

    public ListItemBase() {
        this.topInset = 1;
    }
}
