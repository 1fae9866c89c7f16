/*
 * When the inherited state matches the expected value, calls destroy on the midlet; setState lets
 * callers set that state directly.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.storage.SoftKeys;

public final class RetryAction extends BaseAction {
    private TVMIDlet midlet;
    /**
     * This default is always replaced by the constructor argument.
     */
    private int expectedState = SoftKeys.rightKey;

    public RetryAction(TVMIDlet midlet, int expectedState) {
        this.midlet = midlet;
        this.expectedState = expectedState;
    }

    public final boolean execute() {
        if (state == expectedState) {
            midlet.destroy();
            return true;
        }
        return false;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
