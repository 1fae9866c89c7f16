/*
 * When the inherited state matches, shows loading and requests the operator list for the country
 * in newCountry on a background thread, passing 13 to OperatorsTask.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.OperatorsTask;

public final class LoadCountriesTask extends BaseAction {

  private int expectedState;

  private TVMIDlet midlet;

  public LoadCountriesTask(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  public final boolean execute() {
    if (state == expectedState) {
      TVMIDlet.getCanvas().showLoading();
      Hashtable args = new Hashtable();
      // newCountry must be set in app state before this runs, or reading host throws
      // NullPointerException.
      args.put("country_code", TVMIDlet.getAppState().newCountry.host);
      args.put("lng_id", TVMIDlet.getLanguageId());
      Thread thread = new Thread(new OperatorsTask(midlet, args, 13));
      thread.start();
      return true;
    }
    return false;
  }
}
