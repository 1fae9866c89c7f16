/*
 * Two strings, first and second, held in public fields.
 */
package ru.talrolor.core.model;

final public class Pair
{

    public Pair()
    {
    }

    public String first;
    public String second;
}
