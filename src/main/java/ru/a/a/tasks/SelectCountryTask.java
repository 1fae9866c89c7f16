/*
 * On state 0, makes the chosen country current in app state and persists it through RecordStores.
 * It then requests that country's operators on a background thread.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.model.Country;
import ru.a.a.api.OperatorsTask;
import ru.a.a.storage.RecordStores;

public final class SelectCountryTask extends BaseAction {

  private TVMIDlet midlet;

  private Country server;

  public SelectCountryTask(TVMIDlet midlet, Country server) {
    this.midlet = midlet;
    this.server = server;
  }

  public final boolean execute() {
    if (state == 0) {
      TVMIDlet.getCanvas().showLoading();
      TVMIDlet.getAppState().country = server;
      // Saving happens before the request starts, so the choice is kept even if the request later
      // fails.
      RecordStores.saveCountry(server);
      Hashtable args = new Hashtable();
      args.put("country_code", server.host);
      args.put("lng_id", TVMIDlet.getLanguageId());
      OperatorsTask loadProviders = new OperatorsTask(midlet, args, 9);
      Thread load = new Thread(loadProviders);
      load.start();
      return true;
    }
    return false;
  }
}
