/*
 * Holds the shared mutable session state: settings and the account restored at start, payment
 * lists and messages, and the containers for channels, schedule, video catalogue, messages and
 * help. The constructor creates those containers and the three vectors, so they are non-null on a
 * new instance. Every other reference starts null, soundOn starts true and the other flags false.
 */
package ru.talrolor.core;

import java.util.Vector;

import ru.talrolor.core.model.TimeZone;
import ru.talrolor.core.model.Header;
import ru.talrolor.core.model.Quality;
import ru.talrolor.core.model.Link;
import ru.talrolor.core.model.Country;
import ru.talrolor.core.model.Operator;
import ru.talrolor.core.model.Tag;

public final class AppState {

  public Quality quality;
  public Cache help;
  public SimplePager messages;
  /**
   * Its enabled flag is set by TVMIDlet at start from the free memory.
   */
  public ConfigStore channels;
  public ContentPager videoCatalogue;
  public ProgramPage schedule;
  public Tag balance;
  public String paypalMessage;
  public String bangoMessage;
  public String shortNumbersMessage;
  public String timeOffset;
  public String streamControlUrl;
  public boolean soundOn = true;
  public boolean vibrationOn = false;
  public boolean loggedIn = false;
  public boolean paused = false;
  public Link user;
  public Credentials account;
  public Operator operator;
  public TimeZone timeZone;
  public Country country;
  public Country newCountry;
  public Operator newOperator;
  public int feedbackOrigin;
  public int accountOrigin;
  public Vector shortNumbers;
  public Vector paypalPayments;
  public Vector bangoPayments;
  public Header version;

  public AppState() {
      this.channels = new ConfigStore();
      this.shortNumbers = new Vector();
      this.paypalPayments = new Vector();
      this.bangoPayments = new Vector();
      this.schedule = new ProgramPage();
      this.videoCatalogue = new ContentPager();
      this.messages = new SimplePager();
      this.help = new Cache();
  }

}
