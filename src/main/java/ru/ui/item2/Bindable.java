/*
 * Lets an item store one BaseAction binding and return it later.
 */
package ru.ui.item2;

import ru.a.a.tasks.BaseAction;

public interface Bindable {
	public void setBinding(BaseAction binding);
	public BaseAction getBinding();
}
