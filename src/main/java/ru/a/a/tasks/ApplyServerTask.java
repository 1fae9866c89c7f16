/*
 * When the inherited state equals the expected value, stops any running video player and resets
 * the shared app state for the chosen channel, with a fresh program page. It then rebuilds the
 * live channel screen.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.ProgramPage;
import ru.talrolor.core.model.Channel;
import ru.a.a.e.a.screens.LiveChannelScreen;

public final class ApplyServerTask extends BaseAction {

  private Channel channel;

  private int expectedState;

  private TVMIDlet midlet;

  public ApplyServerTask(TVMIDlet midlet, Channel channel, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
    this.channel = channel;
  }

  public final boolean execute() {
    // Any other state leaves playback and app state untouched and returns false.
    if (state == expectedState) {
      if (TVMIDlet.getVideoPlayer() != null) {
        TVMIDlet.getVideoPlayer().stop();
      }
      TVMIDlet.getAppState().vibrationOn = false;
      TVMIDlet.getAppState().loggedIn = true;
      TVMIDlet.getAppState().channels.theme = channel;
      // A new empty ProgramPage replaces the previous channel's schedule before the screen is
      // built.
      TVMIDlet.getAppState().schedule = new ProgramPage();
      LiveChannelScreen.build(midlet);
      return true;
    }
    return false;
  }
}
