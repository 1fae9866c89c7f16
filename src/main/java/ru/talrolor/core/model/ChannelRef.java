/*
 * Pairs a Channel with its position, which is kept as a string.
 */
package ru.talrolor.core.model;

final public class ChannelRef
{

    public ChannelRef()
    {
    }

    public Channel channel;
    public String position;
}
