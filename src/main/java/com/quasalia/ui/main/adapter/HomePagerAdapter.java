/*
 * Supplies a ViewPager with one HomeBFragment per home category, keeping a fragment list and a
 * category list that are matched by position. getItem reuses a stored fragment or creates and
 * stores a new one, and in both cases binds the category at the same index; getCount follows the
 * fragment list. setData swaps both lists and calls notifyDataSetChanged, after which
 * getItemPosition reports each HomeBFragment as gone so the pager rebuilds it. Each method first
 * offers its call to PatchProxy and returns the patched result when one is supported.
 */
package com.quasalia.ui.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.ui.main.fragment.HomeBFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    /**
     * Page fragments indexed by position; entries may be null until getItem fills them, and its
     * size, padding included, is the count getCount reports.
     */
    private ArrayList<HomeBFragment> fragments;
    private ArrayList<CategoryBarEntity.CategoryEntity> categories;
    public static ChangeQuickRedirect patchRedirect;

    public HomePagerAdapter(FragmentManager fm, ArrayList<HomeBFragment> fragments, ArrayList<CategoryBarEntity.CategoryEntity> categories) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        Object[] args = new Object[1];
        args[0] = Integer.valueOf(position);
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Integer.TYPE;
        // When PatchProxy reports isSupported, its result replaces everything below; the same
        // guard opens every method in this class.
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3686, paramTypes, Fragment.class);
        if (patchResult.isSupported)
            return (Fragment) patchResult.result;
        Fragment fragment = null;
        // Only a non-null stored fragment is reused, and its category is rebound on every call so
        // a list replaced by setData reaches existing pages. A null category entry is still set
        // but gets no index or name.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null && categories.size() > position) {
                ((HomeBFragment)fragment).setCategoryEntity(categories.get(position));
                if (categories.get(position) != null) {
                    ((HomeBFragment) fragment).setCategoryIndex(position,categories.get(position).getName());
                }
            }
        }
        if (fragment != null)
            return fragment;
        else {
            // pad the list so the new fragment can be stored at this position
            while (position >= fragments.size()) {
                // For example, with two entries and position 4, nulls are appended at indices 2, 3
                // and 4, so the set call below is in range.
                fragments.add(null);
            }
            HomeBFragment markFragment = new HomeBFragment();
            if (categories.size() > position) {
                markFragment.setCategoryEntity(categories.get(position));
                if (categories.get(position) != null) {
                    markFragment.setCategoryIndex(position,categories.get(position).getName());
                }
            }
            // Storing the new fragment sends later getItem calls for this position down the reuse
            // branch.
            fragments.set(position, markFragment);
            return markFragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 3687, new Class[]{Object.class}, Integer.TYPE);
        if (patchResult.isSupported)
            return ((Integer) patchResult.result).intValue();
        // Compared by class name, so only exact HomeBFragment instances, not subclasses, return
        // POSITION_NONE, which makes the pager drop and re-request them after
        // notifyDataSetChanged.
        if (object.getClass().getName().equals(HomeBFragment.class.getName()))
            return POSITION_NONE;
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 3688, new Class[]{Integer.TYPE}, CharSequence.class);
        if (patchResult.isSupported)
            return (CharSequence) patchResult.result;
        // The position must be within categories and its entry must be non-null, otherwise this
        // throws.
        return categories.get(position).getName();
    }

    public CategoryBarEntity.CategoryEntity getCategory(int position){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 3689, new Class[]{Integer.TYPE}, CategoryBarEntity.CategoryEntity.class);
        if (patchResult.isSupported)
            return (CategoryBarEntity.CategoryEntity) patchResult.result;
        return categories.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3690, new Class[0], Integer.TYPE);
        if (patchResult.isSupported)
            return ((Integer) patchResult.result).intValue();
        return fragments.size();
    }

    public void setData(ArrayList<HomeBFragment> fragments, ArrayList<CategoryBarEntity.CategoryEntity> categories) {
        Object[] args = new Object[2];
        args[0] = fragments;
        args[1] = categories;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = ArrayList.class;
        paramTypes[1] = ArrayList.class;
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3691, paramTypes, Void.TYPE);
        if (patchResult.isSupported)
            return;
        this.fragments = fragments;
        this.categories = categories;
        // Called only after both lists are replaced, so getCount and getItem already read the new
        // data.
        notifyDataSetChanged();
    }
}
