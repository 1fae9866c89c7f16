/*
 * Stand-in for Sony Ericsson's DisplayModeControl (a phone API MicroEmulator lacks).
 */
package com.sonyericsson.media.control;

import javax.microedition.media.Control;

public interface DisplayModeControl extends Control {
  void setDisplayMode(int mode);
}
