/*
 * Stores which sound key was chosen for notifications and for tasks, in the private "data_saver"
 * SharedPreferences file. A lazily created singleton reads the application context from
 * ApplicationHolder when it is first built. That context must therefore be set before the first
 * getInstance() call. saveSound and getSound map a type to one of two preference keys:
 * TYPE_NOTIFICATION uses the notification key and every other type shares the task key.
 */
package com.oblatia.framework.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RingManager {
    public static ChangeQuickRedirect patchRedirect;
    public static final String PREF_NAME = "data_saver";
    /**
     * Equal to TYPE_NOTIFICATION, so passing DEFAULT_TYPE to saveSound or getSound uses the
     * notification key.
     */
    public static final int DEFAULT_TYPE = 1002;
    public static final int TYPE_TASK = 1001;
    public static final int TYPE_NOTIFICATION = 1002;
    public static final int TYPE_OTHER = 1003;
    public static final int[] TYPES = {1000, TYPE_TASK, TYPE_NOTIFICATION,
            TYPE_OTHER};
    public static final String NOTIFICATION_SOUND_KEY = "notification_sound";
    public static final String SYSTEM_RINGTONE_KEY = "SYSTEM_RINGTONE";
    public static final String TASK_SOUND_KEY = "notification_sound_tsk";
    public static final String SILENT_PATTERN = "0:0:0:0:0:0:0";
    public static final String ALL_ON_PATTERN = "1:1:1:1:1:1:1";
    public static final String INTERNAL_RINGTONE_PREFIX = "internalringtone_";
    private static final String LOG_TAG = "RingManager";
    private static RingManager instance = null;
    private SharedPreferences prefs;
    private Context context;

    public static RingManager getInstance() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 13154, new Class[0], RingManager.class);
        if (localPatchProxyResult.isSupported) {
            return (RingManager) localPatchProxyResult.result;
        }
        // Created on the first call and reused afterward, so the preferences file is opened once
        // and shared by all callers.
        if (instance == null) {
            instance = new RingManager();
        }
        return instance;
    }

    private RingManager() {
        this.context = ApplicationHolder.getContext();
        // Throws a RuntimeException before any preferences are opened when no application context
        // has been registered.
        if (this.context == null) {
            throw new RuntimeException("Context is null,you must excute QuavolixFramework.init before");
        }
        this.prefs = this.context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13155, new Class[0], SharedPreferences.Editor.class);
        if (localPatchProxyResult.isSupported) {
            return (SharedPreferences.Editor) localPatchProxyResult.result;
        }
        return this.prefs.edit();
    }

    public void saveSound(String key, int type) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(type)}, this, patchRedirect, false, 13156, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any type other than TYPE_NOTIFICATION writes the task key. For example, saveSound("x",
        // 1003) stores "x" under TASK_SOUND_KEY. commit() writes synchronously before returning.
        if (type == TYPE_NOTIFICATION) {
            getEditor().putString(NOTIFICATION_SOUND_KEY, key).commit();
        } else {
            getEditor().putString(TASK_SOUND_KEY, key).commit();
        }
    }

    public String getSound(int type) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, 13157, new Class[]{Integer.TYPE}, String.class);
        if (localPatchProxyResult.isSupported) {
            return (String) localPatchProxyResult.result;
        }
        String key;
        // Returns null when nothing was saved for that key. Types other than TYPE_NOTIFICATION
        // read the task key, matching saveSound.
        if (type == TYPE_NOTIFICATION) {
            key = this.prefs.getString(NOTIFICATION_SOUND_KEY, null);
        } else {
            key = this.prefs.getString(TASK_SOUND_KEY, null);
        }
        return key;
    }
}
