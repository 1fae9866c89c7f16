package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.tv.core.StatsStore;
import ru.a.a.e.a.screens.MenuBuilder;

public final class ResetStateAction extends ActionTask {
    public ResetStateAction(TVMIDlet dlet, int action) {
        super(dlet, action);
    }

    public final void apply() {
        if (TVMIDlet.getPlayer() != null) {
            TVMIDlet.getPlayer().stop();
        }
        TVMIDlet.getState().loggedIn = false;
        TVMIDlet.getState().statsStore = new StatsStore();
        MenuBuilder.buildMenu(this.action);
    }
}
