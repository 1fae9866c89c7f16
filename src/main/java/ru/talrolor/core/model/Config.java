/*
 * Holds a host, port and path, all kept as strings.
 */
package ru.talrolor.core.model;

final public class Config
{

    public Config()
    {
    }

    public String host;
    public String port;
    public String path;
}
