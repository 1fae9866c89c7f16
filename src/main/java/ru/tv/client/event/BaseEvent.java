package ru.tv.client.event;

/** This class represents base class for all events. */
public class BaseEvent
   implements Event {
}
