/*
 * Mutable pair of strings; the two-argument constructor takes the label first.
 */
package ru.talrolor.core;

public final class StringPair {
  public String value;
  public String label;

  public StringPair() {
  }

  public StringPair(String label, String value) {
    this.value = value;
    this.label = label;

  }
}
