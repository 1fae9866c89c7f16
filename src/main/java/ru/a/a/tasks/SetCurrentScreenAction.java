/*
 * When state is 0, makes the text field's text box the current display screen and returns true;
 * otherwise returns false without acting.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.ui.item3.TextFieldItem;

public final class SetCurrentScreenAction extends BaseAction {
    private TextFieldItem textField;

    public SetCurrentScreenAction(TextFieldItem textField) {
        this.textField = textField;
    }

    public final boolean execute() {
        if (state == 0) {
            TVMIDlet.getDisplay().setCurrent(textField.getTextBox());
            return true;
        }
        return false;
    }
}
