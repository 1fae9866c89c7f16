/*
 * When state is 0, shows the loading indicator and starts a background BillTask thread carrying
 * the language id and build type; any other state does nothing and returns false.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.BillTask;

public final class BillRequestAction extends BaseAction {
    private int buildType;

    private TVMIDlet midlet;

    public BillRequestAction(TVMIDlet midlet, int buildType) {
        this.midlet = midlet;
        this.buildType = buildType;
    }

    protected final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            Hashtable hashtable = new Hashtable();
            hashtable.put("lng_id", TVMIDlet.getLanguageId());
            // Boxed because a Hashtable holds only objects.
            hashtable.put("bill_build_type", new Integer(this.buildType));
            new Thread(new BillTask(this.midlet, hashtable, 15)).start();
            return true;
        }
        return false;
    }
}
