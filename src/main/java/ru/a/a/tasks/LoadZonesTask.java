/*
 * Sends a blocks request for the current time zone and channel on a background thread. ActionTask
 * decides when perform runs, and its action field supplies the midlet.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.BlocksRequest;

public final class LoadZonesTask extends ActionTask {

  public LoadZonesTask(TVMIDlet action, int expectedState) {
    super(action, expectedState);
  }

  public LoadZonesTask(TVMIDlet action) {
    super(action);
  }

  public final void perform() {
    TVMIDlet.getCanvas().showLoading();
    Hashtable args = new Hashtable();
    // The zone id is taken from the time zone's imageUrl field.
    args.put("zone_id", TVMIDlet.getAppState().timeZone.imageUrl);
    args.put("channel_id", TVMIDlet.getAppState().channels.theme.id);
    args.put("lng_id", TVMIDlet.getLanguageId());
    BlocksRequest request = new BlocksRequest(args, action, 16);
    Thread thread = new Thread(request);
    thread.start();
  }
}
