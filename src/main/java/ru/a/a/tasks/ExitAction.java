/*
 * Supplies a confirmation dialog built from localized menu strings, with itself set as the
 * dialog's action; on confirmation it shows the loading indicator and opens the edit form screen
 * for the inherited midlet.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.StringPair;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.e.a.screens.EditFormScreen;
import ru.tv.client.ui.dialog.page.FormPage;

public final class ExitAction extends DialogTask {
    public ExitAction(TVMIDlet dlet) {
        super(dlet);
    }

    public final FormPage createDialog() {
        FormPage formPage = new FormPage(new StringPair(LocalizedStrings.menuStrings[44], LocalizedStrings.menuStrings[93]));
        formPage.setFooter(LocalizedStrings.menuStrings[22]);
        formPage.setHint(LocalizedStrings.menuStrings[21]);
        formPage.setAction(this);
        return formPage;
    }

    public final void runAction() {
        TVMIDlet.getCanvas().showLoading();
        EditFormScreen.show(this.midlet);
    }
}
