package com.oblatia.ecobase.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.oblatia.framework.core.ApplicationHolder;

import java.util.TimeZone;

/**
 * Puts a reminder into the phone calendar (first calendar account), with an alert the given
 * minutes before the start.
 */
public class CalendarUtils {

    public static boolean addEvent(String description, long beginMillis, long endMillis, int minutes) {
        try {
            ContentResolver resolver = ApplicationHolder.getContext().getContentResolver();
            long calendarId = -1;
            Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
                cursor.close();
            }
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, description);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, beginMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, minutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
