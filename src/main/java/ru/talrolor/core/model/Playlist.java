/*
 * Holds a named playlist's channels in a vector that starts empty, along with its URL, a loaded
 * flag that starts false, and a last-updated string.
 */
package ru.talrolor.core.model;

import java.util.Vector;

final public class Playlist
{

    public Playlist()
    {
        channels = new Vector();
        loaded = false;
    }

    // Removes the first channel with the same id.
    final public void removeChannel(Channel channel)
    {
        int index = -1;
        for(int i = 0; i < channels.size(); i++)
        {
            Channel tempChannel = (Channel)channels.elementAt(i);
            // Channels are matched by id rather than by reference, so a different Channel object
            // with the same id is removed. A stored channel with a null id throws when the loop
            // reaches it. If nothing matches, the list is left unchanged.
            if(tempChannel.id.equals(channel.id))
            {
                index = i;
                break;
            }
        }

        if(index != -1)
        {
            channels.removeElementAt(index);
        }
    }

    public String name;
    public String url;
    public Vector channels;
    public boolean loaded;
    public String lastUpdated;
}
