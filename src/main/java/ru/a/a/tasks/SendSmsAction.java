/*
 * Asks for confirmation and then sends an SMS. createDialog builds a form page with localized
 * title, text, footer and hint, and sets this object as its action. runAction opens an sms
 * connection to the number held in the stored Period's date field. It sends that Period's label
 * followed by the account login.
 */
package ru.a.a.tasks;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import ru.TVMIDlet;
import ru.talrolor.core.AppState;
import ru.talrolor.core.StringPair;
import ru.talrolor.core.model.Period;
import ru.a.a.storage.LocalizedStrings;
import ru.tv.client.ui.dialog.page.FormPage;

public final class SendSmsAction extends DialogTask {

    private Period verifiedItem;

    public SendSmsAction(TVMIDlet midlet, Period verifiedItem) {
        super(midlet);
        this.verifiedItem = verifiedItem;
    }

    public final FormPage createDialog() {
        FormPage dialog = new FormPage(new StringPair(
                LocalizedStrings.menuStrings[44],
                LocalizedStrings.menuStrings[39]));
        dialog.setFooter(LocalizedStrings.menuStrings[22]);
        dialog.setHint(LocalizedStrings.menuStrings[21]);
        dialog.setAction(this);
        return dialog;
    }

    public final void runAction() {
        // The Period's date field is the destination, used both to open the connection and as the
        // message address.
        String url = "sms://" + verifiedItem.date;
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(url);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setAddress(url);
            AppState appState = TVMIDlet.getAppState();
            message.setPayloadText(verifiedItem.label + " " + appState.account.login);
            // Any failure while opening, building or sending is swallowed, so the caller gets no
            // sign that the message was not sent.
            connection.send(message);
        } catch (Throwable t) {
            // ignore
        }
        // Runs after the try block, so an opened connection is closed whether or not sending
        // succeeded; errors on close are ignored.
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException e) {
            }
        }
    }

}
