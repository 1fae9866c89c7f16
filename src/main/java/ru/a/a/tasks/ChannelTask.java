/*
 * Confirmation dialog for a channel subscription. The dialog text is a localized template filled
 * with the channel name. Confirming sends a subscribe request for the channel held in app state,
 * and DialogTask drives the show-then-confirm order.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.StringPair;
import ru.a.a.api.SubscribeRequest;
import ru.tv.client.ui.dialog.page.FormPage;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.TextUtils;

public final class ChannelTask extends DialogTask {

  private String channelName;

  public ChannelTask(String channelName, TVMIDlet midlet) {
    super(midlet);
    this.channelName = channelName;
  }

  public final FormPage createDialog() {
    String message = TextUtils.format(LocalizedStrings.menuStrings[81], new Object[] {channelName});
    FormPage dialog = new FormPage(new StringPair(LocalizedStrings.menuStrings[44], message));
    dialog.setFooter(LocalizedStrings.menuStrings[22]);
    dialog.setHint(LocalizedStrings.menuStrings[21]);
    dialog.setAction(this);

    return dialog;
  }

  public final void runAction() {
    TVMIDlet.getCanvas().showLoading();
    Hashtable args = new Hashtable();
    // The id comes from the shared app state, not from channelName, so the channel must already be
    // set there.
    args.put("channel_id", TVMIDlet.getAppState().channels.theme.id);
    args.put("lng_id", TVMIDlet.getLanguageId());
    // The request runs on its own thread so the UI keeps responding while loading is shown.
    Thread request = new Thread(new SubscribeRequest(args, midlet, 0));
    request.start();
  }
}
