/*
 * When its state equals the state given at construction, it shows the loading screen and starts a
 * CountriesRequest on a new thread with the current language id, reporting true; in any other
 * state it does nothing and reports false.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.CountriesRequest;

// The countries, to change the region from the settings.
public final class CountryListAction extends BaseAction {
  private int expectedState;
  private TVMIDlet midlet;

  public CountryListAction(TVMIDlet midlet, int expectedState) {
    this.expectedState = expectedState;
    this.midlet = midlet;
  }

  protected final boolean execute() {
    if (state == expectedState) {
      TVMIDlet.getCanvas().showLoading();
      Hashtable params = new Hashtable();
      params.put("lng_id", TVMIDlet.getLanguageId());
      // The request runs on its own thread, so execute returns before any countries arrive.
      new Thread(new CountriesRequest(midlet, params, 12)).start();
      return true;
    }
    return false;
  }
}
