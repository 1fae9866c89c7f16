/*
 * Draws word-wrapped text in a box and scrolls it up one line on each advancing draw when it does
 * not fit. If all wrapped lines fit the height, the constructor marks the panel cached, and draw
 * then shows every line. Otherwise draw shows a window of visibleCount lines and holds it still
 * while hidden or while timer is positive. hide rewinds the window and restarts the delay.
 */
package ru.talrolor.core;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import ru.a.a.storage.TextUtils;

public final class ListPanel extends Element {
  private Vector lines;
  private int width;
  private int height;
  private int visibleCount;
  private int maxScroll;
  private int scrollIndex = 0;

  public ListPanel(String text, int color, Point position, Font font, int width, int height) {
    super(text, color, position, font);
      this.timer = 2000;
    this.width = width;
    this.height = height;
    this.lines = TextUtils.wrap(this.text, this.width, this.font);
    this.visibleCount = this.height / this.font.getHeight();
    // Example: 7 lines, height 60 and a 15-pixel font give visibleCount 4 and maxScroll 3, so the
    // window starts at indexes 0 to 3 and wraps to 0 at index 4.
    this.maxScroll = this.lines.size() - this.visibleCount;
    if (this.lines.size() * this.font.getHeight() <= this.height) {
      this.cached = true;
        this.cachedValue = this.lines;
    }

  }

  private Vector buildVisibleRows(boolean advance) {
    if (this.scrollIndex > this.maxScroll) {
      this.scrollIndex = 0;
    }

    Vector rows = new Vector();

    for (int i = 0; i < this.lines.size(); ++i) {
      if (i >= this.scrollIndex && rows.size() + 1 <= this.visibleCount) {
        rows.addElement(this.lines.elementAt(i));
      }
    }

    if (advance) {
      ++this.scrollIndex;
    }

    return rows;
  }

  public final void draw(Graphics graphics, boolean advance) {
    Vector rows = new Vector();

    if (this.cached) {
      rows = (Vector) this.cachedValue;
    } else if (!this.visible) {
      rows = this.buildVisibleRows(false);
    } else if (this.timer > 0) {
      rows = this.buildVisibleRows(false);
    } else {
      rows = this.buildVisibleRows(advance);
    }

    graphics.setFont(this.font);
    graphics.setColor(this.color);
    // Centres the drawn rows vertically in the box; anchor 20 is Graphics.TOP | Graphics.LEFT.
    int initialY = (this.height - rows.size() * this.font.getHeight()) / 2;

    for (int i = 0; i < rows.size(); ++i) {
      String row = (String) rows.elementAt(i);
      graphics.drawString(row, this.position.x, this.position.y +
          i * this.font.getHeight() + initialY, 20);
    }

    // Timer starts at 2000 and drops by 2000 per draw, so the first draw after construction or
    // hide never advances.
    if (this.timer > 0) {
      this.timer -= 2000;
    }

  }

  public final void show() {
    super.show();
  }

  public final void hide() {
    super.hide();

    this.scrollIndex = 0;
    this.timer = 2000;
  }
}
