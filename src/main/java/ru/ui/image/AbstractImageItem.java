/*
 * Declares the contract for selectable, bindable image items in a group: a caption label, a normal
 * and a selected image, text, focus handling and a bound action.
 */
package ru.ui.image;

import javax.microedition.lcdui.Image;

import ru.tv.client.event.EventSource;
import ru.a.a.tasks.BaseAction;
import ru.ui.item2.Bindable;
import ru.ui.item2.GroupItem;
import ru.ui.item2.Selectable;

public abstract class AbstractImageItem extends GroupItem implements Selectable, Bindable, EventSource
{
    /**
     * Subclass setters run here, before subclass field initializers, so a subclass initializing
     * these fields in their declarations would overwrite the passed values.
     */
    public AbstractImageItem(final String label, final Image selectedImage, final Image normalImage, final String text) {
        super(label);
        this.setSelectedImage(selectedImage);
        this.setNormalImage(normalImage);
        this.setText(text);
    }

    public abstract void setSelectedImage(Image selectedImage);

    public abstract void setNormalImage(Image normalImage);

    public abstract void setText(String text);

    public abstract boolean isFocusable();

    public abstract void setFocus(boolean focus);

    public abstract BaseAction getBinding();

    public abstract void setBinding(BaseAction binding);
}
