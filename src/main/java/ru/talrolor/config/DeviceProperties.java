/*
 * Static settings read from the MIDlet's application properties. loadAppProperties fills the
 * fields in a fixed order, and the fields keep their defaults (the soft key codes) or zero or null
 * for any property at or after the first one that fails.
 */
package ru.talrolor.config;

import javax.microedition.midlet.MIDlet;

public final class DeviceProperties
{

    public DeviceProperties()
    {
    }

    public static void loadAppProperties(MIDlet midlet)
    {
        try
        {
            deviceVendorId = midlet.getAppProperty(AppKeys.DEVICE_VENDOR_ID);
            affiliateId = midlet.getAppProperty(AppKeys.AFFILIATE_ID);
            aggregatorId = midlet.getAppProperty(AppKeys.AGREGATOR_ID);
            // A missing or non-numeric height throws here, so every property after it, including
            // the soft key codes, is left unread.
            screenHeight = Integer.valueOf(midlet.getAppProperty(AppKeys.SCREEN_HEIGHT)).intValue();
            screenWidth = Integer.valueOf(midlet.getAppProperty(AppKeys.SCREEN_WIDTH)).intValue();
            midlet.getAppProperty(AppKeys.FAVORITE_CHANNEL_ID);
            leftSoftKeyCode = Integer.valueOf(midlet.getAppProperty(AppKeys.LEFT_SOFT_KEY)).intValue();
            rightSoftKeyCode = Integer.valueOf(midlet.getAppProperty(AppKeys.RIGHT_SOFT_KEY)).intValue();
            maxQuality = Integer.valueOf(midlet.getAppProperty(AppKeys.MAX_QUALITY_ID)).intValue();
            distName = midlet.getAppProperty(AppKeys.DIST_NAME);
        }
        catch(Exception exception)
        {
            // Stops at the first missing or malformed property; the remaining fields keep their values.
        }
    }

    /**
     * Used as the soft key codes unless loadAppProperties reaches and parses the matching
     * properties.
     */
    public static int leftSoftKeyCode = -6;
    public static int rightSoftKeyCode = -7;
    /**
     * loadAppProperties never sets this, so it stays -200.
     */
    public static int maxQualityKeyCode = -200;
    public static String deviceVendorId;
    public static String affiliateId;
    public static String aggregatorId;
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Stays 0 when the property is missing or cannot be parsed.
     */
    public static int maxQuality;
    public static String distName;
}
