/*
 * Stand-in for a phone's video player (MicroEmulator plays no video): it decodes nothing and
 * "plays" a clip for one millisecond per byte, then sends END_OF_MEDIA to its listeners.
 * It is its own VideoControl and DisplayModeControl.
 */
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VideoControl;

import com.sonyericsson.media.control.DisplayModeControl;

/**
 * Unlike a real JSR-135 player, it sends no STARTED or STOPPED events, only END_OF_MEDIA and
 * CLOSED; media time is always 0 and setMediaTime moves nothing; setLoopCount is ignored, so a
 * clip plays once; a start after stop plays the full length again; and the display calls do
 * nothing, with initDisplayMode always giving null.
 */
final class ClipPlayer implements Player, VideoControl, DisplayModeControl {
  private final long playMillis;
  private final Vector listeners = new Vector();
  private int state = UNREALIZED;
  private long startedAt;

  ClipPlayer(int length) {
    this.playMillis = length;
  }

  public synchronized void realize() throws MediaException {
    checkOpen();
    if (state < REALIZED) {
      state = REALIZED;
    }
  }

  public synchronized void prefetch() throws MediaException {
    realize();
    if (state < PREFETCHED) {
      state = PREFETCHED;
    }
  }

  public synchronized void start() throws MediaException {
    prefetch();
    if (state == STARTED) {
      return;
    }
    state = STARTED;
    startedAt = System.currentTimeMillis();
    final long started = startedAt;
    new Thread() {
      public void run() {
        try {
          Thread.sleep(playMillis);
        } catch (InterruptedException e) {
        }
        synchronized (ClipPlayer.this) {
          if (state != STARTED || startedAt != started) {
            return;
          }
          state = PREFETCHED;
        }
        fire(PlayerListener.END_OF_MEDIA, new Long(playMillis * 1000));
      }
    }.start();
  }

  public synchronized void stop() throws MediaException {
    checkOpen();
    if (state == STARTED) {
      state = PREFETCHED;
    }
  }

  public synchronized void deallocate() {
    if (state > REALIZED && state != CLOSED) {
      state = REALIZED;
    }
  }

  public void close() {
    synchronized (this) {
      if (state == CLOSED) {
        return;
      }
      state = CLOSED;
    }
    fire(PlayerListener.CLOSED, null);
  }

  public synchronized int getState() {
    return state;
  }

  public long getDuration() {
    return playMillis * 1000;
  }

  public long setMediaTime(long time) throws MediaException {
    return 0;
  }

  public long getMediaTime() {
    return 0;
  }

  public String getContentType() {
    return "video/3gpp";
  }

  public void setLoopCount(int count) {
  }

  public void addPlayerListener(PlayerListener listener) {
    listeners.addElement(listener);
  }

  public void removePlayerListener(PlayerListener listener) {
    listeners.removeElement(listener);
  }

  public Control[] getControls() {
    return new Control[] {this};
  }

  public Control getControl(String type) {
    if (state == UNREALIZED || state == CLOSED) {
      throw new IllegalStateException();
    }
    return type.endsWith("VideoControl") || type.endsWith("DisplayModeControl") ? this : null;
  }

  public Object initDisplayMode(int mode, Object arg) {
    return null;
  }

  public void setDisplaySize(int width, int height) {
  }

  public void setDisplayLocation(int x, int y) {
  }

  public void setVisible(boolean visible) {
  }

  public void setDisplayMode(int mode) {
  }

  private void checkOpen() {
    if (state == CLOSED) {
      throw new IllegalStateException("closed");
    }
  }

  private void fire(String event, Object data) {
    for (int i = 0; i < listeners.size(); i++) {
      ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
    }
  }
}
