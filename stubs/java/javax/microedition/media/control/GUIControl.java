/*
 * Stand-in for the phone's JSR-135 GUIControl, which MicroEmulator's MIDP jar lacks.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface GUIControl extends Control {
  int USE_GUI_PRIMITIVE = 0;

  Object initDisplayMode(int mode, Object arg);
}
