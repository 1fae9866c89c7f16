package ru.a.a.d.error;

public final class LoadException extends MediaException2 {

    public LoadException(String message) {
        super(message);
    }

    public LoadException() {
        super();
    }
}
