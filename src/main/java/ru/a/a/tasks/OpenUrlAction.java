/*
 * When the inherited state equals the value given at construction, asks the platform to open the
 * stored version's subtitle string. A missing handler is ignored, and the action still returns
 * true.
 */
package ru.a.a.tasks;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import ru.TVMIDlet;

public final class OpenUrlAction extends BaseAction {
    private int expectedState;
    private TVMIDlet midlet;

    public OpenUrlAction(TVMIDlet midlet, int expectedState) {
        this.expectedState = expectedState;
        this.midlet = midlet;
    }

    protected final boolean execute() {
        if (state == expectedState) {
            try {
                ((MIDlet) midlet).platformRequest(TVMIDlet.getAppState().version.subtitle);
            } catch (ConnectionNotFoundException e) {
            }
            return true;
        }
        return false;
    }
}
