/*
 * Draws a status bar over a fixed image, with a centered bold value, a hint on the left and a
 * footer on the right, all on one line. It subscribes to the event bus when constructed: text
 * events replace the value, and item events replace the hint and the primary action unless updates
 * are turned off. The two actions are only stored here for callers to read.
 */
package ru.ui.item;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ru.TVMIDlet;
import ru.tv.client.event.ItemEvent;
import ru.tv.client.event.Listener;
import ru.tv.client.event.TextEvent;
import ru.a.a.image.ImageCache;
import ru.a.a.tasks.BaseAction;
import ru.a.a.e.view.Paintable;

public final class LabeledItem implements Paintable, Listener {
    private static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font footerFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private String value;
    private String hint;
    private String footer;
    /**
     * Shared image whose height is the item's height and whose width is used to right-align the
     * footer.
     */
    private static Image icon = ImageCache.getInstance().getImage(7);
    /**
     * White in the MIDP 0xRRGGBB format, used for all three strings.
     */
    private int color = 16777215;
    private boolean updatesEnabled = true;
    private BaseAction action;
    private BaseAction secondaryAction;
    private boolean enabled = true;

    public LabeledItem() {
        TVMIDlet.getEventBus().subscribe(this, TextEvent.class);
        TVMIDlet.getEventBus().subscribe(this, ItemEvent.class);
    }

    public final void paint(Graphics g, int x, int y) {
        if (this.enabled) {
            g.drawImage(icon, 0, y, 20);
            g.setFont(footerFont);
            g.setColor(this.color);
            // Null, empty and whitespace-only strings are skipped.
            if (this.value != null && this.value.trim().length() > 0) {
                // The value is centered horizontally by the bold font width, while its vertical
                // position uses the plain title font height plus 1.
                g.drawString(this.value, (g.getClipWidth() - footerFont.stringWidth(this.value)) / 2, y + (icon.getHeight() - titleFont.getHeight()) / 2 + 1, 20);
            }

            g.setFont(titleFont);
            g.setColor(this.color);
            if (this.hint != null && this.hint.trim().length() > 0) {
                g.drawString(this.hint, 2, y + (icon.getHeight() - titleFont.getHeight()) / 2 + 1, 20);
            }

            if (this.footer != null && this.footer.trim().length() > 0) {
                // The footer is right-aligned to the image width with a 2-pixel margin: image 176
                // and footer 30 give x 144.
                g.drawString(this.footer, icon.getWidth() - titleFont.charsWidth(this.footer.toCharArray(), 0, this.footer.length()) - 2, y + (icon.getHeight() - titleFont.getHeight()) / 2 + 1, 20);
            }
        }

    }

    public final void onEvent(Object e) {
        // While updates are off, events are dropped entirely, but the setters below still change
        // the same fields.
        if (this.updatesEnabled) {
            if (e instanceof TextEvent) {
                this.value = ((TextEvent) e).text;
            }

            if (e instanceof ItemEvent) {
                this.hint = ((ItemEvent) e).text;
                // The item carried by the event becomes the primary action and replaces any action
                // set through setAction.
                this.action = ((ItemEvent) e).item;
            }

        }
    }

    public final void disableUpdates(boolean disable) {
        // The flag is inverted: passing true stops events from changing the value, hint and
        // action.
        this.updatesEnabled = !disable;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final int getHeight() {
        return icon.getHeight();
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final BaseAction getAction() {
        return this.action;
    }

    public final void setAction(BaseAction mouseAction) {
        this.action = mouseAction;
    }

    public final BaseAction getSecondaryAction() {
        return this.secondaryAction;
    }

    public final void setSecondaryAction(BaseAction secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled1) {
        this.enabled = enabled1;
    }
}
