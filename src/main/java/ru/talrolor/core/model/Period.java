/*
 * A date with a start, an end and a label, all stored as strings.
 */
package ru.talrolor.core.model;

final public class Period
{

    public Period()
    {
    }

    public String date;
    public String start;
    public String end;
    public String label;
}
