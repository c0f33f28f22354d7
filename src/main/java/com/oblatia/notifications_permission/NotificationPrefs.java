/*
 * Keeps four strings in one private SharedPreferences file, opened through the application
 * context: a target package name, a class name, and two key names that DefaultDetailLauncher reads
 * to build its intent. Each getter returns an empty string when the value is unset or reading
 * fails. Each setter prints and swallows any write error.
 */
package com.oblatia.notifications_permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class NotificationPrefs {
    private static final String PREF_FILE_NAME = "Notifications_permission_pref";

    /**
     * Every key is prefixed with the file name, so the package key is the file name followed
     * directly by PACKAGENAME_KEY; the four keys cannot collide with each other.
     */
    private static final String PACKAGE_NAME_KEY = PREF_FILE_NAME + "PACKAGENAME_KEY";
    private static final String CLASS_NAME_KEY =  PREF_FILE_NAME + "CLASSNAME_KEY";
    private static final String PKG_NAME_KEY = PREF_FILE_NAME + "PKGNAMEKEY_KEY";
    private static final String APP_NAME_KEY = PREF_FILE_NAME + "APPNAMEKEY_KEY";

    public static void setPackageName(Context context, String packagename){
        putPref(context, PACKAGE_NAME_KEY, packagename);
    }

    public static String getPackageName(Context context){
        return getPref(context, PACKAGE_NAME_KEY, "");
    }

    public static void setClassName(Context context, String classname){
        putPref(context, CLASS_NAME_KEY, classname);
    }

    public static String getClassName(Context context){
        return getPref(context, CLASS_NAME_KEY, "");
    }

    public static void setPkgName(Context context, String pkgname){
        putPref(context, PKG_NAME_KEY, pkgname);
    }

    public static String getPkgName(Context context){
        return getPref(context, PKG_NAME_KEY, "");
    }

    public static void setAppName(Context context, String appname){
        putPref(context, APP_NAME_KEY, appname);
    }

    public static String getAppName(Context context){
        return getPref(context, APP_NAME_KEY, "");
    }

    private static void putPref(Context context, String key , String value){
        try{
            final SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key ,value);
            // commit() writes synchronously on the calling thread, so setters block until the
            // write is done. Its boolean result is ignored, so a failed write goes unnoticed.
            editor.commit();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getPref(Context context, String key, String defaultValue) {
        try{
            // A null or empty default is replaced by "". Any exception, such as one from a null
            // context, is printed and turned into the "" returned below.
            return context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getString(key, TextUtils.isEmpty(defaultValue) ? "" : defaultValue);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
