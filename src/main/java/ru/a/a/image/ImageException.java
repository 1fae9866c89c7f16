/*
 * Unchecked exception that carries no message or cause.
 */
package ru.a.a.image;

public final class ImageException extends RuntimeException {
  public ImageException() {
  }
}
