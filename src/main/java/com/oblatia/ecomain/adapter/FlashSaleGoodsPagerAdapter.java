/*
 * Serves one ViewPager page per flash-sale time slot, taking the page count, the slot status and
 * the fragments from FlashSaleDataManager. Fragments are shown when instantiated and only hidden
 * when destroyed, and getItemPosition always returns POSITION_NONE. Each notifyDataSetChanged,
 * such as the one from refreshIfProvided, therefore makes the pager instantiate every page again
 * from the provider's fragments. The provider must be set before the pager asks for items:
 * getCount returns 0 without it, but getItem and destroyItem use it with no null check.
 */
package com.oblatia.ecomain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecomain.datasource.FlashSaleDataManager;
import com.oblatia.ecomain.ui.flashsale.FlashSaleGoodsListFragment;
import com.oblatia.sdk.core.Logger;

/** 
 * 秒杀商品总Adapter,打通该Adapter与FlashSaleDataManager的通信，作为最终数据的提供者传递给FlashSaleGoodsListFragment展示
 */
public class FlashSaleGoodsPagerAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentManager fragmentManager;
    private FlashSaleDataManager dataProvider;

    public FlashSaleGoodsPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public void setDataProvider(FlashSaleDataManager dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Notifies only when a provider is set, and returns whether it did.
     */
    public boolean refreshIfProvided() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9870, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = dataProvider != null;
        if (flag) {
            notifyDataSetChanged();
        }
        return flag;
    }

    /**
     * 获取指定位置时间段的状态，未设置数据源时返回2
     */
    public int getPageType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9871, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int type = 2;
        if (dataProvider == null) {
            return type;
        }
        type = dataProvider.getDateStatus(position);
        return type;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9872, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Fragments come from the provider, looked up by position.
        return dataProvider.getOrCreateFragment(position);
    }

    /**
     * 实例化后显示该Fragment，销毁时仅将其hide，配合getItemPosition返回POSITION_NONE实现针对fragment的刷新
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 9873, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment != null) {
            // commitAllowingStateLoss lets the show run even after state has been saved, at the
            // cost of losing it if that state is restored.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 9874, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FlashSaleGoodsListFragment fragment = dataProvider.findFragment(position);
        if (fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9875, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        if (dataProvider != null) {
            count = dataProvider.getDateCount();
        }
        // Logs the count on every call.
        String tag = "FlashSaleMainFragment";
        String message = "get counts: " + count;
        Logger.log(tag, message);
        return count;
    }
}
