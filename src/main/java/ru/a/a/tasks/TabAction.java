/*
 * Switches the top-up screen to a tab. On state 0 it shows TopUpScreen for the stored index. For
 * tabs 0, 1 and 3 it then opens an item page that pairs a fixed localized title with the matching
 * payment message from app state.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.StringPair;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.e.a.screens.TopUpScreen;
import ru.tv.client.ui.dialog.page.ItemPage;

public final class TabAction extends BaseAction {

    private TVMIDlet midlet;
    private int tabIndex;

    /**
     * Creates instance of menu action for given menu item index
     */
    public TabAction(TVMIDlet midlet, int tabIndex) {
        this.midlet = midlet;
        this.tabIndex = tabIndex;
    }

    public final boolean execute() {
        if (state == 0) {
            // The screen is shown for every index before the switch picks a message page.
            TopUpScreen.show(midlet, tabIndex);
            // Index 0 shows shortNumbersMessage, 1 shows paypalMessage and 3 shows bangoMessage;
            // index 2 and any other index get the screen but no page.
            switch (tabIndex) {
                case 0:
                    AppState appState1 = TVMIDlet.getAppState();
                    ItemPage itemPage1 = new ItemPage(new StringPair(
                            LocalizedStrings.menuStrings[44],
                            appState1.shortNumbersMessage));
                    itemPage1.show();
                    break;
                case 1:
                    AppState appState2 = TVMIDlet.getAppState();
                    ItemPage itemPage2 = new ItemPage(new StringPair(
                            LocalizedStrings.menuStrings[44],
                            appState2.paypalMessage));
                    itemPage2.show();
                    break;
                case 3:
                    AppState appState3 = TVMIDlet.getAppState();
                    ItemPage itemPage3 = new ItemPage(new StringPair(
                            LocalizedStrings.menuStrings[44],
                            appState3.bangoMessage));
                    itemPage3.show();
                    break;
            }
            // Returns true for every tab index, including those that open no page.
            return true;
        }
        return false;
    }

}
