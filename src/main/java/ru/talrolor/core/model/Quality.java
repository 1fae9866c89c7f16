/*
 * Plain record of name, version and description strings, all null until set.
 */
package ru.talrolor.core.model;

final public class Quality
{

    public Quality()
    {
    }

    public String name;
    public String version;
    public String description;
}
