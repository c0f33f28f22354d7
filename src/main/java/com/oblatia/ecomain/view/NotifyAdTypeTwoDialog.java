/*
 * Shows a small floating ad image near the right edge, at the bottom right or at the bottom center
 * of the screen. The window is sized to the image plus 24 dp of height and placed by the position
 * code that showAd receives. showAd uses its own url and position arguments, and ignores calls
 * while the ad is showing. A click on the close button reports onViewShow and a click on the image
 * reports onViewHide, and both dismiss. onDismiss resets the showing flag and always reports false
 * to the listener.
 */
package com.oblatia.ecomain.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.callback.ViewActionListener;
import com.oblatia.framework.ui.photo.ImageFormatUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * Description :显示广告弹窗【推送广告弹窗】
 */

public class NotifyAdTypeTwoDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Codes read by applyWindowParams; any other value leaves the gravity and offsets at the
     * LayoutParams defaults.
     */
    public static final int POSITION_RIGHT = 1;              //广告投放位置【靠右】
    public static final int POSITION_BOTTOM_RIGHT = 2;       //广告投放位置【右下】
    public static final int POSITION_BOTTOM_CENTER = 3;      //广告投放位置【底部居中】

    private boolean isShowing = false;//是否正在显示【true：是 false：不是】
    private LoaderImageView image;//展示网络图片
    private Activity activity;//上下文
    private ViewActionListener listener;//事件监听

    private String imageUrl;//图片URL
    private int position = -1;//广告投放位置

    public NotifyAdTypeTwoDialog(Context context, String imageUrl, int position) {
        super(context);

        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        this.imageUrl = imageUrl;
        this.position = position;

        initView();
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(ViewActionListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化控件【初始化窗口、内容背景色、添加监听】
     */
    private void initView() {
        setOnDismissListener(this);
        // Must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标签栏
        Window win = getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.layout_pop_ad_type2);
        image = (LoaderImageView) findViewById(R.id.loader_image);
        image.setOnClickListener(this);
        findViewById(R.id.image_btn).setOnClickListener(this);
    }


    /**
     * 设置显示广告窗口与位置
     *
     * @param position
     * @param win
     */
    private void applyWindowParams(int position, Window win, String imageUrl) {
        WindowManager.LayoutParams params = null;
        // Also sets the image view's layout size. For a 1080 px screen the width is 240, and a
        // 300x600 image gets 480, so the window is 240 wide and 480 plus 24 dp tall.
        int wh[] = computeImageSize(imageUrl);
        wh[1] += DeviceUtils2.dipToPx(getContext(), 24);
        if (wh != null && wh.length >= 2) {
            params = new WindowManager.LayoutParams(wh[0], wh[1], WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        // The two bottom positions sit 50 dp above the bottom edge; the right position is centered
        // vertically with no offset.
        if (position == POSITION_BOTTOM_RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.x = 0;
            params.y = DeviceUtils2.dipToPx(activity, 50);
        } else if (position == POSITION_RIGHT) {
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else if (position == POSITION_BOTTOM_CENTER) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.x = 0;
            params.y = DeviceUtils2.dipToPx(activity, 50);
        }
        // Replaces all window attributes and is applied before the dialog is shown.
        win.setAttributes(params);
    }


    /**
     * 加载图片
     *
     * @param url 地址
     */
    private void loadImage(String url) {
        // Recomputes the same size as applyWindowParams, so the loader's target matches the
        // window.
        int[] wh = computeImageSize(url);
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.width = wh[0];
        options.height = wh[1];
        // Only animated formats fade in.
        if (ImageFormatUtil.isAnimated(url)) {
            options.fadeIn = true;
        }
        ImageLoader2.getInstance()
                .displayPainterUrl(getContext(), image, url, options, null);
    }

    /**
     * 计算banner图片的大小
     */
    private int[] computeBannerSize(String url) {
        // Clamps the width into the range from one third of the screen width to the full width,
        // keeping the aspect ratio. For a 1080 px screen a 200x100 image becomes 360x180. Without
        // parsed dimensions it uses the full width and a 100 dp height.
        int totalWidth = DeviceUtils2.getScreenWidth(activity);
        int max = DeviceUtils2.getScreenWidth(activity);
        int min = max / 3;
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        int[] iwh = ImageUrlUtil.parseWidthHeight(url);
        if(iwh != null && iwh.length == 2){
            if(iwh[0] > max){
                lp.width = max;
                lp.height = iwh[1] * max / iwh[0];
            }else if(iwh[0] < min){
                lp.width = min;
                lp.height = iwh[1] * min / iwh[0];
            } else {
                lp.width = iwh[0];
                lp.height = iwh[1];
            }
        } else {
            lp.width = totalWidth;
            lp.height = DeviceUtils2.dipToPx(activity, 100);
        }
        image.setLayoutParams(lp);
        image.requestLayout();

        return new int[]{lp.width, lp.height};
    }

    /**
     * 计算图片宽度为屏幕宽度的1/4.5，高度按比例调整
     *
     * @param url
     * @return
     */
    private int[] computeImageSize(String url) {
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        int max = DeviceUtils2.getScreenWidth(activity);
        // One width of 1/4.5 of the screen is used for every image, whatever its own width.
        max = (int) (max * 1 * 1.0f / 4.5f);//屏幕宽度的1/4.5
        int[] iwh = ImageUrlUtil.parseWidthHeight(url);
        if (iwh != null && iwh.length == 2) {
            lp.height = (int) (((float) iwh[1] / iwh[0]) * max);
        } else {
            lp.height = max;
        }
        lp.width = max;

        image.setLayoutParams(lp);
        image.requestLayout();

        return new int[]{lp.width, lp.height};
    }

    /**
     * 弹出窗口
     */
    private void showDialog() {
        super.show();
        setCanceledOnTouchOutside(false);
        // Neither the back key nor outside touches close the ad; only the click handlers or an
        // outside dismiss() call do.
        setCancelable(false);
        super.show();
    }

    public void showAd(String imageUrl, int position) {
        if (isShowing) {
            return;
        }
        isShowing = true;
        // The position and url passed here replace the constructor values for this showing.
        this.position = position;
        applyWindowParams(position, getWindow(), imageUrl);
        loadImage(imageUrl);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_btn) {
            if (listener != null) {
                listener.onViewShow(v);
            }
            dismiss();
        } else if (v.getId() == R.id.loader_image) {
            if (listener != null) {
                listener.onViewHide(v);
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        isShowing = false;
        if (listener != null) {
            // Always false here, so the listener cannot tell a click from other dismissals.
            listener.onRefreshState(false);
        }
    }
}
