/*
 * Presents a named cache from CacheManager through the SharedPreferences and Editor interfaces,
 * with the same object serving as both. A caller constructs a wrapper or takes the shared
 * instance, then calls open or openWithMode, which sets the cache field and returns this. Each
 * getter and putter then delegates straight to that cache. Writes go into the cache at once, and
 * commit and apply persist them through cache.save. Every delegating method first lets a patch set
 * in changeQuickRedirect return a result in place of its body.
 */
package com.oblatia.framework.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.quavolix.cache.AbstractQuavolixCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.sdk.wrapper.cache.CacheManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences形式的存储接口，数据实际读写在AbstractQuavolixCache中
 */
public class SharedPreferencesWrapper implements SharedPreferences, SharedPreferences.Editor {

	/**
	 * Static hook checked at the top of each delegating method; when PatchProxy reports support
	 * for a call, the accessDispatch result is returned and the body below is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * volatile so that the double-checked creation in getInstance publishes a fully built object
	 * to other threads.
	 */
	private static volatile SharedPreferencesWrapper instance;
	/**
	 * Null until open or openWithMode runs; every read, write, save and clear dereferences it, so
	 * one of those must be called first. Reopening switches this object, and any Editor obtained
	 * from it, to another cache.
	 */
	private AbstractQuavolixCache cache;

	/**
	 * Only passes context.getApplicationContext() to CacheManager.setContext; the wrapper keeps no
	 * reference to the context itself, and no cache is bound yet.
	 */
	SharedPreferencesWrapper(Context context) {
		CacheManager.setContext(context.getApplicationContext());

	}

	public static SharedPreferencesWrapper getInstance(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 13352, new Class[]{Context.class}, SharedPreferencesWrapper.class)) {
			return (SharedPreferencesWrapper) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 13352, new Class[]{Context.class}, SharedPreferencesWrapper.class);
		} else {
			// Double-checked locking: the unlocked read serves every call after the first, and the
			// second check under the lock stops two threads from each building one. Only the first
			// caller's context reaches the constructor.
			if (instance == null) {
				synchronized (SharedPreferencesWrapper.class) {
					if (instance == null) {
						instance = new SharedPreferencesWrapper(context);
					}
				}
			}
			return instance;
		}
	}

	/**
	 * 按名称和模式打开缓存
	 */
	public SharedPreferencesWrapper openWithMode(String name, int mode) {
		if (PatchProxy.isSupport(new Object[]{name, new Integer(mode)}, this, changeQuickRedirect, false, 13353, new Class[]{String.class, Integer.TYPE}, SharedPreferencesWrapper.class)) {
			return (SharedPreferencesWrapper) PatchProxy.accessDispatch(new Object[]{name, new Integer(mode)}, this, changeQuickRedirect, false, 13353, new Class[]{String.class, Integer.TYPE}, SharedPreferencesWrapper.class);
		}
		// Replaces the current cache with the one CacheManager returns for name and mode, then
		// returns this so calls can chain, e.g. openWithMode(n, m).getInt(k, 0).
		cache = CacheManager.getInstance().getCache(null, name, false, mode);
		return this;
	}

	public SharedPreferencesWrapper open(String name) {
		if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 13354, new Class[]{String.class}, SharedPreferencesWrapper.class)) {
			return (SharedPreferencesWrapper) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 13354, new Class[]{String.class},
					SharedPreferencesWrapper.class);
		}
		// Same as openWithMode, but through CacheManager's lookup by name alone.
		cache = CacheManager.getInstance().getCache(name);
		return this;
	}

	/**
	 * 获取所有的数据，暂时不实现
	 * 
	 * @see android.content.SharedPreferences#getAll()
	 */
	@Deprecated
	@Override
	public Map<String, ?> getAll() {
		return null;
	}

	/**
	 * Reads through the cache, which is given defValue and decides when it applies.
	 */
	@Nullable
	@Override
	public String getString(String key, @Nullable String defValue) {
		if (PatchProxy.isSupport(new Object[]{key, defValue}, this, changeQuickRedirect, false, 13355, new Class[]{String.class, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{key, defValue}, this, changeQuickRedirect, false, 13355, new Class[]{String.class, String.class}, String.class);
		}
		return cache.getString(key, defValue);
	}

	@Nullable
	@Override
	public Set<String> getStringSet(String key, @Nullable Set<String> defValue) {
		if (PatchProxy.isSupport(new Object[]{key, defValue}, this, changeQuickRedirect, false, 13356, new Class[]{String.class, Set.class}, Set.class)) {
			return (Set) PatchProxy.accessDispatch(new Object[]{key, defValue}, this, changeQuickRedirect, false, 13356, new Class[]{String.class, Set.class}, Set.class);
		}
		// Sets are read back by class as a HashSet; the unchecked cast assumes the stored value
		// holds Strings, as putStringSet writes them.
		Set<String> values = (Set<String>) cache.get(key, HashSet.class);
		// Falls back to defValue only when the cache returns null.
		return values != null ? values : defValue;
	}

	@Override
	public int getInt(String key, int defValue) {
		if (PatchProxy.isSupport(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 13357, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 13357, new Class[]{String.class, Integer.TYPE},
					Integer.TYPE)).intValue();
		}
		return cache.getInt(key, defValue);
	}

	@Override
	public long getLong(String key, long defValue) {
		if (PatchProxy.isSupport(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 13358, new Class[]{String.class, Long.TYPE}, Long.TYPE)) {
			return ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 13358, new Class[]{String.class, Long.TYPE},
					Long.TYPE)).longValue();
		}
		return cache.getLong(key, defValue);
	}

	@Override
	public float getFloat(String key, float defValue) {
		if (PatchProxy.isSupport(new Object[]{key, new Float(defValue)}, this, changeQuickRedirect, false, 13359, new Class[]{String.class, Float.TYPE}, Float.TYPE)) {
			return ((Float) PatchProxy.accessDispatch(new Object[]{key, new Float(defValue)}, this, changeQuickRedirect, false, 13359, new Class[]{String.class, Float.TYPE},
					Float.TYPE)).floatValue();
		}
		return cache.getFloat(key, defValue);
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		// The boolean is passed to the patch check as a Byte, 1 for true and 0 for false, while
		// the declared type stays Boolean.TYPE.
		if (PatchProxy.isSupport(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13360, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13360, new Class[]{String.class, Boolean.TYPE},
					Boolean.TYPE)).booleanValue();
		}
		return cache.getBoolean(key, defValue);
	}

	/**
	 * Answers from the cache's own key check, without reading the value.
	 */
	@Override
	public boolean contains(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 13361, new Class[]{String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 13361, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
		}
		return cache.containsKey(key);
	}

	/**
	 * 本类同时充当Editor，直接返回自身
	 *
	 * @see android.content.SharedPreferences#edit()
	 */
	@Override
	public Editor edit() {
		// Returns this rather than a separate editor, so puts land in the same cache the getters
		// read, before commit or apply, and there is no batch to discard.
		return this;
	}

	/**
	 * 暂时不实现事件监听
	 * 
	 * @see android.content.SharedPreferences#registerOnSharedPreferenceChangeListener(android.content.SharedPreferences.OnSharedPreferenceChangeListener)
	 */
	@Override
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

	}

	/**
	 * 暂时不实现事件监听
	 * 
	 * @see android.content.SharedPreferences#unregisterOnSharedPreferenceChangeListener(android.content.SharedPreferences.OnSharedPreferenceChangeListener)
	 */
	@Override
	public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

	}

	@Override
	public Editor putString(String key, @Nullable String value) {
		if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 13362, new Class[]{String.class, String.class}, Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 13362, new Class[]{String.class, String.class}, Editor.class);
		}
		// Written into the cache immediately; nothing is staged, so commit and apply only persist
		// what is already there.
		cache.put(key, value);
		return this;
	}

	@Override
	public Editor putStringSet(String key, @Nullable Set<String> values) {
		if (PatchProxy.isSupport(new Object[]{key, values}, this, changeQuickRedirect, false, 13363, new Class[]{String.class, Set.class}, Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[]{key, values}, this, changeQuickRedirect, false, 13363, new Class[]{String.class, Set.class}, Editor.class);
		}
		// The set is handed to the cache as given, and getStringSet later reads it back as a
		// HashSet.
		cache.put(key, values);
		return this;
	}

	@Override
	public Editor putInt(String key, int value) {
		if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 13364, new Class[]{String.class, Integer.TYPE}, Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 13364, new Class[]{String.class, Integer.TYPE},
					Editor.class);
		}
		// The int is passed to cache.put under key; putLong, putFloat and putBoolean follow the
		// same path, and the matching getter reads it back.
		cache.put(key, value);
		return this;
	}

	@Override
	public Editor putLong(String key, long value) {
		if (PatchProxy.isSupport(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 13365, new Class[]{String.class, Long.TYPE}, Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 13365, new Class[]{String.class, Long.TYPE}, Editor.class);
		}
		cache.put(key, value);
		return this;
	}

	@Override
	public Editor putFloat(String key, float value) {
		if (PatchProxy.isSupport(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 13366, new Class[]{String.class, Float.TYPE}, Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 13366, new Class[]{String.class, Float.TYPE},
					Editor.class);
		}
		cache.put(key, value);
		return this;
	}

	@Override
	public Editor putBoolean(String key, boolean value) {
		if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13367, new Class[]{String.class, Boolean.TYPE}, Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13367, new Class[]{String.class, Boolean.TYPE},
					Editor.class);
		}
		cache.put(key, value);
		return this;
	}

	@Override
	public Editor remove(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 13368, new Class[]{String.class}, Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 13368, new Class[]{String.class}, Editor.class);
		}
		// Removes the key from the cache at once rather than at commit.
		cache.remove(key);
		return this;
	}

	@Override
	public Editor clear() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13369, new Class[0], Editor.class)) {
			return (Editor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13369, new Class[0], Editor.class);
		}
		// Empties the currently opened cache right away, not at commit.
		cache.clear();
		return this;
	}

	@Override
	public boolean commit() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13370, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13370, new Class[0], Boolean.TYPE)).booleanValue();
		}
		// Persists through cache.save and returns its boolean result unchanged.
		return cache.save();
	}

	@Override
	public void apply() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13371, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13371, new Class[0], Void.TYPE);
		} else {
			// Calls the same cache.save as commit, synchronously on the calling thread, and drops
			// its result.
			cache.save();
		}
	}

}
