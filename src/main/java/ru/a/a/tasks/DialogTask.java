/*
 * Base for actions guarded by a confirmation dialog, where subclasses build the dialog and the
 * confirmed action. execute shows the dialog when no popup is open. It runs the action only when
 * that same dialog is on top and the left soft key was pressed.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.ui.TVCanvas;
import ru.tv.client.ui.dialog.page.FormPage;
import ru.tv.client.ui.dialog.page.Page;
import ru.a.a.storage.SoftKeys;

public abstract class DialogTask extends BaseAction {

  protected TVMIDlet midlet;

  private FormPage dialog;

  public DialogTask(TVMIDlet midlet) {
    this.midlet = midlet;
  }

  public abstract FormPage createDialog();

  public abstract void runAction();

  // First call shows the confirmation dialog; confirming it runs the action.
  protected final boolean execute() {
    TVCanvas canvas = TVMIDlet.getCanvas();
    if (canvas != null && canvas.getCurrentPopup() == null) {
      // A fresh dialog is built on each opening and kept in the field so the next call can
      // recognise it with equals.
      dialog = createDialog();
      dialog.show();
      return true;
    } else if (canvas != null
        && canvas.getCurrentPopup() != null
        && canvas.getCurrentPopup().equals(dialog)
        && state == SoftKeys.leftKey) {
      Page.goBack();
      runAction();
      return true;
    }
    return false;
  }
}
