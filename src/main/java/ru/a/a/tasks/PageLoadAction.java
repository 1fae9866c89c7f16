/*
 * Requests one page of messenger data on a background thread, sending the page number from the
 * constructor, a fixed onpage value of 10 and the current language.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.MessengerRequest;

public final class PageLoadAction extends BaseAction {

    private TVMIDlet midlet;
    private int pageNumber;

    public PageLoadAction(TVMIDlet midlet, int pageNumber) {
        this.midlet = midlet;
        this.pageNumber = pageNumber;
    }

    public final boolean execute() {
        // Unlike the other actions, the match is against a fixed state of 0, not an id from the
        // constructor.
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            Hashtable params = new Hashtable();
            // The page number is sent as text, so page 3 is put as "3".
            params.put("page", "" + pageNumber);
            params.put("onpage", "10");
            params.put("lng_id", TVMIDlet.getLanguageId());
            new Thread(new MessengerRequest(midlet, params, 21)).start();
            return true;
        }
        return false;
    }

}
