/*
 * Acts only when the inherited state is 0: records the chosen operator as the new operator, then
 * requests the zone list for the pending country on a background thread.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.talrolor.core.model.Operator;
import ru.a.a.api.ZonesRequest;

public final class ChooseOperatorTask extends BaseAction {

  private Operator country;

  private TVMIDlet midlet;

  public ChooseOperatorTask(TVMIDlet midlet, Operator country) {
    this.midlet = midlet;
    this.country = country;
  }

  protected final boolean execute() {
    if (state == 0) {
      TVMIDlet.getCanvas().showLoading();
      TVMIDlet.getAppState().newOperator = country;
      Hashtable args = new Hashtable();
      // The country code comes from newCountry in app state, which must be set before this runs.
      args.put("country_code", TVMIDlet.getAppState().newCountry.host);
      args.put("lng_id", TVMIDlet.getLanguageId());
      ZonesRequest request = new ZonesRequest(midlet, args, 14);
      Thread create = new Thread(request);
      create.start();
      return true;
    }
    return false;
  }
}
