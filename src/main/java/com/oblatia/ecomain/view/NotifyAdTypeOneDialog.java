/*
 * Shows a full-width ad popup with a network image and tip text, centered by default; its views
 * are built once in the constructor and reused by each showAd call. showAd ignores calls while
 * already showing; otherwise it may resize the window, sets the text, sizes and loads the image,
 * then shows the dialog. A click on the close button, the image or the backdrop reports to the
 * listener and dismisses, as close() does. onDismiss clears the shared prompt flag, resets
 * isShowing and tells the listener whether the dismissal came from a click or close(). The context
 * must be an Activity, since the constructor casts it.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatia.app.common.skin.SkinManager;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.manager.UcoinPromptManager;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.callback.ViewActionListener;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.photo.ImageFormatUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * Description :显示广告弹窗（类型一）
 */

public class NotifyAdTypeOneDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private boolean isShowing = false;//是否正在显示【true：是 false：不是】
    private LoaderImageView image;//展示网络图片
    private TextView tipTextView;//提示文字
    private boolean isClickDismissed = false;//点击关闭【true：是 false：不是】
    private Activity activity;//上下文
    private ViewActionListener listener;//事件监听
    private int heightOffset;//从屏幕高度中扣除的高度

    public NotifyAdTypeOneDialog(Context context, int heightOffset) {
        super(context);
        // Throws ClassCastException if the context is not an Activity; the Activity is later used
        // for skinning the text.
        activity = (Activity) context;
        this.heightOffset = heightOffset;

        // Views are created here, so showAd can be called any time after construction.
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
     * 显示自己内容
     */
    public void showAd(String url, String text) {
        // A second call while the popup is visible is dropped, so its text and image are not
        // applied.
        if (isShowing) {
            return;
        }
        isShowing = true;
        // Reset on every show so that a dismissal by the back key, which is allowed, reports false
        // to onRefreshState.
        isClickDismissed = false;
        // Only for the app package AppPackageChecker matches, the window takes the screen width
        // and the screen height minus heightOffset; otherwise the window keeps its default size
        // and the centered gravity set in initView.
        if (AppPackageChecker.isSeeyouApp()) {
            int[] whs = adjustContentSize();
            applyWindowParams(getWindow(), whs);
        }
        setTipText(text);
        loadImage(url);
        showDialog();
    }

    /**
     * 隐藏自己
     */
    public void close() {
        if (listener != null) {
            // close() passes a null view, so listeners must accept null in onViewShow.
            listener.onViewShow(null);
        }
        isClickDismissed = true;
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The close button and the backdrop both report onViewShow, and the image reports
        // onViewHide; each branch marks the dismissal as a click before dismissing.
        if (v.getId() == R.id.image_btn) {
            if (listener != null) {
                listener.onViewShow(v);
            }
            isClickDismissed = true;
            dismiss();
        } else if (v.getId() == R.id.img) {
            if (listener != null) {
                listener.onViewHide(v);
            }
            isClickDismissed = true;
            dismiss();
        } else if (v.getId() == R.id.dialog_view) {
            if (listener != null) {
                listener.onViewShow(v);
            }
            isClickDismissed = true;
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, however caused, so the shared UcoinPromptManager no longer
        // counts the prompt as shown.
        UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).setShown(false);
        isShowing = false;
        if (listener != null) {
            // True after close() or a click; false when the dialog was closed any other way, such
            // as by the back key.
            listener.onRefreshState(isClickDismissed);
        }
    }

    /**
     * 初始化控件【初始化窗口、内容背景色、添加监听、位置】
     */
    private void initView() {
        setOnDismissListener(this);
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标签栏
        Window win = getWindow();
        if (AppPackageChecker.isSeeyouApp()) {
            win.setBackgroundDrawableResource(R.color.pop_ad_bg_color);
        } else {
            win.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // All four views looked up below must exist in this layout, or the casts and listener
        // calls fail with a NullPointerException.
        setContentView(R.layout.todaysale_notify_type_new_one_view);
        image = (LoaderImageView) findViewById(R.id.img);
        tipTextView = (TextView) findViewById(R.id.tipTextView);
        image.setOnClickListener(this);
        tipTextView.setOnClickListener(this);
        findViewById(R.id.image_btn).setOnClickListener(this);
        findViewById(R.id.dialog_view).setOnClickListener(this);

        win.setGravity(Gravity.CENTER);//设置在中间
    }

    /**
     * 设置显示的窗口大小
     */
    private int[] adjustContentSize() {
        int totalWidth = DeviceUtils2.getScreenWidth(getContext());
        // For a 1080x1920 screen and an offset of 200 the content becomes 1080x1720.
        int totalHeight = DeviceUtils2.getScreenHeight(getContext())-heightOffset;
        ((FrameLayout) findViewById(R.id.dialog_view)).setLayoutParams(
                new FrameLayout.LayoutParams(totalWidth, totalHeight));

        // Returned so applyWindowParams gives the window the same size as the content frame.
        return new int[]{totalWidth, totalHeight};
    }

    /**
     * 设置显示窗口与位置
     *
     * @param win
     * @param whs
     */
    private void applyWindowParams(Window win, int[] whs) {
        WindowManager.LayoutParams params;
        // A new LayoutParams replaces every window attribute, including the center gravity from
        // initView.
        params = new WindowManager.LayoutParams(whs[0], whs[1], WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        win.setAttributes(params);

    }

    /**
     * 弹出窗口
     */
    private void showDialog() {
        // Outside touches do not close the popup, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        super.show();
    }

    /**
     * 设置弹窗文字信息
     *
     * @param text
     */
    private void setTipText(String text) {
        tipTextView.setText(text);
        SkinManager.getInstance().setTextColor(activity, tipTextView, R.color.red_a);
    }

    /**
     * 加载图片
     *
     * @param url 地址
     */
    private void loadImage(String url) {
        // Also sets the image view's layout size, and the same width and height are passed to the
        // loader as the target size.
        int[] wh = computeImageSize(url);
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.bg_transparent;
        options.failureRes = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.defaultHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.width = wh[0];
        options.height = wh[1];
        // Only animated formats fade in; static images appear at once.
        if(ImageFormatUtil.isAnimated(url)){
            options.fadeIn =true ;
        }
        ImageLoader2.getInstance()
                .displayPainterUrl(getContext(), image, url, options, null);
    }

    /**
     * 计算图片宽度，返回从地址中解析出的图片宽高
     *
     * @param url
     */
    private int[] adjustImageSize(String url) {
        // Clamps the image width into the range from three quarters of the screen width to the
        // full width, keeping the aspect ratio. For a 1080 px screen the minimum is 810, so a
        // 600x400 image becomes 810x540. Without parsed dimensions it uses the full width and a
        // 100 dp height. It returns the parsed size, which may be null, not the applied one.
        int totalWidth = DeviceUtils2.getScreenWidth(activity);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        int max = DeviceUtils2.getScreenWidth(activity);
        int min = (int) (3 * max * 1.0f / 4);
        int[] iwh = ImageUrlUtil.parseWidthHeight(url);
        if (iwh != null && iwh.length == 2) {
            if (iwh[0] > max) {
                lp.width = max;
                lp.height = iwh[1] * max / iwh[0];
            } else if (iwh[0] < min) {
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

        return iwh;
    }

    /**
     * 计算图片在5屏中占据4屏的比例，高度也相应比例调整
     *
     * @param url
     * @return
     */
    private int[] computeImageSize(String url) {
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        int max = DeviceUtils2.getScreenWidth(activity);
        // Four fifths of the screen width: 1080 gives 864, and a 600x400 image then gets a height
        // of 576.
        max = (int) (max * 4 * 1.0f / 5);//四屏
        int[] iwh = ImageUrlUtil.parseWidthHeight(url);
        if (iwh != null && iwh.length == 2) {
            lp.height = (int) (((float) iwh[1] / iwh[0]) * max);
        } else {
            // Without parsed dimensions the image becomes a square.
            lp.height = max;
        }
        lp.width = max;
        image.setLayoutParams(lp);
        image.requestLayout();

        return new int[]{lp.width, lp.height};
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform dimension by name; if it is not found the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
