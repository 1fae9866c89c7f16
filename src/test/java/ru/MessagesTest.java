package ru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.a.a.e.a.screens.SharedMenuItems;

/**
 * Name order runs messages, then help, then the support form. Each test starts from home.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest extends AppTestBase {

  @BeforeClass
  public static void mainMenu() throws Exception {
    toMainMenu();
  }

  static long helpTextRequests() {
    // This counts the help_texts.php requests in the server log.
    return server.log.stream().filter(l -> l.startsWith("help_texts.php")).count();
  }

  /** Fills the support form as the phone's text boxes would, and sends it. */
  static void writeToSupport(String name) throws Exception {
    waitFor("the form", () -> "Feedback".equals(header()));
    // The text boxes are set directly: name, e-mail, then text.
    SharedMenuItems.firstItem.getTextBox().setString(name);
    SharedMenuItems.secondItem.getTextBox().setString("ann@example.org");
    SharedMenuItems.thirdItem.getTextBox().setString("The picture stops");
    choose("Send");
    waitFor("the reply", () -> popup() != null);
    assertArrayEquals(new String[] {"Information", "Thank you, your message has been sent."}, popup());
    assertTrue(server.log.stream().anyMatch(l -> l.startsWith("feedback.php") && l.contains("name=" + name)
        && l.contains("text=The picture stops")));
    // This closes the thank-you popup. The callers check that the form returns to where it was
    // opened.
    fire();
  }

  @Test
  public void aMessagesArePagedAndRead() throws Exception {
    home();
    tile(3);
    waitFor("messages", () -> "Messages".equals(header()) && !labels().isEmpty());
    // Ten messages plus a Next entry. Page 2 holds Back and two more, 12 messages in all.
    assertEquals(11, labels().size());
    assertEquals("Welcome", labels().get(0));
    // The trailing space is part of the label.
    choose("Next ( 11-20 ) ");
    waitFor("page 2", () -> labels().contains("Tip 9"));
    assertEquals(Arrays.asList("Back ( 1-10 ) ", "Tip 9", "Tip 10"), labels());
    choose("Tip 10");
    assertArrayEquals(new String[] {"Tip 10", "Enjoy watching!"}, popup());
    fire();
    assertNull(popup());
    press(RIGHT);
    waitFor("main menu", () -> labels().contains("Favourites"));
  }

  @Test
  public void bHelpTextsAreFetchedOnce() throws Exception {
    home();
    // The left key on the main menu opens Help.
    press(LEFT);
    waitFor("help", () -> "Help".equals(header()));
    assertEquals(Arrays.asList("Payments", "Watching", "Feedback"), labels());
    choose("Watching");
    waitFor("texts", () -> "Watching".equals(header()));
    assertEquals(Arrays.asList("How do I watch?", "Choose a channel and press Watch.", "Full screen",
        "Press FIRE while a channel plays."), labels());
    press(RIGHT);
    waitFor("help", () -> labels().contains("Payments"));
    // This is counted after the first visit; reopening Watching must not add a request.
    long requests = helpTextRequests();
    choose("Watching");
    waitFor("texts", () -> "Watching".equals(header()));
    assertEquals(requests, helpTextRequests());
    press(RIGHT);
    waitFor("help", () -> labels().contains("Payments"));
    press(RIGHT);
    waitFor("main menu", () -> labels().contains("Favourites"));
  }

  @Test
  public void cWriteToSupportFromMessagesAndHelp() throws Exception {
    home();
    tile(3);
    waitFor("messages", () -> "Messages".equals(header()) && !labels().isEmpty());
    assertEquals("Write", bar()[0]);
    press(LEFT);
    writeToSupport("Ann");
    assertEquals("Messages", header());
    press(RIGHT);
    waitFor("main menu", () -> labels().contains("Favourites"));
    press(LEFT);
    choose("Feedback");
    writeToSupport("Bob");
    assertEquals("Help", header());
  }
}
