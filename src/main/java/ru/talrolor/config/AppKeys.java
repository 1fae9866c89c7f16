/*
 * Holds string keys as public static fields, each a hyphenated title-case name such as
 * "Screen-Width"; the class has no other state or behaviour.
 */
package ru.talrolor.config;

final public class AppKeys
{

    public AppKeys()
    {
    }

    /**
     * None of the fields is final, so any code can reassign a key while the program runs.
     */
    public static String DEVICE_VENDOR_ID = "Device-Vendor-ID";
    public static String LEFT_SOFT_KEY = "Left-Soft-Key";
    public static String RIGHT_SOFT_KEY = "Right-Soft-Key";
    public static String MAX_QUALITY_ID = "Max-Quality-ID";
    public static String SCREEN_HEIGHT = "Screen-Height";
    public static String SCREEN_WIDTH = "Screen-Width";
    public static String AFFILIATE_ID = "Affiliate-ID";
    public static String AGREGATOR_ID = "Agregator-ID";
    public static String FAVORITE_CHANNEL_ID = "Favorite-Channel-ID";
    public static String DIST_NAME = "Dist-Name";


}
