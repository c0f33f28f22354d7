package com.quasalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatia.framework.core.ApplicationHolder;
import com.quasalia.entity.PopAdShowRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Show records of the home pop-up ads, kept in preferences: which ad was shown and when, and
 * whether it may be shown again (the flag, or a show on an earlier day).
 */
public class PopAdManager {
    private static final String PREFS = "pop_ad_records";
    private static final String KEY = "records";
    private static PopAdManager instance;
    private List<PopAdShowRecord> records;

    public static synchronized PopAdManager getInstance() {
        if (instance == null) {
            instance = new PopAdManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = ApplicationHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The records (never null). */
    public synchronized List<PopAdShowRecord> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
            SharedPreferences sp = prefs();
            String json = sp == null ? null : sp.getString(KEY, null);
            if (json != null) {
                try {
                    List<PopAdShowRecord> saved = new Gson().fromJson(json, new TypeToken<List<PopAdShowRecord>>() {
                    }.getType());
                    if (saved != null) {
                        records.addAll(saved);
                    }
                } catch (RuntimeException ignored) {
                }
            }
        }
        return records;
    }

    private void save() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY, new Gson().toJson(getRecords())).apply();
        }
    }

    private PopAdShowRecord find(String id) {
        for (PopAdShowRecord record : getRecords()) {
            if (record != null && id != null && id.equals(record.getId())) {
                return record;
            }
        }
        return null;
    }

    public synchronized boolean hasRecord(String id) {
        return find(id) != null;
    }

    /** Records a show of the ad now, with its show-again flag. */
    public synchronized void recordShow(String id, boolean againstShow) {
        PopAdShowRecord record = find(id);
        if (record == null) {
            record = new PopAdShowRecord();
            record.setId(id);
            getRecords().add(record);
        }
        record.setShowTime(System.currentTimeMillis());
        record.setAgainstShow(againstShow);
        save();
    }

    public synchronized boolean isShownToday(String id) {
        PopAdShowRecord record = find(id);
        return record != null && isToday(record.getShowTime());
    }

    /** True when a recorded ad may be shown again: it carries the flag or was last shown before today. */
    public synchronized boolean isAgainstShow(String id) {
        PopAdShowRecord record = find(id);
        if (record == null) {
            return true;
        }
        return record.isAgainstShow() || !isToday(record.getShowTime());
    }

    /** Starts a new round: all records are dropped. */
    public synchronized void resetRecords() {
        getRecords().clear();
        save();
    }

    public synchronized void clearRecords() {
        resetRecords();
    }

    private static boolean isToday(long time) {
        if (time <= 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
