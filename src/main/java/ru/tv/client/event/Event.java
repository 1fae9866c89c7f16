package ru.tv.client.event;

/** This interface represents a hierarchy of events. */
public interface Event {
}
