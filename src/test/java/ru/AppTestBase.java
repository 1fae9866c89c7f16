package ru;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import ru.a.a.ui.TVCanvas;
import ru.tv.client.ui.dialog.page.Page;
import tvstub.TvServer;

/**
 * Starts the stand-in TV server and the MIDlet in MicroEmulator's Headless host, in this JVM
 * (one per test class), and drives it through the canvas keys.
 */
public abstract class AppTestBase {
  protected static TvServer server;
  /**
   * Raw key codes of the left and right soft keys (bar()[0] and bar()[2]). They go to keyPressed
   * as they are, not through getKeyCode.
   */
  protected static int LEFT = -6;
  protected static int RIGHT = -7;
  /** The URLs the program handed to the phone (platformRequest). */
  protected static final List<String> platformRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

  @BeforeClass
  public static void startProgram() throws Exception {
    // The proxy port below is read back from the server, so the number passed here need not be a
    // fixed port.
    server = new TvServer(0, new File("stubs/tvdata.json"));
    // These are set before the MIDlet starts, so its HTTP connections reach this server.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + server.getPort());
    // the phone's multimedia API (stubs/) is there, as on a phone with MMAPI
    System.setProperty("microedition.media.version", "1.1");
    // Headless reports platformRequest through Message. Everything after the first colon is kept,
    // trimmed.
    org.microemu.app.ui.Message.addListener((level, title, text, e) -> {
      if (text.startsWith("MIDlet requests")) {
        platformRequests.add(text.substring(text.indexOf(':') + 1).trim());
      }
    });
    // This runs on its own thread so this method can go on to wait for the first screen. With the
    // system class loader, the MIDlet's classes are the same ones the tests reach through
    // TVMIDlet's statics.
    new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad",
        "src/main/resources/TVMIDlet.jad", "ru.TVMIDlet"})).start();
    // Every test class starts here, on the language list of a fresh start.
    waitFor("the language list", () -> labels().contains("English"));
  }

  /** Language, new account, country, operator, time zone: the main menu, under the new messages. */
  protected static void firstRun() throws Exception {
    choose("English");
    waitFor("countries", () -> "Country".equals(header()));
    choose("Russia");
    waitFor("operators", () -> "Operator".equals(header()));
    choose("Operator A");
    waitFor("zones", () -> "Time zone".equals(header()));
    choose("Moscow");
    // On first arrival the main menu carries the new-messages popup.
    waitFor("main menu", () -> labels().contains("Favourites") && popup() != null);
  }

  /** The main menu with its messages closed. */
  protected static void toMainMenu() throws Exception {
    firstRun();
    // Each FIRE closes the top popup.
    while (popup() != null) {
      fire();
    }
  }

  /** Back to the main menu through the screens' back keys. */
  protected static void home() throws Exception {
    // This takes at most 8 steps, and the assert below fails if the main menu is still not
    // reached. A popup with no left label is closed with FIRE, any other with the right key.
    for (int i = 0; i < 8 && !(onMainMenu() && popup() == null); i++) {
      if (popup() != null) {
        press(bar()[0] == null ? canvas().getKeyCode(Canvas.FIRE) : RIGHT);
      } else {
        press(RIGHT);
      }
      // The pause gives the key time to start a transition. waitFor with a condition that is
      // always true then waits only for loading to end.
      Thread.sleep(300);
      waitFor("the screen", () -> true);
    }
    assertTrue("main menu", onMainMenu());
  }

  protected static boolean onMainMenu() {
    Object body = field(canvas(), "body");
    // The main menu is recognised only by its body's class name.
    return body != null && body.getClass().getSimpleName().equals("Carousel");
  }

  /** Starts the MIDlet again, as the phone does after it was closed; the record stores stay. */
  protected static void restart() throws Exception {
    // Playback is stopped before the state is reset, so no clip plays on across the restart.
    if (TVMIDlet.getVideoPlayer() != null) {
      TVMIDlet.getVideoPlayer().stop();
    }
    TVMIDlet.resetState();
    // This is cleared, as on a new launch, before startApp is invoked again.
    Field started = TVMIDlet.class.getDeclaredField("started");
    started.setAccessible(true);
    started.set(ru.talrolor.tv.MidletHolder.midlet, false);
    Method start = TVMIDlet.class.getDeclaredMethod("startApp");
    start.setAccessible(true);
    start.invoke(ru.talrolor.tv.MidletHolder.midlet);
  }

  /** Picks a tile of the main menu: 0 favourites, 1 account, 2 video, 3 messages. */
  protected static void tile(int n) throws Exception {
    // UP then LEFT brings focus to the top-left tile 0. DOWN picks row 2 and RIGHT the odd tiles;
    // for example, 3 is up, left, down, right.
    press(canvas().getKeyCode(Canvas.UP));
    press(canvas().getKeyCode(Canvas.LEFT));
    if (n >= 2) {
      press(canvas().getKeyCode(Canvas.DOWN));
    }
    if (n % 2 == 1) {
      press(canvas().getKeyCode(Canvas.RIGHT));
    }
    fire();
  }

  protected static String login() {
    return TVMIDlet.getAppState().account.login;
  }

  protected static TVCanvas canvas() {
    return TVMIDlet.getCanvas();
  }

  /** Presses a key as the phone does; FIRE, UP, DOWN, LEFT_ARROW, RIGHT_ARROW are game actions. */
  protected static void press(int keyCode) throws Exception {
    // Canvas.keyPressed is protected, hence reflection.
    Method m = TVCanvas.class.getDeclaredMethod("keyPressed", int.class);
    m.setAccessible(true);
    // on the event thread, as the phone delivers keys
    java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
    // The target is the canvas current when the key is queued.
    TVCanvas target = canvas();
    // Exceptions from the handler are printed, not rethrown. The latch still opens, so only a hang
    // longer than 15 s fails.
    TVMIDlet.getDisplay().callSerially(() -> {
      try {
        m.invoke(target, keyCode);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        done.countDown();
      }
    });
    assertTrue("key handled", done.await(15, java.util.concurrent.TimeUnit.SECONDS));
  }

  protected static void fire() throws Exception {
    press(canvas().getKeyCode(Canvas.FIRE));
  }

  protected static void down(int times) throws Exception {
    for (int i = 0; i < times; i++) {
      press(canvas().getKeyCode(Canvas.DOWN));
    }
  }

  /** Moves the focus to the list item labelled text and fires it. */
  protected static void choose(String text) throws Exception {
    focus(text);
    fire();
  }

  protected static void focus(String text) throws Exception {
    waitFor(text, () -> labels().contains(text));
    // Up to 20 UP presses, then up to 20 DOWN, reach an item on either side of the current focus.
    for (int i = 0; i < 40 && !text.equals(focused()); i++) {
      press(canvas().getKeyCode(i < 20 ? Canvas.UP : Canvas.DOWN));
    }
    assertTrue("focus on " + text, text.equals(focused()));
  }

  protected static Object field(Object target, String name) {
    // The search walks up the superclasses and returns the first match from the most derived
    // class. An unknown name throws IllegalArgumentException.
    for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
      } catch (NoSuchFieldException e) {
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    throw new IllegalArgumentException(name);
  }

  /** The labels of the body's items, or of the carousel's tiles. */
  protected static List<String> labels() {
    List<String> labels = new ArrayList<>();
    Object body = field(canvas(), "body");
    if (body != null) {
      // A Scroller keeps its items in "blocks", other bodies in "items".
      Vector items = (Vector) field(body, body.getClass().getSimpleName().equals("Scroller") ? "blocks" : "items");
      for (Object item : items) {
        String label = labelOf(item);
        if (label != null) {
          labels.add(label);
        }
      }
    }
    return labels;
  }

  protected static String focused() {
    Object body = field(canvas(), "body");
    int focus = (Integer) field(body, "focus");
    // A negative focus means nothing is focused.
    if (focus < 0) {
      return null;
    }
    return labelOf(((Vector) field(body, "items")).elementAt(focus));
  }

  private static String labelOf(Object item) {
    String type = item.getClass().getSimpleName();
    // The label field depends on the item type: text, leftText or label.
    return (String) field(item, type.equals("TextBlock") ? "text" : type.equals("LabelValueItem") ? "leftText" : "label");
  }

  protected static String header() {
    Object header = canvas().getHeader();
    return header == null ? null : (String) field(header, "title");
  }

  /** The soft-key bar (or the top popup's): left, centre, right. */
  protected static String[] bar() {
    Page popup = canvas().getCurrentPopup();
    Object bar = popup != null ? popup.getMenu() : canvas().getContent();
    // hint, value and footer are the left, centre and right labels.
    return new String[] {(String) field(bar, "hint"), (String) field(bar, "value"), (String) field(bar, "footer")};
  }

  /** The top popup's title and text, or null. */
  protected static String[] popup() {
    Page popup = canvas().getCurrentPopup();
    return popup == null ? null : new String[] {popup.getModel().label, popup.getModel().value};
  }

  protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
    // The deadline is 15 s, with a poll every 50 ms. A condition only counts once the canvas is
    // not loading.
    long end = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < end) {
      try {
        if (condition.call() && !(Boolean) field(canvas(), "loading")) {
          return;
        }
      } catch (RuntimeException e) {
        // the screen is being built
      }
      Thread.sleep(50);
    }
    fail("timed out waiting for " + what + "; header " + header() + ", items " + labels());
  }
}
