/*
 * Opens plain HTTP connections for video. One method reads a clip's length, title, id and
 * per-quality sizes from the response headers into a MenuItem; the other downloads a whole body
 * into a byte array. Both reject any status other than 200 with VideoException and close the
 * connection in finally.
 */
package ru.a.a.d;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import ru.a.a.d.error.VideoException;
import ru.talrolor.core.MenuItem;

/**
 * Talks to the stream control link. The clip info comes in the response headers:
 * clip_length (seconds), clip_title, clip_id and clip_sizes (bytes per quality, comma separated).
 */
public final class VideoHttpClient {

  public static MenuItem fetchVideoInfo(String url) throws VideoException {
    HttpConnection connection = null;
    try {
      connection = (HttpConnection) Connector.open(url);
      if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
        throw new VideoException("HTTP response code: " + connection.getResponseCode());
      }
      MenuItem info = new MenuItem();
      // A missing or non-numeric clip_length makes parseInt throw; the catch below turns that into
      // a VideoException.
      info.action = Integer.parseInt(connection.getHeaderField("clip_length"));
      info.title = connection.getHeaderField("clip_title");
      info.hint = connection.getHeaderField("clip_id");
      info.children = new Vector();
      // The trailing comma lets the loop pick up the last size: "100, 200" becomes "100, 200,",
      // giving 100 and then 200 after trim. A missing header becomes "null," and fails in valueOf.
      String sizes = connection.getHeaderField("clip_sizes") + ",";
      for (int start = 0, end; (end = sizes.indexOf(',', start)) != -1; start = end + 1) {
        info.children.addElement(Integer.valueOf(sizes.substring(start, end).trim()));
      }
      return info;
    } catch (VideoException e) {
      throw e;
    } catch (Exception e) {
      throw new VideoException(e.toString());
    } finally {
      close(connection);
    }
  }

  // The whole body; length is the expected size, 0 if unknown.
  public static byte[] downloadBytes(String url, int length) throws Exception {
    HttpConnection connection = null;
    InputStream is = null;
    try {
      connection = (HttpConnection) Connector.open(url);
      if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
        throw new VideoException("HTTP response code: " + connection.getResponseCode());
      }
      is = connection.openInputStream();
      // length only presizes the buffer; the stream is still read to its end, so a wrong length
      // does not change the bytes returned.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream(length > 0 ? length : 4096);
      byte[] buffer = new byte[4096];
      for (int n; (n = is.read(buffer)) != -1;) {
        bytes.write(buffer, 0, n);
      }
      return bytes.toByteArray();
    } finally {
      if (is != null) {
        is.close();
      }
      close(connection);
    }
  }

  /**
   * Close failures are swallowed, so closing cannot replace an exception thrown in try.
   */
  private static void close(HttpConnection connection) {
    try {
      if (connection != null) {
        connection.close();
      }
    } catch (Exception e) {
    }
  }
}
