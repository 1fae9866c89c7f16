package ru.talrolor.core.model;

final public class Source
{

    public Source()
    {
    }

    public String name;
    public String url;
}
