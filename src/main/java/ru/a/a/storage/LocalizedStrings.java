/*
 * Loads one language's menu strings from a bundled resource into a shared static array. The
 * language code picks the resource path, and that stream holds a count byte followed by that many
 * UTF strings.
 */
package ru.a.a.storage;

import java.io.DataInputStream;
import java.util.Hashtable;

public final class LocalizedStrings {
    public static String[] menuStrings;

    private static String defaultLanguage = "01";
    /**
     * An unknown code yields null here, so toString throws and the load fails.
     */
    private static Hashtable resourcePaths = new Hashtable();

    static {
        resourcePaths.put("01", "/strings_ru.png");
        resourcePaths.put("02", "/strings_en.png");
        resourcePaths.put("04", "/strings_es.png");
        resourcePaths.put("05", "/strings_fr.png");
    }

    public final void loadMenuStrings(String language) {
        DataInputStream dis = null;
        try {
            int count = 0;
            String path = resourcePaths.get(language).toString();
            dis = new DataInputStream(getClass().getResourceAsStream(path));
            // first byte _must_ be first menu's string count!
            count = dis.readByte();
            menuStrings = new String[count];
            int i = 0;
            // The body runs before the test, so the count must be at least 1.
            do {
                menuStrings[i] = dis.readUTF();
            } while (++i < count);
        } catch (Exception e) {
            throw new RuntimeException("Failed to load menus strings: " + e);
        } finally {
            // Null when the path lookup failed before the stream was opened.
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
