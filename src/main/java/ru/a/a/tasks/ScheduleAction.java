/*
 * Builds the day-picker screen for the programme schedule. It clears the canvas and event
 * subscriptions, then sets a header and a labelled item whose secondary action loads time zones.
 * It then fills a list with ten dated entries. Each entry shows the date as dd/mm with a localized
 * weekday and is bound to a DayScheduleAction keyed by day-month-year. The loading indicator is
 * shown before the rebuild and hidden once the list is set as the body.
 */
package ru.a.a.tasks;

import java.util.Calendar;
import java.util.Date;

import ru.TVMIDlet;
import ru.talrolor.core.DateParts;
import ru.a.a.image.ImageCache;
import ru.a.a.storage.SoftKeys;
import ru.a.a.storage.LocalizedStrings;
import ru.a.a.ui.TVCanvas;
import ru.a.a.e.view.ItemList;
import ru.ui.item.LabeledItem;
import ru.ui.row.TextImageItem;
import ru.ui.item3.SeparatorItem;
import ru.ui.item3.TextListItem;

public final class ScheduleAction extends BaseAction {
    private int expectedState;
    private TVMIDlet midlet;

    public ScheduleAction(TVMIDlet midlet, int expectedState) {
        this.expectedState = expectedState;
        this.midlet = midlet;
    }

    protected final boolean execute() {
        if (state == expectedState) {
            TVMIDlet.getCanvas().showLoading();
            TVMIDlet midlet = this.midlet;
            TVCanvas canvas = TVMIDlet.getCanvas();
            // The canvas is reset and old event subscriptions are dropped before new items are
            // added, so handlers from the previous screen do not stay attached; gc then reclaims
            // the discarded items.
            canvas.reset();
            TVMIDlet.getEventBus().subscriptions.removeAllElements();
            System.gc();
            canvas.setHeader(new TextImageItem(ImageCache.getInstance().getImage(18), LocalizedStrings.menuStrings[58]));
            LabeledItem labeledItem = new LabeledItem();
            labeledItem.setFooter(LocalizedStrings.menuStrings[2]);
            labeledItem.setSecondaryAction(new LoadZonesTask(midlet, SoftKeys.rightKey));
            labeledItem.setValue(LocalizedStrings.menuStrings[105]);
            canvas.setContent(labeledItem);
            // The list is sized to the height left under the header and content, so it must be
            // created after those are set.
            ItemList itemList = new ItemList(canvas.getRemainingHeight());
            String timeZoneName = TVMIDlet.getAppState().timeOffset;
            Date dateTime = Calendar.getInstance().getTime();
            String date;
            // One entry per day, from two days back to a week ahead
            for (int i = -2; i < 8; i++) {
                // Offsets run from -2 to 7, giving ten days; each offset is passed as a string to
                // DateParts.addOffset together with the stored timeOffset.
                Date day = DateParts.addOffset(dateTime, timeZoneName, new StringBuffer().append("").append(i).toString());
                String weekday = "";
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(day);
                // Calendar field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, and each
                // value maps to its localized weekday name; weekday stays empty for any other
                // value.
                switch (calendar.get(7)) {
                    case 1:
                        weekday = LocalizedStrings.menuStrings[57];
                        break;
                    case 2:
                        weekday = LocalizedStrings.menuStrings[51];
                        break;
                    case 3:
                        weekday = LocalizedStrings.menuStrings[52];
                        break;
                    case 4:
                        weekday = LocalizedStrings.menuStrings[53];
                        break;
                    case 5:
                        weekday = LocalizedStrings.menuStrings[54];
                        break;
                    case 6:
                        weekday = LocalizedStrings.menuStrings[55];
                        break;
                    case 7:
                        weekday = LocalizedStrings.menuStrings[56];
                        break;
                }
                // Field 5 is the day of month and field 2 the zero-based month, hence the +1; both
                // are zero-padded, so 5 March gives 05/03.
                int dayOfMonth = calendar.get(5);
                String dayText = new StringBuffer().append(dayOfMonth < 10 ? "0" : "").append(dayOfMonth).toString();
                int monthOfYear = calendar.get(2) + 1;
                String monthText = new StringBuffer().append(monthOfYear < 10 ? "0" : "").append(monthOfYear).toString();
                StringBuffer dateBuffer = new StringBuffer();
                dateBuffer.append(dayText);
                dateBuffer.append("/");
                dateBuffer.append(monthText);
                String dayLabel = new StringBuffer().append(dateBuffer.toString()).append(new StringBuffer().append(" (").append(weekday).append(")").toString()).toString();
                // Only offset 0 gets the extra localized suffix after a dash.
                if (i == 0) {
                    date = new StringBuffer().append(dayLabel).append(" - ").append(LocalizedStrings.menuStrings[59]).toString();
                } else {
                    date = new StringBuffer().append(dayLabel).append("").toString();
                }
                // The binding key uses the DateParts fields, not the padded display text, joined
                // as day-month-year.
                StringBuffer keyBuffer = new StringBuffer();
                DateParts parts = DateParts.fromDate(day);
                keyBuffer.append(parts.day);
                keyBuffer.append("-");
                keyBuffer.append(parts.month);
                keyBuffer.append("-");
                keyBuffer.append(parts.year);
                String dateKey = keyBuffer.toString();
                TextListItem textListItem = new TextListItem(date, 0);
                textListItem.setBinding(new DayScheduleAction(this.midlet, dateKey));
                itemList.addItem(textListItem);
                itemList.addItem(new SeparatorItem());
            }
            canvas.setBody(itemList);
            TVMIDlet.getCanvas().hideLoading();
            return true;
        }
        return false;
    }
}
