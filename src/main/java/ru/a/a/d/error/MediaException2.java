package ru.a.a.d.error;

public class MediaException2 extends Exception {

    public MediaException2(String message) {
        super(message);
    }

    public MediaException2() {
        super();
    }
}
