/*
 * Maps the two-digit player codes "01" to "05" to VideoPlayer classes and builds new players from
 * them through one lazily created instance. The constructor resolves each class once and caches it
 * in a static field. It picks the class for "03" from the Sony Ericsson platform property.
 * createPlayer looks up a code and instantiates its class reflectively.
 */
package ru.a.a.d.player;

import java.util.Hashtable;

public final class PlayerControlFactory {

  private static PlayerControlFactory instance = null;
  private Hashtable factories;
  private static Class backlightClass; // 01
  private static Class scaledClass; // 02
  private static Class fullscreenClass; // 03
  private static Class sonyEricssonClass; // 03
  private static Class simpleClass; // 04
  private static Class fixedClass; // 05

  private PlayerControlFactory() {
    factories = new Hashtable();
    factories.put("01", backlightClass == null ? (backlightClass = loadClass("ru.a.a.d.player.BacklightVideoPlayer")) : backlightClass);
    factories.put("02", scaledClass == null ? (scaledClass = loadClass("ru.a.a.d.player.ScaledVideoPlayer")) : scaledClass);
    // Sony Ericsson platforms other than JP-7 get their own player for "03"
    String s;
    // True only when the property exists and does not start with JP-7; once the first test passes,
    // the inner null test is always false.
    if ((s = System.getProperty("com.sonyericsson.java.platform")) != null && (s == null || !s.startsWith("JP-7")))
      factories.put("03", sonyEricssonClass == null ? (sonyEricssonClass = loadClass("ru.a.a.d.player.SonyEricssonVideoPlayer")) : sonyEricssonClass);
    else
      factories.put("03", fullscreenClass == null ? (fullscreenClass = loadClass("ru.a.a.d.player.FullscreenVideoPlayer")) : fullscreenClass);
    factories.put("04", simpleClass == null ? (simpleClass = loadClass("ru.a.a.d.player.SimpleVideoPlayer")) : simpleClass);
    factories.put("05", fixedClass == null ? (fixedClass = loadClass("ru.a.a.d.player.FixedVideoPlayer")) : fixedClass);
  }

  public static PlayerControlFactory getInstance() {
    if (instance == null)
      return (instance = new PlayerControlFactory());
    else
      return instance;
  }

  public final VideoPlayer createPlayer(String s) {
    Object obj;
    // Unknown codes yield null, as does a class whose no-argument construction throws.
    if ((obj = factories.get(s)) == null) {
      return null;
    } else {
      VideoPlayer videoplayer = null;
      try {
        videoplayer = (VideoPlayer)((Class)obj).newInstance();
      } catch (Exception exception) {
      }
      return videoplayer;
    }
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so building the factory fails instead of
   * registering an entry for that code.
   */
  private static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
