/*
 * Only in state 0 does it set the current language, save it, load the menu strings for it, and
 * then run a new UpdateCheckAction in state 0, passing on that action's result; other states
 * return false.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.storage.RecordStores;

// First run: keeps the chosen language, then goes on as UpdateCheckAction does.
public final class LanguageChangeTask extends BaseAction {
  private TVMIDlet midlet;
  private String languageId;

  public LanguageChangeTask(TVMIDlet midlet, String languageId) {
    this.midlet = midlet;
    this.languageId = languageId;
  }

  protected final boolean execute() {
    if (state == 0) {
      TVMIDlet.setLanguageId(languageId);
      RecordStores.saveTvLang(languageId);
      midlet.getLocalizedStrings().loadMenuStrings(languageId);
      return new UpdateCheckAction(midlet, 0).run();
    }
    return false;
  }
}
