/*
 * Shows a popup at the bottom of an activity with a store icon, a web page for a mall code and a
 * return-rate tip whose chip widens in an animation. The constructor does all setup: it inflates
 * the layout, wires clicks, configures the WebView, loads the mall page and starts the tip
 * animation. A listener is set with setOnActionListener and the popup is shown by showWithDim,
 * which also lowers the activity window's alpha. Clicks report codes to the listener, and a
 * pay-button or arrow press while the label is the details text switches the popup to its purchase
 * state. animateShow and animateHide reuse one set of animator fields.
 */
package com.quasalia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.image.ImageHelper;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.library.util.Logger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalvatia.BrowserDownloadListener;
import com.dalvatia.JsInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShopPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Patch hook passed to PatchProxy.proxy at the top of most methods; when the proxy reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Owning activity, used for resources, the WebView helpers and the window dimming in
     * showWithDim.
     */
    private Activity activity;
    private View rootView;
    private TextView titleView, payButton;
    private ImageView titleIcon, arrowView;
    private WebView webView;
    private View singleItemView;
    private RelativeLayout singleItemLayout;
    private TextView singleItemTitle;
    /**
     * Tip-width animator built by createTipAnimator and started in showTipAnimated.
     */
    private ValueAnimator textAnimator;
    private ScrollView scrollView;
    /**
     * Used by animateShow and animateHide whenever the requested duration is negative.
     */
    public static final int DEFAULT_DURATION_MS = 400;
    /**
     * Container and content views that animateShow and animateHide fade and slide.
     */
    View popupContainer;
    View contentView;
    private View anchorView;
    private WindowManager windowManager;
    /**
     * Shared by animateShow and animateHide; each call builds new animators and overwrites these
     * fields.
     */
    private ObjectAnimator contentTranslateAnimator;
    private ObjectAnimator contentAlphaAnimator;
    private ObjectAnimator containerAlphaAnimator;
    private AnimatorSet animatorSet;
    private LinearLayout blackMask;
    private View blockView;

    /**
     * May be null; then a mask tap only dismisses and the button and arrow do nothing.
     */
    private OnActionListener listener;

    /**
     * activity must be assigned before initView, which reaches it through setupWebView and
     * showTipAnimated.
     */
    public ShopPopupWindow(Activity context, String iconUrl, String mallUrl, String ratio) {
        activity = context;
        initView(context, iconUrl, mallUrl, ratio);
    }

    private void initView(Activity context, String iconUrl, String mallUrl, String ratio) {
        if (PatchProxy.proxy(new Object[]{context, iconUrl, mallUrl, ratio}, this, patchRedirect, false, 5733, new Class[]{Activity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //有信息的弹层
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup's own width and height set below decide its size.
        rootView = inflater.inflate(R.layout.shop_popupwindow_layout, null);
        titleView = rootView.findViewById(R.id.tvTitle);
        titleIcon = rootView.findViewById(R.id.ivTitle);
        payButton = rootView.findViewById(R.id.shop_pop_btn);
        webView = rootView.findViewById(R.id.shop_pop_webview);
        singleItemView = rootView.findViewById(R.id.singleItemA);
        blackMask = rootView.findViewById(R.id.ll_black);
        scrollView = rootView.findViewById(R.id.shop_scroll_view);
        arrowView = rootView.findViewById(R.id.shop_iv_arrow);
        blockView = rootView.findViewById(R.id.block_view);
        popupContainer = rootView.findViewById(R.id.ll_popup_view);
        contentView = rootView.findViewById(R.id.shop_pop_content);
        blackMask.setOnClickListener(this);
        payButton.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        // Must run before showTipAnimated, which uses the views it looks up.
        initSingleItem();
        // Runs before loadUrl below, so the page loads with the configured settings, bridge and
        // client.
        setupWebView();
        if (PriceUtil.isValidString(iconUrl)) {
            // Loads only when PriceUtil.isValidString accepts the URL; otherwise titleIcon is left
            // untouched.
            ImageHelper.loadImageWithPlaceholder(iconUrl, titleIcon,R.drawable.jd_ico_pop);
        }
        if (PriceUtil.isValidString(mallUrl)) {
            // The mallUrl parameter is reused for the full URL: the configured mall-info base
            // followed by "mallCode=" and the code, so code A1 gives base + "mallCode=A1".
            mallUrl = ApiConfig.getInstance().getMallInfoUrl() + "mallCode="+mallUrl;
            Logger.debug("mallinfo:mallurl:"+mallUrl);
            webView.loadUrl(mallUrl);
        }
        //防止发生点击外部PopupWindow消失
        setOutsideTouchable(false);
        setContentView(rootView);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup does not take key input away from the activity.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x10000000));
        // Window animation for showing and dismissing comes from this style.
        setAnimationStyle(R.style.shop_popup_window_anim);

        //显示返回内容
        String format = context.getResources().getString(R.string.max_retrun_rate);
        // ratio is substituted into the max_retrun_rate template before it is shown in the tip.
        format = String.format(format, ratio);
        // The three styling arguments are resource ids, not raw values; showTipAnimated resolves
        // them.
        showTipAnimated(format, R.drawable.bg_oval_style_two, R.color.white, R.dimen.bottom_tip_dialog_content_item_font_size);
    }

    /**
     * Static description of the WebView.setWebViewClient call, built once by initJoinPoints and
     * joined with the target and client in setupWebView.
     */
    private static JoinPoint.StaticPart setWebViewClientJoinPoint = null;
    static {
      initJoinPoints();
    }
   private static void initJoinPoints()
    {
      Factory factory = new Factory("ShopPopupWindow.java", ShopPopupWindow.class);
     // Describes the public void call WebView.setWebViewClient(WebViewClient client) by its
     // signature strings.
     setWebViewClientJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 141);
    }
    /**
     * The body runs in a try so that any Throwable, checked or not, is rethrown unchanged through
     * sneakyThrow without a throws clause.
     */
    private void setupWebView() {
        try
        {
            if (PatchProxy.proxy(new Object[0], this, ShopPopupWindow.patchRedirect, false, 5734, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The field takes whatever WebView configWebViewSetting returns, and every later call
            // here uses that one.
            webView = WebViewUtil.configWebViewSetting(activity, webView);
            JsInterface jsInterface = JsInterface.create(activity);
            // Pages loaded in this WebView can call the JsInterface object as window.AndroidApi.
            webView.addJavascriptInterface(jsInterface, "AndroidApi");
            webView.setDownloadListener(new BrowserDownloadListener(activity));
            BaseWebViewClient baseWebClient = new BaseWebViewClient(activity, null, null);
            WebView targetWebView = webView;
            JoinPoint joinPoint = Factory.makeJP(setWebViewClientJoinPoint, this, targetWebView, baseWebClient);
            // The aspect receives the join point before the client is actually set.
            AspectWebView.getInstance().beforeSetWebViewClient(joinPoint);
            targetWebView.setWebViewClient(baseWebClient);
            webView.setWebChromeClient(new WebChromeClient());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void initSingleItem() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looked up inside singleItemView rather than rootView, so they belong to that item.
        singleItemLayout = (RelativeLayout) singleItemView.findViewById(R.id.rlSingleItemA);
        singleItemTitle = (TextView) singleItemView.findViewById(R.id.tvItemTitle);
    }

    private void showTipAnimated(String value, int bg, int txtColor, int txtSize) {
        if (PatchProxy.proxy(new Object[]{value, Integer.valueOf(bg), Integer.valueOf(txtColor), Integer.valueOf(txtSize)}, this, patchRedirect, false, 5736, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("ShopPopupWindow", "value:"+value);
        // Made visible before the width animation; the tip text is set later from
        // createTipAnimator's listener.
        singleItemView.setVisibility(View.VISIBLE);
        singleItemLayout.setBackgroundResource(bg);
        singleItemTitle.setTextColor(ContextCompat.getColor(activity, txtColor));
        // The dimension is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        singleItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(txtSize));
        textAnimator = createTipAnimator(singleItemLayout, singleItemTitle, null, value, singleItemView);
        // Waits 200 ms, then runs 200 ms; this setDuration repeats the value createTipAnimator
        // already set.
        textAnimator.setStartDelay(200L);
        textAnimator.setDuration(200L);
        textAnimator.start();
        // Attached after start(); it still gets the end callback, which comes on a later frame.
        textAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5744, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                singleItemLayout.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Returns a 200 ms animator over 1..100 whose listener widens relativeView toward
     * contentView's width less two paddings; subTitle may be null, as showTipAnimated passes it.
     */
    private ValueAnimator createTipAnimator(final RelativeLayout relativeView, final TextView title, final TextView subTitle, final String tipText, final View contentView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{relativeView, title, subTitle, tipText, contentView}, this, patchRedirect, false, 5737, new Class[]{RelativeLayout.class, TextView.class, TextView.class, String.class, View.class}, ValueAnimator.class);
        if (proxyResult.isSupported) {
            return (ValueAnimator) proxyResult.result;
        }
        ValueAnimator widthAnimator = ValueAnimator.ofInt(1, 100);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5745, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int value = (Integer) animation.getAnimatedValue();
                // fraction runs from 0.01 to 1.0; above 0.2, that is from value 21 on, the text is
                // set and hidden titles are shown.
                float fraction = value / 100f;
                if (fraction > 0.2) {
                    title.setText(tipText);
                    if (title.getVisibility() == View.GONE) {
                        title.setVisibility(View.VISIBLE);
                    }
                    if (subTitle != null && subTitle.getVisibility() == View.GONE) {
                        subTitle.setVisibility(View.VISIBLE);
                    }
                }

                // The start is the view's current width, re-read each frame, so the chip eases
                // toward the target: with current 100, target 600 and fraction 0.5 the new width
                // is 350, and at fraction 1.0 it equals the target.
                relativeView.getLayoutParams().width = evaluator.evaluate(fraction, relativeView.getWidth(), contentView.getWidth() - (int) activity.getResources().getDimension(R.dimen.bottom_tip_dialog_padding) * 2);
            }
        });
        widthAnimator.setDuration(200L);
        return widthAnimator;
    }

    /**
     * Replaces any earlier listener; null turns action reporting off.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // An AnnaReceiver entry hook can take the whole click: it calls onIntercept and returns
        // before any other work.
        if (AnnaReceiver.onMethodEnter("com.quasalia.view.ShopPopupWindow", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.view.ShopPopupWindow", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // On the patch path the exit hook is called here, since the exit call at the end is
        // skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5738, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.view.ShopPopupWindow", this, "onClick", new Object[]{view}, "V");
            return;
        }
        switch (view.getId()) {
            // The mask tap reports code 3 first and then dismisses, with or without a listener.
            case R.id.ll_black:
                if (listener != null) {
                    listener.onAction(3);
                }
                dismiss();
                break;
            case R.id.shop_pop_btn:       //去购买     或者返回查看详情
            case R.id.shop_iv_arrow:
                // Without a listener neither the button nor the arrow does anything, not even the
                // label change.
                if (listener != null) {
                    // A press while the label reads "查看返还详情" switches to the purchase state: the
                    // label becomes "去购买", the title hides, code 1 is sent, the arrow and web view
                    // show and the scroll returns to the top; any other label sends code 2.
                    if ("查看返还详情".equals(payButton.getText().toString())) {
                        payButton.setText("去购买");
                        titleView.setVisibility(View.GONE);
                        listener.onAction(1);
                        arrowView.setVisibility(View.VISIBLE);
                        showWebView();
                        scrollView.scrollTo(0, 0);
                    } else {
                        listener.onAction(2);
                    }
                }
                break;
        }
        AnnaReceiver.onMethodExit("com.quasalia.view.ShopPopupWindow", this, "onClick", new Object[]{view}, "V");
    }

    /**
     * Only reveals the WebView; its page was already requested in initView.
     */
    public void showWebView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    /**
     * 带着蒙层显示
     */
    public void showWithDim() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity's content view is the anchor; it must be attached, since showAtLocation
        // needs its window token.
        anchorView = activity.findViewById(android.R.id.content);
        windowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Bottom, horizontally centered, with zero offsets.
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 改变窗口背景
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window alpha 0.7 makes the whole activity window partly transparent behind the popup,
        // which is how the dim is done.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Slides contentView up from its own height to 0 while contentView and popupContainer fade in;
     * a negative duration means 400 ms while 0 is honored, so -1 gives 400.
     */
    private void animateShow(int duration) {
        if (PatchProxy.proxy(new Object[]{duration}, this, patchRedirect, false, 5742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentTranslateAnimator = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight(), 0);
        contentAlphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        containerAlphaAnimator = ObjectAnimator.ofFloat(popupContainer, "alpha", 0f, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(contentTranslateAnimator, contentAlphaAnimator, containerAlphaAnimator);
        animatorSet.setDuration(duration >= 0 ? duration : DEFAULT_DURATION_MS);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5746, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The shade color goes on the container only once the show animation starts.
                popupContainer.setBackgroundResource(R.color.bottom_tip_dialog_shade_color);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5747, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                contentView.clearAnimation();
                popupContainer.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Returns early when popupContainer is missing or not visible, so a call after a finished hide
     * does nothing.
     */
    public void animateHide(int duration) {
        if (PatchProxy.proxy(new Object[]{duration}, this, patchRedirect, false, 5743, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (popupContainer == null || popupContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        // Reverse of animateShow: slides the content down by its height and fades both views out.
        contentTranslateAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0, contentView.getHeight());
        contentAlphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
        containerAlphaAnimator = ObjectAnimator.ofFloat(popupContainer, "alpha", 1f, 0f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(contentTranslateAnimator, contentAlphaAnimator, containerAlphaAnimator);
        animatorSet.setDuration(duration >= 0 ? duration : DEFAULT_DURATION_MS);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5748, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hiding both views at the end is what makes a later animateHide return early
                // until they are made visible again.
                contentView.setVisibility(View.GONE);
                popupContainer.setVisibility(View.GONE);
                contentView.clearAnimation();
                popupContainer.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged and the
        // method never returns; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Codes sent by onClick: 1 when the popup switches to the purchase state, 2 for a button or
     * arrow press under any other label, 3 for a mask tap just before dismissal.
     */
    public interface OnActionListener {
        void onAction(int code);
    }
}
