/*
 * Shows a ViewPager of channel pages built from a list of SaleHomeDo entries, each of which caches
 * its own fragment. getItem creates that fragment once through FragmentRouter from the entry's
 * redirect_url, and hands the channel and flow listeners to FlowChannelFragment instances. When a
 * page leaves the pager it is hidden instead of detached, and instantiateItem shows it again, so
 * fragments stay in the FragmentManager between visits. updatePages merges a new list into the
 * current one by position and reuses fragments where it can. replaceHomes removes every cached
 * fragment before swapping the list.
 */
package com.oblatia.ecomain.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecomain.contract.LoadingView2;
import com.oblatia.ecomain.contract.VisibilityView;
import com.oblatia.ecomain.model.SaleHomeDo;
import com.oblatia.ecomain.ui.router.FragmentRouter;
import com.oblatia.ecomain.ui.sale.FlowChannelFragment;

import java.util.LinkedList;

/**
 * FragmentPagerAdapter only use one fragment instance to show
 */
public class FlowChannelPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used directly for the hide, show and remove transactions this class runs on top of the
     * superclass's own attach and detach.
     */
    public FragmentManager fragmentManager;
    String tag = getClass().getSimpleName();

    public LinkedList<SaleHomeDo> getHomes() {
        return homes;
    }

    /**
     * The list passed to the constructor is kept by reference and changed in place by clear,
     * addAll, add and remove, so the caller's list changes with it.
     */
    private LinkedList<SaleHomeDo> homes;
    /**
     * Selects the id offset applied in getItemId.
     */
    private boolean pinned;
    public void setPinned(boolean pinned){
        this.pinned = pinned;
    }
    public boolean isPinned(){
        return pinned;
    }
    /**
     * Each old entry with a cached fragment is first detached and then removed from the
     * FragmentManager, so none of the old fragments stays attached after the list contents are
     * swapped.
     */
    public void replaceHomes(ViewPager viewPager, LinkedList<SaleHomeDo> homes){
        for(int i=0,count=getHomes().size();i<count;i++){
            if(this.homes.get(i).fragment != null){
                detachItem(viewPager,i,this.homes.get(i).fragment);
            }
        }
        getHomes().clear();
        getHomes().addAll(homes);
        notifyDataSetChanged();
    }

    /**
     * 更新页面数据
     */
    public void updatePages(ViewPager viewPager, LinkedList<SaleHomeDo> homes) {
        // When the list shrinks, entries below the new size take the new typeDo; the rest are
        // hidden, removed from the FragmentManager and dropped from the list. The i-- undoes the
        // index shift after a removal: with 5 old and 3 new entries, i=3 is removed (size 4), i
        // returns to 3, the former index 4 is removed (size 3), and the loop ends.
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
            // When the list grows, positions that already exist are rebound, and the extra
            // incoming entries are appended as they are. With 2 old and 4 new, indices 0 and 1 are
            // rebound and 2 and 3 are added.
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
     * A cached FlowChannelFragment is kept and only given the new type. Position 0 refreshes at
     * once, and later positions are marked to refresh later. Any other cached fragment is removed
     * and cleared, so getItem builds a fresh one from the new redirect_url.
     */
    private void bindChannel(int position, SaleChannelTypeDo typeDo){
        if(homes.get(position).fragment != null && homes.get(position).fragment instanceof FlowChannelFragment) {
            FlowChannelFragment channelFragment = (FlowChannelFragment) this.homes.get(position).fragment;
            channelFragment.setChannelTypeDo(typeDo);
            if(position == 0) {
                channelFragment.refreshFragment();
            } else {
                channelFragment.setPendingRefresh(true);
            }
        } else {
            if(this.homes.get(position).fragment != null) {
                fragmentManager.beginTransaction().remove(this.homes.get(position).fragment).commitAllowingStateLoss();
            }
            this.homes.get(position).fragment = null;
        }
    }

    public FlowChannelPagerAdapter(FragmentManager fragmentManager, LinkedList<SaleHomeDo> homes) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.homes = homes;
        // Each construction sets the flow-channel flag on the shared FragmentRouter instance.
        FragmentRouter.getInstance().setFlowChannelEnabled(true);
    }

    public void setChannelListener(LoadingView2 channelListener) {
        this.channelListener = channelListener;
    }

    private LoadingView2 channelListener;
    private VisibilityView flowListener;

    public void setFlowListener(VisibilityView flowListener) {
        this.flowListener = flowListener;
    }

    /**
     * Returns null when the list is null or the index is outside 0..size-1.
     */
    public SaleChannelTypeDo getTypeDo(int index){
        if(homes != null && homes.size() > index && index >= 0){
            return  homes.get(index).typeDo;
        }
        return null;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        SaleHomeDo data = homes.get(position);
        if (data.fragment == null) {
            // The fragment is built only on the first call for an entry and is then cached in it;
            // typeDo.position records the position at that moment and is not updated when entries
            // move.
            data.fragment = FragmentRouter.getInstance().createFragment(data.typeDo.redirect_url);
            data.typeDo.position = position;
            if (data.fragment instanceof FlowChannelFragment) {
                ((FlowChannelFragment) data.fragment).setChannelListener(channelListener);
                ((FlowChannelFragment) data.fragment).setFlowListener(flowListener);

            }
        }
        return homes.get(position).fragment;

    }

    @Override
    public long getItemId(int position) {
        // The superclass id (the position) is offset so pinned and unpinned modes give different
        // ids, and so different fragment tags. For example, position 2 becomes 102 when pinned and
        // 302 when not; ids already at or above the threshold are left as they are.
        long id = super.getItemId(position);
        if(isPinned()){
            if(id < 100){
                id += 100;
            }
        } else{
            if(id < 300){
                id += 300;
            }
        }
        return id;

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
     * The passed object is ignored; the fragment cached at this position is only hidden, so it
     * stays added and keeps its state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = getHomes().get(position).fragment;
        if (fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }

    }
    /**
     * Performs a real detach through the superclass and then removes the fragment; the log line
     * calls getItemId before the null check on the fragment.
     */
    public void detachItem(ViewGroup container, int position, Fragment object) {
        super.destroyItem(container,position,object);
        Log.v(getClass().getSimpleName(),
                "Detaching item #" + getItemId(position) + ": f=" + object
                        + " v=" + object.getView());
        if(fragmentManager != null && object != null){
            fragmentManager.beginTransaction().remove(object).commitAllowingStateLoss();
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reattaches the fragment stored under this id's tag, or adds the one from
        // getItem; show then undoes any earlier hide from destroyItem.
        android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) super.instantiateItem(container, position);
        fragmentManager
                .beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();

        return fragment;
    }


}
