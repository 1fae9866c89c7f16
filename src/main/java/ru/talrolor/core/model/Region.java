/*
 * A named item that adds nothing to the inherited name field.
 */
package ru.talrolor.core.model;

final public class Region extends BaseItem
{

    public Region()
    {
    }
}
