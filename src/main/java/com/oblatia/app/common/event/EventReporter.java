/*
 * Deprecated store of user events. Report methods build JSON objects on new threads and append
 * their strings to a list saved through FileUtils under a key made of "events_file" plus the
 * current user id. recordEvent separately sends analytics events to UmengTracker with one
 * attribute chosen by a type code. The SharedPreferences file "eventsSaver" keeps, per app
 * versionCode, an uploaded flag and a timestamp; the three report methods queue work only when
 * that timestamp falls on the current day, so setEventsTime has to be called with such a time
 * first. saveEvent reads, appends and rewrites the whole list inside a class-wide lock.
 */
package com.oblatia.app.common.event;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Deprecated 用户事件上报
 */
@Deprecated
public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix of the storage key; the current user id is appended, so each user id has its own
     * list.
     */
    private static final String EVENTS_FILE = "events_file";

    /**
     * Negative codes choose which attribute recordEvent attaches; SOURCE and CLICK_TYPE have the
     * same values as EventRouter's SOURCE_TYPE and CLICK_TYPE, whose calls are forwarded here.
     */
    public static final int LOGIN_STATE = -321;
    public static final int IDENTITY = -322;
    public static final int SOURCE = -323;
    public static final int CATEGORY = -333;
    public static final int CLICK_TYPE = -334;
    public static final int TYPE = -335;
    public static final int PAGE = -336;
    public static final int WORK = -337;

    /**
     * Positive action codes; recordBeautyEvent matches NAIL_BEAUTY's value 10001 and also accepts
     * 10090 and 10096, which have no constant here.
     */
    public static final int NAIL_BEAUTY = 10001;
    public static final int ACTION_10002 = 10002;
    public static final int ACTION_10003 = 10003;
    public static final int ACTION_10007 = 10007;
    public static final int ACTION_10008 = 10008;
    public static final int ACTION_10009 = 10009;
    public static final int ACTION_10010 = 10010;
    public static final int ACTION_10011 = 10011;
    public static final int ACTION_10012 = 10012;
    public static final int ACTION_10013 = 10013;
    public static final int ACTION_10014 = 10014;
    public static final int ACTION_10015 = 10015;
    public static final int ACTION_10016 = 10016;
    public static final int ACTION_10017 = 10017;
    public static final int ACTION_10018 = 10018;
    public static final int ACTION_10019 = 10019;
    public static final int ACTION_10020 = 10020;

    private static EventReporter instance;
    /**
     * Read once in the constructor; its versionCode is part of every preference key, so after the
     * versionCode changes the flag and time read as unset, false and 0, until written again.
     */
    private PackageInfo packageInfo;

    public EventReporter() {
        packageInfo = PackageUtil.getPackageInfo(ApplicationHolder.getContext());
    }

    public static EventReporter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6399, new Class[0], EventReporter.class);
        // When the redirect handles this call its result is returned; otherwise the instance is
        // created on first use and reused afterwards.
        return result.isSupported ? (EventReporter) result.result : (instance == null ? instance = new EventReporter() : instance);
    }

    public boolean isEventsUploaded(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6400, new Class[]{Context.class}, Boolean.TYPE);
        // With versionCode 57 this reads the key "is_events_upload_57" and gives false if that key
        // was never written.
        return result.isSupported ?
                ((Boolean) result.result).booleanValue() : context.getSharedPreferences("eventsSaver", Context.MODE_PRIVATE).getBoolean("is_events_upload_" + this.packageInfo.versionCode, false);
    }

    public void setEventsUploaded(boolean isUploaded, Context context) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isUploaded ? (byte) 1 : (byte) 0), context}, this, changeQuickRedirect, false, 6401, new Class[]{Boolean.TYPE, Context.class}, Void.TYPE).isSupported) {
            // commit() writes synchronously, so this preference write happens on the caller's
            // thread before the method returns.
            context.getSharedPreferences("eventsSaver", Context.MODE_PRIVATE).edit().putBoolean("is_events_upload_" + this.packageInfo.versionCode, isUploaded).commit();
        }
    }

    public Long getEventsTime(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6402, new Class[]{Context.class}, Long.class);
        // Gives 0 when no time has been stored for this versionCode, which isEventTimeToday treats
        // as not today.
        return result.isSupported ? (Long) result.result : Long.valueOf(context.getSharedPreferences("eventsSaver", Context.MODE_PRIVATE).getLong("is_events_time_" + this.packageInfo.versionCode, 0));
    }

    public void setEventsTime(long time, Context context) {
        if (!PatchProxy.proxy(new Object[]{new Long(time), context}, this, changeQuickRedirect, false, 6403, new Class[]{Long.TYPE, Context.class}, Void.TYPE).isSupported) {
            context.getSharedPreferences("eventsSaver", Context.MODE_PRIVATE).edit().putLong("is_events_time_" + this.packageInfo.versionCode, time).commit();
        }
    }

    public boolean isEventTimeToday(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6404, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isToday = false;
        // A stored value of 0 or less skips the date comparison, so the result stays false.
        long eventsTime = getEventsTime(context);
        if (eventsTime > 0) {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(eventsTime);
            // Only when DateUtils.isSameDay accepts the stored time and the current time together
            // is the result true.
            if (DateUtils.isSameDay(instance, Calendar.getInstance())) {
                isToday = true;
            }
        }
        return isToday;
    }

    public void reportCategoryData(final Context context, final int category, final Object data) {
        // The today check runs on the caller's thread and reads preferences; when it fails, or a
        // redirect handles the call, nothing is saved and the caller is not told.
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(category), data}, this, changeQuickRedirect, false, 6405, new Class[]{Context.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported && isEventTimeToday(context)) {
            // Each call starts a new Thread, so a burst of reports creates one thread per report.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6416, new Class[0], Void.TYPE).isSupported) {
                        try {
                            JSONObject event = new JSONObject();
                            // The timestamp is taken when the thread runs, which can be slightly
                            // after the report call.
                            event.put("datetime", EventReporter.formatIsoTime(Calendar.getInstance().getTimeInMillis()));
                            event.put("category", category);
                            // JSONObject.put with a null value removes the key, so a null data
                            // gives an event with only datetime and category.
                            event.put("data", data);
                            EventReporter.this.saveEvent(context, event.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    public void reportCategory(final Context context, final int category) {
        // Same today gate and new thread as reportCategoryData, but the saved JSON holds only
        // datetime and category, with no data key.
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(category)}, this, changeQuickRedirect, false, 6406, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported && isEventTimeToday(context)) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6417, new Class[0], Void.TYPE).isSupported) {
                        try {
                            JSONObject event = new JSONObject();
                            event.put("datetime", EventReporter.formatIsoTime(Calendar.getInstance().getTimeInMillis()));
                            event.put("category", category);
                            EventReporter.this.saveEvent(context, event.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    public void reportPeriodInfo(final Context context, final String latestMenstruation, final int menstruationDuration, final int menstrualCycle, final String edc, final String babyBirthday) {
        // Saves one event whose data object holds only those period fields that are set.
        if (!PatchProxy.proxy(new Object[]{context, latestMenstruation, Integer.valueOf(menstruationDuration), Integer.valueOf(menstrualCycle), edc, babyBirthday}, this, changeQuickRedirect, false, 6407, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported && isEventTimeToday(context)) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6418, new Class[0], Void.TYPE).isSupported) {
                        try {
                            JSONObject event = new JSONObject();
                            event.put("datetime", EventReporter.formatIsoTime(Calendar.getInstance().getTimeInMillis()));
                            // Category is fixed at 2 for period info; the caller cannot choose it.
                            event.put("category", 2);
                            JSONObject periodData = new JSONObject();
                            // Each string is added only when StringUtils2.isEmpty is false for it
                            // and each int only when above zero, so duration 5 with cycle 0 adds
                            // duration_of_menstruation and no menstrual_cycle.
                            if (!StringUtils2.isEmpty(latestMenstruation)) {
                                periodData.put("latest_menstruation", latestMenstruation);
                            }
                            if (menstruationDuration > 0) {
                                periodData.put("duration_of_menstruation", menstruationDuration);
                            }
                            if (menstrualCycle > 0) {
                                periodData.put("menstrual_cycle", menstrualCycle);
                            }
                            if (!StringUtils2.isEmpty(edc)) {
                                periodData.put("edc", edc);
                            }
                            if (!StringUtils2.isEmpty(babyBirthday)) {
                                periodData.put("baby_birthday", babyBirthday);
                            }
                            // When no field is set, data is still present as an empty object.
                            event.put("data", periodData);
                            EventReporter.this.saveEvent(context, event.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    public String toJsonArray(List<String> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6408, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every list item must itself parse as a JSON object string; one item that fails makes the
        // whole result empty, as does a null or empty list.
        try {
            if (list != null) {
                if (list.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (String item : list) {
                        array.put(new JSONObject(item));
                    }
                    return array.toString();
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void clearEvents(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6409, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Stores an empty list under the current user id's key only; lists saved under other
            // user ids are untouched.
            FileUtils.saveObject(context, new ArrayList(), EVENTS_FILE + FrameworkDocker.getInstance().getUserId());
        }
    }

    public ArrayList<String> getEvents(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6410, new Class[]{Context.class}, ArrayList.class);
        // The literal "events_file" is the same text as EVENTS_FILE, so this reads the key that
        // saveEvent and clearEvents write; saveEvent treats a null result as an empty list.
        return result.isSupported ? (ArrayList) result.result : (ArrayList) FileUtils.loadObject(context, "events_file" + FrameworkDocker.getInstance().getUserId());
    }

    public void saveEvent(Context context, String event) {
        if (!PatchProxy.proxy(new Object[]{context, event}, this, changeQuickRedirect, false, 6411, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // Locking on the class object makes the read, append and write below one step against
            // other saveEvent calls in this process, across every instance.
            synchronized (EventReporter.class) {
                ArrayList<String> events = getEvents(context);
                if (events == null) {
                    events = new ArrayList<>();
                }
                events.add(event);
                // The whole list is rewritten on each save, so the cost of one save grows with the
                // number of stored events.
                FileUtils.saveObject(context, events, EVENTS_FILE + FrameworkDocker.getInstance().getUserId());
            }
        }
    }

    public void recordEvent(Context context, String eventId, int type, String value) {
        if (!PatchProxy.proxy(new Object[]{context, eventId, Integer.valueOf(type), value}, this, changeQuickRedirect, false, 6412, new Class[]{Context.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            try {
                FrameworkDocker frameworkDocker = FrameworkDocker.getInstance();
                HashMap attributes = new HashMap();
                // Each type code adds at most one attribute; a type that matches no case sends the
                // event with an empty attribute map.
                switch (type) {
                    case CATEGORY:
                        attributes.put("leibie", value);
                        break;
                    case LOGIN_STATE:
                        // The login attribute comes from whether the user id is above zero, not
                        // from value; value is also ignored for IDENTITY.
                        attributes.put("denglu", frameworkDocker.getUserId() > 0 ? "是" : "否");
                        break;
                    case CLICK_TYPE:
                        // CLICK_TYPE sends the event here without attributes and is excluded from
                        // the send below, so it goes out once.
                        UmengTracker.onEvent(context.getApplicationContext(), eventId);
                        break;
                    case SOURCE:
                        attributes.put("laiyuan", value);
                        break;
                    case WORK:
                        attributes.put("zuopin", value);
                        break;
                    case TYPE:
                        attributes.put("leixing", value);
                        break;
                    case PAGE:
                        attributes.put("jiemian", value);
                        break;
                    case IDENTITY:
                        // IDENTITY uses FrameworkDocker's mode converted to text.
                        attributes.put("shenfen", frameworkDocker.getMode() + "");
                        break;
                }
                if (type != CLICK_TYPE) {
                    UmengTracker.onEvent(context.getApplicationContext(), eventId, attributes);
                }
            } catch (Exception e) {
                // Any exception is dropped after one fixed log line, so a failed send never
                // reaches the caller.
                Logger.log("zhixing");
            }
        }
    }

    public void recordBeautyEvent(Context context, String eventId, int type) {
        if (!PatchProxy.proxy(new Object[]{context, eventId, Integer.valueOf(type)}, this, changeQuickRedirect, false, 6413, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Only the three type values below send an event, each as recordEvent with TYPE and a
            // fixed label; any other type, or a redirect, sends nothing.
            switch (type) {
                case 10001:
                    recordEvent(context, eventId, TYPE, "美甲");
                    return;
                case 10090:
                    recordEvent(context, eventId, TYPE, "美发");
                    return;
                case 10096:
                    recordEvent(context, eventId, TYPE, "美妆");
                    return;
                default:
                    return;
            }
        }
    }

    public static String convertToUtc(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 6414, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Parses a local time in pattern yyyy-M-d HH:mm:ss and formats the shifted time back
            // with the same pattern; a parse failure is printed and an empty string returned.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            Calendar instance = Calendar.getInstance();
            instance.setTime(format.parse(time));
            // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET and 14 is MILLISECOND, so
            // the time moves back by the zone's full offset; at UTC+8 without daylight saving,
            // 10:00:00 becomes 02:00:00 and times before 08:00 move to the previous day.
            instance.add(14, -(instance.get(15) + instance.get(16)));
            return format.format(new Date(instance.getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatIsoTime(long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, 6415, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Formats millis in the default time zone; month and day are not zero-padded, so month
            // 3 prints as 3, not 03.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d'T'HH:mm:ss.SSSZZZZZ");
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(millis);
            return format.format(new Date(instance.getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
