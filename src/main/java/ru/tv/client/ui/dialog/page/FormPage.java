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

  public final void addItem(BaseAction action) {
    menu.setAction(action);
  }

  public final void removeItem(BaseAction action) {
    menu.setSecondaryAction(action);
  }

  public final void setTitle(String title) {
    menu.setFooter(title);
  }

  public final void setHint(String hint) {
    menu.setHint(hint);
  }
}
