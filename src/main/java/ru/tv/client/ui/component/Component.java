package ru.tv.client.ui.component;

public abstract class Component {
}
