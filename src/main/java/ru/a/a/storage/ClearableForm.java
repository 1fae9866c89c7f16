/*
 * A form whose Back and Clear commands are handled by the form itself: Clear removes every item it
 * holds, and Back switches the given Display to the canvas that TVMIDlet.getCanvas() returns.
 */
package ru.a.a.storage;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import ru.TVMIDlet;

public final class ClearableForm extends Form implements CommandListener {

    private Display display;

    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command clearCommand = new Command("Clear", Command.ITEM, 1);

    public ClearableForm(String title, Display display) {
        super(title);
        this.display = display;
        addCommand(backCommand);
        addCommand(clearCommand);
        // The form registers itself as listener, so both commands it added reach commandAction;
        // without this, pressing them would do nothing.
        this.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == clearCommand) {
            deleteAll();
        } else if (command == backCommand) {
            display.setCurrent(TVMIDlet.getCanvas());
        }
    }

}
