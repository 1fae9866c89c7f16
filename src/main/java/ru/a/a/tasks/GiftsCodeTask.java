/*
 * On state 0, reads the code typed into the top-up screen's list item, URL-encodes it and sends a
 * gift-code request on a background thread.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.GiftCodeRequest;
import ru.a.a.e.a.screens.TopUpScreen;
import ru.a.a.storage.TextUtils;

public final class GiftsCodeTask extends BaseAction {

  private TVMIDlet midlet;

  public GiftsCodeTask(TVMIDlet midlet) {
    this.midlet = midlet;
  }

  protected final boolean execute() {
    if (state == 0) {
      TVMIDlet.getCanvas().showLoading();
      // When the item is null an empty code is sent instead of failing.
      String code = (TopUpScreen.listItem != null) ? TopUpScreen.listItem.getText() : "";
      Hashtable args = new Hashtable();
      args.put("gifts_code", TextUtils.urlEncode(code));
      args.put("lng_id", TVMIDlet.getLanguageId());
      Thread request = new Thread(new GiftCodeRequest(args, midlet, 15));
      request.start();
      return true;
    }
    return false;
  }
}
