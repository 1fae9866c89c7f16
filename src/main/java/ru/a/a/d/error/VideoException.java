/*
 * Checked exception with a message, thrown by VideoHttpClient when a video request fails.
 */
package ru.a.a.d.error;

public class VideoException extends Exception {

    public VideoException(String message) {
        super(message);
    }

    public VideoException() {
        super();
    }
}
