/*
 * A program with an id, title and description, plus an entries vector created empty.
 */
package ru.talrolor.core.model;

import java.util.Vector;

final public class Program
{

    public Program()
    {
        entries = new Vector();
    }

    public String id;
    public String title;
    public String description;
    public Vector entries;
}
