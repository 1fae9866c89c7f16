/*
 * A section with an id and label whose children vector starts empty, so callers can add to it
 * directly.
 */
package ru.talrolor.core.model;

import java.util.Vector;

final public class Section
{

    public Section()
    {
        children = new Vector();
    }

    public String id;
    public String label;
    public Vector children;
}
