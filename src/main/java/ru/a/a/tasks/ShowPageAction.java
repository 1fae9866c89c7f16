/*
 * Builds a menu from the inherited action value, with the target and id handed to the ActionTask
 * base.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.MenuBuilder;

public final class ShowPageAction extends ActionTask {

    public ShowPageAction(TVMIDlet target, int actionId) {
        super(target, actionId);
    }

    public final void perform() {
        MenuBuilder.buildMenu(action);
    }

}
