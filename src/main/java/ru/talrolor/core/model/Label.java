/*
 * A piece of text with its colour, both kept as strings.
 */
package ru.talrolor.core.model;

final public class Label
{

    public Label()
    {
    }

    public String text;
    public String color;
}
