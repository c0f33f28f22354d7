/*
 * Gives access to the "pref_door" preferences that hold the door records. The static getString and
 * putString open that file on every call, while the lazily created singleton carries a ready
 * editor that Door uses to remove and clear entries.
 */
package com.oblatia.app.common.door;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.oblatia.framework.storage.MmkvPreference;

public class DoorPrefs extends MmkvPreference {
    private static final String PREF_NAME = "pref_door";
    private static DoorPrefs instance;
    /**
     * Editor of the "pref_door" preferences that Door's getters read.
     */
    public final SharedPreferences.Editor editor;

    public static DoorPrefs getInstance(Context context) {
        // Only the application context is kept, so the singleton never holds the caller's own
        // context. After the first call the context argument is not stored.
        Context fitContext = context.getApplicationContext();
        if (instance == null) {
            instance = new DoorPrefs(fitContext);
        }
        return instance;
    }

    private DoorPrefs(@NonNull Context context) {
        super(context);
        setPrefName(PREF_NAME);
        editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
    }

    public static void putString(String key, String str, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, str);
        editor.commit();
    }

    public static String getString(String key, Context context) {
        // Returns "" for a null context, a missing key or any failure, which Door treats as no
        // record.
        String s = "";
        try {
            if (context == null) {
                return s;
            }
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            s = preferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
