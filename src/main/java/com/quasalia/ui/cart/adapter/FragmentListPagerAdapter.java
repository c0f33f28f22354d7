/*
 * Pager adapter that serves a caller-supplied list of fragments by index and treats a null list as
 * empty.
 */
package com.quasalia.ui.cart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.base.AbsFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FragmentListPagerAdapter<T extends AbsFragment> extends FragmentStatePagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned directly from the constructor argument, so changes the caller later makes to that
     * list show up after notifyDataSetChanged.
     */
    private List<T> items;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3079,
                new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // A null list, or a position at or past the end, yields null rather than an exception.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the pager destroy and rebuild all pages on
        // notifyDataSetChanged, so a changed list is shown instead of cached fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3080, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Both this and getItem may be replaced by a patch, and they must agree on the count.
        return items != null ? items.size() : 0;
    }

}
