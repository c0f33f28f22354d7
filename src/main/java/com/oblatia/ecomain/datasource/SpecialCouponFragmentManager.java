/*
 * Caches one SpecialOnlyGoodsListFragment per tab position, creating each one lazily and attaching
 * the tab's coupon model as its arguments. The SparseArray is created on first use and discarded
 * by clearFragments. As a result, getFragments returns null until getOrCreateFragment runs, and
 * again after clearFragments.
 */
package com.oblatia.ecomain.datasource;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.ui.special.SpecialOnlyGoodsListFragment;

public class SpecialCouponFragmentManager {
    public static ChangeQuickRedirect patchRedirect;
    private SparseArray<SpecialOnlyGoodsListFragment> fragments;

    /**
     * couponTab is bound only when the fragment is created. A later call for the same position
     * with a different model returns the existing fragment with its original arguments.
     */
    public Fragment getOrCreateFragment(int position, SpecialCouponFragmentModel couponTab) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), couponTab}, this, patchRedirect, false, 10223, new Class[]{Integer.TYPE, SpecialCouponFragmentModel.class}, Fragment.class);
        if (patchResult.isSupported) {
            return (Fragment) patchResult.result;
        }
        SpecialOnlyGoodsListFragment fragment = null;
        if (fragments != null && fragments.get(position) != null) {
            fragment = fragments.get(position);
        } else if (fragments == null) {
            fragments = new SparseArray<>();
        }
        if (fragment == null) {
            fragment = new SpecialOnlyGoodsListFragment();
            fragments.put(position, fragment);
            bindModel(fragment, couponTab);
        }
        return fragment;
    }

    /**
     * Returns null before the first getOrCreateFragment and after clearFragments.
     */
    public SparseArray<SpecialOnlyGoodsListFragment> getFragments() {
        return fragments;
    }

    public SpecialOnlyGoodsListFragment getFragment(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10224, new Class[]{Integer.TYPE}, SpecialOnlyGoodsListFragment.class);
        if (patchResult.isSupported) {
            return (SpecialOnlyGoodsListFragment) patchResult.result;
        }
        return fragments != null ? fragments.get(position) : null;
    }

    public void clearFragments() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fragments != null) {
            // The array is dropped, not only emptied, so the next getOrCreateFragment starts a
            // fresh cache.
            fragments.clear();
            fragments = null;
        }
    }

    /**
     * Replaces the fragment's arguments with a new Bundle that holds the model as a Serializable
     * under "couponTab". Within this class it is applied only to freshly constructed fragments.
     * The method is static, so PatchProxy receives null as the instance.
     */
    public static void bindModel(Fragment fragment, SpecialCouponFragmentModel model) {
        if (PatchProxy.proxy(new Object[]{fragment, model}, null, patchRedirect, true, 10226, new Class[]{Fragment.class, SpecialCouponFragmentModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("couponTab", model);
        fragment.setArguments(args);
    }
}
