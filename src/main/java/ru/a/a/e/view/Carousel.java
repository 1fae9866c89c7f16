/*
 * Grid of image items with a label under each, with one item focused at a time. Arrow keys move
 * the focus by one cell or one row, and each focus change publishes the item's events on the event
 * bus. FIRE runs the focused item's binding.
 */
package ru.a.a.e.view;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import ru.TVMIDlet;
import ru.a.a.tasks.BaseAction;
import ru.tv.client.event.Event;
import ru.tv.client.ui.component.Component;
import ru.ui.image.ScaledImageItem;

public final class Carousel extends Component {
  private static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  private Vector items;
  private int cols;
  private int cellWidth;
  private int cellHeight;
  private int focus = -1;

  public Carousel(Vector items, int cols, int rows, int width, int height) {
    this.items = items;
    this.cols = cols;
    this.height = height;
    // Cell sizes use integer division, so width 176 with 3 columns gives 58-pixel cells; cols or
    // rows of 0 throws ArithmeticException.
    this.cellWidth = width / cols;
    this.cellHeight = height / rows;
    for (int i = 0; i < items.size(); i++) {
      ScaledImageItem item = (ScaledImageItem) items.elementAt(i);
      item.maxWidth = cellWidth;
      // The image height leaves one font line in each cell for the label.
      item.maxHeight = cellHeight - font.getHeight();
    }
    // With no items, the range check keeps focus at -1, and FIRE then does nothing.
    setFocus(0);
  }

  private void setFocus(int i) {
    // Out-of-range moves are ignored: with 5 items in 3 columns, DOWN from index 2 tries 5 and
    // focus stays put, while RIGHT from 2 goes to 3, the start of the next row.
    if (i < 0 || i >= items.size()) {
      return;
    }
    if (focus >= 0) {
      ((ScaledImageItem) items.elementAt(focus)).setFocus(false);
    }
    focus = i;
    ScaledImageItem item = (ScaledImageItem) items.elementAt(i);
    item.setFocus(true);
    Event[] events = item.getEvents();
    for (int e = 0; events != null && e < events.length; e++) {
      TVMIDlet.getEventBus().publish(events[e]);
    }
  }

  public final void paint(Graphics g, int x, int y) {
    g.setFont(font);
    for (int i = 0; i < items.size(); i++) {
      ScaledImageItem item = (ScaledImageItem) items.elementAt(i);
      // Index 4 with 3 columns lands in column 1, row 1.
      int cellX = x + (i % cols) * cellWidth;
      int cellY = y + (i / cols) * cellHeight;
      item.paint(g, cellX, cellY);
      g.setColor(i == focus ? 0xFF9900 : 0xFFFFFF);
      g.drawString(item.label, cellX + (cellWidth - font.stringWidth(item.label)) / 2, cellY + item.maxHeight, 20);
    }
  }

  public final void keyPressed(int gameAction) {
    switch (gameAction) {
    case Canvas.LEFT:
      setFocus(focus - 1);
      break;
    case Canvas.RIGHT:
      setFocus(focus + 1);
      break;
    case Canvas.UP:
      setFocus(focus - cols);
      break;
    case Canvas.DOWN:
      setFocus(focus + cols);
      break;
    case Canvas.FIRE:
      BaseAction binding = focus < 0 ? null : ((ScaledImageItem) items.elementAt(focus)).getBinding();
      if (binding != null) {
        binding.setState(0);
        binding.run();
      }
      break;
    default:
    }
  }
}
