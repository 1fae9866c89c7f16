/*
 * Wraps a single string value in a public field.
 */
package ru.talrolor.core.model;

final public class Token
{

    public Token()
    {
    }

    public String value;
}
