/*
 * Supplies a ViewPager with one NativeTabNinePointNineFragment per category tab, taking fragments
 * and tab titles as parallel lists indexed by page position. updateTabs swaps both lists and calls
 * notifyDataSetChanged. getItemPosition then reports each NativeTabNinePointNineFragment as
 * POSITION_NONE, so the pager drops the current pages and asks getItem for new ones. Each method
 * first lets PatchProxy handle the call when the static redirect is set and supported.
 */
package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.fragment.NativeTabNinePointNineFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public static ChangeQuickRedirect redirect;
    /**
     * tabs
     */
    private List<CategoryBarEntity.CategoryEntity> categories;

    /**
     * 每个tab对应的fragment
     */
    private List<NativeTabNinePointNineFragment> fragments;

    /**
     * TabPagerAdapter
     *
     * @param fragment  fragments
     * @param tabs      tabs   fragment内容和tab title必须一一对应
     */
    public TabPagerAdapter(FragmentManager fragmentManager, List<NativeTabNinePointNineFragment> fragment,
                           List<CategoryBarEntity.CategoryEntity> tabs) {
        super(fragmentManager);
        fragments = fragment;
        this.categories = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, 553, new Class[]{Integer.TYPE}, Fragment.class)){
            return (Fragment)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, 553, new Class[]{Integer.TYPE}, Fragment.class);
        }
        Fragment fragment = null;
        // An empty list or an out-of-range position yields null instead of throwing.
        if (fragments != null && fragments.size()>0 && position < fragments.size()) {
            fragment = fragments.get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        if(redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 554, new Class[0], Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, redirect, false, 554, new Class[0], Integer.TYPE)).intValue();
        }
        int count = 0;
        // A null or empty fragment list counts as zero pages.
        if (fragments != null && fragments.size()>0) {
            count = fragments.size();
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{object}, this, redirect, false, 555, new Class[]{Object.class}, Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{object}, this, redirect, false, 555, new Class[]{Object.class}, Integer.TYPE)).intValue();
        }
        // Compares exact class names, so an instance of a subclass falls through to the superclass
        // result, which leaves the page in place.
        if (object.getClass().getName().equals(NativeTabNinePointNineFragment.class.getName())) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, 556, new Class[]{Integer.TYPE}, CharSequence.class)){
            return (CharSequence)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, 556, new Class[]{Integer.TYPE}, CharSequence.class);
        }
        return this.categories.get(position).getName();
    }

    /**
     * Both lists are stored as given, not copied; the notify call that follows makes the pager
     * rebuild its pages from them.
     */
    public void updateTabs(List<NativeTabNinePointNineFragment> fragments, List<CategoryBarEntity.CategoryEntity> categories) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{fragments, categories}, this, redirect, false, 557, new Class[]{List.class, List.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{fragments, categories}, this, redirect, false, 557, new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        this.fragments = fragments;
        this.categories = categories;
        this.notifyDataSetChanged();
    }
}
