/*
 * On the right soft key, closes the current popup by going back one page; any other state returns
 * false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.storage.SoftKeys;
import ru.tv.client.ui.dialog.page.Page;

public final class ClosePopupAction extends BaseAction {

    /**
     * Copied from SoftKeys.rightKey when the object is built, so a later change to that value is
     * not seen.
     */
    private int actionId = SoftKeys.rightKey;

    public final boolean execute() {
        if (state == actionId) {
            TVMIDlet.getCanvas().getCurrentPopup();
            Page.goBack();
            return true;
        }
        return false;
    }

}
