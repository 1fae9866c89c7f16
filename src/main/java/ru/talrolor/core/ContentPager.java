/*
 * Pager for the video catalogue: the entries, the current folder slot and the video item are
 * created at construction, while qualities starts null.
 */
package ru.talrolor.core;

import java.util.Vector;

import ru.talrolor.core.model.BaseItem;
import ru.talrolor.core.model.ChannelItem;
import ru.talrolor.core.model.Slot;

public final class ContentPager extends Pager {
  public Vector entries;
  public Slot folder = new Slot();
  public ChannelItem video = new ChannelItem();
  public BaseItem qualities;

  public ContentPager() {
      this.entries = new Vector();
  }
}
