/*
 * A list entry that carries a channel item's description, year, rating, logo, genre and duration
 * as strings.
 */
package ru.talrolor.core.model;

final public class ChannelItem extends ListEntry
{

    public ChannelItem()
    {
    }

    public String description;
    public String year;
    public String rating;
    public String logo;
    public String genre;
    public String duration;
}
