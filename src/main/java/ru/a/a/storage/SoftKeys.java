/*
 * Three static key codes, shared program-wide, each zero until assigned.
 */
package ru.a.a.storage;

public final class SoftKeys {

  public static int leftKey = 0;
  public static int rightKey = 0;
  public static int maxQualityKey = 0;
}
