/*
 * Confirmation dialog that, when accepted, clears the stored account, country, operator and time
 * zone from app state and starts over with the server. It sends a version check when no version is
 * known yet, otherwise a new-user request. DialogTask handles the show-then-confirm order.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import ru.TVMIDlet;
import ru.talrolor.core.StringPair;
import ru.a.a.api.NewUserRequest;
import ru.a.a.api.VersionRequest;
import ru.tv.client.ui.dialog.page.FormPage;
import ru.a.a.storage.LocalizedStrings;

public final class RootCategoryTask extends DialogTask {

  public RootCategoryTask(TVMIDlet midlet) {
    super(midlet);
  }

  public final FormPage createDialog() {
    FormPage dialog = new FormPage(new StringPair(LocalizedStrings.menuStrings[44],
        LocalizedStrings.menuStrings[120]));
    dialog.setFooter(LocalizedStrings.menuStrings[22]);
    dialog.setHint(LocalizedStrings.menuStrings[21]);
    dialog.setAction(this);
    return dialog;
  }

  public final void runAction() {
    TVMIDlet.getCanvas().showLoading();
    TVMIDlet.getAppState().account = null;
    TVMIDlet.getAppState().country = null;
    TVMIDlet.getAppState().operator = null;
    TVMIDlet.getAppState().timeZone = null;
    if (TVMIDlet.getAppState().version == null) {
      Hashtable args = new Hashtable();
      // The version sent is the MIDlet-Version attribute of the application descriptor or
      // manifest, read through MIDlet.getAppProperty.
      args.put("version", ((MIDlet) midlet).getAppProperty("MIDlet-Version"));
      args.put("lng_id", TVMIDlet.getLanguageId());
      args.put("request_id", "1");
      // Both branches pass -1 to their request, run it on a new thread, and leave the loading
      // screen shown.
      Thread version = new Thread(new VersionRequest(args, midlet, -1));
      version.start();
    } else {
      Hashtable args = new Hashtable();
      args.put("lng_id", TVMIDlet.getLanguageId());
      NewUserRequest request = new NewUserRequest(args, midlet, -1);
      Thread create = new Thread(request);
      create.start();
    }
  }
}
