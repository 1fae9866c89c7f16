/*
 * When run with state zero, requests one page of a catalogue folder, ten items per page, on a new
 * thread, and keeps videoCatalogue.entries as the stack of folders opened so far.
 */
package ru.a.a.tasks;

import java.util.Hashtable;
import java.util.Vector;

import ru.TVMIDlet;
import ru.a.a.api.VideosTask;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.Slot;

// Opens a page of a catalogue folder and keeps the folder path for Back.
public final class FolderPageTask extends BaseAction {
  private TVMIDlet midlet;
  private Slot folder;
  private int page;

  public FolderPageTask(TVMIDlet midlet, Slot folder, int page) {
    this.midlet = midlet;
    this.folder = folder;
    this.page = page;
  }

  protected final boolean execute() {
    if (state == 0) {
      TVMIDlet.getCanvas().showLoading();
      AppState appState = TVMIDlet.getAppState();
      appState.soundOn = false;
      appState.vibrationOn = false;
      appState.paused = false;
      Vector path = appState.videoCatalogue.entries;
      // Opening page 1 of folder "0" empties the path, so it restarts from that folder.
      if (folder.id.equals("0") && page == 1) {
        path.removeAllElements();
      }
      // Compared by reference: page 2 of the folder just pushed adds no second entry, but an equal
      // yet distinct Slot object would be pushed.
      if (path.isEmpty() || path.lastElement() != folder) {
        path.addElement(folder);
      }
      Hashtable params = new Hashtable();
      params.put("lng_id", TVMIDlet.getLanguageId());
      params.put("folder_id", folder.id);
      params.put("page", "" + page);
      params.put("onpage", "10");
      new Thread(new VideosTask(params, midlet, folder, 18)).start();
      return true;
    }
    return false;
  }
}
