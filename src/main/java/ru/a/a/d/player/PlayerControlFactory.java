package ru.a.a.d.player;

import java.util.Hashtable;

public final class PlayerControlFactory {

  private static PlayerControlFactory instance = null;
  private Hashtable factories;
  private static Class classH; // 01
  private static Class classC; // 02
  private static Class classB; // 03
  private static Class classF; // 03
  private static Class classA; // 04
  private static Class classE; // 05

  private PlayerControlFactory() {
    factories = new Hashtable();
    factories.put("01", classH == null ? (classH = loadClass("ru.a.a.d.player.h")) : classH);
    factories.put("02", classC == null ? (classC = loadClass("ru.a.a.d.player.ScaledVideoPlayer")) : classC);
    // Sony Ericsson platforms other than JP-7 get their own player for "03"
    String s;
    if ((s = System.getProperty("com.sonyericsson.java.platform")) != null && (s == null || !s.startsWith("JP-7")))
      factories.put("03", classF == null ? (classF = loadClass("ru.a.a.d.player.f")) : classF);
    else
      factories.put("03", classB == null ? (classB = loadClass("ru.a.a.d.player.FullscreenVideoPlayer")) : classB);
    factories.put("04", classA == null ? (classA = loadClass("ru.a.a.d.player.SimpleVideoPlayer")) : classA);
    factories.put("05", classE == null ? (classE = loadClass("ru.a.a.d.player.FixedVideoPlayer")) : classE);
  }

  public static PlayerControlFactory getInstance() {
    if (instance == null)
      return (instance = new PlayerControlFactory());
    else
      return instance;
  }

  public final VideoPlayer createPlayer(String s) {
    Object obj;
    if ((obj = factories.get(s)) == null) {
      return null;
    } else {
      VideoPlayer videoplayer = null;
      try {
        videoplayer = (VideoPlayer)((Class)obj).newInstance();
      } catch (Exception exception) {
        (new StringBuffer()).append("PlayerControlFactory.getInstance() error - ").append(exception).toString();
      }
      return videoplayer;
    }
  }

  private static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
