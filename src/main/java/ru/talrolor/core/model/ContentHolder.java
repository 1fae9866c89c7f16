/*
 * Bundles a country, operator and time zone with a list of qualities.
 */
package ru.talrolor.core.model;

import java.util.Vector;

final public class ContentHolder
{

    public ContentHolder()
    {
        country = null;
        operator = null;
        timeZone = null;
        // Only the list starts non-null; the raw Vector accepts any object type.
        qualities = new Vector();
    }

    public Country country;
    public Operator operator;
    public TimeZone timeZone;
    public Vector qualities;
}
