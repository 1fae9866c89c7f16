/*
 * Contract for things that paint themselves, report height and toggle enabled.
 */
package ru.a.a.e.view;

import javax.microedition.lcdui.Graphics;

public interface Paintable {
  public void paint(Graphics g, int x, int y);

  public int getHeight();

  public void setEnabled(boolean enabled);

  public boolean isEnabled();
}
