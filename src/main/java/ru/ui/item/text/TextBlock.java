/*
 * Measures text for display in a proportional font of the given size, wrapping it to the canvas
 * width minus 10 pixels when it is too wide.
 */
package ru.ui.item.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import ru.TVMIDlet;
import ru.a.a.storage.TextUtils;

public final class TextBlock
{
    public Font font;
    
    public int height;
    
    public int lineSpacing;
    
    public int textColor;
    
    public Vector lines;
    
    public String text;
    
    private int width;
    
    public TextBlock(final String text, int size) {
        super();
        this.textColor = 16777215;
        this.text = text;
        this.width = TVMIDlet.getCanvas().getWidth();
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size);
        if (this.text == null) {
            this.text = "";
        }
        // wrap into several lines when the text is wider than the screen
        if (this.width - 10 < this.font.stringWidth(this.text)) {
            this.lines = TextUtils.wrap(this.text, this.width - 10, this.font);
            // Lines are 3 pixels apart, e.g. three 12-pixel lines give 3*12 + 2*3 = 42; lines
            // stays null for single-line text.
            this.height = this.lines.size() * this.font.getHeight() + (this.lines.size() - 1) * 3;
        }
        else {
            this.height = this.font.getHeight();
        }
        // Both cases get 10 pixels of padding.
        this.height += 10;
    }
}
