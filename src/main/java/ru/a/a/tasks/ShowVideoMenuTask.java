/*
 * When the inherited state equals the expected value, shows the video menu screen and returns
 * true. Otherwise it does nothing and returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.VideoMenuScreen;

public final class ShowVideoMenuTask extends BaseAction {

  private int expectedState;

  private TVMIDlet midlet;

  public ShowVideoMenuTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      VideoMenuScreen.show(midlet);
      return true;
    }
    return false;
  }
}
