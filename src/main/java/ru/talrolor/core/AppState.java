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

  public Info notices;
  public Cache cacheStore;
  public SimplePager historyStore;
  public ConfigStore configStore;
  public ContentPager progressStore;
  public ProgramPage statsStore;
  public Tag payment;
  public String serverUrl;
  public String sessionId;
  public String deviceId;
  public String userName;
  public String userToken;
  public boolean soundOn = true;
  public boolean vibrationOn = false;
  public boolean loggedIn = false;
  public boolean paused = false;
  public Link iconList;
  public Credentials account;
  public Source credits;
  public Banner rankings;
  public Server profile;
  public Server gifts;
  public Source bonuses;
  public int pageSize;
  public int pageIndex;
  public Vector listA;
  public Vector listB;
  public Vector listC;
  public Header settingsPanel;

  public AppState() {
      this.configStore = new ConfigStore();
      this.listA = new Vector();
      this.listB = new Vector();
      this.listC = new Vector();
      new Vector();
      this.statsStore = new ProgramPage();
      this.progressStore = new ContentPager();
      this.historyStore = new SimplePager();
      this.cacheStore = new Cache();
  }

}
