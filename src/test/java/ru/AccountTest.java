package ru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import ru.a.a.e.a.screens.EditFormScreen;
import ru.a.a.storage.RecordStores;
import tvstub.TvServer;

/**
 * Tests run in name order and share the server and stored data. Each builds on the state the
 * previous one leaves, so the letter prefix fixes the sequence.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest extends AppTestBase {

  /**
   * Opens the account from the main menu's tile 1 and waits for its header.
   */
  static void account() throws Exception {
    home();
    tile(1);
    waitFor("account", () -> "My account".equals(header()));
  }

  /**
   * Expects a confirmation whose left soft key reads Yes.
   */
  static void confirm() throws Exception {
    assertEquals("Yes", bar()[0]);
    press(LEFT);
  }

  @Test
  public void aFirstRunCreatesAnAccountAndReachesTheMainMenu() throws Exception {
    firstRun();
    // The first run registers exactly one account and stores its login, language "02" and zone
    // "3".
    assertEquals(1, server.accounts.size());
    TvServer.Account account = server.accounts.values().iterator().next();
    assertEquals(account.login, RecordStores.loadUserInfo().login);
    assertEquals("02", RecordStores.loadTvLang());
    assertEquals("3", RecordStores.loadTimeZone().imageUrl);
    waitFor("the phone report", () -> server.log.stream().anyMatch(l -> l.startsWith("phone_info.php") && l.contains("supported=1")));
    // the two new messages, one over the other
    waitFor("both messages", () -> ((java.util.Vector) field(canvas(), "popups")).size() == 2);
    // The later message is on top, and each fire uncovers the one below.
    assertArrayEquals(new String[] {"New channel", "Kids is now on air."}, popup());
    fire();
    assertArrayEquals(new String[] {"Welcome", "Welcome to mobile TV!"}, popup());
    fire();
    assertNull(popup());
    assertEquals("0", TVMIDlet.getAppState().balance.text);
  }

  @Test
  public void bSmsTopUpSendsAndTheBalanceStays() throws Exception {
    account();
    assertEquals(Arrays.asList("Top up by SMS", "PayPal", "Gift code", "Bank card", "Language", "Region", "Change user"), labels());
    assertEquals("Balance: 0", field(canvas().getBottomPanel(), "title"));
    choose("Top up by SMS");
    assertArrayEquals(new String[] {"Information", "Send an SMS to one of these numbers to top up."}, popup());
    fire();
    assertEquals(Arrays.asList("10 credits - 1$", "50 credits - 4$", "Check balance"), labels());
    choose("10 credits - 1$");
    assertEquals("A paid SMS will be sent to top up your balance. Continue?", popup()[1]);
    confirm();
    // The SMS goes to 1234 with the login in its text.
    assertEquals("sms://1234 TV " + login(), org.microemu.cldc.sms.Connection.SENT.lastElement());
    choose("Check balance");
    waitFor("balance", () -> labels().contains("10 credits - 1$"));
    // Checking the balance does not change it.
    assertEquals("Balance: 0", field(canvas().getBottomPanel(), "title"));
    press(RIGHT);
    waitFor("account", () -> "My account".equals(header()));
  }

  @Test
  public void cPayPalAndCardPaymentsOpenTheBrowser() throws Exception {
    account();
    choose("PayPal");
    fire();
    choose("50 credits - 5$");
    assertEquals("The PayPal payment page will open in the browser. Continue?", popup()[1]);
    confirm();
    waitFor("the browser", () -> platformRequests.contains("http://pay.tvapp.example/paypal?amount=50"));
    press(RIGHT);
    choose("Bank card");
    fire();
    choose("3$");
    assertEquals("The payment page will open in the browser. Continue?", popup()[1]);
    confirm();
    waitFor("the browser", () -> platformRequests.contains("http://pay.tvapp.example/bango?amount=30"));
  }

  @Test
  public void dUnknownGiftCodeIsRefused() throws Exception {
    account();
    choose("Gift code");
    waitFor("gift code", () -> labels().contains("Activate"));
    choose("Activate");
    waitFor("refusal", () -> popup() != null);
    assertArrayEquals(new String[] {"Error", "This gift code is not valid."}, popup());
    fire();
  }

  @Test
  public void eRegionChangeIsStored() throws Exception {
    account();
    choose("Region");
    waitFor("countries", () -> "Country".equals(header()));
    assertEquals("Russia", focused());
    choose("Russia");
    waitFor("operators", () -> "Operator".equals(header()));
    assertEquals("Operator A", focused());
    choose("Operator B");
    waitFor("zones", () -> "Time zone".equals(header()));
    choose("Novosibirsk");
    waitFor("account", () -> "My account".equals(header()));
    assertEquals("2", RecordStores.loadProviderId().url);
    assertEquals("7", RecordStores.loadTimeZone().imageUrl);
    assertEquals("2", TVMIDlet.getAppState().operator.url);
  }

  @Test
  public void fLogOutThenAWrongPasswordIsRefused() throws Exception {
    account();
    choose("Change user");
    assertEquals("Log out and return to the login screen?", popup()[1]);
    confirm();
    waitFor("login form", () -> labels().contains("Sign in"));
    // The login survives logging out. The password is kept so it can be typed back after the wrong
    // try.
    assertEquals(login(), EditFormScreen.firstField.getText());
    String password = EditFormScreen.secondField.getText();
    EditFormScreen.secondField.getTextBox().setString("wrong");
    choose("Sign in");
    waitFor("refusal", () -> popup() != null);
    assertArrayEquals(new String[] {"Error", "Wrong login or password."}, popup());
    fire();
    EditFormScreen.secondField.getTextBox().setString(password);
    choose("Sign in");
    // another user's login forgets the stored region
    waitFor("countries", () -> "Country".equals(header()));
  }

  @Test
  public void gNewUserFromTheLoginScreen() throws Exception {
    // back from the countries of the first run is the login form
    press(RIGHT);
    waitFor("login form", () -> labels().contains("New user"));
    // a phone without the media API, whose platform name has spaces, still reports itself
    String platform = System.getProperty("microedition.platform");
    // Properties changed here are put back before the region steps; the media version is set to
    // 1.1.
    System.clearProperty("microedition.media.version");
    System.setProperty("microedition.platform", "Nokia 6300 classic");
    choose("New user");
    assertEquals("Register a new account? Your current login data will be removed.", popup()[1]);
    confirm();
    waitFor("countries", () -> "Country".equals(header()));
    // A second account now exists, and its login becomes the stored one.
    assertEquals(2, server.accounts.size());
    assertEquals("user1002", RecordStores.loadUserInfo().login);
    waitFor("the phone report", () -> server.log.stream().anyMatch(l -> l.startsWith("phone_info.php")
        && l.contains("platform=Nokia 6300 classic") && l.contains("media_version=null")));
    System.setProperty("microedition.media.version", "1.1");
    if (platform != null) {
      System.setProperty("microedition.platform", platform);
    } else {
      System.clearProperty("microedition.platform");
    }
    choose("Russia");
    choose("Operator A");
    choose("Moscow");
    waitFor("main menu", () -> onMainMenu());
  }

  @Test
  public void hStoredLoginGoesStraightToTheMainMenu() throws Exception {
    // Relies on the login stored by the previous test.
    restart();
    waitFor("main menu", () -> onMainMenu());
    assertEquals("user1002", login());
    // paused and resumed, as when the phone takes a call: the same screen, no new login
    int requests = server.log.size();
    MIDletBridge.getMIDletAccess(ru.talrolor.tv.MidletHolder.midlet).pauseApp();
    MIDletBridge.getMIDletAccess(ru.talrolor.tv.MidletHolder.midlet).startApp();
    // Gives the resumed midlet time to send any request before the log is checked.
    Thread.sleep(500);
    assertTrue(onMainMenu());
    // Resuming must not send a version.php request.
    assertFalse(server.log.subList(requests, server.log.size()).stream().anyMatch(l -> l.startsWith("version.php")));
  }

  @Test
  public void iRecommendedUpdateOffersTheLinkAndGoesOn() throws Exception {
    // Server data lasts across tests. The forced-update test sets update back to none.
    server.data.getJSONObject("version").put("update", "recommended");
    restart();
    waitFor("update dialog", () -> popup() != null);
    assertArrayEquals(new String[] {"Information", "A new version of the program is out."}, popup());
    // The middle soft key is empty.
    assertArrayEquals(new String[] {"Update", null, "No"}, bar());
    press(LEFT);
    waitFor("the browser", () -> platformRequests.contains("http://tvapp.example/TVMIDlet.jad"));
    press(RIGHT);
    waitFor("main menu", () -> onMainMenu());
  }

  @Test
  public void jForcedUpdateOffersOnlyUpdateOrExit() throws Exception {
    server.data.getJSONObject("version").put("update", "forcibly");
    restart();
    waitFor("update dialog", () -> popup() != null);
    assertArrayEquals(new String[] {"Update", null, "Exit"}, bar());
    // Reset so the exit test starts without an update dialog.
    server.data.getJSONObject("version").put("update", "none");
  }

  @Test
  public void zExitFromTheMainMenuEndsTheMidlet() throws Exception {
    restart();
    waitFor("main menu", () -> onMainMenu());
    assertEquals("Exit", bar()[2]);
    press(RIGHT);
    // Right on the main menu is Exit and ends the midlet.
    waitFor("the launcher", () -> MIDletBridge.getMIDletContext().isLauncher());
  }
}
