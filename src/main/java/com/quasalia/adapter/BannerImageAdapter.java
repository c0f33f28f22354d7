/*
 * Supplies banner pages to a RollPagerView from a list of image URL strings. The list goes to the
 * base adapter, and a reference is also kept here for counting. The base class drives paging,
 * while this class answers the page count and loads each URL into its ImageView through
 * ImageLoader2 with a default drawable. Counting and loading first consult PatchProxy and skip
 * their own body when its result reports isSupported.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.quasalia.R;
import com.library.util.glide.ImageLoader2;
import com.library.view.newrollviewpager.RollPagerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BannerImageAdapter extends BaseRollPagerViewBannerAdapter<String> {
    public static ChangeQuickRedirect patchRedirect;
    private List<String> images;


    public BannerImageAdapter(Activity activity, List<String> data, RollPagerView rollPagerView, boolean isAutoPlay) {
        super(activity, data, rollPagerView, true, isAutoPlay);
        // The same list object passed to super, so later changes to that list show up in
        // getPageCount.
        images = data;
    }


    @Override
    public String getImageUrl(String url) {
        // Returns the string unchanged, null included, because both arms of the conditional yield
        // the same value.
        return url != null ? url : null;
    }

    @Override
    public void bindRecyclerItem(RecyclerView view, int position) {

    }

    @Override
    public void onItemClick(View view, Object model, int position) {

    }

    @Override
    public int getPageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 508, new Class[0], Integer.TYPE);
        // A null list counts as zero pages.
        return result.isSupported ? (Integer) result.result : (this.images != null ? this.images.size() : 0);
    }

    @Override
    public void loadImage(String url, ImageView mImageView) {
        if (!PatchProxy.proxy(new Object[]{url, mImageView}, this, patchRedirect, false, 509, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            ImageLoader2.loadAutoDetect(activity,url, mImageView, R.drawable.image_default_tuwen);
        }
    }
}
