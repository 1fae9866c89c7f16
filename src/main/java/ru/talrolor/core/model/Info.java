package ru.talrolor.core.model;

final public class Info
{

    public Info()
    {
    }

    public String name;
    public String version;
    public String description;
}
