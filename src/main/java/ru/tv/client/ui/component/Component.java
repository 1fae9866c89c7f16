/*
 * Base for visible elements drawn at a given position that react to game-action keys. Height stays
 * zero until a subclass assigns it.
 */
package ru.tv.client.ui.component;

import javax.microedition.lcdui.Graphics;

public abstract class Component {
  protected int height;

  public abstract void paint(Graphics g, int x, int y);

  public abstract void keyPressed(int gameAction);

  public int getHeight() {
    return height;
  }
}
