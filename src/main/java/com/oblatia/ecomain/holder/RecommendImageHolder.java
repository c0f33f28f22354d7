/*
 * Displays one recommendation picture and resizes its view to screen width once the image has
 * loaded. loadImage takes the picture dimensions from the loader's success callback rather than
 * from the URL, so the view keeps its earlier size until the load finishes. The picture view is
 * found in the constructor, and initView does nothing.
 */
package com.oblatia.ecomain.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.ecomain.R;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.BaseImageLoader;
import com.oblatia.sdk.core.DeviceUtils2;

public class RecommendImageHolder extends BaseViewHolder {
    public LoaderImageView picView;
    public RecommendImageHolder(View context) {
        super(context);
        picView = (LoaderImageView) context.findViewById(R.id.iv_recommend_detail_img);
    }

    public RecommendImageHolder(View view,int position) {
        super(view, position);
        picView = (LoaderImageView) view.findViewById(R.id.iv_recommend_detail_img);
    }

    public void loadImage(int position, final String uri) {
        // The params and screen width are captured before loading because the callback runs later
        // and needs them. The cast requires a LinearLayout parent.
        final LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) picView.getLayoutParams());
        final int screenWidth = DeviceUtils2.getScreenWidth(getContext());
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.black_f;
        options.fadeIn = false;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        ImageLoader2.getInstance().displayPainterUrl(getContext(), picView, uri, options, new BaseImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extra) {
                // The loader must pass the picture width and height as exactly two extras.
                // Anything else leaves the layout untouched.
                if (extra == null || extra.length != 2) {
                    return;
                }
                int pictureWidth = (Integer) extra[0];
                int pictureHeight = (Integer) extra[1];
                // If either dimension is zero or negative, the raw picture height is kept.
                // Otherwise the height is scaled to screen width: 600 by 900 on a 1080 pixel
                // screen gives 900 * 1080 / 600 = 1620.
                int realHeight = pictureHeight;
                if (pictureWidth > 0 && pictureHeight > 0) {
                    realHeight = pictureHeight * screenWidth / pictureWidth;
                }
                params.width = screenWidth;
                params.height = realHeight;
                // setLayoutParams stores the new size and also triggers a layout pass, so no
                // separate requestLayout is needed.
                picView.setLayoutParams(params);
            }

            // Failure, progress and extension callbacks are ignored, so after a failed load the
            // view keeps its earlier size.
            @Override
            public void onFail(String url, Object... extra) {

            }

            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onExtend(Object... extra) {

            }
        });
    }

    @Override
    public void initView(View convertView) {

    }
}
