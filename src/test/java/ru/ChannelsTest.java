/*
 * Walks the channel screens of the running program against the test TV server: the favourites and
 * all-channels lists, a channel's menu, subscribing with and without money, adding and removing a
 * favourite, the TV guide and the coming-up and latest lists. The main menu is reached once per
 * class and each test first returns home through the back keys, so all tests share one program and
 * one account.
 */
package ru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Test;

/**
 * Name order matters because state carries over: the folders test runs before both paid tests, so
 * its balance is 0 and Sport+ still offers Subscribe, and the favourites test runs before it and
 * leaves the list empty again, giving Favourites (0).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChannelsTest extends AppTestBase {

  @BeforeClass
  public static void mainMenu() throws Exception {
    toMainMenu();
  }

  /** From the main menu: all channels, then the channel's menu. */
  static void openChannel(String name) throws Exception {
    home();
    tile(0);
    choose("All TV channels (3)");
    waitFor("all channels", () -> "All TV channels".equals(header()));
    choose(name);
    waitFor("channel menu", () -> labels().contains("TV guide"));
  }

  @Test
  public void foldersAndChannelsOpenTheChannelMenu() throws Exception {
    home();
    tile(0);
    waitFor("favourites", () -> "Favourites".equals(header()));
    assertEquals(Arrays.asList("All TV channels (3)", "News (1)"), labels());
    choose("All TV channels (3)");
    waitFor("all channels", () -> "All TV channels".equals(header()));
    assertEquals(Arrays.asList("Favourites (0)", "News (1)", "TV1", "Sport+", "Kids"), labels());
    // a free channel can be watched from the list, a paid one cannot
    choose("TV1");
    waitFor("channel menu", () -> labels().contains("TV guide"));
    assertEquals(Arrays.asList("Watch", "TV guide", "Coming up", "Latest videos", "Add to favourites"), labels());
    assertEquals("TV1", field(canvas().getTopPanel(), "title"));
    assertEquals("Balance: 0", field(canvas().getBottomPanel(), "title"));
    press(RIGHT);
    waitFor("channel list", () -> labels().contains("Sport+"));
    choose("Sport+");
    waitFor("channel menu", () -> labels().contains("TV guide"));
    assertEquals("Subscribe", labels().get(0));
  }

  @Test
  public void paidChannelRefusedWithoutMoneyOffersTheAccount() throws Exception {
    openChannel("Sport+");
    choose("Subscribe");
    assertArrayEquals(new String[] {"Information", "Subscribe to this channel for 30 days?"}, popup());
    // LEFT, the left soft key, confirms; with no money the server's refusal comes back as a Yes/No
    // popup whose Yes opens the account.
    press(LEFT);
    waitFor("refusal", () -> popup() != null && popup()[1].startsWith("Not enough money"));
    assertArrayEquals(new String[] {"Yes", null, "No"}, bar());
    press(LEFT);
    waitFor("account", () -> "My account".equals(header()));
    // Back from the account returns to the same channel menu, still unsubscribed.
    press(RIGHT);
    waitFor("channel menu", () -> labels().contains("Subscribe"));
  }

  @Test
  public void paidChannelSubscribedWithMoneyCanBeWatched() throws Exception {
    openChannel("Sport+");
    // The credit of 50 is made on the server before subscribing; the balance of 20 afterwards
    // shows that 30 was charged.
    server.credit(login(), 50);
    choose("Subscribe");
    press(LEFT);
    waitFor("subscribed", () -> popup() != null && popup()[1].equals("You are subscribed to the channel."));
    fire();
    // Once subscribed, the first item becomes Watch with the days left, matched here with its
    // double space.
    assertEquals("Watch (30  days left)", labels().get(0));
    assertEquals(20, server.accounts.get(login()).balance);
  }

  @Test
  public void favouritesGainAndLoseTheChannel() throws Exception {
    openChannel("Kids");
    choose("Add to favourites");
    waitFor("added", () -> labels().contains("Remove from favourites"));
    // The server's own record, not just the screen, must hold the one added channel.
    assertEquals(Arrays.asList("8"), server.accounts.get(login()).favouriteChannels);
    press(RIGHT);
    waitFor("channel list", () -> labels().contains("Favourites (1)"));
    choose("Favourites (1)");
    waitFor("favourites", () -> "Favourites".equals(header()));
    assertTrue(labels().contains("Kids"));
    choose("Kids");
    waitFor("channel menu", () -> labels().contains("Remove from favourites"));
    choose("Remove from favourites");
    waitFor("removed", () -> labels().contains("Add to favourites"));
    press(RIGHT);
    // Back from the channel menu lands on the favourites screen it was opened from.
    waitFor("favourites", () -> labels().contains("All TV channels (3)"));
    assertEquals(Arrays.asList("All TV channels (3)", "News (1)"), labels());
    assertTrue(server.accounts.get(login()).favouriteChannels.isEmpty());
  }

  @Test
  public void tvGuideShowsDaysBlocksAndProgrammes() throws Exception {
    openChannel("TV1");
    choose("TV guide");
    waitFor("blocks", () -> labels().contains("Morning"));
    assertEquals(Arrays.asList("Morning", "Day", "Evening"), labels());
    assertEquals("Days", bar()[0]);
    press(LEFT);
    waitFor("days", () -> "Days".equals(header()));
    // Ten days with today third, so two earlier days come before it and the next label is
    // tomorrow.
    assertEquals(10, labels().size());
    assertTrue(labels().get(2).endsWith(" - today"));
    String tomorrow = labels().get(3);
    choose(tomorrow);
    waitFor("blocks of tomorrow", () -> labels().contains("Morning"));
    // The header subtitle must start with the chosen day: characters 0-1 and 3-4 of its label
    // joined by a dot.
    String date = tomorrow.substring(0, 2) + "." + tomorrow.substring(3, 5);
    assertTrue((String) field(canvas().getHeader(), "subtitle"), ((String) field(canvas().getHeader(), "subtitle")).startsWith(date));
    choose("Morning");
    waitFor("programmes", () -> labels().contains("City news"));
    assertEquals(Arrays.asList("Morning news", "City news", "Interview", "Weather"), labels());
    // Each back key climbs one level: programmes to blocks, then blocks to the channel menu.
    press(RIGHT);
    waitFor("blocks", () -> labels().contains("Evening"));
    press(RIGHT);
    waitFor("channel menu", () -> labels().contains("TV guide"));
  }

  @Test
  public void comingUpAndLatestVideosOpenTheVideoMenu() throws Exception {
    openChannel("TV1");
    choose("Coming up");
    waitFor("coming up", () -> "Coming up".equals(header()));
    assertEquals(Arrays.asList("City news", "Interview"), labels());
    choose("Interview");
    waitFor("video menu", () -> labels().contains("Buy video"));
    // The video menu names the chosen video in its top panel's text.
    assertEquals("Interview", field(canvas().getTopPanel(), "text"));
    press(RIGHT);
    waitFor("coming up", () -> labels().contains("City news"));
    press(RIGHT);
    waitFor("channel menu", () -> labels().contains("Latest videos"));
    choose("Latest videos");
    waitFor("latest", () -> "Latest videos".equals(header()));
    assertEquals(Arrays.asList("Talk of the day"), labels());
  }
}
