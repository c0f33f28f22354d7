/*
 * Holds one scrolling shop-window child view. bindItem takes the activity model at a position from
 * a ShopWindowAdapter, puts the shared ObservableTimer given at construction into the child
 * params, and passes both to the child view. bindShop sizes that child view so that about
 * displayCount + 0.5 items fit across the screen, keeping the first activity picture's aspect
 * ratio.
 */
package com.oblatia.ecomain.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.manager.ObservableTimer;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.view.ShopWindowChildView;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ShopWindowAdapter;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.List;

public class ShopScrollHolder extends BaseViewHolder {
    private ShopWindowChildView scrollView;
    /**
     * The timer is shared and comes from the constructor. Each bindItem call copies it into the
     * child params.
     */
    private ObservableTimer manager;

    public ShopScrollHolder(View context, ObservableTimer manager) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void initView(View view) {
        scrollView = (ShopWindowChildView) view.findViewById(R.id.item_shop_scroll);
    }

    public void bindItem(ShopWindowChildView.ChildParams childParam, ShopWindowAdapter adapter, int pos) {
        ShopWindowActivityModel model = (ShopWindowActivityModel) adapter.getItem(pos);
        // This writes into the caller's ChildParams object, so the timer stays set on it after the
        // call.
        childParam.timer = manager;
        scrollView.bindData(childParam, model, pos);
    }

    public void bindShop(ShopWindowModel model) {
        List<ShopWindowActivityModel> activityList = model.activity_list;
        if (activityList == null || activityList.size() == 0) {
            return;
        }
        activityList = model.activity_list;
        if (activityList == null || activityList.size() == 0) {
            return;
        }
        // Only the first activity's picture decides the size. A null entry, or a URL without a
        // parsable size, leaves the layout as it was.
        ShopWindowActivityModel activity = activityList.get(0);
        if (activity == null) {
            return;
        }
        int[] wh = ImageUrlUtil.parseImageSizeFromUrl(activity.picture_url);
        if (wh == null || wh.length != 2) {
            return;
        }
        float factor = (float) (model.displayCount + 0.5);
        // For example, displayCount 2 on a 1080 pixel screen gives a factor of 2.5 and a width of
        // 432, so two items and half of a third are visible. A 300 by 400 picture then gets height
        // 400 * 432 / 300 = 576.
        float width = DeviceUtils2.getScreenWidth(getContext()) / factor;
        float height = wh[1] * width / wh[0];
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) scrollView.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. The
        // params must be RecyclerView.LayoutParams, or the earlier cast fails.
        layoutParams.width = (int) (width + 0.5);
        layoutParams.height = (int) (height + 0.5);
        scrollView.setLayoutParams(layoutParams);
    }
}
