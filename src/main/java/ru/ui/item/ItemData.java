/*
 * Holds the title, subtitle and left and right icons that item constructors read straight from
 * these package-private fields.
 */
package ru.ui.item;

import javax.microedition.lcdui.Image;

public final class ItemData {
    String title;
    String subtitle;
    Image leftIcon;
    Image rightIcon;

    public ItemData(String title, String subtitle, Image leftIcon, Image rightIcon) {
        this.subtitle = subtitle;
        this.title = title;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
