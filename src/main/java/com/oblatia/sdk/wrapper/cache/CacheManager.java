/*
 * Keeps one cache object per make and name, joined into a single key, in one of two maps chosen by
 * type (plain file or backupable). All getCache overloads funnel into the four-argument form,
 * which returns the stored cache or creates, registers and restores a new one. The static Context
 * must be set before the first creation, since new caches are built with it. One lazily built
 * interceptor, shared by all encoded caches, encodes on write and decodes on read.
 */
package com.oblatia.sdk.wrapper.cache;

import android.content.Context;

import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.cache.QuavolixBackupableCache;
import com.quavolix.cache.QuavolixFileCache;
import com.oblatia.sdk.core.ByteCodec;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;

public class CacheManager {
	
	/**
	 * Both maps use StringUtils2.join(make, name) as the key, so the same make and name can hold
	 * one entry in each map.
	 */
	private HashMap<String, QuavolixFileCache> fileCaches = new HashMap<String, QuavolixFileCache>();
	private HashMap<String, QuavolixBackupableCache> backupableCaches = new HashMap<String, QuavolixBackupableCache>();
	
	/**
	 * Static and set once for every cache; it is only read when a new cache is constructed.
	 */
	private static Context context;
	
	private AbstractQuavolixCache.Interceptor interceptor;
	
	public static final int TYPE_FILE = 0;
	public static final int TYPE_BACKUPABLE = 1;
	
	private CacheManager() {
	}
	
	/**
	 * @return the fileCaches
	 */
	public HashMap<String, QuavolixFileCache> getFileCaches() {
		return fileCaches;
	}

	/**
	 * @return the backupableCaches
	 */
	public HashMap<String, QuavolixBackupableCache> getBackupableCaches() {
		return backupableCaches;
	}

	/**
	 * 必须先设置这个，否则会出现空指针异常。也因此建议通过Application的onCreate方法来设置Context。
	 */
	public static void setContext(Context context) {
		CacheManager.context = context;
	}
	
	public static CacheManager getInstance() {
		return InstanceHolder.instance;
	}
	
	private static class InstanceHolder {
		public static CacheManager instance = new CacheManager();
	}
	
	/**
	 * Any type other than TYPE_BACKUPABLE, for example 5, gets a file cache.
	 */
	public AbstractQuavolixCache getCache(String make, String name, boolean isEncode, int type) {
		if(type == TYPE_BACKUPABLE)
			return getOrCreateBackupableCache(make, name, isEncode);
		else
			return getOrCreateFileCache(make, name, isEncode);
	}
	
	/**
	 * 获取 AbstractQuavolixCache（默认是 QuavolixFileCache)
	 * 如果有匹配的项存在（make & name），则返回这个项；否则创建新的并返回。
	 * 如果指定 isEncode 为 true，则 AbstractQuavolixCache 的数据在落地的时候会使用加密的数据格式，并且在恢复的时候自动解密。
	 */
	public AbstractQuavolixCache getCache(String make, String name, boolean isEncode) {
		return getCache(make, name, isEncode, TYPE_FILE);
	}
	
	/**
	 * 获取 AbstractQuavolixCache（默认是 QuavolixFileCache)
	 * 如果有匹配的项存在（name），则返回这个项；否则创建新的并返回。
	 * 如果指定 isEncode 为 true，则 AbstractQuavolixCache 的数据在落地的时候会使用加密的数据格式，并且在恢复的时候自动解密。
	 */
	public AbstractQuavolixCache getCache(String name, boolean isEncode) {
		return getCache(null, name, isEncode);
	}
	
	/**
	 * 获取 AbstractQuavolixCache（默认是 QuavolixFileCache)
	 * 如果有匹配的项存在（name），则返回这个项；否则创建新的并返回。
	 */
	public AbstractQuavolixCache getCache(String name) {
		return getCache(null, name, false);
	}
	
	/**
	 * 获取 AbstractQuavolixCache（默认是 QuavolixFileCache)
	 * 如果有匹配的项存在（make & name），则返回这个项；否则创建新的并返回。
	 * @param make 厂商
	 */
	public AbstractQuavolixCache getCache(String make, String name) {
		return getCache(make, name, false);
	}
	
	/**
	 * 删除
	 */
	public void removeCache(String make, String name){
		// Removes the entry from both maps, so one call clears the name whichever type it was
		// created as.
		String key = StringUtils2.join(make, name);
		if(fileCaches.containsKey(key)){
			fileCaches.remove(key);
		}
		if(backupableCaches.containsKey(key)){
			backupableCaches.remove(key);
		}
	}
	
	/**
	 * 删除
	 */
	public void removeCache(String name) {
		removeCache(null, name);
	}
	
	private AbstractQuavolixCache.Interceptor getInterceptor() {
		if(interceptor == null) {
			// Built on first use and then reused, so every encoded cache shares this one instance.
			interceptor = new AbstractQuavolixCache.Interceptor() {
				
				@Override
				public byte[] write(byte[] data) {
					try {
						return ByteCodec.encode(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If encoding throws, the raw bytes are returned unchanged, so the data is
					// still written, just without encoding.
					return data;
				}
				
				@Override
				public byte[] read(byte[] data) {
					try {
						return ByteCodec.decode(data);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If decoding throws, the stored bytes are passed through as they are.
					return data;
				}
			};
		}
		return interceptor;
	}
	
	private QuavolixFileCache getOrCreateFileCache(String make, String name, boolean isEncode) {
		String key = StringUtils2.join(make, name);
		// isEncode only matters on creation: a cache that already exists is returned as it is,
		// even if it was made with a different flag.
		QuavolixFileCache cache = fileCaches.get(key);
		if(cache == null) {
			cache = new QuavolixFileCache(context, make, name);
			if(isEncode) {
				cache.setInterceptor(getInterceptor());
			}
			// The cache is registered before restore() runs, so it stays in the map even if
			// restoring fails.
			fileCaches.put(key, cache);
			/* 从存储文件中恢复增加自动恢复功能  */
			cache.restore();
		}
		return cache;
	}
	
	private QuavolixBackupableCache getOrCreateBackupableCache(String make, String name, boolean isEncode) {
		String key = StringUtils2.join(make, name);
		QuavolixBackupableCache cache = backupableCaches.get(key);
		if(cache == null) {
			// Mirrors the file-cache path, but registers the cache in the separate backupable map.
			cache = new QuavolixBackupableCache(context, make, name);
			if(isEncode) {
				cache.setInterceptor(getInterceptor());
			}
			backupableCaches.put(key, cache);
			/* 从存储文件中恢复增加自动恢复功能  */
			cache.restore();
		}
		return cache;
	}

}
