package ru.tv.client.event;

/** This interface can be implemented by any source that can generate
 * application-specific events.
 */
public interface EventSource {

   /** This method is used to poll the event(s) from the source.
    *
    * @return The event(s) from the source.
    */
   public Event[] getEvents();
}
