/*
 * Sends device and media capabilities to a remote service as one HTTP GET. run() reads the
 * platform, profiles, configuration, locale, encoding and media-version system properties. When a
 * media version is present, it lists the content types the media Manager supports and flags
 * whether video/3gpp is among them. It then puts all of this, with the login and distribution
 * number, into a query string. Any exception is dropped, so the calling thread always returns
 * normally.
 */
package ru.a.a.storage;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.Manager;

import ru.talrolor.config.DeviceProperties;

/**
 * This is a runnable class that sends the device and media properties
 * to the server.
 */
public final class MediaInfoSender
    implements Runnable {

  // PRIVATE ATTRIBUTES:

  private String login;

  // CONSTRUCTORS:

  public MediaInfoSender(String login) {
    this.login = login;
  }

  // OPERATIONS:

  /**
   * This method collects the device properties and issues
   * a http request to the server
   */
  public final void run() {
    try {
      // String.valueOf turns an absent property into the text "null", which the next check uses to
      // tell that no media API version is reported.
      String mediaVersion = String.valueOf(System.getProperty("microedition.media.version"));
      String videoEncodings = "null";
      int mid3gpp = 0;
      if (!mediaVersion.equals("null")) {
        StringBuffer encodings = new StringBuffer();
        // A null protocol asks the Manager for the content types of all supported protocols.
        String[] contentTypes = Manager.getSupportedContentTypes(null);
        if (contentTypes.length > 0) {
          for (int i = 0; i < contentTypes.length; i++) {
            // Each type is followed by a semicolon, e.g. "audio/amr;video/3gpp;".
            encodings.append(contentTypes[i]).append(";");
          }

          videoEncodings = encodings.toString();
          // This is a substring search, so any listed type containing "video/3gpp" sets the flag
          // to 1; otherwise supported stays 0.
          if (videoEncodings.indexOf("video/3gpp") != -1) {
            mid3gpp = 1;
          }
        } else {
          videoEncodings = "null";
        }
      }
      String front_url = new StringBuffer()
                         .append("http://api.mediaservice.example/phone_info.php")
                         .append("?")
                         .append("login=")
                         .append(login)
                         .append("&platform=")
                         .append(TextUtils.urlEncode(String.valueOf(System.getProperty("microedition.platform"))))
                         .append("&profiles=")
                         .append(TextUtils.urlEncode(String.valueOf(System.getProperty("microedition.profiles"))))
                         .append("&configuration=")
                         .append(TextUtils.urlEncode(String.valueOf(System.getProperty("microedition.configuration"))))
                         .append("&locale=")
                         .append(TextUtils.urlEncode(String.valueOf(System.getProperty("microedition.locale"))))
                         .append("&encoding=")
                         .append(TextUtils.urlEncode(String.valueOf(System.getProperty("microedition.encoding"))))
                         .append("&media_version=")
                         .append(TextUtils.urlEncode(mediaVersion))
                         .append("&video_encodings=")
                         .append(videoEncodings)
                         .append("&supported=")
                         .append(mid3gpp)
                         .append("&distr_number=")
                         .append(DeviceProperties.distName)
                         .append("&client=java")
                         .toString();

      HttpConnection connection = null;
      try {
        connection = (HttpConnection) Connector.open(front_url);

        // The response code is read only to make the request go out; nothing in the reply is used.
        connection.getResponseCode();
      } catch (IOException e) {
      } finally {
        if (connection != null) {
          try {
            connection.close();
          } catch (IOException ex) {
          }
        }
      }
    } catch (Exception e) {
    }
  }

  // END OF IMPLEMENTATION
}
