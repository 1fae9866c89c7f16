/*
 * Base for popup pages framed by shared images: a top image, a number of middle rows and a bottom
 * image. The constructor sizes the middle rows to fit the wrapped model value. show() adds the
 * page as a popup on the application canvas and refreshes it. Subclasses supply draw(); the screen
 * panel is not set in this class.
 */
package ru.tv.client.ui.dialog.page;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.talrolor.core.ListPanel;
import ru.talrolor.core.StringPair;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.TextUtils;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.Paintable;
import ru.ui.item.LabeledItem;

public abstract class Page {

  private StringPair model;

  protected static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

  protected static Image topImage =
      ImageCache.getInstance().getImage(12);
  protected static Image middleImage =
      ImageCache.getInstance().getImage(14);
  protected static Image bottomImage =
      ImageCache.getInstance().getImage(13);
  protected static Image footerImage =
      ImageCache.getInstance().getImage(15);

  protected ListPanel screen;
  protected int rowCount = 0;
  protected LabeledItem menu;
  private Paintable listener;

  public Page(StringPair model) {
    this.model = model;
    // Enough middle rows for the wrapped text, but no more than six.
    Vector v;
    // The wrap width leaves 10 pixels of margin inside the middle image.
    int space = middleImage.getWidth() - 10;
    // The needed height is lines times font height plus 10, rounded up to whole middle rows; e.g.
    // 3 lines of 14 px with 20 px rows need 52 px, and 52 / 20 = 2 with a remainder, so 3 rows.
    if ((v = TextUtils.wrap(model.value, space, font)).size() * font.getHeight() + 10 >= middleImage.getHeight() * 6) {
      rowCount = 6;
    } else
    if ((v.size() * font.getHeight() + 10) % middleImage.getHeight() != 0){
      rowCount = (v.size() * font.getHeight() + 10) / middleImage.getHeight() + 1;
    } else {
      rowCount = (v.size() * font.getHeight() + 10) / middleImage.getHeight();
    }

    menu = new LabeledItem();
    menu.disableUpdates(true);
  }

  public abstract void draw(Graphics g);

  public final StringPair getModel() {
    return model;
  }

  public final void show() {
    TVCanvas canvas = TVMIDlet.getCanvas();
    canvas.addPopup(this);
    TVMIDlet.getCanvas().refresh();
  }

  public static void goBack() {
    TVMIDlet.getCanvas().nextScreen();
  }

  public final int getPanelHeight() {
    // rowCount middle rows sit between the top and bottom images; the footer image is not counted.
    return topImage.getHeight() + rowCount * middleImage.getHeight() + bottomImage.getHeight();
  }

  public static int getPanelWidth() {
    return topImage.getWidth();
  }

  public final LabeledItem getMenu() {
    return menu;
  }

  public final Paintable getListener() {
    return listener;
  }

  public final void setListener(Paintable listener) {
    this.listener = listener;
  }

  public final ListPanel getScreen() {
    return screen;
  }

}
