/*
 * Plain holder pairing a name with a url string; both start null.
 */
package ru.talrolor.core.model;

final public class Operator
{

    public Operator()
    {
    }

    public String name;
    public String url;
}
