/*
 * Records the chosen program in the shared schedule, then sends a BlockTask request on a
 * background thread with the program id, the current channel theme id and the language id, passing
 * 17.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.BlockTask;
import ru.talrolor.core.model.Program;

public final class SetBlockAction extends BaseAction {
    private TVMIDlet midlet;
    private Program program;

    public SetBlockAction(TVMIDlet midlet, Program program) {
        this.midlet = midlet;
        this.program = program;
    }

    public final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            // The program is saved in shared state before the thread starts.
            TVMIDlet.getAppState().schedule.program = this.program;
            Hashtable hashtable = new Hashtable();
            hashtable.put("block_id", this.program.id);
            hashtable.put("channel_id", TVMIDlet.getAppState().channels.theme.id);
            hashtable.put("lng_id", TVMIDlet.getLanguageId());
            new Thread(new BlockTask(hashtable, this.midlet, 17)).start();
            return true;
        }
        return false;
    }
}
