/*
 * Shows one full-width picture in a list row. setData stores the ItemData whose picUrl is
 * displayed. onBind calls bindImage, which returns early when the URL is empty. Otherwise it sets
 * the view to screen width and scales the height from the width and height parsed from the URL,
 * then loads the image stretched to fit.
 */
package com.oblatia.ecomain.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecomain.R;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.DeviceUtils2;

public class ImageHolder extends ItemHolder {

    /**
     * Starts as an empty ItemData, so binding before setData finds a null picUrl and returns early
     * instead of failing.
     */
    private ItemData itemData = new ItemData();
    private LoaderImageView picView;

    public ImageHolder(View context) {
        super(context);
    }

    public ImageHolder(View context, int position) {
        super(context, position);
    }

    @Override
    public void initView(View convertView) {
        picView = (LoaderImageView) convertView.findViewById(R.id.iv_recommend_detail_img);
    }

    @Override
    public void setData(ItemData data) {
        // A null argument is ignored, so the data set earlier stays in place.
        if (data != null) {
            itemData = data;
        }
    }

    @Override
    public void ensureData() {
        if (itemData == null) {
            itemData = new ItemData();
        }
    }

    @Override
    public void onBind(int position) {
        super.onBind(position);
        bindImage(position);
    }

    public void bindImage(int position) {
        ensureData();
        String url = itemData.picUrl;
        if (TextUtils.isEmpty(url)) {
            Logger.e(className, "bindImageViewHolder, pic url is null ");
            return;
        }
        // The picture view must sit in a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) picView.getLayoutParams());
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.black_f;
        options.fadeIn = false;

        //从 url 中获取图片宽度
        int screenWidth = DeviceUtils2.getScreenWidth(getContext());
        int[] widthAndHeight = ImageUrlUtil.parseImageSizeFromUrl(url);
        if (widthAndHeight != null && widthAndHeight.length == 2) {
            int realHeight = 0;
            if (widthAndHeight[0] != 0) {
                // This keeps the aspect ratio at screen width: a 750 by 1500 picture on a 1080
                // pixel screen gives 1500 * 1080 / 750 = 2160. Multiplying before dividing keeps
                // integer precision, and a zero width leaves the height at 0.
                realHeight = widthAndHeight[1] * screenWidth / widthAndHeight[0];
            }
            params.width = screenWidth;
            params.height = realHeight;
            options.height = realHeight;
            options.width = screenWidth;
            // Requests a layout pass so the changed params take effect. When the URL carries no
            // size, the params from an earlier bind stay as they were.
            picView.requestLayout();
        }

        options.scaleType = ImageView.ScaleType.FIT_XY;
        ImageLoader2.getInstance().displayPainterUrl(getContext(), picView, url, options, null);
    }
}
