/*
 * When the inherited state matches the constructor id, clears the shared application state's
 * paused flag and then shows the program screen.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.a.a.e.a.screens.ProgramScreen;

public final class ResetFlagAction extends BaseAction {

    private TVMIDlet midlet;
    private int actionId;

    public ResetFlagAction(TVMIDlet midlet, int id) {
        actionId = id;
        this.midlet = midlet;
    }

    public final boolean execute() {
        if (state == actionId) {
            AppState appState = TVMIDlet.getAppState();
            // The flag is cleared before the program screen is shown.
            appState.paused = false;
            ProgramScreen.show(midlet);
            return true;
        }
        return false;
    }

}
