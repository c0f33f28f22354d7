/*
 * Maps each data item to a view type through the subclass's getItemType, and each view type to a
 * layout resource held in a SparseIntArray. Layouts are registered either by position with
 * registerLayouts or one type at a time with registerLayout. A delegate must keep to one style:
 * the two mode flags make switching to the other style throw. Lookups run getItemTypeAt first,
 * then getLayoutId with the returned type, so each type a subclass returns needs a registered
 * layout.
 */
package com.oblatia.ecoui.brvah.multitype;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Resolves item view types and maps view types to layout ids.
 */
public abstract class MultiTypeDelegate<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type reported for a null element, so that getItemType is never called with null.
     */
    private final static int NULL_ITEM_TYPE = -255;

    /**
     * Null after the no-argument constructor until the first register call creates it.
     */
    private SparseIntArray layoutIds;

    public MultiTypeDelegate() {

    }

    public MultiTypeDelegate(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    public abstract int getItemType(T t);

    public final int getItemTypeAt(List<T> data, int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 12308, new Class[]{List.class, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Null elements get NULL_ITEM_TYPE; the position must be valid for data, since List.get
        // does the bounds check.
        T t = data.get(position);
        if (t != null) {
            return getItemType(t);
        }
        return NULL_ITEM_TYPE;
    }

    public final int getLayoutId(int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 12309, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A type that was never registered yields -404 instead of a layout id.
        return layoutIds.get(viewType, -404);
    }

    private void putLayoutId(int type, @LayoutRes int layoutResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(layoutResId)}, this, changeQuickRedirect, false, 12310, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutResId);
    }

    /**
     * mode of register array of layouts
     */
    private boolean arrayRegisterMode;

    /**
     * Uses array position as the type: registerLayouts(a, b) maps type 0 to a and type 1 to b.
     */
    public MultiTypeDelegate registerLayouts(@LayoutRes int... layoutResIds) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutResIds}, this, changeQuickRedirect, false, 12311, new Class[]{int[].class}, MultiTypeDelegate.class);
        if (patchProxyResult.isSupported) {
            return (MultiTypeDelegate) patchProxyResult.result;
        }
        arrayRegisterMode = true;
        checkRegisterMode(singleRegisterMode);

        for (int i = 0; i < layoutResIds.length; i++) {
            putLayoutId(i, layoutResIds[i]);
        }
        return this;
    }

    public MultiTypeDelegate registerLayout(int type, @LayoutRes int layoutResId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(layoutResId)}, this, changeQuickRedirect, false, 12312, new Class[]{Integer.TYPE, Integer.TYPE}, MultiTypeDelegate.class);
        if (patchProxyResult.isSupported) {
            return (MultiTypeDelegate) patchProxyResult.result;
        }
        // Each register method sets its own flag before checking the other, so calling
        // registerLayout after registerLayouts, or the reverse, throws.
        singleRegisterMode = true;
        checkRegisterMode(arrayRegisterMode);

        putLayoutId(type, layoutResId);
        return this;
    }

    /**
     * mode of register single layout
     */
    private boolean singleRegisterMode;

    private void checkRegisterMode(boolean currenModeRegister) {
        if (PatchProxy.proxy(new Object[]{new Byte(currenModeRegister ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12313, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currenModeRegister) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }
}
