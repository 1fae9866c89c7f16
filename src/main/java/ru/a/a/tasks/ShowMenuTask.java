/*
 * When the inherited state matches the one given at construction, shows the loading indicator and
 * then the navigation screen for the stored midlet; otherwise nothing happens.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.NavigationScreen;

public final class ShowMenuTask extends BaseAction {

  private int expectedState;

  private TVMIDlet midlet;

  public ShowMenuTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      TVMIDlet.getCanvas().showLoading();
      NavigationScreen.showNavigation(midlet);
      return true;
    }
    return false;
  }
}
