/*
 * Abstract base for drawable text items with colour, font, position and visibility. When text fits
 * unchanged, subclasses set cached and keep the ready-to-draw value in cachedValue; timer counts
 * down a delay before scrolling starts.
 */
package ru.talrolor.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Element {
  public int color;
  public String text;
  public Font font;
  boolean visible = true;
  boolean cached = false;
  Object cachedValue;
  public boolean enabled = true;
  public Point position;
  int timer;

  public Element(String text, int color, Point position, Font font) {
    this.text = text;
    this.color = color;
    this.position = position;
    this.font = font;

  }

  public abstract void draw(Graphics graphics, boolean advance);

  public void hide() {
    this.visible = false;
  }

  public void show() {
    this.visible = true;
  }
}
