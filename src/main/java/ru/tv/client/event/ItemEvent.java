/*
 * Event pairing a BaseAction item with a text string, both set by the constructor.
 */
package ru.tv.client.event;

import ru.a.a.tasks.BaseAction;

public class ItemEvent
    implements Event {

  public BaseAction item;
  public String text;

  public ItemEvent(BaseAction item, String text) {
    this.item = item;
    this.text = text;
  }

}
