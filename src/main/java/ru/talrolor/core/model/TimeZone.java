/*
 * Holds title, link and image url strings, plus an enabled flag that defaults to false.
 */
package ru.talrolor.core.model;

final public class TimeZone
{

    public TimeZone()
    {
    }

    public String title;
    public boolean enabled;
    public String imageUrl;
    public String link;
}
