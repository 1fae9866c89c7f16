/*
 * Paints every layer in one pass, bottom to top: background colour, the clipped body with animator
 * layer 1, the video player's image, bottom panel, soft-key bar, animator layer 2, then the top
 * popup with layer 0 and its own menu, and the loading box last. Keys are ignored while loading
 * and go to the top popup's menu, else the bar's actions, else the body.
 */
package ru.a.a.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.e.view.Paintable;
import ru.a.a.tasks.BaseAction;
import ru.talrolor.core.Animator;
import ru.tv.client.ui.component.Component;
import ru.tv.client.ui.dialog.page.Page;
import ru.ui.item.LabeledItem;

/**
 * The one screen: header, top panel, body, bottom panel and soft-key bar from top to bottom,
 * with a stack of popup pages over them.
 */
public class TVCanvas extends Canvas {
  private int bgColor;
  private Paintable header;
  private Paintable topPanel;
  private Paintable bottomPanel;
  private LabeledItem content;
  private Component body;
  private Vector popups = new Vector();
  private boolean loading;
  private Animator animator = new Animator();

  public TVCanvas(int bgColor) {
    this.bgColor = bgColor;
  }

  /**
   * The old animator is stopped before being replaced, so it runs no further frames.
   */
  public final void reset() {
    header = null;
    topPanel = null;
    bottomPanel = null;
    content = null;
    body = null;
    popups.removeAllElements();
    loading = false;
    animator.running = false;
    animator = new Animator();
  }

  public final void setHeader(Paintable header) {
    this.header = header;
  }

  public final Paintable getHeader() {
    return header;
  }

  public final void setTopPanel(Paintable topPanel) {
    this.topPanel = topPanel;
  }

  public final Paintable getTopPanel() {
    return topPanel;
  }

  public final void setBottomPanel(Paintable bottomPanel) {
    this.bottomPanel = bottomPanel;
  }

  public final Paintable getBottomPanel() {
    return bottomPanel;
  }

  public final void setContent(LabeledItem content) {
    this.content = content;
  }

  public final LabeledItem getContent() {
    return content;
  }

  public final void setBody(Component body) {
    this.body = body;
  }

  /**
   * A missing part counts as zero: a 320-high screen with header 40, top panel 30, bottom panel 20
   * and bar 30 leaves 200.
   */
  public final int getRemainingHeight() {
    return getHeight() - heightOf(header) - heightOf(topPanel) - heightOf(bottomPanel) - heightOf(content);
  }

  private static int heightOf(Paintable item) {
    return item == null ? 0 : item.getHeight();
  }

  /**
   * The current top loses its text before the new page covers it; loading is cleared so the popup
   * is not under the overlay and keys reach it.
   */
  public final void addPopup(Page page) {
    showText(getCurrentPopup(), false);
    popups.addElement(page);
    loading = false;
    refresh();
  }

  /**
   * Pops the top popup, takes its screen out of animator layer 0 and re-enables the text of the
   * one beneath; with no popups it only repaints.
   */
  public final void nextScreen() {
    if (!popups.isEmpty()) {
      Page page = (Page) popups.lastElement();
      popups.removeElement(page);
      animator.removeElement(page.getScreen(), 0);
      showText(getCurrentPopup(), true);
    }
    refresh();
  }

  // Only the top popup's text is drawn.
  private static void showText(Page page, boolean enabled) {
    if (page != null && page.getScreen() != null) {
      page.getScreen().enabled = enabled;
    }
  }

  public final Page getCurrentPopup() {
    return popups.isEmpty() ? null : (Page) popups.lastElement();
  }

  public final void showLoading() {
    loading = true;
    refresh();
  }

  public final void hideLoading() {
    loading = false;
    refresh();
  }

  public final void refresh() {
    repaint();
    serviceRepaints();
  }

  public final Animator getAnimator() {
    return animator;
  }

  protected void paint(Graphics g) {
    int w = getWidth();
    int h = getHeight();
    g.setClip(0, 0, w, h);
    g.setColor(bgColor);
    g.fillRect(0, 0, w, h);
    int y = 0;
    if (header != null) {
      header.paint(g, 0, y);
      y += header.getHeight();
    }
    if (topPanel != null) {
      topPanel.paint(g, 0, y);
      y += topPanel.getHeight();
    }
    if (body != null) {
      g.setClip(0, y, w, getRemainingHeight());
      body.paint(g, 0, y);
      animator.drawFrame(g, 1, true);
      g.setClip(0, 0, w, h);
    }
    VideoPlayerHolder holder = TVMIDlet.getVideoPlayerHolder();
    Image image = holder != null ? holder.image : null;
    if (image != null) {
      // a picture for the whole screen, or one for the video area between the panels
      if (image.getHeight() >= h) {
        g.drawImage(image, 0, 0, 20);
      } else {
        g.setClip(0, y, w, getRemainingHeight());
        // Centred in that area: a 100 by 80 image on a 240-wide screen with 200 left starts at x
        // 70 and at y plus 60.
        g.drawImage(image, (w - image.getWidth()) / 2, y + (getRemainingHeight() - image.getHeight()) / 2, 20);
        g.setClip(0, 0, w, h);
      }
    }
    int barHeight = heightOf(content);
    if (bottomPanel != null) {
      // The bottom panel sits directly above the bar, or at the screen's foot when there is no
      // bar.
      bottomPanel.paint(g, 0, h - barHeight - bottomPanel.getHeight());
    }
    Page popup = getCurrentPopup();
    // The bar is hidden while a popup is up; the popup's own menu is drawn instead.
    if (content != null && popup == null) {
      content.paint(g, 0, h - barHeight);
    }
    animator.drawFrame(g, 2, true);
    if (popup != null) {
      popup.draw(g);
      animator.drawFrame(g, 0, true);
      popup.getMenu().paint(g, 0, h - popup.getMenu().getHeight());
    }
    if (loading) {
      g.setColor(0xFFFFFF);
      g.fillRect(w / 2 - 20, h / 2 - 8, 40, 16);
      g.setColor(0);
      g.drawString("...", w / 2, h / 2 - 8, Graphics.TOP | Graphics.HCENTER);
    }
  }

  protected void keyPressed(int keyCode) {
    if (loading) {
      return;
    }
    int gameAction = 0;
    try {
      // getGameAction may throw for a code with no game action; such keys keep game action 0.
      gameAction = getGameAction(keyCode);
    } catch (Exception e) {
    }
    Page popup = getCurrentPopup();
    if (popup != null) {
      LabeledItem menu = popup.getMenu();
      // FIRE closes a popup whose menu has no primary action, unless the secondary action takes
      // the key.
      if (!run(menu.getAction(), keyCode) && !run(menu.getSecondaryAction(), keyCode)
          && gameAction == FIRE && menu.getAction() == null) {
        nextScreen();
      }
    } else if (content == null || !run(content.getAction(), keyCode) && !run(content.getSecondaryAction(), keyCode)) {
      if (body != null) {
        body.keyPressed(gameAction);
      } else if (gameAction == FIRE && TVMIDlet.getVideoPlayer() != null) {
        TVMIDlet.getVideoPlayer().swapScreen();
      }
    }
    refresh();
  }

  /**
   * The raw key code becomes the action's state, so each action tests that code, as ResetListsTask
   * does against its expected state.
   */
  private static boolean run(BaseAction action, int keyCode) {
    if (action == null) {
      return false;
    }
    action.setState(keyCode);
    return action.run();
  }
}
