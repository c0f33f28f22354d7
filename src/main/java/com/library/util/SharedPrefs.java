/*
 * Reads and writes typed values in one Android SharedPreferences store, chosen at construction as
 * either a named private file or the app's default preferences. Every write opens a fresh editor
 * and commits it synchronously, so the value is on disk when the put method returns. String sets
 * are stored as one string joined with '#': putStringSet writes that string and getStringSet
 * splits it back.
 */
package com.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class SharedPrefs {

    private Context context;
    private SharedPreferences prefs;
    /**
     * Reassigned by every write, so it holds no pending changes between calls.
     */
    private SharedPreferences.Editor editor;

    /** ** Custom Shared Prefs ***/
    public SharedPrefs(Context context, String prefName) {
        this.context = context;
        prefs = this.context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /** ** Default Shared Prefs ***/
    public SharedPrefs(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void remove(String key) {
        editor = prefs.edit();
        editor.remove(key).commit();
    }

    /**
     * defValue is unboxed to long, so passing null throws NullPointerException.
     */
    public long getLong(String key, Long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Removes every key in this store and returns the result of commit, which is true when the
     * write succeeded.
     */
    public boolean clear() {
        editor = prefs.edit();
        editor.clear();
        return editor.commit();
    }


    /**
     * Splitting drops trailing empty strings, so the stored text a#b# yields the ordered set [a,
     * b]. An element that itself contained '#' comes back as several elements. When StringHelper
     * rejects the stored text, the empty set created first is returned.
     */
    public LinkedHashSet<String> getStringSet(String key) {
        LinkedHashSet<String> lhmStringSet = new LinkedHashSet<>();
        String strStringSet = prefs.getString(key, "");
        if (StringHelper.isNotEmpty(strStringSet)) {
            String[] arrStringSet = strStringSet.split("#");
            lhmStringSet = new LinkedHashSet<>(Arrays.asList(arrStringSet));
        }
        return lhmStringSet;

    }

    public void putStringSet(String key, LinkedHashSet<String> values) {
        editor = prefs.edit();
        editor.commit();
        String strStringSet;
        // A null set leaves the stored value untouched, while an empty set overwrites it with an
        // empty string.
        if (values != null) {
            if (values.size() > 0) {
                strStringSet = "";
                Iterator<String> iterator = values.iterator();
                while (iterator.hasNext()) {
                    String productId = iterator.next();
                    // Each element is followed by '#', so [a, b] is stored as a#b#, in the
                    // LinkedHashSet's insertion order.
                    strStringSet = strStringSet + productId;
                    strStringSet += "#";
                }
                editor.putString(key, strStringSet);
                editor.commit();
            } else {
                editor.putString(key, "");
                editor.commit();
            }
        }
    }

}
