/*
 * Pairs display text with a URL, both kept as strings.
 */
package ru.talrolor.core.model;

final public class Link
{

    public Link()
    {
    }

    public String text;
    public String url;
}
