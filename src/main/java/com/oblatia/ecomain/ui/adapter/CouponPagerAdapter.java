/*
 * Builds one ViewPager page per coupon tab. The constructor copies the tab list out of the goods
 * model, and getCount and getPageTitle read that copy. getItem asks a lazily created
 * SpecialCouponFragmentManager for each page's fragment, passing a model built from the shared
 * goods fields plus that page's tab. Before a fragment is returned, it gets the coupon tab
 * listener and its own copy of the outer bundle. The listener is read while each page is prepared,
 * so it must be set before a page is prepared for that page to receive it.
 */
package com.oblatia.ecomain.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecomain.datasource.SpecialCouponFragmentManager;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.ui.special.SpecialOnlyGoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponPagerAdapter extends FragmentPagerAdapter {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class. When a patch handles a
     * method, isSupported is true and the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SpecialGoodsModel goodsModel;
    private SpecialOnlyGoodsListFragment.CouponTabListener listener;
    private SpecialCouponFragmentManager pageFactory;
    /**
     * Holds the model's tabs as copied at construction and is never null, so later changes to
     * goodsModel.coupon_tabs do not reach the pager.
     */
    private List<CouponTabModel> couponTabs = new ArrayList<CouponTabModel>();
    /**
     * Never modified here: each page whose fragment has arguments gets its own copy of this
     * bundle.
     */
    private Bundle outerBundle;

    public CouponPagerAdapter(FragmentManager fm, SpecialGoodsModel model, Bundle outerBundle) {
        super(fm);
        this.goodsModel = model;
        couponTabs.clear();
        // goodsModel and its coupon_tabs must both be non-null here, because they are dereferenced
        // before anything else runs.
        couponTabs.addAll(this.goodsModel.coupon_tabs);
        this.outerBundle = outerBundle;
    }

    public void setListener(SpecialOnlyGoodsListFragment.CouponTabListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10757, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Created on the first page request, so getPageFactory returns null until getItem has run
        // once.
        if (pageFactory == null) {
            pageFactory = new SpecialCouponFragmentManager();
        }
        // A fresh model is built on every call, whatever the factory already holds for this
        // position.
        Fragment fragment = pageFactory.getOrCreateFragment(position, createFragmentModel(position));

        prepareFragment(fragment, position);

        return fragment;
    }

    private void prepareFragment(Fragment fragment, int position) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(position)}, this, changeQuickRedirect, false, 10758, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fragment != null) {
            if (fragment instanceof SpecialOnlyGoodsListFragment) {
                SpecialOnlyGoodsListFragment subpageFragment = (SpecialOnlyGoodsListFragment) fragment;
                // A listener already on the fragment is kept, so repeated getItem calls never
                // replace it.
                if (subpageFragment.getCouponTabListener() == null) {
                    subpageFragment.setCouponTabListener(listener);
                }
            }
            Bundle bundle = fragment.getArguments();
            // Fragments without arguments, or an adapter built with a null outer bundle, receive
            // no outer arguments at all.
            if (bundle != null && outerBundle != null) {
                boolean enterWithData = false;
                // Only the first page can enter with preloaded data. With the outer flag true,
                // page 0 gets true and page 2 gets false; with the flag false, every page gets
                // false.
                if (position == 0 && outerBundle.getBoolean("enter_with_data")) {
                    enterWithData = true;
                }

                // Each page gets its own copy of outerBundle, so one page's flag does not change
                // another's, and the caller's flag stays as it was passed.
                Bundle pageBundle = new Bundle(outerBundle);
                pageBundle.putBoolean("enter_with_data", enterWithData);
                bundle.putBundle("special_outer_bundle_arguments", pageBundle);
            }
        }
    }

    private SpecialCouponFragmentModel createFragmentModel(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10759, new Class[]{Integer.TYPE}, SpecialCouponFragmentModel.class);
        if (result.isSupported) {
            return (SpecialCouponFragmentModel) result.result;
        }
        SpecialCouponFragmentModel model = new SpecialCouponFragmentModel();
        model.brand_area_id = goodsModel.brand_area_id;
        model.next_brand_area_id = goodsModel.next_brand_area_id;
        model.brand_area_start_time = goodsModel.brand_area_start_time;
        model.brand_area_end_time = goodsModel.brand_area_end_time;
        model.now_time = goodsModel.now_time;
        model.is_timer = goodsModel.is_timer;
        model.list_style = goodsModel.list_style;
        // When tabs exist, position must be below couponTabs.size(). With no tabs, couponTabModel
        // is left unset. When tabs are hidden getCount is 1, so only position 0 is requested and
        // it takes the first tab.
        if (couponTabs != null && couponTabs.size() != 0) {
            model.couponTabModel = couponTabs.get(position);
        }

        return model;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10760, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Hidden tabs collapse the pager to a single page whatever the tab count; otherwise three
        // tabs give three pages and zero tabs give none.
        if (goodsModel.is_hide_tab) {
            return 1;
        } else {
            return couponTabs.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10761, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (goodsModel.is_hide_tab) {
            return "";
        } else {
            CouponTabModel couponTabModel = couponTabs.get(position);
            // A null entry in the tab list yields an empty title.
            return couponTabModel == null ? "" : couponTabModel.tab_name;
        }
    }

    public SpecialCouponFragmentManager getPageFactory() {
        return pageFactory;
    }
}
