/*
 * Decodes a stored credential string into a login and a password by swapping each known character
 * through a fixed substitution table. Decoded characters alternate between the two results, and
 * the result is always a table with both "login" and "password" keys.
 */
package ru.a.a.storage;

import java.util.Hashtable;

public final class CredentialParser {

  /**
   * Single-character keys map to single-character values. Lowercase 'o', the digit '0', uppercase
   * letters and spaces have no entry, so the parser skips them.
   */
  private static Hashtable charMap;
  static {
    charMap = new Hashtable();
    charMap.put("a", "i");
    charMap.put("b", "d");
    charMap.put("c", "p");
    charMap.put("d", "9");
    charMap.put("e", "e");
    charMap.put("f", "0");
    charMap.put("g", "6");
    charMap.put("h", "t");
    charMap.put("i", "j");
    charMap.put("j", "q");
    charMap.put("k", "v");
    charMap.put("l", "5");
    charMap.put("m", "3");
    charMap.put("n", "s");
    charMap.put("p", "f");
    charMap.put("q", "g");
    charMap.put("r", "w");
    charMap.put("s", "a");
    charMap.put("t", "1");
    charMap.put("u", "7");
    charMap.put("v", "l");
    charMap.put("w", "h");
    charMap.put("x", "2");
    charMap.put("y", "o");
    charMap.put("z", "n");
    charMap.put("1", "8");
    charMap.put("2", "x");
    charMap.put("3", "4");
    charMap.put("4", "b");
    charMap.put("5", "u");
    charMap.put("6", "z");
    charMap.put("7", "k");
    charMap.put("8", "r");
    charMap.put("9", "c");
    charMap.put(",", "y");
    charMap.put(".", "m");
  }

  /**
   * Returns empty strings for both keys when the input is null or only whitespace.
   */
  public static final Hashtable parseCredentials(String crypted) {
    Hashtable credentials = new Hashtable();

    if ((crypted != null) && (crypted.trim().length() != 0)) {
      boolean isLogin = true;
      Character c = null;
      StringBuffer login = new StringBuffer();
      StringBuffer password = new StringBuffer();
      int i = 0;
      while (i < crypted.length()) {
        c = new Character(crypted.charAt(i));
        // Unknown characters are dropped and do not advance the alternation. For "a b" the space
        // is skipped, 'a' feeds login and 'b' feeds password.
        if (charMap.containsKey(c.toString())) {
          if (isLogin) {
            login.append(charMap.get(c.toString()));
          } else {
            password.append(charMap.get(c.toString()));
          }
          // Only mapped characters flip the target, so login gets the 1st, 3rd, 5th… mapped
          // character and password the 2nd, 4th…. An odd count leaves login one longer.
          isLogin = !isLogin;
        }
        i++;
      }
      credentials.put("login", login.toString());
      credentials.put("password", password.toString());
    } else {
      credentials.put("login", "");
      credentials.put("password", "");
    }

    return credentials;
  }
}
