/*
 * Error that players raise when a video fails to load or start.
 */
package ru.a.a.d.error;

public final class LoadException extends VideoException {

    public LoadException(String message) {
        super(message);
    }

    public LoadException() {
        super();
    }
}
