/*
 * Dialog page that draws a framed panel centered on the canvas. A title bar shows the model's
 * truncated label, tiled middle rows hold a scrolling list of the model's value, and a bottom cap
 * closes the frame. A footer image sits above the canvas content. The list panel is created on the
 * first draw and registered with the canvas animator.
 */
package ru.tv.client.ui.dialog.page;

import javax.microedition.lcdui.Graphics;

import ru.TVMIDlet;
import ru.talrolor.core.ListPanel;
import ru.talrolor.core.Point;
import ru.talrolor.core.StringPair;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;

public class ItemPage
    extends Page {

  public ItemPage(final StringPair model) {
    super(model);
    // Menu label comes from entry 103 of the localized menu strings.
    menu.setValue(LocalizedStrings.menuStrings[103]);
  }

  public final void draw(Graphics g) {
    // Centers the panel. A 240-wide canvas with a 200-wide panel gives startX 20.
    int startX = (TVMIDlet.getCanvas().getWidth() - getPanelWidth()) / 2;
    int startY = (TVMIDlet.getCanvas().getHeight() - getPanelHeight()) / 2;

    g.setColor(0xFFFFFF);

    g.setFont(font);

    // Places the footer directly above the content area at the bottom of the canvas.
    int fy = TVMIDlet.getCanvas().getHeight() - TVMIDlet.getCanvas().getContent().getHeight() -
        footerImage.getHeight();
    g.drawImage(footerImage, 0, fy, Graphics.TOP | Graphics.LEFT);

    g.drawImage(topImage, startX, startY, Graphics.TOP | Graphics.LEFT);
    String t = getModel().label;
    int w = middleImage.getWidth() - 10;
    // Fits the title into the middle width minus 10, leaving a 5-pixel margin each side.
    t = TextUtils.truncate(font, w, t);
    g.drawString(t, startX + 5,
                 startY + (topImage.getHeight() - font.getHeight()) / 2,
                 Graphics.TOP | Graphics.LEFT);

    // Switches from the white title color to black for the rest of the drawing.
    g.setColor(0);

    int x = startX;
    int y = startY + topImage.getHeight();
    // Stacks rowCount copies of the middle image under the top image to form the panel body.
    for (int i = 0; i < rowCount; i++) {
      g.drawImage(middleImage, x, y + i * middleImage.getHeight(),
                  Graphics.TOP | Graphics.LEFT);
    }

    // Created only once, so later draws reuse it. Geometry computed here is not updated if the
    // panel later moves or resizes.
    if (screen == null) {
      screen = new ListPanel(getModel().value, 0,
                             new Point(x + 5, y + 5),
                             font, middleImage.getWidth() - 5,
                             rowCount * middleImage.getHeight() - 5);

      TVMIDlet.getCanvas().getAnimator().addElement(screen, 0);
      screen.show();
    }

    // The bottom cap goes just below the last middle row.
    int yc = y + rowCount * middleImage.getHeight();
    g.drawImage(bottomImage, x, yc, Graphics.TOP | Graphics.LEFT);
  }
}
