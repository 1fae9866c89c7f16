package ru;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends AppTestBase {
  @Test
  public void firstStartShowsTheLanguageList() throws Exception {
    assertEquals(Arrays.asList("English", "Español", "Русский", "Français"), labels());
    assertEquals("Language", header());
    assertEquals("Exit", bar()[2]);
  }
}
