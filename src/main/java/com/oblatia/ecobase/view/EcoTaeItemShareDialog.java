/*
 * Bottom-anchored dialog of share targets. Each target button drops the first 18 characters of the
 * given URL, fetches share data for the rest through EcoApiClient and parses the JSON reply into
 * EcoShareModel. It then hands a WebViewDO carrying that target's channel code to the registered
 * WebViewController listener. Every tap first reaches the optional OnShareItemClickListener; share
 * taps also record analytics events and dismiss the dialog, while the fetch completes in a
 * TaskDispatcher callback that holds the activity rather than the dialog.
 */
package com.oblatia.ecobase.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.event.EventRouter;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.model.EcoShareModel;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * 分享操作选择
 */
public class EcoTaeItemShareDialog extends Dialog implements View.OnClickListener {
    protected Activity activity;
    private OnShareItemClickListener listener;
    private String shareUrl;
    /**
     * Fallback picture used when the fetched model has no image URL.
     */
    private static final String defaultImageUrl = "http://img.shop.example/img/logo.png";
    /**
     * Share URLs that contain this tag also record a lucky-draw share event.
     */
    private static final String luckyDrawTag = "lucky_draw";

    public EcoTaeItemShareDialog(Context context, String url) {
        super(context);
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        shareUrl = url;
        initWindow();
    }

    public void setListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    private void initWindow() {
        // The no-title feature has to be requested before setContentView, so these two calls must
        // keep this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        bindListeners();
        //判断是否为犯欢本
        if (AppPackageChecker.isQuasaliaApp()) {
            // Listeners are bound just before this, so the hidden button keeps one but cannot be
            // tapped.
            this.findViewById(R.id.eco_tae_share_qq_circle).setVisibility(View.GONE);
        }

        Window window = getWindow(); //获得Window对象
        window.setBackgroundDrawable(new ColorDrawable(0x00ff00));
        // Anchors the window at the bottom and gives it the DialogBottomAnimation style for
        // entering and leaving.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
    }


    public int getLayoutId() {
        return R.layout.layout_ecotae_share;
    }

    public void bindListeners() {
        this.findViewById(R.id.eco_tae_share_qq).setOnClickListener(this);
        this.findViewById(R.id.eco_tae_share_qq_circle).setOnClickListener(this);
        this.findViewById(R.id.eco_tae_share_wechat).setOnClickListener(this);
        this.findViewById(R.id.eco_tae_share_wechat_circle).setOnClickListener(this);
        this.findViewById(R.id.eco_tae_share_copy).setOnClickListener(this);
        this.findViewById(R.id.eco_tae_share_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        this.setCanceledOnTouchOutside(true);

        // The window attributes are changed after super.show(), so the dialog is stretched to the
        // full screen width once its window exists.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DeviceUtils2.getScreenWidth(activity);

        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // The external listener hears every tap, the cancel button included, before the tap is
        // handled.
        notifyShareClick(v);
        if (v.getId() == R.id.eco_tae_share_qq) {
            // shareUrl must be at least 18 characters long or substring throws; the rest of the
            // URL is what the fetch receives, and 102 is the QQ friend channel.
            fetchAndShare(activity, null, shareUrl.substring(18, shareUrl.length()), 102);
            trackLuckyDrawShare(activity.getResources().getString(R.string.eco_share_qq_friend));
            trackShare(activity.getResources().getString(R.string.eco_share_qq_friend));
        } else if (v.getId() == R.id.eco_tae_share_qq_circle) {
            fetchAndShare(activity, null, shareUrl.substring(18, shareUrl.length()), 103);
            trackLuckyDrawShare(activity.getResources().getString(R.string.eco_share_qq_zone));
            trackShare(activity.getResources().getString(R.string.eco_share_qq_zone));
        } else if (v.getId() == R.id.eco_tae_share_wechat) {
            if (!AppPackageChecker.isQuasaliaApp()) {
                // Outside the Quasalia build this rewrites the stored shareUrl field itself, so
                // the change persists beyond this single request.
                shareUrl = shareUrl.replace("item_detail", "mp_item_detail");
            }
            fetchAndShare(activity, null, shareUrl.substring(18, shareUrl.length()), 100);
            trackLuckyDrawShare(activity.getResources().getString(R.string.eco_share_weixin_friend));
            trackShare(activity.getResources().getString(R.string.eco_share_weixin_friend));
        } else if (v.getId() == R.id.eco_tae_share_wechat_circle) {
            fetchAndShare(activity, null, shareUrl.substring(18, shareUrl.length()), 101);
            trackLuckyDrawShare(activity.getResources().getString(R.string.eco_share_weixin_circle));
            trackShare(activity.getResources().getString(R.string.eco_share_weixin_circle));
        } else if (v.getId() == R.id.eco_tae_share_copy) {
            // The copy button sends channel code 104.
            fetchAndShare(activity, null, shareUrl.substring(18, shareUrl.length()), 104);
            trackLuckyDrawShare(activity.getResources().getString(R.string.eco_share_copy));
            trackShare(activity.getResources().getString(R.string.eco_share_copy));
        } else if (v.getId() == R.id.eco_tae_share_cancel) {
            dismiss();
        }
    }

    /**
     * Chooses the event name from the activity's simple class name, then dismisses the dialog,
     * which is why each branch calls it last.
     */
    private void trackShare(String platform) {
        if (activity.getClass().getSimpleName().equals("SpecialConcertActivity"))
            EventRouter.getInstance().recordEvent(activity, "zc-fx", -323, platform);
        else
            EventRouter.getInstance().recordEvent(activity, "zspxq-fx", -323, platform);
        this.dismiss();
    }

    private void trackLuckyDrawShare(String platform) {
        // An empty or null shareUrl records nothing.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        if (shareUrl.contains(luckyDrawTag)) {
            EventRouter.getInstance().recordEvent(activity, "ybcj-fx", -323, platform);
        }
    }

    /*
    channel 100 微信， 101 微信朋友圈， 102 QQ, 103 QQ空间
     */
    private void fetchAndShare(final Activity activity, final String itemId, final String url, final int shareCode) {
        // Every call in this class passes null for itemId; onExcute performs the request and
        // returns the parsed model, or null when the request fails or its result is not a String.
        TaskDispatcher.addTodaySaleIoTask(activity, false, itemId, new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                EcoShareModel shareModel = null;
                HttpResult httpResult = EcoApiClient.getInstance().getEncodedParamsList(new HttpHelper(), activity, url);
                if (httpResult.isSuccess()) {
                    Object data = httpResult.getResult();
                    if (data instanceof String) {
                        shareModel = JSON.parseObject((String) data, EcoShareModel.class);
                    }
                }
                return shareModel;
            }

            @Override
            public void onFinish(Object result) {
                // A null result ends the share silently, with nothing shown to the user.
                if (result == null) return;
                EcoShareModel shareModel = (EcoShareModel) result;
                WebViewDO webViewDO = buildShareData(shareModel, shareCode);
                // The share is handed off only if a WebViewListener is registered.
                if (WebViewController.getInstance().getWebViewListener() != null) {
                    WebViewController.getInstance().getWebViewListener().handleShare(activity, webViewDO);
                }
            }
        });
    }


    private WebViewDO buildShareData(EcoShareModel model, int shareCode) {
        WebViewDO webViewDO = new WebViewDO();
        // The channel code is set first, so if a getter throws, the returned object still carries
        // the code along with whatever fields were set before the failure.
        try {
            webViewDO.setCode(shareCode);

            webViewDO.setTitle(model.getTitle());
            webViewDO.setContent(model.getContent());

            String image_url;
            // TextUtils.isEmpty treats both null and empty as missing, and either case falls back
            // to the default image.
            if (!TextUtils.isEmpty(model.getImageURL())) {
                image_url = model.getImageURL();
            } else {
                image_url = defaultImageUrl;
            }
            webViewDO.setImage_url(image_url);
            webViewDO.setUrl(model.getFromURL());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return webViewDO;
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(View view);
    }

    private void notifyShareClick(View view) {
        if (listener != null) {
            listener.onShareItemClick(view);
        }
    }
}
