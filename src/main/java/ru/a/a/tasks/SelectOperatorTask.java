/*
 * When run with state zero, makes the given operator current, saves it to the record store and
 * starts ZonesRequest on a new thread for the zones of the current country's host, with the
 * language id.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.model.Operator;
import ru.a.a.api.ZonesRequest;
import ru.a.a.storage.RecordStores;

public final class SelectOperatorTask extends BaseAction {

  private Operator region;

  private TVMIDlet midlet;

  public SelectOperatorTask(TVMIDlet midlet, Operator region) {
    this.midlet = midlet;
    this.region = region;
  }

  protected final boolean execute() {
    if (state == 0) {
      TVMIDlet.getCanvas().showLoading();
      TVMIDlet.getAppState().operator = region;
      // Saved before the request starts, so the stored choice holds whatever the request's
      // outcome.
      RecordStores.saveProviderId(region);
      Hashtable args = new Hashtable();
      args.put("country_code", TVMIDlet.getAppState().country.host);
      args.put("lng_id", TVMIDlet.getLanguageId());
      ZonesRequest request = new ZonesRequest(midlet, args, 8);
      Thread create = new Thread(request);
      create.start();
      return true;
    }
    return false;
  }
}
