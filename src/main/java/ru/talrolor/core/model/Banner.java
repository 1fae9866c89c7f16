package ru.talrolor.core.model;

final public class Banner
{

    public Banner()
    {
    }

    public String title;
    public boolean enabled;
    public String imageUrl;
    public String link;
}
