/*
 * Gives two static helpers: resizing an image through its ARGB pixel array, and downloading and
 * decoding an image over HTTP.
 */
package ru.a.a.image;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class ImageUtils {

  // Nearest-neighbour scaling.
  public static Image scaleImage(Image image, int width, int height) {
    int w = image.getWidth();
    int h = image.getHeight();
    int[] source = new int[w * h];
    image.getRGB(source, 0, w, 0, 0, w, h);
    int[] target = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Each target pixel takes the source pixel at the proportional position; example: a
        // 100-pixel-wide source scaled to 50 makes target column 10 read source column 10 * 100 /
        // 50 = 20.
        target[y * width + x] = source[(y * h / height) * w + x * w / width];
      }
    }
    // Passing true keeps the alpha channel of the copied pixels.
    return Image.createRGBImage(target, width, height, true);
  }

  // Downloads a picture of size bytes (to the end when size <= 0); null on failure.
  public static Image loadImage(String url, int size) {
    HttpConnection connection = null;
    InputStream is = null;
    try {
      connection = (HttpConnection) Connector.open(url);
      is = connection.openInputStream();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int c;
      // The size limit is tested before reading, so no byte past size is taken from the stream.
      while ((size <= 0 || bytes.size() < size) && (c = is.read()) != -1) {
        bytes.write(c);
      }
      byte[] data = bytes.toByteArray();
      return Image.createImage(data, 0, data.length);
    } catch (Exception e) {
      return null;
    } finally {
      // The stream is closed before the connection, and an error while closing is dropped so the
      // image or null is still returned.
      try {
        if (is != null) is.close();
        if (connection != null) connection.close();
      } catch (Exception e) {
      }
    }
  }
}
