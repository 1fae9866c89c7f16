/*
 * Holds a title, subtitle and icon reference as plain strings.
 */
package ru.talrolor.core.model;

final public class Header
{

    public Header()
    {
    }

    public String title;
    public String subtitle;
    public String icon;
}
