/*
 * When the inherited state is 0, turns the shared vibrationOn flag off and rebuilds the live
 * channel screen; any other state returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.LiveChannelScreen;

public final class ClearFlagAction extends BaseAction {
    private TVMIDlet midlet;

    public ClearFlagAction(TVMIDlet midlet) {
        this.midlet = midlet;
    }

    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet.getAppState().vibrationOn = false;
            LiveChannelScreen.build(midlet);
            return true;
        }
        return false;
    }
}
