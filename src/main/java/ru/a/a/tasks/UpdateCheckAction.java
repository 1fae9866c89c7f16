/*
 * When state matches the expected value, closes any open popup, shows the edit form with a loading
 * indicator, and starts a background VersionRequest thread carrying the app's declared version,
 * language id and request id; other states do nothing and return false.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import ru.TVMIDlet;
import ru.a.a.api.VersionRequest;
import ru.a.a.e.a.screens.EditFormScreen;
import ru.tv.client.ui.dialog.page.Page;

public final class UpdateCheckAction extends BaseAction {
    private int expectedState;
    private TVMIDlet midlet;

    public UpdateCheckAction(TVMIDlet midlet, int expectedState) {
        this.expectedState = expectedState;
        this.midlet = midlet;
    }

    public final boolean execute() {
        if (state == expectedState) {
            if (TVMIDlet.getCanvas().getCurrentPopup() != null) {
                TVMIDlet.getCanvas().getCurrentPopup();
                Page.goBack();
            }
            EditFormScreen.show(midlet);
            TVMIDlet.getCanvas().showLoading();
            Hashtable hashtable = new Hashtable();
            // Reads the MIDlet-Version attribute from the application descriptor or manifest.
            hashtable.put("version", ((MIDlet) midlet).getAppProperty("MIDlet-Version"));
            hashtable.put("lng_id", TVMIDlet.getLanguageId());
            hashtable.put("request_id", "1");
            new Thread(new VersionRequest(hashtable, midlet, -1)).start();
            return true;
        }
        return false;
    }
}
