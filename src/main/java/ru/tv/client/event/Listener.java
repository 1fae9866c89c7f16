package ru.tv.client.event;

/** This interface is used to listen to different kinds of events.
 *
 */
public interface Listener {

   /** The method is invoked when a new event is available.
    *
    * @param event The new event.
    */
   public void onEvent(Object event);
}
