package ru.talrolor.core.model;

import java.util.Vector;

final public class ContentHolder
{

    public ContentHolder()
    {
        source = null;
        server = null;
        banner = null;
        channels = new Vector();
    }

    public Server source;
    public Source server;
    public Banner banner;
    public Vector channels;
}
