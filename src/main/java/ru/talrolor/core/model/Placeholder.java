/*
 * A list entry that adds no fields beyond the inherited label and id.
 */
package ru.talrolor.core.model;

final public class Placeholder extends ListEntry
{

    public Placeholder()
    {
    }
}
