/*
 * Stand-in for the phone's JSR-120 messaging API, which MicroEmulator lacks.
 */
package javax.wireless.messaging;

public interface Message {
  void setAddress(String address);
}
