package ru.a.a.d.error;

public final class PlaybackException extends MediaException2 {

    public PlaybackException(String message) {
        super(message);
    }

    public PlaybackException() {
        super();
    }
}
