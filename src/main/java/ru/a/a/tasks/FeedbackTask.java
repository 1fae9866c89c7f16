/*
 * When run with state zero, sends the support form: the texts of the three shared menu items,
 * URL-encoded as name, email and text, go with the language id to FeedbackRequest on a new thread.
 * Any other state returns false.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.FeedbackRequest;
import ru.a.a.e.a.screens.SharedMenuItems;
import ru.a.a.storage.TextUtils;

// Sends the support form.
public final class FeedbackTask extends BaseAction {
  private TVMIDlet midlet;

  public FeedbackTask(TVMIDlet midlet) {
    this.midlet = midlet;
  }

  protected final boolean execute() {
    if (state == 0) {
      TVMIDlet.getCanvas().showLoading();
      Hashtable params = new Hashtable();
      params.put("name", TextUtils.urlEncode(SharedMenuItems.firstItem.getText()));
      params.put("email", TextUtils.urlEncode(SharedMenuItems.secondItem.getText()));
      params.put("text", TextUtils.urlEncode(SharedMenuItems.thirdItem.getText()));
      params.put("lng_id", TVMIDlet.getLanguageId());
      // The shared feedbackOrigin is handed to the request as it stands.
      new Thread(new FeedbackRequest(params, midlet, TVMIDlet.getAppState().feedbackOrigin)).start();
      return true;
    }
    return false;
  }
}
