/*
 * When the inherited state equals the id given to the constructor, drops the newest entry of the
 * shared video catalogue and shows the browse screen; any other state returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.a.a.e.a.screens.BrowseScreen;

public final class BackAction extends BaseAction {

    private int actionId;
    private TVMIDlet midlet;

    public BackAction(TVMIDlet midlet, int id) {
        actionId = id;
        this.midlet = midlet;
    }


    public final boolean execute() {
        if (state == actionId) {
            AppState appState = TVMIDlet.getAppState();
            // Removes the last element, so with an empty list the index becomes -1 and the removal
            // throws.
            appState.videoCatalogue.entries.removeElementAt( appState.videoCatalogue.entries.size() - 1);
            BrowseScreen.show(midlet);
            return true;
        }
        return false;
    }

}
