/*
 * Video error subtype for stop failures, with an optional message.
 */
package ru.a.a.d.error;

public final class StopException extends VideoException {

    public StopException(String message) {
        super(message);
    }

    public StopException() {
        super();
    }
}
