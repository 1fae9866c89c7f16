package ru.talrolor.core.model;

final public class Server
{

    public Server()
    {
    }

    public String name;
    public String host;
}
