/*
 * Shows a vertical list of GroupItem rows in a fixed-height window, keeping one focused row and a
 * pixel scroll offset. Adding, focusing and key handling all go through setFocus, which moves the
 * focus flag, publishes the row's events and scrolls the row into view. paint places each row at
 * its offset from the scroll position and recomputes totalHeight, which keyPressed then uses to
 * clamp free scrolling.
 */
package ru.a.a.e.view;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import ru.TVMIDlet;
import ru.a.a.tasks.BaseAction;
import ru.tv.client.event.Event;
import ru.tv.client.ui.component.Component;
import ru.ui.item2.Bindable;
import ru.ui.item2.GroupItem;
import ru.ui.item2.Selectable;

public final class ItemList extends Component {
  public int totalHeight;
  private Vector items = new Vector();
  /**
   * Index of the focused row, or -1 while no focusable row has been added.
   */
  private int focus = -1;
  private int scroll = 0;

  public ItemList(int height) {
    this.height = height;
  }

  public final void addItem(GroupItem item) {
    items.addElement(item);
    totalHeight += item.getHeight();
    // Only the first focusable row gets focus on its own; later rows never move it.
    if (focus < 0 && isFocusable(items.size() - 1)) {
      setFocus(items.size() - 1);
    }
  }

  // Focuses the n-th focusable item.
  public final void scrollBy(int n) {
    // n counts focusable rows only, from zero; an n past the last one leaves the focus as it is.
    for (int i = 0, count = 0; i < items.size(); i++) {
      if (isFocusable(i) && count++ == n) {
        setFocus(i);
        return;
      }
    }
  }

  private boolean isFocusable(int i) {
    Object item = items.elementAt(i);
    return item instanceof Selectable && ((Selectable) item).isFocusable();
  }

  private void setFocus(int i) {
    if (focus >= 0) {
      ((Selectable) items.elementAt(focus)).setFocus(false);
    }
    focus = i;
    GroupItem item = (GroupItem) items.elementAt(i);
    ((Selectable) item).setFocus(true);
    // Each focus change publishes every event of the newly focused row, even when the same row is
    // focused again.
    Event[] events = item.getEvents();
    for (int e = 0; events != null && e < events.length; e++) {
      TVMIDlet.getEventBus().publish(events[e]);
    }
    // keep the focused item inside the viewport
    int top = 0;
    for (int k = 0; k < i; k++) {
      top += ((GroupItem) items.elementAt(k)).getHeight();
    }
    // Example: rows of 30 pixels in a 50-pixel window at scroll 0; focusing the third row gives
    // top 60, and 60 + 30 > 0 + 50, so scroll becomes 90 - 50 = 40.
    if (top < scroll) {
      scroll = top;
    } else if (top + item.getHeight() > scroll + height) {
      scroll = top + item.getHeight() - height;
    }
  }

  public final void paint(Graphics g, int x, int y) {
    int itemY = 0;
    for (int i = 0; i < items.size(); i++) {
      GroupItem item = (GroupItem) items.elementAt(i);
      int h = item.getHeight();
      // A row counts as visible when any part of it lies between 0 and height after scrolling;
      // setSelected is passed this visibility.
      boolean visible = itemY - scroll + h > 0 && itemY - scroll < height;
      item.setOffset(itemY - scroll);
      item.setSelected(visible);
      if (visible) {
        item.paint(g, x, y);
      }
      itemY += h;
    }
    totalHeight = itemY;
  }

  public final void keyPressed(int gameAction) {
    if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
      int step = gameAction == Canvas.UP ? -1 : 1;
      // Walks from the focused row in the key's direction to the next focusable row; from -1, UP
      // stops at once.
      for (int i = focus + step; i >= 0 && i < items.size(); i += step) {
        if (isFocusable(i)) {
          setFocus(i);
          return;
        }
      }
      // Reached only when no focusable row lies that way: scrolls 20 pixels, clamped to
      // 0..totalHeight - height, so a list shorter than the window stays at 0.
      scroll = Math.max(0, Math.min(scroll + step * 20, totalHeight - height));
    } else if (gameAction == Canvas.FIRE && focus >= 0 && items.elementAt(focus) instanceof Bindable) {
      BaseAction binding = ((Bindable) items.elementAt(focus)).getBinding();
      if (binding != null) {
        // The binding's state is reset to 0 before each run.
        binding.setState(0);
        binding.run();
      }
    }
  }
}
