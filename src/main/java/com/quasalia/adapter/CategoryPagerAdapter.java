/*
 * Supplies a ViewPager with one HomeFragment page per slot in a shared fragment list, binding each
 * page to the category at the same index. getItem reuses a stored fragment or creates and stores
 * one, and updateData swaps both lists and notifies the pager, which then rebuilds HomeFragment
 * pages.
 */
package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.quasalia.entity.CategoryBarEntity.CategoryEntity;
import com.quasalia.fragment.HomeFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
	private FragmentManager			fgm;
	private ArrayList<HomeFragment>			mFragments;
	private ArrayList<CategoryEntity>		mCategoryEntities;
	
	public CategoryPagerAdapter(FragmentManager fm,ArrayList<HomeFragment> fragments,
								ArrayList<CategoryEntity> categoryEntities) {
		super(fm);
		fgm = fm;
		mFragments = fragments;
		mCategoryEntities = categoryEntities;
	}
	
	@Override
	public Fragment getItem(int position) {

		// A stored fragment is reused only if non-null, and its category is re-bound on every call
		// so it reflects lists passed to updateData.
		if (mFragments.size() > position) {

			HomeFragment f = mFragments.get(position);
			if(f != null && mCategoryEntities.size()> position){
				f.setCategoryEntity(mCategoryEntities.get(position));
				if(mCategoryEntities.get(position) != null){
				    f.setCategoryIndex(position,mCategoryEntities.get(position).getName());
                }
			}
			if (f != null) {
				return f;
			}
		}
		// Pad the list so the new fragment can be stored at this position
		while (position >= mFragments.size()) {
			mFragments.add(null);
		}

		HomeFragment f = new HomeFragment();
		if(mCategoryEntities.size()> position){
			f.setCategoryEntity(mCategoryEntities.get(position));
            if(mCategoryEntities.get(position) != null){
                f.setCategoryIndex(position,mCategoryEntities.get(position).getName());
            }
		}
		mFragments.set(position, f);

		return f;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Matches the exact class only. POSITION_NONE makes the pager discard and re-request these
		// pages after notifyDataSetChanged.
		if(object.getClass().getName().equals(HomeFragment.class.getName())){
			return PagerAdapter.POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		CategoryEntity entity = position < mCategoryEntities.size() ? mCategoryEntities.get(position) : null;
		return entity != null ? entity.getName() : null;
	}

	public CategoryEntity getCategoryEntity(int position){
	    // Has no bounds check, unlike getPageTitle, so a position past the category list throws.
	    return mCategoryEntities.get(position);
    }

	@Override
	public int getCount() {
		// Count follows the fragment list, not the categories. Extra pages get no category and a
		// null title.
		return mFragments.size();
	}
	
	public void updateData(ArrayList<HomeFragment> fragments,ArrayList<CategoryEntity> categoryEntities) {
		// Lists are kept by reference, so getItem's padding and stores write into the caller's
		// list.
		mFragments = fragments;
		mCategoryEntities = categoryEntities;
		notifyDataSetChanged();
	}
	
}
