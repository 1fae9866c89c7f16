/*
 * Plain holder of an action code, title, hint and children Vector.
 */
package ru.talrolor.core;

import java.util.Vector;

public final class MenuItem {
  public int action;
  public String title;
  public String hint;
  public Vector children;
}
