/*
 * Wraps a single text string in a public field.
 */
package ru.talrolor.core.model;

final public class Tag
{

    public Tag()
    {
    }

    public String text;
}
