/*
 * Shows the item detail screen when the inherited state equals the constructor id, returning true;
 * any other state leaves the display unchanged and returns false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.ItemDetailScreen;

public final class ShowDialogAction extends BaseAction {

    private int actionId;
    private TVMIDlet midlet;

    public ShowDialogAction(TVMIDlet midlet, int id) {
        actionId = id;
        this.midlet = midlet;
    }


    protected final boolean execute() {
        if (state == actionId) {
            ItemDetailScreen.showDetail(midlet);
            return true;
        }
        return false;
    }

}
