/*
 * Abstract base that gives Group and Region a public name field.
 */
package ru.talrolor.core.model;

public abstract class BaseItem
{

    public BaseItem()
    {
    }

    public String name;
}
