/*
 * A popup page whose menu item starts with a close-popup secondary action and no value; each
 * setter forwards its argument straight to that menu item.
 */
package ru.tv.client.ui.dialog.page;

import ru.talrolor.core.StringPair;
import ru.a.a.tasks.BaseAction;
import ru.a.a.tasks.ClosePopupAction;

public final class FormPage
    extends ItemPage {

  public FormPage(final StringPair model) {
    super(model);
    menu.setSecondaryAction(new ClosePopupAction());
    menu.setValue((String) null);
  }

  public final void setAction(BaseAction action) {
    menu.setAction(action);
  }

  public final void setSecondaryAction(BaseAction action) {
    menu.setSecondaryAction(action);
  }

  public final void setFooter(String footer) {
    menu.setFooter(footer);
  }

  public final void setHint(String hint) {
    menu.setHint(hint);
  }
}
