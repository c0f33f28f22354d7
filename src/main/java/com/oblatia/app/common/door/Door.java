/*
 * Reads and writes per-type JSON records kept in the "pref_door" preferences through DoorPrefs,
 * and holds the listeners told when those records change. Each record is a JSON object stored as a
 * string under its type. getJson and the value getters look inside its "data" object, while the
 * boolean getters and putBoolean use its "status" member. DoorManager stores fetched records, then
 * calls the listener registered here for each type it received.
 */
package com.oblatia.app.common.door;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oblatia.app.common.util.StringUtil;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class Door<T> {

	/**
	 * Holds one listener per type, since registerCallback replaces any earlier one.
	 * DoorManager.notifyCallbacks reads this map after storing fetched records.
	 */
	public static HashMap<String, DoorListener> callbacks = new HashMap<String, DoorListener>();

	public static final String KEY_STATUS = "status";
	public static final String KEY_TYPE = "type";
	public static final String KEY_DATA = "data";
	public static final String KEY_MESSAGE = "message";

	public static Object getValue(@NonNull Context context, String key, String name) {
		// Returns null when nothing is stored or "data" lacks the name. It returns this fresh
		// Object only when the stored record has no "data" object, because getJson then gives
		// null.
		Object value = new Object();
		JSONObject object  = getJson(context, key);
		if (object != null) {
			value = object.opt(name);
		}
		return value;
	}

	public static <T> T getValueOrDefault(@NonNull Context context, @NonNull String key, String name, T defaultValue) {
		T returnValue;
		try {
			Object value = null;
			JSONObject object  = getJson(context, key);
			if (object != null) {
				value = object.opt(name);
			}
            // The cast is unchecked because of erasure, so a stored value of another type fails
            // only where the caller uses it.
            returnValue = value != null ? (T)value : defaultValue;
		} catch (Exception e) {
			returnValue = defaultValue;
		}
		return returnValue;
	}

    public static JSONObject getJson(@NonNull Context context, @NonNull String key) {
        JSONObject data = new JSONObject();
        try {
			String loadString = DoorPrefs.getString(key, context);
			if (!TextUtils.isEmpty(loadString)) {
				JSONObject rootJo = new JSONObject(loadString);
				if (rootJo != null) {
					data = rootJo.optJSONObject(KEY_DATA);
				}
			}
        } catch (Exception e) {
			e.printStackTrace();
        }
        return data;

    }

	public static boolean getBoolean(@NonNull Context context, @NonNull String type) {
		return getBooleanOrDefault(context, type, false);
	}

	public static boolean getBooleanOrDefault(@NonNull Context context, @NonNull String type, boolean defaultValue) {
		boolean status = defaultValue;
		try {
			String json = DoorPrefs.getString(type, context);
			if (!StringUtil.isEmptyString(json)) {
				JSONObject rootJo = new JSONObject(json);
				if (rootJo != null) {
					// Once a record parses, a missing "status" yields false, not defaultValue. The
					// default covers only an empty or unparsable string.
					status = rootJo.optBoolean(KEY_STATUS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	public static String getString(@NonNull Context context, @NonNull String type) {
		return DoorPrefs.getString(type, context);
	}

	public static void clear(@NonNull Context context) {
		DoorPrefs.getInstance(context).editor.clear().commit();
	}

	public static void remove(@NonNull Context context, @NonNull String key) {
		DoorPrefs.getInstance(context).editor.remove(key).commit();
	}

	public static void putString(@NonNull Context context, String key, String value) {
		// Writes through the inherited two-argument putString of the shared instance, not
		// DoorPrefs' static three-argument putString.
		DoorPrefs.getInstance(context).putString(key, value);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(KEY_STATUS, value);
			putString(context, key, jo.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注意使用线程
	 * 当接口数据有更新时，可能跑在UI线程，或者后台线程里
	 *
	 * @param type
	 * @param listener
	 */
	public static void registerCallback(String type, DoorListener listener) {
		if (callbacks.containsKey(type)) {
			Logger.e("Door has callback for this key:" + type);
		}
		callbacks.put(type, listener);
	}
}
