/*
 * Draws one line of text and scrolls it sideways as a looping ticker when it is wider than
 * maxWidth. Text that fits is cached and drawn as is. While hidden or during the initial delay,
 * draw shows a truncated copy. After the delay, buildScrollText builds a window that starts
 * scrollIndex characters into the text plus its separator, wrapping around the end. hide clears
 * the window state and restarts the delay.
 */
package ru.talrolor.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import ru.a.a.storage.TextUtils;

public final class MarqueeText extends Element {
  private String cachedScrollText = null;
  private int maxWidth;
  private int scrollIndex = 0;

  public MarqueeText(String text, int color, Point position, Font font, int maxWidth) {
    super(text, color, position, font);
      this.timer = 1000;
    this.maxWidth = maxWidth;
    if (font.stringWidth(text) <= maxWidth) {
      this.cached = true;
        this.cachedValue = text;
    }

  }

  private String buildScrollText(boolean advance) {
    String text = (new StringBuffer()).append(this.text).append("    ***    ").toString();
    // A non-advancing call reuses the last window, which may still be the truncated copy set by
    // draw.
    if (!advance && this.cachedScrollText != null) {
      return this.cachedScrollText;
    } else {
      if (this.scrollIndex >= text.length()) {
        this.scrollIndex = 0;
      }

      StringBuffer scrollBuffer;
      scrollBuffer = new StringBuffer();

      int k = 0;
      int i = 0;

      // Walks the looped text from the start, skips the first scrollIndex characters, and stops
      // before the next character would reach maxWidth; k wraps to 0 at the end.
      while (font.stringWidth(scrollBuffer.toString()) +
          font.charWidth(text.charAt(k)) < maxWidth) {
        if (i >= scrollIndex) {
          scrollBuffer.append(text.charAt(k));
        }

        if (k < text.length() - 1) {
          ++k;
        } else {
          k = 0;
        }

        ++i;
      }

      if (advance) {
        ++this.scrollIndex;
      }

      this.cachedScrollText = scrollBuffer.toString();
      return scrollBuffer.toString();
    }
  }

  public final void draw(Graphics graphics, boolean advance) {
    String value = "";
    if (this.cached) {
      value = (String) this.cachedValue;
    } else if (!this.visible || this.timer > 0) {
      if (this.cachedScrollText == null) {
        this.cachedScrollText = TextUtils.truncate(this.font, this.maxWidth, this.text);
      }

      value = this.cachedScrollText;
    } else {
      value = this.buildScrollText(advance);
    }

    graphics.setFont(this.font);
    graphics.setColor(this.color);
    graphics.drawString(value,
        this.position.x, this.position.y, 20);
    // Timer starts at 1000 and drops by 200 per draw, so five draws show the truncated copy before
    // scrolling begins.
    if (this.timer > 0) {
      this.timer -= 200;
    }

  }

  public final void show() {
    super.show();
  }

  public final void hide() {
    if (this.visible) {
      super.hide();
      this.scrollIndex = 0;
      this.cachedScrollText = null;
    }

    this.timer = 1000;
  }
}
