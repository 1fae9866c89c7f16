/*
 * Builds the feedback form screen: parses the level text into the feedback origin, then clears the
 * canvas and every event bus subscription. It lays out a header, a footer whose secondary action
 * depends on the origin, three text fields and a radio item bound to FeedbackTask. The three
 * fields are stored in static SharedMenuItems slots, so other code reading those slots sees the
 * latest form. Each field is bound to a SetCurrentScreenAction for itself.
 */
package ru.a.a.tasks;

import ru.TVMIDlet;
import ru.tv.client.event.Event;
import ru.tv.client.event.TextEvent;
import ru.a.a.ui.TVCanvas;
import ru.ui.item2.GroupItem;
import ru.ui.item3.RadioItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextFieldItem;
import ru.ui.item3.TextItem;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.TextImageItem;
import ru.a.a.e.a.screens.SharedMenuItems;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;

public final class FeedbackFormTask extends BaseAction {

  /**
   * State value execute must match; the two-argument constructor leaves it at the default 0.
   */
  private int level;

  private TVMIDlet midlet;

  /**
   * Numeric text parsed by Integer.parseInt in execute, so non-numeric text throws
   * NumberFormatException.
   */
  private String levelText;

  public FeedbackFormTask(TVMIDlet midlet, String levelText, int level) {
    this.level = level;
    this.midlet = midlet;
    this.levelText = levelText;
  }

  public FeedbackFormTask(TVMIDlet midlet, String levelText) {
    this.midlet = midlet;
    this.levelText = levelText;
  }

  public final boolean execute() {
    if (state == level) {
      // Example: "22" stores 22, giving the footer a ShowHelpTask, and "21" gives a
      // ShowMessagesTask. Any other value leaves no secondary action.
      int size = Integer.parseInt(levelText);
      TVMIDlet.getAppState().feedbackOrigin = size;
      TVMIDlet midlet = this.midlet;
      TVCanvas canvas = TVMIDlet.getCanvas();
      canvas.reset();
      // Subscriptions left by the previous screen are removed before the new items are created,
      // and System.gc asks the VM to reclaim the old screen.
      TVMIDlet.getEventBus().subscriptions.removeAllElements();
      System.gc();
      TextImageItem header = new TextImageItem(LocalizedStrings.menuStrings[62]);
      canvas.setHeader(header);
      LabeledItem footer = new LabeledItem();
      footer.setFooter(LocalizedStrings.menuStrings[2]);
      if (TVMIDlet.getAppState().feedbackOrigin == 22) {
        footer.setSecondaryAction(new ShowHelpTask(midlet, SoftKeys.rightKey));
      }
      if (TVMIDlet.getAppState().feedbackOrigin == 21) {
        footer.setSecondaryAction(new ShowMessagesTask(midlet, SoftKeys.rightKey));
      }

      canvas.setContent(footer);
      // The list height is what the canvas has left, so setHeader and setContent must run first.
      ItemList content = new ItemList(canvas.getRemainingHeight());
      // Fields are created with sizes 20, 50 and 500 and replace any fields left in the shared
      // static slots by an earlier form.
      SharedMenuItems.firstItem = new TextFieldItem(20);
      SharedMenuItems.secondItem = new TextFieldItem(50);
      SharedMenuItems.thirdItem = new TextFieldItem(500);

      SharedMenuItems.firstItem.setBinding(new SetCurrentScreenAction(SharedMenuItems.firstItem));
      SharedMenuItems.secondItem.setBinding(new SetCurrentScreenAction(SharedMenuItems.secondItem));
      SharedMenuItems.thirdItem.setBinding(new SetCurrentScreenAction(SharedMenuItems.thirdItem));

      ((GroupItem) SharedMenuItems.firstItem).setChildren(new Event[] {
        new TextEvent(LocalizedStrings.menuStrings[107])
      });
      ((GroupItem) SharedMenuItems.secondItem).setChildren(new Event[] {
        new TextEvent(LocalizedStrings.menuStrings[107])
      });
      ((GroupItem) SharedMenuItems.thirdItem).setChildren(new Event[] {
        new TextEvent(LocalizedStrings.menuStrings[107])
      });
      RadioItem connection = new RadioItem(LocalizedStrings.menuStrings[40]);
      connection.setChildren(new Event[] {
        new TextEvent(LocalizedStrings.menuStrings[105])
      });
      connection.setBinding(new FeedbackTask(midlet));

      // Each of the three fields is laid out as label, separator, field, separator, and the radio
      // item and a final separator follow.
      content.addItem(new TextItem(LocalizedStrings.menuStrings[66] + ":", 1));
      content.addItem(new SeparatorItem());
      content.addItem(SharedMenuItems.firstItem);
      content.addItem(new SeparatorItem());
      content.addItem(new TextItem(LocalizedStrings.menuStrings[67] + ":", 1));
      content.addItem(new SeparatorItem());
      content.addItem(SharedMenuItems.secondItem);
      content.addItem(new SeparatorItem());
      content.addItem(new TextItem(LocalizedStrings.menuStrings[68] + ":", 1));
      content.addItem(new SeparatorItem());
      content.addItem(SharedMenuItems.thirdItem);
      content.addItem(new SeparatorItem());
      content.addItem(connection);
      content.addItem(new SeparatorItem());
      canvas.setBody(content);
      TVMIDlet.getCanvas().refresh();
      return true;
    }
    return false;
  }
}
