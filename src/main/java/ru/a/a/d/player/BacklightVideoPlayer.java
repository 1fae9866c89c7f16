/*
 * Plays the first queued video in a frame with the 176:144 shape of the canvas width, centred
 * vertically below the header and top panel. play() waits for the queue, then fills the bottom
 * panel title and the content item's hint and action. It then sets up the video control, starts
 * the player and records the holder with TVMIDlet. onStart() launches a backlight-flashing thread,
 * and this player has no screen swapping.
 */
package ru.a.a.d.player;

import javax.microedition.media.Controllable;
import javax.microedition.media.control.VideoControl;

import ru.TVMIDlet;
import ru.talrolor.tv.MidletHolder;
import ru.a.a.d.BacklightFlasher;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.LoadException;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.PlayVideoAction;
import ru.ui.item.ItemBase;
import ru.ui.item.LabeledItem;

public class BacklightVideoPlayer extends VideoPlayer {

  public BacklightVideoPlayer() {
    displayWidth = TVMIDlet.getCanvas().getWidth();
    // Keeps the 176:144 ratio with integer division: a 240-pixel-wide canvas gives 240*144/176 =
    // 196.
    displayHeight = displayWidth * 144 / 176;
    fullScreen = true;
  }

  public final void play() throws LoadException {
    try {
      // Polls every 500 ms until an item is queued or a stop is requested; an interrupt just
      // starts the next poll.
      do {
        if (items.size() != 0 || stopped)
          break;
        try {
          Thread.sleep(500L);
        } catch (InterruptedException interruptedexception) { }
      } while (true);
      if (!stopped) {
        VideoPlayerHolder videoplayerholder = (VideoPlayerHolder)items.firstElement();
        ItemBase itembase = (ItemBase)TVMIDlet.getCanvas().getBottomPanel();
        // Treats each char as one Latin-1 byte and decodes those bytes as UTF-8, so a title read
        // one byte per char from UTF-8 text displays correctly.
        String s = new String(videoplayerholder.title.getBytes("ISO-8859-1"), "UTF-8");
        itembase.title = s;
        ((LabeledItem)TVMIDlet.getCanvas().getContent()).setHint(LocalizedStrings.menuStrings[87]);
        ((LabeledItem)TVMIDlet.getCanvas().getContent()).setAction(new PlayVideoAction(MidletHolder.midlet, SoftKeys.leftKey, videoplayerholder.url));
        // A paused holder skips realize and display setup and reuses the video control it already
        // stores.
        if (!videoplayerholder.paused) {
          videoplayerholder.player.realize();
          System.out.print((new StringBuffer()).append(" ").append(Runtime.getRuntime().freeMemory() / 1024L).toString());
          VideoControl videocontrol;
          if ((videocontrol = (VideoControl)((Controllable)videoplayerholder.player).getControl("VideoControl")) != null) {
            videocontrol.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, TVMIDlet.getCanvas());
            videocontrol.setDisplaySize(displayWidth, displayHeight);
            int i = TVMIDlet.getCanvas().getHeader() != null ? TVMIDlet.getCanvas().getHeader().getHeight() : 0;
            int j = TVMIDlet.getCanvas().getTopPanel() != null ? TVMIDlet.getCanvas().getTopPanel().getHeight() : 0;
            // Example: header 20, top panel 10, remaining height 260 and frame 196 give y = 30 +
            // (260 - 196) / 2 = 62.
            videocontrol.setDisplayLocation(0, i + j + (TVMIDlet.getCanvas().getRemainingHeight() - displayHeight) / 2);
            videoplayerholder.videoControl = videocontrol;
          }
        }
        videoplayerholder.videoControl.setVisible(true);
        videoplayerholder.player.prefetch();
        videoplayerholder.player.start();
        TVMIDlet.setVideoPlayerHolder(videoplayerholder);
      }
    } catch (Throwable throwable) {
      // Any failure while waiting, setting up or starting surfaces as a LoadException carrying the
      // cause's text.
      throw new LoadException(throwable.toString());
    }
  }

  public final boolean swapScreen() {
    // Returns false without touching fullScreen, so no mode switch ever happens here.
    return false;
  }

  public final void onStart() {
    (new Thread(new BacklightFlasher(600))).start();
  }

  public final void onEnd() {
  }
}
