/*
 * A list entry that adds no fields beyond the inherited label and id.
 */
package ru.talrolor.core.model;

final public class Slot extends ListEntry
{

    public Slot()
    {
    }
}
