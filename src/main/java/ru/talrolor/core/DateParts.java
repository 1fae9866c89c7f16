/*
 * Shifts and formats date and time values as text. addOffset moves a Date by second and day counts
 * given as strings, using plain millisecond arithmetic. addTimeRange adds a two-part duration to
 * an "HH:mm" string through a lenient default-zone Calendar. fromDate splits a Date into
 * zero-padded string fields on a new instance. Both shifting methods return their input unchanged
 * when parsing fails.
 */
package ru.talrolor.core;

import java.util.Calendar;
import java.util.Date;

final public class DateParts
{

    public DateParts()
    {
    }

    // Shifts the date by the given number of seconds and days; returns it unchanged if either is not a number.
    public static Date addOffset(Date date, String seconds, String days)
    {
        try
        {
            // Either count may be negative, which moves the date back. A null or non-numeric
            // string throws here and lands in the catch.
            int offsetLengthSecond = Integer.parseInt(seconds);
            int offsetLengthDay = Integer.parseInt(days);
            // The int is turned back into text and parsed as a long so the multiplication runs in
            // long arithmetic; "90" gives 90,000 ms.
            long offsetTimeSecond = Long.parseLong((new StringBuffer()).append("").append(offsetLengthSecond).toString()) * 1000L;
            // A day is taken as exactly 86,400,000 ms, so "2" adds 172,800,000 ms whatever
            // daylight-saving changes fall in between.
            long offsetTimeDay = Long.parseLong((new StringBuffer()).append("").append(offsetLengthDay).toString()) * 24L * 60L * 60L * 1000L;
            // A null date throws here, and the catch then returns that same null.
            long totalOffsetTime = date.getTime() + offsetTimeSecond + offsetTimeDay;
            return new Date(totalOffsetTime);
        }
        catch(Exception exception)
        {
            return date;
        }
    }

    // Adds an "mm:ss" duration to an "HH:mm" time and returns the result as "HH:mm".
    public static String addTimeRange(String startTime, String duration)
    {
        try
        {
            // Fixed positions expect two digits, a separator, then two digits; a shorter string
            // throws, and the start time is returned as it was.
            String startHours = startTime.substring(0, 2);
            String startMinutes = startTime.substring(3, 5);
            String endHours = duration.substring(0, 2);
            String endMinutes = duration.substring(3, 5);
            Calendar calendar = Calendar.getInstance();
            // Field 13 is SECOND, 11 is HOUR_OF_DAY and 12 is MINUTE; the date part stays at the
            // current day.
            calendar.set(13, 0);
            calendar.set(11, Integer.parseInt(startHours));
            // The duration's first part is added to the minutes and its second part becomes the
            // seconds. The lenient Calendar carries any overflow, so "23:50" plus "15:30" sets
            // minute 65, which rolls over to 00:05 on the next day.
            calendar.set(12, Integer.parseInt(startMinutes) + Integer.parseInt(endHours));
            calendar.set(13, Integer.parseInt(endMinutes));
            StringBuffer stringbuffer = new StringBuffer();
            // Only hours and minutes are read back, so the seconds change the result only when
            // they are 60 or more and carry into a minute.
            int resultHours = calendar.get(11);
            int resultMinutes = calendar.get(12);
            if(resultHours < 10)
            {
                stringbuffer.append("0");
            }
            stringbuffer.append(resultHours);
            stringbuffer.append(":");
            if(resultMinutes < 10)
            {
                stringbuffer.append("0");
            }
            stringbuffer.append(resultMinutes);
            return stringbuffer.toString();
        }
        catch(Exception exception)
        {
            return startTime;
        }
    }

    /**
     * Reads the fields in the default time zone. Month is stored 1-based because Calendar field 2
     * counts from 0. Every field except the year is padded to two digits, so day 5 becomes "05"
     * and hour 9 becomes "09".
     */
    public static DateParts fromDate(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DateParts dateParts = new DateParts();
        int dayOfMonth = calendar.get(5);
        int month = calendar.get(2) + 1;
        int year = calendar.get(1);
        int hours = calendar.get(11);
        int minutes = calendar.get(12);
        int seconds = calendar.get(13);
        if(dayOfMonth < 10)
        {
            dateParts.day = (new StringBuffer()).append("0").append(dayOfMonth).toString();
        } else
        {
            dateParts.day = (new StringBuffer()).append("").append(dayOfMonth).toString();
        }
        if(month < 10)
        {
            dateParts.month = (new StringBuffer()).append("0").append(month).toString();
        } else
        {
            dateParts.month = (new StringBuffer()).append("").append(month).toString();
        }
        // The year is not padded, so a year below 1000 yields fewer than four characters.
        dateParts.year = (new StringBuffer()).append("").append(year).toString();
        if(hours < 10)
        {
            dateParts.hour = (new StringBuffer()).append("0").append(hours).toString();
        } else
        {
            dateParts.hour = (new StringBuffer()).append("").append(hours).toString();
        }
        if(minutes < 10)
        {
            dateParts.minute = (new StringBuffer()).append("0").append(minutes).toString();
        } else
        {
            dateParts.minute = (new StringBuffer()).append("").append(minutes).toString();
        }
        if(seconds < 10)
        {
            dateParts.second = (new StringBuffer()).append("0").append(seconds).toString();
        } else
        {
            dateParts.second = (new StringBuffer()).append("").append(seconds).toString();
        }
        return dateParts;
    }

    /**
     * Only fromDate fills these fields; an instance built directly leaves them null.
     */
    public String day;
    public String month;
    public String year;
    public String hour;
    public String minute;
    public String second;
}
