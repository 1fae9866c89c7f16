/*
 * One key and its value, both strings, in public fields.
 */
package ru.talrolor.core.model;

final public class KeyValue
{

    public KeyValue()
    {
    }

    public String key;
    public String value;
}
