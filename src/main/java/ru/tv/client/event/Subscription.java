package ru.tv.client.event;

/** This class holds a class-object pair that is used to
 * store subscriptions.
 */
public final class Subscription {

   Class type;
   Object target;

   protected Subscription() { }

   protected Subscription(final Object target, final Class type) {
      this.type = type;
      this.target = target;
   }
}
