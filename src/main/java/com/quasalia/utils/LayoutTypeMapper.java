/*
 * Maps list data to a view type and view types to layout resource ids for a list adapter. A
 * subclass supplies getItemType for one element. getItemTypeAt reads the element at a position and
 * hands it to getItemType. getLayoutType looks the type up in a SparseIntArray, which is filled
 * either by registerLayouts or by repeated registerLayout calls, never both on one instance. Each
 * method with a body except the constructors first offers its call to PatchProxy with
 * patchRedirect, and returns that result instead of running its own body when isSupported is set.
 */
package com.quasalia.utils;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 *
 *  用来设置layout id 与 数据备份类型之间的联系
 *
 * 1. 使用场景
 * 自动获取数据对应对应Layout id的场景会用到这个类; 如果你是手动设置的getItemType() 则不需要mapper
 *
 * 2. 使用方法
 * （1） 基本用法请全部使用registerLayout注册id
 * （2） 如果你的Layout id是按顺序卸载values/ids中的, 可以直接使用registerLayouts注册
 *
 */

public abstract class LayoutTypeMapper<T> {
	/**
	 * Type-to-layout table; it stays null until a constructor supplies one or putLayoutType
	 * creates it on the first registration.
	 */
	private SparseIntArray typeMap;
	/**
	 * Each flag records which registration style this instance has used, so checkRegisterMode can
	 * reject mixing the two.
	 */
	private boolean isArrayMode;
	private boolean isSingleMode;
	public static ChangeQuickRedirect patchRedirect;

    public LayoutTypeMapper(SparseIntArray typeMap) {
		// Adopts the given table as it is; later registrations add to it or overwrite its entries.
		this.typeMap = typeMap;
	}

	private static final int NO_TYPE = -255;

	public LayoutTypeMapper() {

	}

	/**
	 *
	 * @return  如果该位置的数据为null, 会返回-255
	 */
	final public int getItemTypeAt(List<T> itemsData, int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{itemsData,position}, this, patchRedirect, false, 4890, new Class[]{List.class,Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		T t = itemsData.get(position);
		// A null element yields NO_TYPE without calling getItemType, so subclasses never receive
		// null.
		return t != null ? getItemType(t) : NO_TYPE;
	}


	final public int getLayoutType(int itemType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemType)}, this, patchRedirect, false, 4891, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// SparseIntArray.get returns 0 for a type that was never registered.
		return typeMap.get(itemType);
	}

	private void putLayoutType(int itemType, @LayoutRes int layout) {
		if (!PatchProxy.proxy(new Object[]{new Integer(itemType), new Integer(layout)}, this, patchRedirect, false, 4892, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			if (typeMap == null) {
				typeMap = new SparseIntArray();
			}
			typeMap.put(itemType, layout);
		}
	}

    /**
     * getItemTypeAt calls this only with non-null elements; the returned type should be one
     * registered here, or getLayoutType answers 0.
     */
    public abstract int getItemType(T t);

	public LayoutTypeMapper registerLayouts(@LayoutRes int... layouts) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{layouts}, this, patchRedirect, false, 4893, new Class[]{int[].class}, LayoutTypeMapper.class);
		if (result.isSupported) {
			return (LayoutTypeMapper) result.result;
		}
		isArrayMode = true;
		checkRegisterMode(isSingleMode);
		// The index becomes the type: registerLayouts(a, b) maps type 0 to a and type 1 to b, and
		// a second call overwrites from type 0 again.
		for (int i = 0; i < layouts.length; i++) {
			putLayoutType(i, layouts[i]);
		}
		return this;
	}

	public LayoutTypeMapper registerLayout(int itemType, @LayoutRes int layout) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(itemType), new Integer(layout)}, this, patchRedirect, false, 4894, new Class[]{Integer.TYPE, Integer.TYPE}, LayoutTypeMapper.class);
		if (result.isSupported) {
			return (LayoutTypeMapper) result.result;
		}
		this.isSingleMode = true;
		checkRegisterMode(isArrayMode);
		putLayoutType(itemType,layout);
		return this;
	}

	// 两种注册方式不能混用
	private void checkRegisterMode(boolean v){
		// Throws only when the other style's flag is already set; each caller sets its own flag
		// before checking.
		if (!PatchProxy.proxy(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4895, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && v) {
			throw new RuntimeException("Don't mess two register mode");
		}
	}

}
