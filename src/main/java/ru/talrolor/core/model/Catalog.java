/*
 * Holds a catalog's four element lists, created empty so callers can add to them without null
 * checks, along with its title, description, image URL, category and sort order as strings.
 */
package ru.talrolor.core.model;

import java.util.Vector;

final public class Catalog
{

    public Catalog()
    {
        movies = new Vector();
        series = new Vector();
        genres = new Vector();
        banners = new Vector();
    }

    public Vector movies;
    public Vector series;
    public Vector genres;
    public Vector banners;
    public String title;
    public String description;
    public String imageUrl;
    public String category;
    public String sortOrder;
}
