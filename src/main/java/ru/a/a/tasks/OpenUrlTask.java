/*
 * Asks the user to confirm opening a link, then hands the link's value to the platform request,
 * showing a message page if that request throws.
 */
package ru.a.a.tasks;

import javax.microedition.midlet.MIDlet;

import ru.TVMIDlet;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.KeyValue;
import ru.tv.client.ui.dialog.page.FormPage;
import ru.tv.client.ui.dialog.page.ItemPage;
import ru.a.a.storage.LocalizedStrings;

public final class OpenUrlTask extends DialogTask {

  private KeyValue link;

  public OpenUrlTask(TVMIDlet midlet, KeyValue link) {
    super(midlet);
    this.link = link;
  }

  public final FormPage createDialog() {
    FormPage dialog = new FormPage(new StringPair(LocalizedStrings.menuStrings[44],
        LocalizedStrings.menuStrings[121]));
    dialog.setFooter(LocalizedStrings.menuStrings[22]);
    dialog.setHint(LocalizedStrings.menuStrings[21]);
    // The page gets this task as its action, tying the confirmation dialog to runAction.
    dialog.setAction(this);

    return dialog;
  }

  public final void runAction() {
    try {
      ((MIDlet) midlet).platformRequest(link.value);
    } catch (Exception e) {
      // Any exception from the platform request is shown as a message page instead of reaching the
      // caller.
      new ItemPage(new StringPair(LocalizedStrings.menuStrings[23],
          LocalizedStrings.menuStrings[24])).show();
    }
  }
}
