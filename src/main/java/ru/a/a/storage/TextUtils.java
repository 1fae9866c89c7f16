package ru.a.a.storage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtils {

  /**
   * This method format's a string to the output string replacing substrings
   * from the arguments array accoding to the pattern. Place holders must
   * be surrounded by "{}" brackets, i.e.
   * <pre>
   * TextUtils.format("{1} var {0}", new Object[] { new Integer(10), "token" });
   * </pre>
   * will produce the following string "token var 10".
   *
   * @param pattern The pattern for the replacements.
   * @param arguments valus that substituted in a place of the placeholders.
   *   Each value in arguments array will replace all place holders with the
   *   same index.
   * @return The string after replacements.
   */
  public static String format(String pattern, Object[] arguments) {
    String buffer = pattern;
    for (int i = 0;
         i < arguments.length;
         i++) {
      // Indexes are replaced one at a time, so "{1}" inside the text of argument 0 is replaced in
      // the next pass; placeholders without an argument stay.
      buffer = replaceAll(buffer, "{" + i + "}", arguments[i].toString());
    }
    return buffer;
  }

  private static String replaceAll(String message, String expire,
                                   String postfix) {
    String buffer = message;
    // A null or empty message is returned unchanged.
    if ((message != null) && (buffer.length() > 0)) {
      int startIndex = 0;
      int index = -1;
      while ((index = buffer.indexOf(expire, startIndex)) != -1) {
        buffer = new StringBuffer().append(buffer.substring(0, index))
                 .append(postfix)
                 .append(buffer.substring(index + expire.length()))
                 .toString();
        // Resume after the inserted text so it is never searched again; e.g. replacing "a" with
        // "aa" in "aa" yields "aaaa".
        startIndex = index + postfix.length();
      }
    }
    return buffer;
  }

  /**
   * Returns s if it is narrower than width, otherwise the longest prefix that fits with "..."
   * appended; "" for a null font or string.
   */
  public static String truncate(Font font, int width, String s) {
    String dest = "";
    if ((font != null) && (s != null)) {
      int aw;
      if ((aw = font.stringWidth(s)) < width) {
        dest = s;
      } else {
        String dot = "...";
        char c;
        for (int i = 0; true; i++) {
          c = s.charAt(i);
          if (font.stringWidth(dest) + font.stringWidth("" + c) +
              font.stringWidth(dot) >= width) {
            dest += dot;
            break;
          }
          dest += c;
        }
      }
    }
    return dest;
  }

  public static Vector wrap(String message, int width, Font font) {
    Vector lines = new Vector();
    int startIndex = 0;
    int endIndex = 0;
    int stringWidth = 0;
    int spaceWidth = font.stringWidth(" ");

    StringBuffer currStr = new StringBuffer();
    // Words are split at single spaces (code 32); a word wider than width goes on its own line and
    // is not split.
    if ((endIndex = message.indexOf(32)) == -1) {
      endIndex = message.length();
    }
    while (endIndex != -1) {
      String nextWord = message.substring(startIndex, endIndex);
      int nextWordWidth = font.stringWidth(nextWord);
      stringWidth += nextWordWidth;
      if (currStr.length() > 0) {
        stringWidth += spaceWidth;
      }
      if ((currStr.length() > 0) && (stringWidth > width)) {
        lines.addElement(currStr.toString());
        currStr.setLength(0);
        currStr.append(nextWord);
        stringWidth = nextWordWidth;
      } else {

        if (currStr.length() > 0) {
          currStr.append(' ');
        }
        currStr.append(nextWord);
      }

      // endIndex is never -1 here; the loop ends only through this break after the last word.
      if (endIndex == message.length()) {
        break;
      }
      startIndex = endIndex + 1;
      if ((endIndex = message.indexOf(32, startIndex)) == -1) {
        endIndex = message.length();
      }
    }
    if (currStr.length() > 0) {
      lines.addElement(currStr.toString());
    }
    return lines;
  }

  public static String urlEncode(String str) {
    StringBuffer sb = new StringBuffer();
    try {
      byte[] bytes = str.getBytes("UTF-8");
      for (int i = 0; i < bytes.length; i++) {
        int bWord = bytes[i] & 0xff;
        // Every byte is encoded, letters included, as two lowercase hex digits: "A" gives "%41", a
        // newline "%0a".
        sb.append(bWord < 16 ? "%0" : "%").append(Integer.toHexString(bWord));
      }
    } catch (UnsupportedEncodingException ex) {
    }
    return sb.toString();
  }

}
