/*
 * Opens a channel folder. On state 0 it looks the folder up by name and stores it as the current
 * playlist in app state. It then either fetches the folder's channels in a background
 * ChannelsRequest or builds the menu at once from what is already loaded.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.model.Playlist;
import ru.a.a.e.a.screens.MenuBuilder;
import ru.a.a.api.ChannelsRequest;

public final class FolderAction extends BaseAction {

    private TVMIDlet midlet;
    private String folderName;
    private boolean flag;

    public FolderAction(boolean flag, String folderName, TVMIDlet midlet) {
        this.midlet = midlet;
        this.folderName = folderName;
        this.flag = true;
    }

    public final boolean execute() {
        if (state == 0) {
            AppState appState = TVMIDlet.getAppState();
            // The result is used with no null check, so folderName must match an existing entry;
            // otherwise the read of playlist.loaded throws.
            Playlist playlist = appState.channels.findEntry(folderName);
            boolean needsLoad = false;
            appState.channels.player = playlist;
            // Only when channels are enabled and the playlist is already loaded is the request
            // skipped; any other combination triggers a fetch.
            if (!appState.channels.enabled || !playlist.loaded) {
                needsLoad = true;
            }

            if (needsLoad) {
                TVMIDlet.getCanvas().showLoading();
                Hashtable params = new Hashtable();
                params.put("lng_id", TVMIDlet.getLanguageId());
                // The playlist's name is sent as the folder id.
                params.put("folder_id", playlist.name);
                new Thread(new ChannelsRequest(params, midlet, 2)).start();
            } else {
                MenuBuilder.buildMenu(midlet);
            }
            return true;
        }
        return false;
    }

}
