/*
 * Sends an error message to a remote service as one HTTP GET whose query string carries the
 * current user's id, the device platform, the URL-encoded message and the distribution number.
 * run() builds the URL from the application state and device properties, sends the request, and
 * closes the connection. Every failure is swallowed, so a report that cannot be sent leaves no
 * trace and never disturbs the calling thread.
 */
package ru.a.a.storage;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import ru.TVMIDlet;
import ru.talrolor.config.DeviceProperties;
import ru.talrolor.core.AppState;

/**
 * This is a runnable class that sends an exception message
 * to the server.
 */
public final class ExceptionReporter
    implements Runnable {

  // PRIVATE ATTRIBUTES:

  private String message;

  // CONSTRUCTORS:

  public ExceptionReporter(final String message) {
    // The message is stored as given and is only encoded when run() builds the URL.
    this.message = message;
  }

  // OPERATIONS:

  /**
   * This method collects the exception information and issues
   * a http request to the server
   */
  public final void run() {
    try {
      AppState appState = TVMIDlet.getAppState();
      String front_url = new StringBuffer()
                         .append("http://api.mediaservice.example/exception_info.php")
                         .append("?")
                         .append("user_id=")
                         .append(appState.user.text)
                         .append("&platform=")
                         .append(TextUtils.urlEncode(String.valueOf(System.getProperty("microedition.platform"))))
                         .append("&exception=")
                         .append(TextUtils.urlEncode(message))
                         .append("&distr_number=")
                         .append(DeviceProperties.distName)
                         .append("&client=java")
                         .toString();

      HttpConnection connection = null;
      try {
        connection = (HttpConnection) Connector.open(front_url);

        // Reading the response code is what sends the request; the response body is never read.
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
