/*
 * When the inherited state matches, turns the vibrationOn flag off and rebuilds the live channel
 * screen.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.LiveChannelScreen;

public final class ResetFilterTask extends BaseAction {

  private int expectedState;

  private TVMIDlet midlet;

  public ResetFilterTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    // Unlike ApplyServerTask, the channel, schedule and playback are left as they are.
    if (state == expectedState) {
      TVMIDlet.getAppState().vibrationOn = false;
      LiveChannelScreen.build(midlet);
      return true;
    }
    return false;
  }
}
