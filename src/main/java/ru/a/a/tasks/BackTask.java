/*
 * Handles a back step in the video catalogue, whose pager keeps a stack of folder slots with the
 * last one as the current folder. Going back pops that slot. If the stack is then empty it returns
 * to the category list; otherwise it reloads the first page of the new top folder on a background
 * thread.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.ContentPager;
import ru.talrolor.core.model.Slot;
import ru.a.a.api.VideosTask;
import ru.a.a.e.a.screens.CategoryScreen;

public final class BackTask extends BaseAction {

  private int expectedState;

  private TVMIDlet midlet;

  public BackTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      TVMIDlet.getCanvas().showLoading();
      ContentPager pager = TVMIDlet.getAppState().videoCatalogue;
      // With no pager or no entry stack, only the loading indicator is shown and true is still
      // returned.
      if (pager != null && pager.entries != null) {
        if (pager.entries.isEmpty()) {
          CategoryScreen.showCategories(midlet);
        } else {
          // Drop the current folder and reload its parent, if any.
          pager.entries.removeElementAt(pager.entries.size() - 1);
          if (pager.entries.isEmpty()) {
            CategoryScreen.showCategories(midlet);
          } else {
            // Example: stack [A, B, C] becomes [A, B], and page 1 of B with 10 items per page is
            // requested.
            Slot current = (Slot) pager.entries.elementAt(pager.entries.size() - 1);
            Hashtable args = new Hashtable();
            args.put("lng_id", TVMIDlet.getLanguageId());
            args.put("folder_id", current.id);
            args.put("page", "1");
            args.put("onpage", "10");
            VideosTask loader = new VideosTask(args, midlet, current, 18);
            Thread load = new Thread(loader);
            load.start();
          }
        }
      }
      return true;
    }
    return false;
  }
}
