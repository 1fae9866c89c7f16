package ru.ui.item2;

// RU: Интерфейс для элементов гуя которые можно выделить.
public interface Selectable {
	public void setFocus(boolean focus);
	public boolean isFocusable();
}
