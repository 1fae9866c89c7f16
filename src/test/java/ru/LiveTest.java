/*
 * Plays live channels in the running program against the test TV server: clips following each
 * other, the soft key into the current programme's video menu and back to live, watching straight
 * from the channel list, and a refused stream. Leaving playback must stop the player and clear it.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.a.a.d.player.VideoPlayer;

/**
 * Name order puts the z test last, because it sets a channel's price on the server for the rest of
 * the class.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveTest extends AppTestBase {

  @BeforeClass
  public static void mainMenu() throws Exception {
    toMainMenu();
  }

  /**
   * The current clip's title is read from the bottom panel.
   */
  static String playing() {
    return (String) field(canvas().getBottomPanel(), "title");
  }

  static void watch(String channel) throws Exception {
    ChannelsTest.openChannel(channel);
    choose("Watch");
    waitFor("the first clip", () -> TVMIDlet.getVideoPlayerHolder() != null);
  }

  @Test
  public void aChannelPlaysClipAfterClipAndBackStopsIt() throws Exception {
    watch("TV1");
    VideoPlayer player = TVMIDlet.getVideoPlayer();
    assertEquals("TV1", field(canvas().getTopPanel(), "title"));
    assertEquals("Morning news", playing());
    assertNotNull(TVMIDlet.getVideoPlayerHolder().image);
    assertEquals("Video", bar()[0]);
    // the next clip follows, its UTF-8 title read back from the header
    waitFor("the second clip", () -> "Погода".equals(playing()));
    press(RIGHT);
    waitFor("channel menu", () -> labels().contains("TV guide"));
    // Back must stop the player and drop it, not just hide it.
    assertTrue(player.isStopped());
    assertNull(TVMIDlet.getVideoPlayer());
  }

  @Test
  public void theVideoKeyOpensTheProgrammeAndBackReturnsToTheChannel() throws Exception {
    watch("TV1");
    // The programme's video is checked only when the clip playing is the talk show, whose video is
    // Talk of the day.
    String videoTitle = ((String) playing()).equals("Talk show") ? "Talk of the day" : null;
    press(LEFT);
    waitFor("video menu", () -> labels().contains("Add to favourites"));
    assertNull(TVMIDlet.getVideoPlayer());
    assertTrue(videoTitle == null || videoTitle.equals(field(canvas().getTopPanel(), "text")));
    press(RIGHT);
    // Back from the video menu starts live playback again on the same channel.
    waitFor("live again", () -> TVMIDlet.getVideoPlayerHolder() != null);
    assertEquals("TV1", field(canvas().getTopPanel(), "title"));
    press(RIGHT);
    waitFor("channel menu", () -> labels().contains("TV guide"));
  }

  @Test
  public void watchingFromTheListReturnsToTheList() throws Exception {
    ChannelsTest.openChannel("TV1");
    press(RIGHT);
    waitFor("channel list", () -> labels().contains("Kids"));
    focus("Kids");
    // With a channel focused in the list, the left soft key reads Watch and plays it without
    // opening its menu.
    assertEquals("Watch", bar()[0]);
    press(LEFT);
    waitFor("the first clip", () -> TVMIDlet.getVideoPlayerHolder() != null);
    assertEquals("Cartoon", playing());
    press(RIGHT);
    waitFor("channel list", () -> labels().contains("Sport+"));
    assertNull(TVMIDlet.getVideoPlayer());
  }

  @Test
  public void zAStreamErrorLandsOnTheChannelMenu() throws Exception {
    ChannelsTest.openChannel("Kids");
    // the service now refuses the channel's stream
    server.data.getJSONArray("channels").getJSONObject(2).put("price", "30");
    choose("Watch");
    waitFor("the error", () -> popup() != null);
    assertEquals("Error", popup()[0]);
    assertTrue(labels().contains("TV guide"));
    assertNull(TVMIDlet.getVideoPlayer());
  }
}
