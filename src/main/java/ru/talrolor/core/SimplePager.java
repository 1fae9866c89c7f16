/*
 * Concrete Pager that adds nothing, so the paging logic can be instantiated.
 */
package ru.talrolor.core;

public final class SimplePager extends Pager {
}
