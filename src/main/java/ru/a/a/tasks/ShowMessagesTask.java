/*
 * When the inherited state matches, shows the messages screen by calling showPaged with true. Any
 * other state returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.MessagesScreen;

public final class ShowMessagesTask extends BaseAction {

  /**
   * FeedbackFormTask creates this with the right soft key as this value.
   */
  private int expectedState;

  private TVMIDlet midlet;

  public ShowMessagesTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      MessagesScreen.showPaged(midlet, true);
      return true;
    }
    return false;
  }
}
