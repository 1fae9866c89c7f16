/*
 * Plain holder pairing a name with a host string; both start null.
 */
package ru.talrolor.core.model;

final public class Country
{

    public Country()
    {
    }

    public String name;
    public String host;
}
