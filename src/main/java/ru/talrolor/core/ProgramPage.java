/*
 * A page tied to a Program, with a title, URL and an items vector that starts empty.
 */
package ru.talrolor.core;

import java.util.Vector;

import ru.talrolor.core.model.Program;

final public class ProgramPage extends Base
{

    public ProgramPage()
    {
        items = new Vector();
    }

    public Program program;
    public String title;
    public String url;
    public Vector items;
}
