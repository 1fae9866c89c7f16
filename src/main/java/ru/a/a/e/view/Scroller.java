/*
 * Shows a fixed-height window over a stack of text blocks and scrolls it 20 pixels per UP or DOWN
 * key. Each block adds its own height to the total, and paint draws blocks top to bottom, shifted
 * up by the scroll offset.
 */
package ru.a.a.e.view;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import ru.tv.client.ui.component.Component;
import ru.ui.item.text.TextBlock;

public final class Scroller extends Component {
  private Vector blocks = new Vector();
  private int contentHeight;
  private int scroll;

  public Scroller(int height) {
    this.height = height;
  }

  public final void addLine(TextBlock block) {
    blocks.addElement(block);
    contentHeight += block.height;
  }

  public final void paint(Graphics g, int x, int y) {
    int top = y - scroll;
    for (int i = 0; i < blocks.size(); i++) {
      TextBlock block = (TextBlock) blocks.elementAt(i);
      g.setFont(block.font);
      g.setColor(block.textColor);
      // A block without wrapped lines draws its text once; otherwise each line sits one font
      // height plus 3 pixels below the last, and 20 is the TOP | LEFT anchor.
      if (block.lines == null) {
        g.drawString(block.text, x + 5, top + 5, 20);
      } else {
        for (int l = 0; l < block.lines.size(); l++) {
          g.drawString((String) block.lines.elementAt(l), x + 5, top + 5 + l * (block.font.getHeight() + 3), 20);
        }
      }
      top += block.height;
    }
  }

  public final void keyPressed(int gameAction) {
    if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
      scroll += gameAction == Canvas.UP ? -20 : 20;
      // Example: 100 pixels of content in an 80-pixel window allow scroll 0..20; shorter content
      // clamps to 0.
      scroll = Math.max(0, Math.min(scroll, contentHeight - height));
    }
  }
}
