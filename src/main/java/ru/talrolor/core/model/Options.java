/*
 * Holds a URL, a quality and a format setting as strings.
 */
package ru.talrolor.core.model;

final public class Options
{

    public Options()
    {
    }

    public String url;
    public String quality;
    public String format;
}
