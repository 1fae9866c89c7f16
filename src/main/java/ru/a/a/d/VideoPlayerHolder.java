package ru.a.a.d;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

// One prefetched clip: its player, preview picture and the data the players need.
public final class VideoPlayerHolder {
  public String title;
  public String url;
  public boolean paused;
  public boolean loaded;
  public Player player;
  public VideoControl videoControl;
  public Image image;
  public byte[] data;
}
