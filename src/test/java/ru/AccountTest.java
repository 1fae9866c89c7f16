package ru;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.a.a.storage.RecordStores;
import tvstub.TvServer;

public class AccountTest extends AppTestBase {

  @Test
  public void firstRunCreatesAnAccountAndReachesTheMainMenu() throws Exception {
    firstRun();
    assertEquals(1, server.accounts.size());
    TvServer.Account account = server.accounts.values().iterator().next();
    assertEquals(account.login, RecordStores.loadUserInfo().login);
    assertEquals("02", RecordStores.loadTvLang());
    assertEquals("3", RecordStores.loadTimeZone().imageUrl);
    waitFor("the phone report", () -> server.log.stream().anyMatch(l -> l.startsWith("phone_info.php") && l.contains("supported=1")));
    // the two new messages, one over the other
    assertArrayEquals(new String[] {"New channel", "Kids is now on air."}, popup());
    fire();
    assertArrayEquals(new String[] {"Welcome", "Welcome to mobile TV!"}, popup());
    fire();
    assertNull(popup());
    assertEquals("0", TVMIDlet.getAppState().payment.text);
  }
}
