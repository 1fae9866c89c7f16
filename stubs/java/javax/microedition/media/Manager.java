/*
 * Stand-in for the phone's JSR-135 Manager. It comes before MicroEmulator's own Manager on the
 * class path, which returns no player for video. It gives a ClipPlayer for "video/3gpp" clips.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager {

  public static String[] getSupportedContentTypes(String protocol) {
    return new String[] {"video/3gpp"};
  }

  public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
    if (!"video/3gpp".equals(type)) {
      throw new MediaException("Unsupported type " + type);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = stream.read(buffer)) != -1;) {
      bytes.write(buffer, 0, n);
    }
    return new ClipPlayer(bytes.size());
  }
}
