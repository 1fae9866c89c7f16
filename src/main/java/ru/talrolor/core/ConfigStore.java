/*
 * Groups menu, history and entry lists with a theme, a player and a language setting. findEntry
 * scans entryList in order and returns the first Playlist whose name matches ignoring case, or
 * null when none matches.
 */
package ru.talrolor.core;

import java.util.Vector;

import ru.talrolor.core.model.Channel;
import ru.talrolor.core.model.Playlist;

public final class ConfigStore extends Base {
  public Vector menuItems;
  public Vector history;
  public Vector entryList = new Vector();
  public boolean enabled = true;
  public Channel theme;
  public Playlist player;
  public String language;

  public ConfigStore() {
      this.menuItems = new Vector();
      this.history = new Vector();
  }

  public final Playlist findEntry(String name) {
    for (int i = 0; i < this.entryList.size(); ++i) {
      Playlist entry;
      if ((entry = (Playlist) this.entryList.elementAt(i)).name.
          equalsIgnoreCase(name)) {
        return (Playlist) this.entryList.elementAt(i);
      }
    }

    return null;
  }
}
