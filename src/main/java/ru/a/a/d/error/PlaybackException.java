/*
 * Video error subtype for playback failures, with an optional message.
 */
package ru.a.a.d.error;

public final class PlaybackException extends VideoException {

    public PlaybackException(String message) {
        super(message);
    }

    public PlaybackException() {
        super();
    }
}
