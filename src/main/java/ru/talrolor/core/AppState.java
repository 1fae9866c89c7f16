package ru.talrolor.core;

import java.util.Vector;

import ru.talrolor.core.model.Banner;
import ru.talrolor.core.model.Header;
import ru.talrolor.core.model.Info;
import ru.talrolor.core.model.Link;
import ru.talrolor.core.model.Server;
import ru.talrolor.core.model.Source;
import ru.talrolor.core.model.Tag;

public final class AppState {

  public Info quality;
  public Cache help;
  public SimplePager messages;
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
  public Source operator;
  public Banner timeZone;
  public Server country;
  public Server newCountry;
  public Source newOperator;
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
