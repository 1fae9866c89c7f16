/*
 * When the inherited state matches the expected value, opens the sub-items screen and returns
 * true; otherwise returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.SubItemsScreen;

public final class ShowHelpTask extends BaseAction {

  /**
   * FeedbackFormTask creates this with the right soft key as this value.
   */
  private int expectedState;

  private TVMIDlet midlet;

  public ShowHelpTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      SubItemsScreen.showSubItems(midlet);
      return true;
    }
    return false;
  }
}
