/*
 * Entry point of the MIDlet. On first start it restores saved soft-key codes, account, operator,
 * time zone, country and quality into a shared AppState, builds the full-screen canvas and loads
 * menu strings for the chosen language. After a two-second splash it shows a language list when no
 * saved account exists; otherwise it opens the edit form and sends a version request with the
 * saved login on a background thread. Canvas, display, event bus, language and player references
 * are static, so other classes reach them through the getters here, and resetState swaps in a
 * fresh AppState.
 */
package ru;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import ru.talrolor.tv.MidletHolder;
import ru.a.a.api.VersionRequest;
import ru.talrolor.core.AppState;
import ru.talrolor.core.Credentials;
import ru.talrolor.core.model.TimeZone;
import ru.talrolor.core.model.Quality;
import ru.talrolor.core.model.Country;
import ru.talrolor.core.model.Operator;
import ru.talrolor.config.DeviceProperties;
import ru.tv.client.event.EventBus;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.ClearableForm;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.storage.RecordStores;
import ru.a.a.storage.TextUtils;
import ru.a.a.tasks.LanguageChangeTask;
import ru.a.a.tasks.RetryAction;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.a.screens.EditFormScreen;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.TextImageItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.SwatchItem;
import ru.ui.item3.TextListItem;
import ru.a.a.d.VideoPlayerHolder;
import ru.a.a.d.player.VideoPlayer;

public class TVMIDlet extends MIDlet {
  private static TVCanvas canvas;
  /**
   * Default language id; startApp overwrites it with the stored or property value, and resetState
   * sets it to null.
   */
  private static String languageId = "02";
  private static Display display;
  private static EventBus eventBus;
  private static AppState appState;
  private LocalizedStrings localizedStrings;
  private static VideoPlayerHolder videoPlayerHolder;
  private static VideoPlayer videoPlayer;
  private static ClearableForm clearableForm;
  /**
   * Set on the first startApp call so a later resume skips the whole setup.
   */
  private boolean started;

  static {
    // Created at class load so getAppState returns a usable object even before startApp runs.
    appState = new AppState();
  }


  /**
   * Ends the MIDlet at once whatever the unconditional flag is.
   */
  protected void destroyApp(boolean unconditional) {
    notifyDestroyed();
  }

  protected void pauseApp() {
  }

  protected void startApp() throws MIDletStateChangeException {
    // resumed after pauseApp: the screens and the session are still there
    if (started) {
      return;
    }
    started = true;
    // Published first so code reached from the steps below can find this MIDlet through the
    // holder.
    MidletHolder.midlet = this;
    ImageCache.getInstance();
    // Key codes must be read into DeviceProperties before the three SoftKeys assignments that copy
    // them.
    DeviceProperties.loadAppProperties(this);
    SoftKeys.leftKey = DeviceProperties.leftSoftKeyCode;
    SoftKeys.rightKey = DeviceProperties.rightSoftKeyCode;
    SoftKeys.maxQualityKey = DeviceProperties.maxQualityKeyCode;
    Credentials credentials = RecordStores.loadUserInfo();
    Operator source = RecordStores.loadProviderId();
    TimeZone banner = RecordStores.loadTimeZone();
    Country server = RecordStores.loadCountry();
    Quality info = RecordStores.loadQuality();
    // A null account here decides further down which screen is shown.
    appState.account = credentials;
    appState.operator = source;
    appState.timeZone = banner;
    appState.country = server;
    appState.quality = info;
    eventBus = new EventBus();
    canvas = new TVCanvas(3092273);
    canvas.setFullScreenMode(true);
    display = Display.getDisplay(this);
    // The canvas becomes current before strings load, so the display has a screen for the rest of
    // startup.
    display.setCurrent(canvas);
    clearableForm = new ClearableForm("Log", display);
    try {
      this.localizedStrings = new LocalizedStrings();
      // A stored language wins; a null or blank stored value falls back to the Lang-ID application
      // property.
      if ((languageId = RecordStores.loadTvLang()) == null || languageId.trim().length() == 0) {
        languageId = getAppProperty("Lang-ID");
      }
      this.localizedStrings.loadMenuStrings(languageId);
    } catch (Exception exception) {
      // Any failure while loading strings aborts the start, since both screens below index into
      // menuStrings.
      throw new MIDletStateChangeException();
    }
    // Free memory in KB decides whether the config store stays enabled.
    if (Runtime.getRuntime().freeMemory() / 1024L < 3000L) {
      appState.channels.enabled = false;
    } else {
      appState.channels.enabled = true;
    }

    try {
      // Splash: clear the canvas and event subscriptions, show one image item sized to the screen,
      // then hold it for two seconds; any exception is ignored so startup continues.
      canvas.reset();
      eventBus.subscriptions.removeAllElements();
      System.gc();
      canvas.setHeader(null);
      canvas.setContent(null);
      ItemList itemList = new ItemList(canvas.getRemainingHeight());
      itemList.addItem(new SwatchItem(ImageCache.getInstance().getImage(36), canvas.getWidth(), canvas.getHeight(), 16777215));
      canvas.setBody(itemList);
      canvas.refresh();
      Thread.sleep(2000L);
    } catch (Exception exception) {
    }
    // No saved account: show a language picker whose four entries each start a LanguageChangeTask
    // with their own id.
    if (appState.account == null) {
      canvas.reset();
      eventBus.subscriptions.removeAllElements();
      System.gc();
      canvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(20), LocalizedStrings.menuStrings[9]));
      LabeledItem labeledItem = new LabeledItem();
      labeledItem.setFooter(LocalizedStrings.menuStrings[12]);
      labeledItem.setSecondaryAction(new RetryAction(this, SoftKeys.rightKey));
      labeledItem.setValue(LocalizedStrings.menuStrings[105]);
      canvas.setContent(labeledItem);
      ItemList itemList = new ItemList(canvas.getRemainingHeight());
      TextListItem textListItem = new TextListItem(LocalizedStrings.menuStrings[11], 0);
      textListItem.setBinding(new LanguageChangeTask(this, "02"));
      itemList.addItem(textListItem);
      itemList.addItem(new SeparatorItem());
      textListItem = new TextListItem(LocalizedStrings.menuStrings[98], 0);
      textListItem.setBinding(new LanguageChangeTask(this, "04"));
      itemList.addItem(textListItem);
      itemList.addItem(new SeparatorItem());
      textListItem = new TextListItem(LocalizedStrings.menuStrings[10], 0);
      textListItem.setBinding(new LanguageChangeTask(this, "01"));
      itemList.addItem(textListItem);
      itemList.addItem(new SeparatorItem());
      textListItem = new TextListItem(LocalizedStrings.menuStrings[100], 0);
      textListItem.setBinding(new LanguageChangeTask(this, "05"));
      itemList.addItem(textListItem);
      itemList.addItem(new SeparatorItem());
      // The scrollBy argument is the entry's position in the order added, so 02, 04, 01 and 05 map
      // to 0 to 3; an id outside these four makes no call.
      if (languageId.equals("02")) {
        itemList.scrollBy(0);
      }
      if (languageId.equals("04")) {
        itemList.scrollBy(1);
      }
      if (languageId.equals("01")) {
        itemList.scrollBy(2);
      }
      if (languageId.equals("05")) {
        itemList.scrollBy(3);
      }
      canvas.setBody(itemList);
      canvas.refresh();
    } else {
      // A saved account exists: show the edit form with a loading indicator and check the version
      // using the saved credentials.
      EditFormScreen.show(this);
      canvas.showLoading();
      // Login and password are URL-encoded before going into the request parameters.
      String login = TextUtils.urlEncode(appState.account.login);
      String password = TextUtils.urlEncode(appState.account.password);
      Hashtable hashtable = new Hashtable();
      hashtable.put("version", getAppProperty("MIDlet-Version"));
      hashtable.put("lng_id", languageId);
      hashtable.put("request_id", "0");
      hashtable.put("login", login);
      hashtable.put("password", password);
      // The request runs on its own thread so startApp returns without waiting on the network.
      new Thread(new VersionRequest(hashtable, this, -1)).start();
    }
  }

  /**
   * Replaces the whole shared state with a fresh AppState and clears the language id, so
   * getLanguageId returns null until setLanguageId is called.
   */
  public static void resetState() {
    appState = new AppState();
    languageId = null;
  }


  public static TVCanvas getCanvas() {
    return canvas;
  }

  public static Display getDisplay() {
    return display;
  }

  public static String getLanguageId() {
    return languageId;
  }

  public static void setLanguageId(String newLanguageId) {
    languageId = newLanguageId;
  }

  public final LocalizedStrings getLocalizedStrings() {
    return this.localizedStrings;
  }

  /**
   * Calls destroyApp(true) and discards any exception it throws.
   */
  public final void destroy() {
    try {
      destroyApp(true);
    } catch (Exception e) {
    }
  }

  public static AppState getAppState() {
    return appState;
  }

  public static EventBus getEventBus() {
    return eventBus;
  }

  public static VideoPlayerHolder getVideoPlayerHolder() {
    return videoPlayerHolder;
  }

  /**
   * Refreshes the canvas after storing the holder, so startApp must already have created the
   * canvas.
   */
  public static void setVideoPlayerHolder(VideoPlayerHolder holder) {
    videoPlayerHolder = holder;
    canvas.refresh();
  }

  public static VideoPlayer getVideoPlayer() {
    return videoPlayer;
  }

  public static void setVideoPlayer(VideoPlayer player) {
    videoPlayer = player;
  }
}
