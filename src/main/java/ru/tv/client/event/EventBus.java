/*
 * Minimal publish/subscribe hub. Subscribers register an object with an event class, and publish
 * hands the event to each matching subscriber in registration order.
 */
package ru.tv.client.event;

import java.util.Vector;

public final class EventBus {

  public Vector subscriptions;

  public EventBus() {
    this.subscriptions = new Vector();
  }

  /**
   * No duplicate check, so registering the same pair twice delivers each event twice.
   */
  public synchronized void subscribe(Object object, Class type) {
    subscriptions.addElement(new Subscription(object, type));
  }

  public synchronized void publish(Object event) {
    Subscription subscription;
    int i = 0;
    while (i < subscriptions.size()) {
      subscription = (Subscription) subscriptions.elementAt(i);
      // Matches the exact runtime class only, so subclasses are not delivered. A null event throws
      // here.
      if (subscription.type.equals(event.getClass())) {
        // Targets that are not Listener are silently skipped.
        if (subscription.target instanceof Listener) {
          ((Listener) subscription.target).onEvent(event);
        }
      }
      i++;
    }
  }
}
