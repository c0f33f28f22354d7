/*
 * Binds a brand-area tab header row. It looks up the row's tab in the inherited tabManager, picks
 * a background image URL and a category label, then either loads the image or falls back to a
 * fixed-height row with a plain colour. bindData chooses between a fit-width image (the tab has
 * its own URL) and the default background (a screen-width by title-height box, cropped when too
 * small), then passes that choice to loadTitleBackground. The loader callback sizes the item view
 * and sets the bitmap as its background, calling cropBitmap when needed. loadSeq is a counter
 * shared by these methods so that a callback from an older bind is ignored.
 */
package com.oblatia.ecomain.holder;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.utils.ColorUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.adapter.ExposureAdapter;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader.ImageLoadCallback;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

public class BrandTabHolder extends PromotionImageHolder {
    public static ChangeQuickRedirect patchRedirect12;

    private TextView categoryTextView;
    /**
     * Incremented on each bind and on each load request. A load callback applies its bitmap only
     * while the value it captured still equals this field, so once the holder is rebound to
     * another position the old image is dropped.
     */
    private int loadSeq;
    private final static String TAG = BrandTabHolder.class.getSimpleName();

    public BrandTabHolder(View itemView) {
        super(itemView);
        categoryTextView = (TextView) itemView.findViewById(R.id.tv_item_special_tab_category);
    }

    @Override
    public void bindData(ExposureAdapter adapter, int position) {
        // When the PatchProxy redirect reports the call as supported, the redirected
        // implementation has already run and this body is skipped; the same guard opens every
        // method here.
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, patchRedirect12, false, 10128, new Class[]{ExposureAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData(adapter, position);
        // Bumping the counter before any early return cancels a pending load, even if this bind
        // ends up using no image.
        loadSeq++;
        TaeChildItemModel model = (TaeChildItemModel) adapter.getItem(position);
        if (model == null || tabManager == null) return;
        int tag = model.brand_area_tab_id;
        // A tab with its own background URL (field 1) gets a fit-width image; otherwise the shared
        // default URL is used at the fixed title size, and fitWidth becomes false.
        String bgImageUrl = tabManager.getTabField(tag, 1);
        boolean fitWidth = true;
        if (TextUtils.isEmpty(bgImageUrl)) {
            bgImageUrl = tabManager.getDefaultBackgroundUrl();
            fitWidth = false;
        }
        // Tab id 0 always shows the fixed label. Other tabs show their field-2 name only over the
        // default background, coloured with the manager's text colour or the skin's black_at. They
        // hide the label when they have their own image.
        if (tag == 0) {
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText("其他");
        } else if (!fitWidth) {
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText(tabManager.getTabField(tag, 2));
            String color  = tabManager.getTextColor();
            if (!TextUtils.isEmpty(color)) {
                categoryTextView.setTextColor(ColorUtils.parseColor(color, getContext().getResources().getColor(R.color.black_at)));
            } else {
                SkinManager.getInstance().applyTextColor(categoryTextView, R.color.black_at);
            }
        } else if (fitWidth) {
            categoryTextView.setVisibility(View.GONE);
        }
        // With no URL even after falling back to the default, the row keeps its width and gets the
        // title-height dimension. Its background is the manager's colour string, or the skin
        // colour white_an when that string is empty.
        if (!TextUtils.isEmpty(bgImageUrl)) {
            loadTitleBackground(bgImageUrl, fitWidth);
        } else {
            //未设置背景图片的情形
            ViewGroup.LayoutParams l = itemView.getLayoutParams();
            if (l == null) {
                l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.special_tab_list_item_title_height));
            } else {
                l.height = (int) getContext().getResources().getDimension(R.dimen.special_tab_list_item_title_height);
            }
            itemView.setLayoutParams(l);
            String color = tabManager.getBackgroundColor();
            if (TextUtils.isEmpty(color)) {
                SkinManager.getInstance().applyBackgroundColor(itemView, R.color.white_an);
            } else {
                itemView.setBackgroundColor(ColorUtils.parseColor(color, getContext().getResources().getColor(R.color.white_an)));
            }
            Logger.e(TAG, " brand tab bg do not set, picture url is empty !");
        }
    }

    /**
     * desc: 加载并设置标题栏的背景
     *
     * @param url      图片地址
     * @param fitWidth 是否适应宽度
     */
    @SuppressWarnings("deprecation")
    private void loadTitleBackground(@NonNull String url, final boolean fitWidth) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(fitWidth ? (byte) 1 : (byte) 0)}, this, patchRedirect12, false, 10129, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pre-increment makes this request the newest one, and seq captures that value for the
        // callback's check.
        final int seq = ++loadSeq;
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        options.failureRes = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.fadeIn = false;
        // Fit-width images use FIT_XY because the view is later resized to their aspect ratio; the
        // default background is requested at screen width by title height with CENTER_CROP.
        if (fitWidth) {
            options.scaleType = ImageView.ScaleType.FIT_XY;
        } else {
            options.width = DeviceUtils2.getScreenWidth(getContext());
            options.height = (int) getContext().getResources().getDimension(R.dimen.special_tab_list_item_title_height);
            options.scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        ImageLoader2.getInstance().display(getContext(), url, options, new ImageLoadCallback() {
            @Override
            public void onExtend(Object... objects) {

            }

            @Override
            public void onProgress(int current, int count) {

            }

            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String address, Object... objects) {
                if (PatchProxy.proxy(new Object[]{imageView, bitmap, address, objects}, this, patchRedirect, false, 10131, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap == null) return;//排除下载到空图片
                // A newer bind or load has changed loadSeq, so this bitmap belongs to an earlier
                // binding and is discarded.
                if (seq != loadSeq) return;
                Logger.log(TAG, " title holder get title bg success ");
                int w, h;
                // Height follows the image's aspect ratio at full screen width, multiplying before
                // dividing in int arithmetic: a 750x200 bitmap on a 1080-pixel screen gives 1080 *
                // 200 / 750 = 288. A zero-height bitmap takes the fixed-size branch instead.
                if (fitWidth && bitmap.getHeight() > 0) {
                    w = ViewGroup.LayoutParams.MATCH_PARENT;
                    h = DeviceUtils2.getScreenWidth(getContext()) * bitmap.getHeight() / bitmap.getWidth();
                    //下载到图片后,根据实际的长宽比计算出设置的高度
                } else {
                    w = DeviceUtils2.getScreenWidth(getContext());
                    h = (int) getContext().getResources().getDimension(R.dimen.special_tab_list_item_title_height);
                    // Only a bitmap smaller than the box in either dimension is cropped and scaled
                    // up. A 1200x300 image for a 1080x150 box is used as is, and the
                    // BitmapDrawable stretches it to the view bounds.
                    if (bitmap.getWidth() < w || bitmap.getHeight() < h) {
                        bitmap = cropBitmap(bitmap, w, h);
                    }
                }
                ViewGroup.LayoutParams l = itemView.getLayoutParams();
                if (l == null) {
                    l = new ViewGroup.LayoutParams(w, h);
                } else {
                    l.width = w;
                    l.height = h;
                }
                Logger.log(TAG, " tab title width: " + w + ", height: " + h);
                itemView.setLayoutParams(l);//对于非fitWidth,始终设一个指定长宽
                // setBackground exists from API 16; older releases use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    itemView.setBackground(new BitmapDrawable(bitmap));
                } else {
                    itemView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }

            @Override
            public void onFail(String address, Object... objects) {

            }
        });
    }

    /**
     * desc: 提取中间的位图
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    private Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        // Scales the bitmap so it covers width by height and keeps the centred part, choosing the
        // axis with the larger scale factor. The result can be a pixel or two short because the
        // half-extent dy or dx is truncated to an int.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)}, this, patchRedirect12, false, 10130, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        try {
            Bitmap cropBitmap;
            // When the width needs the larger scale: scale to full width and keep a centred band of height /
            // scale rows. For a 1080x150 target and a 540x400 bitmap: scale 2, rows 163 to 237,
            // result 1080x148.
            if ((float) width / (float) bitmap.getWidth() >= (float) height / (float) bitmap.getHeight()) {
                float scale = (float) width / (float) bitmap.getWidth();
                int cy = bitmap.getHeight() / 2;
                int dy = (int) (height / (2 * scale));
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                cropBitmap = Bitmap.createBitmap(bitmap, 0, cy - dy, bitmap.getWidth(), 2 * dy, matrix, false);
            } else {
                // Otherwise the height needs the larger scale: scale to full height and keep a centred
                // column of width / scale pixels.
                float scale = (float) height / (float) bitmap.getHeight();
                int cx = bitmap.getWidth() / 2;
                int dx = (int) (width / (2 * scale));
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                cropBitmap = Bitmap.createBitmap(bitmap, cx - dx, 0, 2 * dx, bitmap.getHeight(), matrix, false);
            }
            // The source is recycled only when a new bitmap was produced, so the caller must not
            // use the bitmap it passed in afterwards. On any exception the original is returned
            // unchanged.
            if (cropBitmap != bitmap && !bitmap.isRecycled()) bitmap.recycle();
            return cropBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }


}
