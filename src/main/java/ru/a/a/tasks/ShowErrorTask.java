/*
 * Shows an item page titled with one setting's name and holding its value, but only while the
 * inherited state is 0.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.AppSettings;
import ru.tv.client.ui.dialog.page.ItemPage;

public final class ShowErrorTask extends BaseAction {

  private AppSettings setting;

  public ShowErrorTask(AppSettings setting) {
    this.setting = setting;
  }

  protected final boolean execute() {
    if (state == 0) {
      // The loading indicator is raised before the page is built and shown.
      TVMIDlet.getCanvas().showLoading();
      ItemPage error = new ItemPage(new StringPair(setting.getName(), setting.getValue()));
      error.show();
      return true;
    }
    return false;
  }
}
