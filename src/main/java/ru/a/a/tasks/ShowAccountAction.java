/*
 * Opens the account screen when the inherited state matches, first copying a parsed origin number
 * into app state unless that number is -1.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.a.a.e.a.screens.AccountScreen;

public final class ShowAccountAction extends BaseAction {
    private int expectedState;
    private TVMIDlet midlet;
    /**
     * Stays -1 with the int-only constructor, so accountOrigin is left unchanged; non-numeric text
     * makes parseInt throw NumberFormatException.
     */
    private String valueText = "-1";

    public ShowAccountAction(TVMIDlet midlet, String valueText, int expectedState) {
        this.expectedState = expectedState;
        this.midlet = midlet;
        this.valueText = valueText;
    }

    /**
     * expectedState keeps its default of 0 here.
     */
    public ShowAccountAction(TVMIDlet midlet, String valueText) {
        this.midlet = midlet;
        this.valueText = valueText;
    }

    public ShowAccountAction(TVMIDlet midlet, int expectedState) {
        this.midlet = midlet;
        this.expectedState = expectedState;
    }

    public final boolean execute() {
        if (state == expectedState) {
            int value = Integer.parseInt(valueText);
            if (-1 != value) {
                TVMIDlet.getAppState().accountOrigin = value;
            }
            AccountScreen.build(midlet);
            return true;
        }
        return false;
    }
}
