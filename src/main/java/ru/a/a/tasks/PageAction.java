/*
 * Starts a help-themes request in the background when the inherited state matches the constructor
 * id, after showing the loading indicator.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.HelpThemesRequest;

public final class PageAction extends BaseAction {

    private int pageId;
    private TVMIDlet midlet;

    public PageAction(TVMIDlet midlet, int id) {
        pageId = id;
        this.midlet = midlet;
    }


    public final boolean execute() {
        if (state == pageId) {
            TVMIDlet.getCanvas().showLoading();
            Hashtable params = new Hashtable();
            params.put("lng_id", TVMIDlet.getLanguageId());
            // The only parameter sent is the current language id; the thread lets execute return
            // true immediately.
            new Thread(new HelpThemesRequest(midlet, params, 22)).start();
            return true;
        }
        return false;
    }

}
