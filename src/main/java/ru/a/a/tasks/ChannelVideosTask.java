/*
 * When run with state zero, shows the loading overlay, stores the kind in the shared
 * channels.language and starts ChannelVideosRequest on a new thread with the channel id, kind and
 * language id; any other state returns false and does nothing.
 */
package ru.a.a.tasks;

import java.util.Hashtable;

import ru.TVMIDlet;
import ru.a.a.api.ChannelVideosRequest;

// The channel's coming-up ("next") or latest ("last") videos.
public final class ChannelVideosTask extends BaseAction {
  private TVMIDlet midlet;
  private String kind;

  public ChannelVideosTask(TVMIDlet midlet, String kind) {
    this.midlet = midlet;
    this.kind = kind;
  }

  protected final boolean execute() {
    if (state == 0) {
      TVMIDlet.getCanvas().showLoading();
      TVMIDlet.getAppState().channels.language = kind;
      Hashtable params = new Hashtable();
      params.put("channel_id", TVMIDlet.getAppState().channels.theme.id);
      params.put("type", kind);
      params.put("lng_id", TVMIDlet.getLanguageId());
      new Thread(new ChannelVideosRequest(params, midlet, 5)).start();
      return true;
    }
    return false;
  }
}
