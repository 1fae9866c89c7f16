package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.SettingsScreen;

public final class ShowLoginTask extends BaseAction {

  private int expectedState;

  private TVMIDlet midlet;

  public ShowLoginTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      SettingsScreen.show(midlet);
      return true;
    }
    return false;
  }
}
