/*
 * Runs on its own thread and, while a video player exists and is not stopped, flashes the
 * backlight for period milliseconds and then sleeps as long, so the two steps repeat until
 * playback ends.
 */
package ru.a.a.d;

import ru.TVMIDlet;

// Keeps the backlight on while the video player runs.
public final class BacklightFlasher implements Runnable {
  private int period;

  public BacklightFlasher(int period) {
    this.period = period;
  }

  public final void run() {
    while (TVMIDlet.getVideoPlayer() != null && !TVMIDlet.getVideoPlayer().isStopped()) {
      TVMIDlet.getDisplay().flashBacklight(period);
      try {
        Thread.sleep(period);
      } catch (InterruptedException e) {
      }
    }
  }
}
