/*
 * Event carrying a single text string set by the constructor.
 */
package ru.tv.client.event;

public class TextEvent
    implements Event {

  public String text;

  public TextEvent(String text) {
    this.text = text;
  }

}
