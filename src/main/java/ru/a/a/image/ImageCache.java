/*
 * Holds one lazily created cache that loads each numbered PNG resource at most once and then
 * returns the same Image for that number.
 */
package ru.a.a.image;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {
  private static ImageCache instance;
  private Hashtable images = new Hashtable();

  public static ImageCache getInstance() {
    if (instance == null) {
      instance = new ImageCache();
    }
    return instance;
  }

  // Loads /<n>.png once; a missing picture is a blank one.
  public final Image getImage(int n) {
    Integer key = new Integer(n);
    Image image = (Image) images.get(key);
    if (image == null) {
      try {
        image = Image.createImage("/" + n + ".png");
      } catch (Exception e) {
        // The 16 by 16 blank is cached too, so a missing file is not looked up again.
        image = Image.createImage(16, 16);
      }
      images.put(key, image);
    }
    return image;
  }
}
