package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules of the screen: focus, the soft keys and dialogs, on the login form. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreenTest extends AppTestBase {

  /**
   * No class setup: this runs from the language list of a fresh start.
   */
  static void loginForm() throws Exception {
    choose("English");
    waitFor("countries", () -> "Country".equals(header()));
    // The right key on the country screen leads to the login form.
    press(RIGHT);
    waitFor("login form", () -> labels().contains("Sign in"));
  }

  @Test
  public void aFocusSkipsCaptionsAndTheBarFollowsIt() throws Exception {
    loginForm();
    press(canvas().getKeyCode(Canvas.UP));
    press(canvas().getKeyCode(Canvas.UP));
    // the first focusable item is the login field under its caption
    assertNull(focused());
    assertEquals("Edit", bar()[1]);
    down(2);
    assertEquals("Sign in", focused());
    assertEquals("Select", bar()[1]);
    down(5);
    assertEquals("New user", focused());
  }

  @Test
  public void bDialogClosesOnTheRightKeyWithoutRunning() throws Exception {
    // The count is taken first, so an account created by a wrongly run dialog would show as one
    // more.
    int accounts = server.accounts.size();
    choose("New user");
    assertEquals("Yes", bar()[0]);
    assertEquals("No", bar()[2]);
    // The right key is No: the dialog closes and the bar goes back to Exit.
    press(RIGHT);
    assertNull(popup());
    assertEquals("Exit", bar()[2]);
    // This leaves time for any request to reach the server before the count is compared.
    Thread.sleep(500);
    assertEquals(accounts, server.accounts.size());
  }
}
