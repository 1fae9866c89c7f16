/*
 * Plays the first queued video either in a window centred under the header and top panel or across
 * the whole canvas, and switches between the two while playing. play() waits for a holder, updates
 * the bottom panel title and content hint and action, and lays out the video control for the
 * current mode. It then adjusts the preview image, starts the player and makes the holder current
 * after clearing the previous one's player and control. swapScreen() flips the mode and re-lays
 * the control through DisplayModeControl, toggling the panels and re-rotating the preview.
 */
package ru.a.a.d.player;

import com.nokia.mid.ui.DeviceControl;
import com.sonyericsson.media.control.DisplayModeControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

import ru.TVMIDlet;
import ru.talrolor.tv.MidletHolder;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.error.LoadException;
import ru.a.a.image.ImageUtils;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.PlayVideoAction;
import ru.ui.item.ItemBase;
import ru.ui.item.LabeledItem;

public class SonyEricssonVideoPlayer extends VideoPlayer {

  /**
   * Cleared while swapScreen works and set back on return; a call arriving while it is false skips
   * the switch and returns the current mode.
   */
  private boolean toggling = true; // prevents mess with fullscreen

  public SonyEricssonVideoPlayer() {
    displayWidth = TVMIDlet.getCanvas().getWidth();
    displayHeight = displayWidth * 144 / 176;
    // Starts windowed, and the frame keeps the 176:144 ratio: a 176-wide canvas gives 176*144/176
    // = 144.
    fullScreen = false;
  }

  public final void play() throws LoadException {
    try {
      // Polls every 500 ms until a holder is queued or a stop is requested.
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
        String s = new String(videoplayerholder.title.getBytes("ISO-8859-1"), "UTF-8");
        itembase.title = s;
        ((LabeledItem)TVMIDlet.getCanvas().getContent()).setHint(LocalizedStrings.menuStrings[87]);
        ((LabeledItem)TVMIDlet.getCanvas().getContent()).setAction(new PlayVideoAction(MidletHolder.midlet, SoftKeys.leftKey, videoplayerholder.url));
        // Only an unpaused holder is realized, but the video control is fetched and laid out in
        // either case.
        if (!videoplayerholder.paused)
          videoplayerholder.player.realize();
        VideoControl videocontrol1;
        if ((videocontrol1 = (VideoControl)((Controllable)videoplayerholder.player).getControl("VideoControl")) != null) {
          videoplayerholder.videoControl = videocontrol1;
          // Windowed mode re-enables the panels and centres the frame horizontally; x comes out 0
          // while the canvas keeps its construction-time width.
          if (!fullScreen) {
            TVMIDlet.getCanvas().getHeader().setEnabled(true);
            TVMIDlet.getCanvas().getContent().setEnabled(true);
            TVMIDlet.getCanvas().getBottomPanel().setEnabled(true);
            videocontrol1.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, TVMIDlet.getCanvas());
            videocontrol1.setDisplaySize(displayWidth, displayHeight);
            int j = TVMIDlet.getCanvas().getHeader() != null ? TVMIDlet.getCanvas().getHeader().getHeight() : 0;
            int k = TVMIDlet.getCanvas().getTopPanel() != null ? TVMIDlet.getCanvas().getTopPanel().getHeight() : 0;
            videocontrol1.setDisplayLocation((TVMIDlet.getCanvas().getWidth() - displayWidth) / 2, j + k + (TVMIDlet.getCanvas().getRemainingHeight() - displayHeight) / 2);
          } else {
            // Full-screen mode disables the header, content and bottom panel and gives the video
            // the whole canvas from the origin.
            TVMIDlet.getCanvas().getHeader().setEnabled(false);
            TVMIDlet.getCanvas().getContent().setEnabled(false);
            TVMIDlet.getCanvas().getBottomPanel().setEnabled(false);
            videocontrol1.initDisplayMode(81, TVMIDlet.getCanvas());
            videocontrol1.setDisplaySize(TVMIDlet.getCanvas().getWidth(), TVMIDlet.getCanvas().getHeight());
            videocontrol1.setDisplayLocation(0, 0);
          }
        }
        // rotate and rescale the preview image to match the current screen mode
        if (videoplayerholder.image != null) {
          // The loaded flag selects the direction: full screen with an unloaded image uses
          // transform 5 and scales to the canvas, and windowed with a loaded image uses transform
          // 6 and scales to the frame. Other combinations leave the image alone.
          if (fullScreen && !videoplayerholder.loaded) {
            Image image = videoplayerholder.image;
            int l = videoplayerholder.image.getWidth();
            videoplayerholder.image = ImageUtils.scaleImage(Image.createImage(image, 0, 0, l, videoplayerholder.image.getHeight(), 5), TVMIDlet.getCanvas().getWidth(), TVMIDlet.getCanvas().getHeight());
          } else if (!fullScreen && videoplayerholder.loaded) {
            Image image1 = videoplayerholder.image;
            int i1 = videoplayerholder.image.getWidth();
            videoplayerholder.image = ImageUtils.scaleImage(Image.createImage(image1, 0, 0, i1, videoplayerholder.image.getHeight(), 6), displayWidth, displayHeight);
          }
        }
        videoplayerholder.videoControl.setVisible(true);
        videoplayerholder.player.prefetch();
        // A failed start is retried once after 500 ms; a second failure propagates and becomes a
        // LoadException.
        try {
          videoplayerholder.player.start();
        } catch (Exception exception) {
          Thread.sleep(500L);
          videoplayerholder.player.start();
        }
        // Drops the previous holder's player and control references before this holder replaces
        // it.
        if (TVMIDlet.getVideoPlayerHolder() != null) {
          TVMIDlet.getVideoPlayerHolder().player = null;
          TVMIDlet.getVideoPlayerHolder().videoControl = null;
        }
        TVMIDlet.setVideoPlayerHolder(videoplayerholder);
        // Sets light 0 to level 100, the top of the DeviceControl 0-100 range.
        DeviceControl.setLights(0, 100);
      }
    } catch (Throwable throwable) {
      throw new LoadException(throwable.toString());
    }
  }

  public final boolean swapScreen() {
    if (toggling) {
      toggling = false;
      // The mode flips even with no current holder or after a stop; only the new mode is returned
      // then.
      fullScreen = !fullScreen;
      Image scaled = null;
      try {
        if (TVMIDlet.getVideoPlayerHolder() != null && !stopped) {
          VideoPlayerHolder videoplayerholder = TVMIDlet.getVideoPlayerHolder();
          VideoControl videocontrol = videoplayerholder.videoControl;
          if (!fullScreen) {
            TVMIDlet.getCanvas().getHeader().setEnabled(true);
            TVMIDlet.getCanvas().getContent().setEnabled(true);
            TVMIDlet.getCanvas().getBottomPanel().setEnabled(true);
            ((Canvas)TVMIDlet.getCanvas()).repaint();
            DisplayModeControl displaymodecontrol2 = (DisplayModeControl)((Controllable)videoplayerholder.player).getControl("DisplayModeControl");
            // Modes 0 here and 80 below go to the platform control as they stand; windowed sets
            // size before location, full screen the reverse.
            displaymodecontrol2.setDisplayMode(0);
            videocontrol.setDisplaySize(displayWidth, displayHeight);
            int j2 = TVMIDlet.getCanvas().getHeader() != null ? TVMIDlet.getCanvas().getHeader().getHeight() : 0;
            int k2 = TVMIDlet.getCanvas().getTopPanel() != null ? TVMIDlet.getCanvas().getTopPanel().getHeight() : 0;
            videocontrol.setDisplayLocation((TVMIDlet.getCanvas().getWidth() - displayWidth) / 2, j2 + k2 + (TVMIDlet.getCanvas().getRemainingHeight() - displayHeight) / 2);
            if (videoplayerholder.image != null) {
              Image image1 = videoplayerholder.image;
              int l2 = videoplayerholder.image.getWidth();
              scaled = ImageUtils.scaleImage(Image.createImage(image1, 0, 0, l2, videoplayerholder.image.getHeight(), 6), displayWidth, displayHeight);
            }
          } else {
            TVMIDlet.getCanvas().getHeader().setEnabled(false);
            TVMIDlet.getCanvas().getContent().setEnabled(false);
            TVMIDlet.getCanvas().getBottomPanel().setEnabled(false);
            ((Canvas)TVMIDlet.getCanvas()).repaint();
            DisplayModeControl displaymodecontrol1 = (DisplayModeControl)((Controllable)videoplayerholder.player).getControl("DisplayModeControl");
            displaymodecontrol1.setDisplayMode(80);
            videocontrol.setDisplayLocation(0, 0);
            videocontrol.setDisplaySize(TVMIDlet.getCanvas().getWidth(), TVMIDlet.getCanvas().getHeight());
            if (videoplayerholder.image != null) {
              Image image = videoplayerholder.image;
              int i2 = videoplayerholder.image.getWidth();
              scaled = ImageUtils.scaleImage(Image.createImage(image, 0, 0, i2, videoplayerholder.image.getHeight(), 5), TVMIDlet.getCanvas().getWidth(), TVMIDlet.getCanvas().getHeight());
            }
          }
          // Stores the rotated, rescaled preview, or null when the holder had no image.
          TVMIDlet.getVideoPlayerHolder().image = scaled;
        }
      } catch (MediaException mediaexception) {
      } catch (Exception exception2) {
      }
    }
    // Media and other failures are swallowed, leaving fullScreen flipped and the image unchanged;
    // the guard reopens in every case.
    toggling = true;
    return fullScreen;
  }

  public final void onStart() {
  }

  public final void onEnd() {
  }
}
