package ru.talrolor.tv;

import ru.TVMIDlet;

// Global reference to the running MIDlet.
public final class MidletHolder {
    public static TVMIDlet midlet;
}
