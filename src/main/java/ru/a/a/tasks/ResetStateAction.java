/*
 * Stops any running video player, marks the user as logged out, puts a new ProgramPage in the
 * schedule and rebuilds the menu for the action value given at construction.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.ProgramPage;
import ru.a.a.e.a.screens.MenuBuilder;

public final class ResetStateAction extends ActionTask {
    public ResetStateAction(TVMIDlet dlet, int action) {
        super(dlet, action);
    }

    public final void perform() {
        if (TVMIDlet.getVideoPlayer() != null) {
            TVMIDlet.getVideoPlayer().stop();
        }
        TVMIDlet.getAppState().loggedIn = false;
        TVMIDlet.getAppState().schedule = new ProgramPage();
        MenuBuilder.buildMenu(this.action);
    }
}
