/*
 * Sends a favorites action for the current channel or video. On state 0 it shows loading, then
 * chooses the item id and the response code from the item type. It starts a FavoriteRequest thread
 * with those values.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.a.a.api.FavoriteRequest;

public final class ItemAction extends BaseAction {

    private TVMIDlet midlet;
    private String actionName;
    private String itemType;

    public ItemAction(TVMIDlet midlet, String actionName,
            String itemType) {
        this.midlet = midlet;
        this.actionName = actionName;
        this.itemType = itemType;
    }

    public final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            int responseCode;
            String id;
            // Type "ch" takes the selected channel's id with code 0; every other type takes the
            // current video's id with code 19, so the matching selection must be set in app state.
            if (itemType.equals("ch")) {
                responseCode = 0;
                AppState appState = TVMIDlet.getAppState();
                id = appState.channels.theme.id;
            } else {
                responseCode = 19;
                AppState appState = TVMIDlet.getAppState();
                id = appState.videoCatalogue.video.id;
            }
            // actionName and itemType are sent unchanged next to the chosen id and the current
            // language.
            Hashtable params = new Hashtable();
            params.put("item_id", id);
            params.put("item_type", itemType);
            params.put("action", actionName);
            params.put("lng_id", TVMIDlet.getLanguageId());
            new Thread(new FavoriteRequest(params, midlet, responseCode)).start();
            return true;
        }
        return false;
    }

}
