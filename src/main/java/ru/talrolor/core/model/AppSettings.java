/*
 * Holds one named setting as a name and value string pair behind getters and setters.
 * DEFAULT_VALUE supplies "0" as a shared fallback and, not being final, can be reassigned.
 */
package ru.talrolor.core.model;

final public class AppSettings
{

    public AppSettings()
    {
    }

    final public String getName()
    {
        return name;
    }

    final public void setName(String newName)
    {
        name = newName;
    }

    final public String getValue()
    {
        return value;
    }

    final public void setValue(String newValue)
    {
        value = newValue;
    }

    private String name;
    private String value;
    public static String DEFAULT_VALUE = "0";

}
