/*
 * Stand-in for Nokia's DeviceControl (a phone API MicroEmulator lacks): the lights are the
 * emulated display's, so there is nothing to switch.
 */
package com.nokia.mid.ui;

public class DeviceControl {
  public static void setLights(int num, int level) {
  }
}
