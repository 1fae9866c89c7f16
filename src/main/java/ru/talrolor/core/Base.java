/*
 * Empty abstract supertype extended by Cache, ConfigStore and Pager.
 */
package ru.talrolor.core;

public abstract class Base {
}
