/*
 * Stand-in for the phone's sms:// connection (MicroEmulator has none; its Connector finds this
 * class by the protocol name). It records each message (printed, and kept in SENT) and sends nothing.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
  /** "address text" of every message sent. */
  public static final Vector SENT = new Vector();

  public javax.microedition.io.Connection open(String name) throws IOException {
    return new Connection();
  }

  public Message newMessage(String type) {
    return new Text();
  }

  public void send(Message message) throws IOException {
    Text text = (Text) message;
    String record = text.address + " " + text.payload;
    SENT.addElement(record);
    System.out.println("SMS not sent (phone stand-in): " + record);
  }

  public void close() {
  }

  static class Text implements TextMessage {
    String address;
    String payload;

    public void setAddress(String address) {
      this.address = address;
    }

    public void setPayloadText(String text) {
      this.payload = text;
    }
  }
}
