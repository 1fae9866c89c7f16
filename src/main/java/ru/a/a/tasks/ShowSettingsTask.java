package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.PagedListScreen;

public final class ShowSettingsTask extends BaseAction {

  private int expectedState;

  private TVMIDlet midlet;

  public ShowSettingsTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      PagedListScreen.showPaged(midlet, true);
      return true;
    }
    return false;
  }
}
