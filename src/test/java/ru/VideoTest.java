package ru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VideoTest extends AppTestBase {

  @BeforeClass
  public static void mainMenu() throws Exception {
    toMainMenu();
  }

  static void openVideo(String name) throws Exception {
    home();
    tile(2);
    choose(name);
    waitFor("video menu", () -> labels().contains("Add to favourites") || labels().contains("Remove from favourites"));
  }

  @Test
  public void aCatalogueFoldersPagesAndBack() throws Exception {
    home();
    tile(2);
    waitFor("the catalogue", () -> "Video".equals(header()));
    assertEquals(Arrays.asList("Sport", "Movies", "City news", "Interview", "Talk of the day"), labels());
    choose("Sport");
    waitFor("sport", () -> "Sport".equals(header()));
    assertEquals(11, labels().size());
    assertEquals("Next ( 11-20 ) ", labels().get(10));
    choose("Next ( 11-20 ) ");
    waitFor("page 2", () -> labels().contains("Goal of the week 11"));
    assertEquals(Arrays.asList("Back ( 1-10 ) ", "Goal of the week 11", "Goal of the week 12"), labels());
    choose("Back ( 1-10 ) ");
    waitFor("page 1", () -> labels().contains("Goal of the week 1"));
    press(RIGHT);
    waitFor("the catalogue", () -> "Video".equals(header()));
    press(RIGHT);
    waitFor("main menu", () -> labels().contains("Favourites"));
  }

  @Test
  public void bVideoMenuBackReturnsToItsFolderPage() throws Exception {
    home();
    tile(2);
    choose("Sport");
    choose("Next ( 11-20 ) ");
    choose("Goal of the week 12");
    waitFor("video menu", () -> labels().contains("Add to favourites"));
    assertEquals("Sport", header());
    assertEquals("Goal of the week 12", field(canvas().getTopPanel(), "text"));
    assertEquals("Balance: 0", field(canvas().getBottomPanel(), "title"));
    press(RIGHT);
    waitFor("page 2", () -> labels().contains("Goal of the week 12"));
    assertEquals("Sport", header());
    press(RIGHT);
    waitFor("the catalogue", () -> "Video".equals(header()));
  }

  @Test
  public void cFreeVideoIsHandedToThePhoneForDownload() throws Exception {
    openVideo("City news");
    choose("Download video");
    waitFor("qualities", () -> labels().contains("Low (1 KB)"));
    assertEquals("City news", header());
    choose("Medium (2 KB)");
    waitFor("the download", () -> !platformRequests.isEmpty());
    String url = platformRequests.get(0);
    assertTrue(url, url.startsWith("http://stream.tvapp.example/v1_2.3gp?user_id="));
    assertTrue(url, url.endsWith("&quality=2&client_type=java&query_type=getvid_ondemand&video_id=v1"));
  }

  @Test
  public void dPaidVideoWithoutMoneyOffersTheAccount() throws Exception {
    openVideo("Interview");
    choose("Buy video");
    assertArrayEquals(new String[] {"Information", "Buy this video for 5?"}, popup());
    press(LEFT);
    waitFor("refusal", () -> popup() != null && popup()[1].startsWith("Not enough money"));
    press(LEFT);
    waitFor("account", () -> "My account".equals(header()));
    press(RIGHT);
    waitFor("video menu", () -> labels().contains("Buy video"));
  }

  @Test
  public void eFavouriteVideoSwitchesTheItem() throws Exception {
    openVideo("Talk of the day");
    choose("Add to favourites");
    waitFor("added", () -> labels().contains("Remove from favourites"));
    assertTrue(server.accounts.get(login()).favouriteVideos.contains("v3"));
    choose("Remove from favourites");
    waitFor("removed", () -> labels().contains("Add to favourites"));
    assertTrue(server.accounts.get(login()).favouriteVideos.isEmpty());
  }
}
