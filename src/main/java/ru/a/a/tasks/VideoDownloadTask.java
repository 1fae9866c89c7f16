/*
 * Builds a confirmation dialog naming the current video's duration and, when the dialog runs this
 * object as its action, requests the download purchase details for that video on a new thread.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.BuyInfoRequest;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;
import ru.talrolor.core.StringPair;
import ru.tv.client.ui.dialog.page.FormPage;

// Asks before buying the download of a paid video.
public final class VideoDownloadTask extends DialogTask {
  public VideoDownloadTask(TVMIDlet midlet) {
    super(midlet);
  }

  /**
   * The message is menu string 15 with the duration filled in; setAction(this) makes the dialog
   * call runAction back.
   */
  public final FormPage createDialog() {
    String message = TextUtils.format(LocalizedStrings.menuStrings[15],
        new Object[] {TVMIDlet.getAppState().videoCatalogue.video.duration});
    FormPage dialog = new FormPage(new StringPair(LocalizedStrings.menuStrings[44], message));
    dialog.setFooter(LocalizedStrings.menuStrings[22]);
    dialog.setHint(LocalizedStrings.menuStrings[21]);
    dialog.setAction(this);
    return dialog;
  }

  public final void runAction() {
    TVMIDlet.getCanvas().showLoading();
    Hashtable params = new Hashtable();
    params.put("video_id", TVMIDlet.getAppState().videoCatalogue.video.id);
    // The buy type is fixed at "dwn" for this dialog.
    params.put("video_buy_type", "dwn");
    params.put("lng_id", TVMIDlet.getLanguageId());
    new Thread(new BuyInfoRequest(midlet, params, 20)).start();
  }
}
