/*
 * Checks that the language picked at first start is stored and survives a restart, that the
 * account settings switch it, and that a switch still completes when the stored quality is no
 * longer offered. There is no class setup and the tests run in name order as one continuing
 * session: the first starts at the language list, the second at the Spanish country list, the
 * third on the French account screen.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.a.a.storage.RecordStores;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LanguageTest extends AppTestBase {

  @Test
  public void aFirstStartChoiceIsKeptAfterARestart() throws Exception {
    choose("Español");
    waitFor("countries", () -> "País".equals(header()));
    assertEquals("04", RecordStores.loadTvLang());
    // Restarting with the record stores kept reopens at the Spanish country list.
    restart();
    waitFor("countries", () -> "País".equals(header()));
    assertEquals("Atrás", bar()[2]);
  }

  @Test
  public void bSettingsSwitchTheLanguage() throws Exception {
    choose("Russia");
    choose("Operator A");
    choose("Moscow");
    waitFor("main menu and its messages", () -> onMainMenu() && popup() != null);
    home();
    tile(1);
    waitFor("account", () -> "Mi cuenta".equals(header()));
    choose("Idioma");
    waitFor("languages", () -> "Idioma".equals(header()));
    assertEquals("Español", focused());
    choose("Français");
    waitFor("account in French", () -> "Mon compte".equals(header()));
    assertEquals("Changer d'utilisateur", labels().get(labels().size() - 1));
    assertEquals("05", RecordStores.loadTvLang());
    assertEquals("Retour", bar()[2]);
  }

  @Test
  public void cASwitchWithNoStoredQualityStillGoesThrough() throws Exception {
    JSONObject qualities = server.data.getJSONObject("settings").getJSONObject("qualities");
    JSONArray offered = qualities.getJSONArray("quality");
    // the stored quality is no longer offered: it is dropped
    qualities.put("quality", new JSONArray().put(offered.get(2)));
    choose("Langue");
    choose("English");
    waitFor("account in English", () -> "My account".equals(header()));
    // The dropped quality leaves no current quality; the full list is put back before switching
    // again.
    assertNull(TVMIDlet.getAppState().quality);
    qualities.put("quality", offered);
    choose("Language");
    choose("Español");
    waitFor("account in Spanish", () -> "Mi cuenta".equals(header()));
    assertEquals("04", RecordStores.loadTvLang());
  }
}
