/*
 * Shows a ViewPager of sale channels from a list of SaleHomeDo entries, each caching the fragment
 * FragmentRouter builds from its redirect_url. SaleChannelFragment pages get their type and the
 * channel listener when they are created, and are re-typed in place when updatePages brings new
 * data. Pages that leave the pager are hidden and shown again in instantiateItem, so fragments
 * stay added to the FragmentManager.
 */
package com.oblatia.ecomain.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecomain.contract.LoadingView2;
import com.oblatia.ecomain.model.SaleHomeDo;
import com.oblatia.ecomain.ui.router.FragmentRouter;
import com.oblatia.ecomain.ui.sale.FlowChannelFragment;
import com.oblatia.ecomain.ui.sale.SaleChannelFragment;

import java.util.LinkedList;

/**
 * FragmentPagerAdapter only use one fragment instance to show
 */
public class SaleChannelPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used directly for hide, show and remove transactions alongside the superclass's attach and
     * detach.
     */
    public FragmentManager fragmentManager;

    public LinkedList<SaleHomeDo> getHomes() {
        return homes;
    }

    /**
     * The constructor keeps the caller's list by reference, so every add, remove and clear here
     * also changes that list.
     */
    private LinkedList<SaleHomeDo> homes;


    /**
     * Swaps the list contents in place without touching cached fragments or calling
     * notifyDataSetChanged.
     */
    public void replaceHomes(LinkedList<SaleHomeDo> homes) {
        getHomes().clear();
        getHomes().addAll(homes);
    }

    /**
     * 更新页面数据
     */
    public void updatePages(ViewPager viewPager, LinkedList<SaleHomeDo> homes) {
        // Shrinking case: entries below the new size are rebound, and extra ones are hidden,
        // removed and dropped from the list, with i-- so the entry that shifts into index i is
        // checked next. Old size 4 and new size 2 removes the entries at indices 2 and 3.
        if (homes.size() < this.homes.size()) { //多的话删掉多余的页面
            for (int i = 0; i < this.homes.size(); i++) {
                if (i < homes.size()) {
                    this.homes.get(i).typeDo = homes.get(i).typeDo;
                    bindChannel(i,homes.get(i).typeDo);
                } else {
                    destroyItem(viewPager,i,this.homes.get(i).fragment);
                    if (this.homes.get(i).fragment != null) {
                        fragmentManager.beginTransaction().remove(this.homes.get(i).fragment).commitAllowingStateLoss();
                    }
                    this.homes.remove(i);
                    i--;
                }
            }
        } else if (homes.size() == this.homes.size()) {
            for (int i = 0; i < this.homes.size(); i++) {
                this.homes.get(i).typeDo = homes.get(i).typeDo;
                bindChannel(i,homes.get(i).typeDo);
            }
        } else {
            // Growing case: existing positions are rebound, and incoming entries past the old size
            // are appended with whatever fragment they already carry.
            for (int i = 0; i < homes.size(); i++) {
                if (i < this.homes.size()) {
                    this.homes.get(i).typeDo = homes.get(i).typeDo;
                    bindChannel(i,homes.get(i).typeDo);

                } else {
                    this.homes.add(homes.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only a cached SaleChannelFragment survives a rebind. Position 0 refreshes now and other
     * positions are flagged for a later refresh. Any other fragment is removed and the slot
     * cleared, so getItem rebuilds it for the new type.
     */
    private void bindChannel(int position, SaleChannelTypeDo typeDo){
        if(homes.get(position).fragment != null && homes.get(position).fragment instanceof SaleChannelFragment) {
            SaleChannelFragment channelFragment = (SaleChannelFragment) this.homes.get(position).fragment;
            channelFragment.setTypeDo(typeDo);
            if(position == 0) {
                channelFragment.refreshFragment();
            } else {
                channelFragment.setNeedRefresh(true);
            }
        } else {
            if(this.homes.get(position).fragment != null) {
                fragmentManager.beginTransaction().remove(this.homes.get(position).fragment).commitAllowingStateLoss();
            }
            this.homes.get(position).fragment = null;
        }
    }

    public SaleChannelPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, LinkedList<SaleHomeDo> homes) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.homes = homes;
    }

    public void setChannelListener(LoadingView2 channelListener) {
        this.channelListener = channelListener;
    }

    private LoadingView2 channelListener;

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        SaleHomeDo data = homes.get(position);
        if (data.fragment == null) {
            // Built once per entry, then cached; position is stamped into typeDo only at creation.
            data.fragment = FragmentRouter.getInstance().createFragment(data.typeDo.redirect_url);
            data.typeDo.position = position;
            if (data.fragment instanceof SaleChannelFragment) {
                ((SaleChannelFragment) data.fragment).setTypeDo(data.typeDo);
                ((SaleChannelFragment) data.fragment).setChannelListener(channelListener);
            }
        }
        return homes.get(position).fragment;

    }

    @Override
    public int getCount() {
        return getHomes().size();

    }


    @Override
    public CharSequence getPageTitle(int position) {

        if (position >= 0 && position < getHomes().size()) {
            SaleHomeDo data = getHomes().get(position);

            return data.typeDo.channel_name;
        }
        return null;
    }

    /**
     * Hides the fragment cached at this position instead of detaching it, so it stays in the
     * FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = getHomes().get(position).fragment;
        if (fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the existing fragment for this position's tag, or one from
        // getItem, and show reverses the hide done in destroyItem.
        android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) super.instantiateItem(container, position);
        fragmentManager
                .beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();

        return fragment;
    }


}
