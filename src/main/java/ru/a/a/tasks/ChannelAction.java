/*
 * Selects a channel. When the inherited state equals the stored id, it stops any running video
 * player and stores the channel as the current theme in the shared app state. It then replaces the
 * schedule with a new ProgramPage and shows the program screen.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.ProgramPage;
import ru.talrolor.core.model.Channel;
import ru.a.a.e.a.screens.ProgramScreen;

public final class ChannelAction extends BaseAction {

    private int channelId;
    private TVMIDlet midlet;
    private Channel channel;

    public ChannelAction(TVMIDlet midlet, int id, Channel channel) {
        channelId = id;
        this.midlet = midlet;
        this.channel = channel;
    }

    /**
     * This form never assigns channelId, which stays 0, so execute reacts only to state 0.
     */
    public ChannelAction(TVMIDlet midlet, Channel channel) {
        this.midlet = midlet;
        this.channel = channel;
    }

    public final boolean execute() {
        if (state == channelId) {
            if (TVMIDlet.getVideoPlayer() != null) {
                TVMIDlet.getVideoPlayer().stop();
            }
            AppState appState1 = TVMIDlet.getAppState();
            appState1.channels.theme = channel;
            AppState appState2 = TVMIDlet.getAppState();
            // A new page is created so that no schedule kept from the previously selected channel
            // remains.
            appState2.schedule = new ProgramPage();
            ProgramScreen.show(midlet);
            return true;
        }
        return false;
    }

}
