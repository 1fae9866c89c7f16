/*
 * Opens a help theme. On state 0 it shows loading and remembers the theme as the last help item. A
 * theme with children is shown as an entry list; any other theme has its texts requested in the
 * background.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.model.Section;
import ru.a.a.api.HelpTextsRequest;
import ru.a.a.e.a.screens.EntryListScreen;

public final class HelpAction extends BaseAction {

    private TVMIDlet midlet;
    private Section helpTheme;

    public HelpAction(TVMIDlet midlet, Section helpTheme) {
        this.midlet = midlet;
        this.helpTheme = helpTheme;
    }

    public final boolean execute() {
        if (state == 0) {
            TVMIDlet.getCanvas().showLoading();
            TVMIDlet.getAppState().help.lastItem = helpTheme;
            // Only leaf themes, whose children are null or empty, need a HelpTextsRequest; themes
            // with children are listed from the data already held.
            if (helpTheme.children != null && !helpTheme.children.isEmpty()) {
                EntryListScreen.show(midlet);
            } else {
                Hashtable params = new Hashtable();
                params.put("help_theme_id", helpTheme.id);
                params.put("lng_id", TVMIDlet.getLanguageId());
                new Thread(new HelpTextsRequest(midlet, params, 23)).start();
            }
            return true;
        }
        return false;
    }

}
