/*
 * Stand-in for the phone's JSR-135 VideoControl, which MicroEmulator's MIDP jar lacks.
 */
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

public interface VideoControl extends GUIControl {
  int USE_DIRECT_VIDEO = 1;

  void setDisplaySize(int width, int height) throws MediaException;

  void setDisplayLocation(int x, int y);

  void setVisible(boolean visible);
}
