/*
 * Holds three global, reassignable text field slots, each null until assigned.
 */
package ru.a.a.e.a.screens;

import ru.ui.item3.TextFieldItem;

public final class SharedMenuItems {

	public static TextFieldItem firstItem;
	public static TextFieldItem secondItem;
	public static TextFieldItem thirdItem;
}
