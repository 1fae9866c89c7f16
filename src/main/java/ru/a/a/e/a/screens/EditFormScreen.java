/*
 * Builds the login form: two text fields prefilled from the stored account, a login button bound
 * to LoginAction, and a second button bound to RootCategoryTask, with caption and separator rows
 * around them. The two field instances are kept in public static fields, so the values typed into
 * the latest form stay reachable from outside. Each call replaces both fields. The right soft key
 * runs RetryAction.
 */
package ru.a.a.e.a.screens;

import ru.TVMIDlet;
import ru.tv.client.event.Event;
import ru.tv.client.event.TextEvent;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.tasks.LoginAction;
import ru.a.a.tasks.RetryAction;
import ru.a.a.tasks.RootCategoryTask;
import ru.a.a.tasks.SetCurrentScreenAction;
import ru.a.a.ui.TVCanvas;
import ru.ui.item3.RadioItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextFieldItem;
import ru.ui.item3.TextItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.TextImageItem;

/**
 * Стартовое меню. Вход в аккаунт.
 */
public final class EditFormScreen {

    /**
     * Both fields are null until show runs for the first time, and each later call reassigns them.
     */
    public static TextFieldItem firstField;
    public static TextFieldItem secondField;

    public static void show(TVMIDlet motherMidlet) {
        // Прячем стартовое меню и другие дочерние части интерфейса
        final TVCanvas mainCanvas = TVMIDlet.getCanvas();
        mainCanvas.reset();
        TVMIDlet.getEventBus().subscriptions.removeAllElements();
        // !!! memory/cleaning !!!
        System.gc();

        mainCanvas.setHeader(new TextImageItem(LocalizedStrings.menuStrings[13]));

        LabeledItem contentItem = new LabeledItem();
        contentItem.setFooter(LocalizedStrings.menuStrings[12]);
        contentItem.setSecondaryAction(new RetryAction(motherMidlet, SoftKeys.rightKey));
        mainCanvas.setContent(contentItem);

        ItemList itemList = new ItemList(mainCanvas.getRemainingHeight());
        // Поле "логин"
        String login = TVMIDlet.getAppState().account == null ? "" : TVMIDlet.getAppState().account.login;
        String password = TVMIDlet.getAppState().account == null ? "" : TVMIDlet.getAppState().account.password;
        firstField = new TextFieldItem(login);
        secondField = new TextFieldItem(password, 0);
        // Each field is bound to a SetCurrentScreenAction that receives that same field.
        firstField.setBinding(new SetCurrentScreenAction(firstField));
        secondField.setBinding(new SetCurrentScreenAction(secondField));
        // Every input row and button gets a single TextEvent child built from a menu string.
        firstField.setChildren(new Event[] {
            new TextEvent(LocalizedStrings.menuStrings[107]),
        });
        secondField.setChildren(new Event[] {
            new TextEvent(LocalizedStrings.menuStrings[107]),
        });

        // Кнопка входа
        RadioItem radioItem = new RadioItem(LocalizedStrings.menuStrings[16]);
        radioItem.setChildren(new Event[] {
            new TextEvent(LocalizedStrings.menuStrings[105]),
        });
        radioItem.setBinding(new LoginAction(motherMidlet));

        // Rows are added in this order: login caption, login field, password caption, password
        // field, login button, second button. A separator follows every row except the last
        // button.
        itemList.addItem(new TextItem(LocalizedStrings.menuStrings[13], 1));
        itemList.addItem(new SeparatorItem());
        itemList.addItem(firstField);
        itemList.addItem(new SeparatorItem());
        itemList.addItem(new TextItem(LocalizedStrings.menuStrings[14], 1));
        itemList.addItem(new SeparatorItem());
        itemList.addItem(secondField);
        itemList.addItem(new SeparatorItem());

        itemList.addItem(radioItem);
        itemList.addItem(new SeparatorItem());

        // radioItem is reused for the second button. The login button was already added above, so
        // reassigning the variable leaves that button in the list.
        radioItem = new RadioItem(LocalizedStrings.menuStrings[97]);
        radioItem.setChildren(new Event[] {
            new TextEvent(LocalizedStrings.menuStrings[105]),
        });
        radioItem.setBinding(new RootCategoryTask(motherMidlet));

        itemList.addItem(radioItem);
        mainCanvas.setBody(itemList);

        TVMIDlet.getCanvas().refresh();
    }
}
