/*
 * Holds the label text for one option that CheckItem draws.
 */
package ru.ui.item3;

public final class EmptyItem{
    public String text;
}
