/*
 * Runs only when its state equals the value given at construction; it then replaces the shared
 * message pager and help cache with new empty ones and shows the category screen, and otherwise
 * returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.CategoryScreen;
import ru.talrolor.core.Cache;
import ru.talrolor.core.SimplePager;

// Back to the main menu, forgetting the message pages and help texts.
public final class ResetListsTask extends BaseAction {
  private int expectedState;
  private TVMIDlet midlet;

  public ResetListsTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  protected final boolean execute() {
    if (state == expectedState) {
      TVMIDlet.getAppState().messages = new SimplePager();
      TVMIDlet.getAppState().help = new Cache();
      CategoryScreen.showCategories(midlet);
      return true;
    }
    return false;
  }
}
