/*
 * Keeps two ordered lists of drawable elements, sorted by runtime type as they are added, and
 * draws both in a single call. addItem and removeItem send a MarqueeText to the first list and a
 * ListPanel to the second. paint walks the first list and then the second. hasPending scans both
 * lists for visible elements that are not cached. An element of any other type is neither stored
 * nor drawn.
 */
package ru.talrolor.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final public class RenderQueue
{

    public RenderQueue()
    {
        firstCount = 0;
        secondCount = 0;
        firstItems = new Vector();
        secondItems = new Vector();
    }

    // Both state flags are only passed on while the queue is active.
    final public void paint(Graphics g, boolean firstState, boolean secondState, boolean active)
    {
        // When the queue is inactive, both flags become false and every element is drawn with
        // false. The second list is always painted after the first.
        boolean firstFlag = active ? firstState : false;
        boolean secondFlag = active ? secondState : false;
        for(int i = 0; i < firstItems.size(); i++)
        {
            Element element = (Element)firstItems.elementAt(i);
            // A disabled element stays in the queue but is skipped.
            if(element.enabled)
            {
                element.draw(g, firstFlag);
            }
        }

        for(int i = 0; i < secondItems.size(); i++)
        {
            Element element = (Element)secondItems.elementAt(i);
            if(element.enabled)
            {
                element.draw(g, secondFlag);
            }
        }

    }

    final public void addItem(Element element)
    {
        // The two type checks are independent rather than else-if, so an object matching both goes
        // into both lists.
        if(element instanceof MarqueeText)
        {
            firstItems.addElement(element);
            // Only an element that is not cached raises the counter.
            if(!element.cached)
            {
                firstCount++;
            }
        }
        if(element instanceof ListPanel)
        {
            secondItems.addElement(element);
            if(!element.cached)
            {
                secondCount++;
            }
        }
    }

    final public void removeItem(Element element)
    {
        if(element instanceof MarqueeText)
        {
            firstItems.removeElement(element);
            firstCount--;
        }
        if(element instanceof ListPanel)
        {
            secondItems.removeElement(element);
            secondCount--;
        }
    }

    /**
     * Returns true at the first visible, uncached element in either list. The enabled flag is not
     * checked here, so a disabled element still counts.
     */
    final public boolean hasPending()
    {
        for(int i = 0; i < firstItems.size(); i++)
        {
            Element element = (Element)firstItems.elementAt(i);
            if(!element.cached && element.visible)
            {
                return true;
            }
        }

        for(int i = 0; i < secondItems.size(); i++)
        {
            Element element = (Element)secondItems.elementAt(i);
            if(!element.cached && element.visible)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts the uncached elements added to each list.
     */
    private int firstCount;
    private int secondCount;
    private Vector firstItems;
    private Vector secondItems;
}
