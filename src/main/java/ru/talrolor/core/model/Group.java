/*
 * A named item whose members vector is created empty.
 */
package ru.talrolor.core.model;

import java.util.Vector;

final public class Group extends BaseItem
{

    public Group()
    {
        members = new Vector();
    }

    public Vector members;
}
