/*
 * Public holder for an items Vector and a Section reference, without logic.
 */
package ru.talrolor.core;

import java.util.Vector;

import ru.talrolor.core.model.Section;

public final class Cache extends Base {
  public Vector items = new Vector();
  public Section lastItem;
}
