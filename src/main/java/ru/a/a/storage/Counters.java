package ru.a.a.storage;

public final class Counters {

  public static int countA = 0;
  public static int countB = 0;
  public static int countC = 0;
}
