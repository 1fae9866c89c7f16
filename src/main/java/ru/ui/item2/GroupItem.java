/*
 * Abstract base for rows laid out with a vertical offset that each subclass adds to y when
 * painting; it keeps an Event array as children and returns it as its events.
 */
package ru.ui.item2;

import ru.tv.client.event.Event;
import ru.tv.client.event.EventSource;

public abstract class GroupItem extends BaseItem implements EventSource{
	private Event[] children;
	public Event[] getEvents(){
		return children;
	}
	public void setChildren(Event[] children) {
		this.children=children;
	}
	
	public abstract int getOffset();
	public abstract void setOffset(int i); 
	
	public GroupItem(String label) {
		super(label);
	}
	
	public GroupItem() {
		
	}
}
