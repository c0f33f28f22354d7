/*
 * Builds rows of header images in a container from a list of rows. Each inner list becomes one
 * horizontal LinearLayout, and its images share the screen width equally. Each image's height
 * comes from the size that ImageUrlUtil reads from its URL. Every image gets statistics
 * parameters, a HeaderPicInfo tag and the caller's click listener. A HeaderImageLoader per image
 * sets that listener and starts the image load.
 */
package com.oblatia.ecomain.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.statistics.components.CustomTextView;
import com.oblatia.ecomain.R;
import com.oblatia.framework.ui.photo.PhotoUtils;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专场分类标签顶部图片
 */

public class SpecialHeaderPictures {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SpecialHeaderPictures.class.getSimpleName();

    /**
     * Holds one image's id, 1-based row and column, redirect URL and picture, stored as a view
     * tag.
     */
    public static class HeaderPicInfo {
        public HeaderPicInfo(int id, int line, int column, String redirectUrl, String picture) {
            this.id = id;
            this.line = line;
            this.column = column;
            this.redirectUrl = redirectUrl;
            this.picture = picture;
        }
        public int line;
        public int column;
        public int id;
        public String picture;
        public String redirectUrl;
    }

    /**
     * 配置后台返回的图片
     *
     * @param mActivity          Activity
     * @param lstHeaderResources 按行分组的 HeadPicModel
     * @param linearLayoutLayout 显示大容器
     */
    public static void updateHeaderImages(@NonNull Activity mActivity,
                                           List<List<HeadPicModel>> lstHeaderResources,
                                           ViewGroup linearLayoutLayout,
                                           View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{mActivity, lstHeaderResources, linearLayoutLayout, listener}, null, changeQuickRedirect, true, 12112, new Class[]{Activity.class, List.class, ViewGroup.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first row is checked for content; later rows that are null or empty are skipped
        // in the loop and add no layout row.
        boolean hasPic = (mActivity != null && linearLayoutLayout != null
                && lstHeaderResources != null && lstHeaderResources.size() > 0
                && lstHeaderResources.get(0) != null && lstHeaderResources.get(0).size() > 0);
        if (!hasPic) {
            return;
        }
        linearLayoutLayout.setVisibility(View.VISIBLE);
        int line = 0;
        int totalPos = 0;
        // line counts only the rows that have images, and totalPos sums the sizes of all rows seen
        // so far, including the current one.
        for (List<HeadPicModel> arrays : lstHeaderResources) {
            if (arrays != null) {
                totalPos += arrays.size();
                int column = arrays.size();
                if (column > 0) {
                    int imgScreenWidth = DeviceUtils2.getScreenWidth(mActivity);
                    // Integer division shares the screen width equally; with a 1080 px screen and
                    // 3 images each one is 360 px wide.
                    int imageWidth = imgScreenWidth / column;
                    line = line + 1;
                    Logger.d(TAG, " updateHeaderImages new line: " + line);
                    LinearLayout rowLayout = new LinearLayout(mActivity);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutLayout.addView(rowLayout, layouParams);
                    for (int i = 0; i < column; i++) {
                        HeadPicModel mModel = arrays.get(i);
                        final int[] imgSize = ImageUrlUtil.parseImageSizeFromUrl(mModel.picture);
                        final int imgWidth = (imgSize != null && imgSize.length > 1) ? imgSize[0] : 0;
                        final int imgHeight = (imgSize != null && imgSize.length > 1) ? imgSize[1] : 0;
                        // Keeps the picture's aspect ratio at the column width. For a 750x300
                        // picture at 360 px, the height is 360*300/750 = 144. If no size is
                        // parsed, the width is 0 and so is the height.
                        final int imageHeight = imgWidth > 0 ? imageWidth * imgHeight / imgWidth : 0;
                        LoaderImageView imageView = (LoaderImageView) View.inflate(
                                mActivity,
                                R.layout.layout_special_tab_category_header_img,
                                null);

                        // The statistics position is zero-based, "row&column", while HeaderPicInfo
                        // below stores both as 1-based.
                        String realLine = (line - 1) + "&" + (i);
                        Object delegateViewObj = imageView.getTag(CustomTextView.TAG_KEY_DELEGATE_VIEW);
                        Map<String, String> statParams = new HashMap<>();
                        statParams.put("top_pic_id", "" + mModel.id);
                        // Gives a 1-based index across all rows: totalPos minus this row's size
                        // counts the earlier images. With rows of 2 and 3 images, the third image
                        // of row two gets 5 - 3 + 2 + 1 = 5.
                        statParams.put("top_pic_position", "" + (line <= 1 ? (i + 1) : totalPos - arrays.size() + i + 1));
                        // The statistics values are applied only when the inflated view carries a
                        // CustomTextView under TAG_KEY_DELEGATE_VIEW.
                        if (delegateViewObj instanceof CustomTextView) {
                            ((CustomTextView) delegateViewObj).setItemPos(realLine);
                            ((CustomTextView) delegateViewObj).setComponentListItemPms(statParams);
                        }

                        // Because one listener is shared by all images, the clicked view's tag
                        // under headerPictureTagKey is what tells which picture was clicked.
                        imageView.setTag(headerPictureTagKey,
                                new HeaderPicInfo(mModel.id, line, i + 1, mModel.redirect_url, mModel.picture));

                        // A height of 0 here comes from a URL with no parsed size.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        rowLayout.addView(imageView, lp);
                        // The loader gets the zero-based column i, unlike the 1-based column in
                        // HeaderPicInfo.
                        new HeaderImageLoader(
                                mActivity,
                                imageView,
                                imageWidth,
                                imageHeight,
                                mModel.picture,
                                line,
                                i,
                                mModel.redirect_url,
                                listener)
                                .loadImage();
                        Logger.d(TAG, " updateHeaderImages new col: " + i);
                    }
                }
            }
        }
    }

    /**
     * Carries one image's size, URL and listener. Creating it binds the click at once, and
     * loadImage must then be called to fetch the picture.
     */
    private static class HeaderImageLoader {

        public static ChangeQuickRedirect changeQuickRedirect;

        Context context;
        LoaderImageView imageView;
        int width;
        int height;
        String picture;
        int line;
        int column;
        String redirectUrl;
        View.OnClickListener listener;

        public HeaderImageLoader(
                Activity context,
                LoaderImageView imageView,
                int width,
                int height,
                String picture,
                int line,
                int column,
                String redirectUrl,
                View.OnClickListener listener) {
            this.context = context;
            this.imageView = imageView;
            this.width = width;
            this.height = height;
            this.picture = picture;
            this.redirectUrl = redirectUrl;
            this.line = line;
            this.column = column;
            this.listener = listener;
            // The listener is set here in the constructor, so clicks work even before loadImage
            // runs.
            bindClick();
        }

        private void bindClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12113, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            imageView.setOnClickListener(listener);
        }

        public void loadImage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12114, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ImageOptions options = new ImageOptions();
            options.defaultColorId = R.color.black_f;
            options.failureRes = R.color.bg_transparent;
            options.failureRes = R.color.bg_transparent;
            options.fadeIn = false;
            // The requested width is capped at the screen width, while the height is passed
            // through unchanged.
            options.width = width > DeviceUtils2.getScreenWidth(context) ? DeviceUtils2.getScreenWidth(context) : width;
            options.height = height;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            // skipRegisterGif is set to false only for GIF URLs; for others it keeps the
            // ImageOptions default.
            if (PhotoUtils.isGif(picture)) {
                options.skipRegisterGif = false;
            }
            ImageLoader2.getInstance().displayPainterUrl(context, imageView, picture, options, null);
        }
    }

    /**
     * Resource id used as the view-tag key under which each image stores its HeaderPicInfo.
     */
    public static int headerPictureTagKey = R.id.special_header_picture_tag;
}
