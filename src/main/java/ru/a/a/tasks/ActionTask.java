/*
 * Base for tasks whose perform() body runs only when the inherited state equals the state fixed at
 * construction; execute reports whether it ran.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;

public abstract class ActionTask extends BaseAction {

  public TVMIDlet action;

  private int expectedState;

  public ActionTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    action = midlet;
  }

  /**
   * With this constructor expectedState keeps its default 0, so perform runs only in state 0.
   */
  public ActionTask(TVMIDlet midlet) {
    action = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      perform();
      return true;
    }
    return false;
  }

  public abstract void perform();
}
