/*
 * Shows the edit form only when the state set via setState equals the constructor's expected
 * value, returning true; otherwise does nothing and returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.EditFormScreen;

public final class ShowScreenAction extends BaseAction {
    private int expectedState;
    private TVMIDlet midlet;

    public ShowScreenAction(TVMIDlet midlet, int expectedState) {
        this.expectedState = expectedState;
        this.midlet = midlet;
    }

    protected final boolean execute() {
        if (state == expectedState) {
            EditFormScreen.show(midlet);
            return true;
        }
        return false;
    }
}
