/*
 * Asks for confirmation in a localized dialog whose action is this object, then on confirmation
 * asks the platform to open the string held in the options' quality field.
 */
package ru.a.a.tasks;

import javax.microedition.midlet.MIDlet;

import ru.TVMIDlet;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.Options;
import ru.a.a.storage.LocalizedStrings;
import ru.tv.client.ui.dialog.page.FormPage;
import ru.tv.client.ui.dialog.page.ItemPage;

public final class ExternalLinkAction extends DialogTask {
    private Options options;

    public ExternalLinkAction(TVMIDlet dlet, Options options) {
        super(dlet);
        this.options = options;
    }

    public final FormPage createDialog() {
        FormPage formPage = new FormPage(new StringPair(LocalizedStrings.menuStrings[44], LocalizedStrings.menuStrings[48]));
        formPage.setFooter(LocalizedStrings.menuStrings[22]);
        formPage.setHint(LocalizedStrings.menuStrings[21]);
        formPage.setAction(this);
        return formPage;
    }

    public final void runAction() {
        try {
            ((MIDlet) this.midlet).platformRequest(this.options.quality);
        } catch (Exception e) {
            new ItemPage(new StringPair(LocalizedStrings.menuStrings[23], LocalizedStrings.menuStrings[24])).show();
        }
    }
}
