/*
 * Abstract base that gives every list entry a public label and id.
 */
package ru.talrolor.core.model;

public abstract class ListEntry
{

    public ListEntry()
    {
    }

    public String label;
    public String id;
}
