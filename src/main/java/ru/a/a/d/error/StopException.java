package ru.a.a.d.error;

public final class StopException extends MediaException2 {

    public StopException(String message) {
        super(message);
    }

    public StopException() {
        super();
    }
}
