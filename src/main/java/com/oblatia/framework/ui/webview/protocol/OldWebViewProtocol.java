/*
 * Decides what to do with each URL a WebView is about to load, acting on custom "xiyou" markers
 * instead of normal navigation. handleShouldOverrideUrl checks the URL in a fixed order: app-out
 * schemes, event posts, back-to-app, the no-data and animation markers, the title marker, an
 * order-detail redirect, and finally "xiyou::success::" or "xiyou::failure::" payloads. In those
 * payloads a numeric code from the JSON picks a toast, a route through UriRouter, an EventBus
 * WebViewEvent or finishing the activity. handleShare hands success payloads to the listener
 * registered on WebViewController first, and its result decides whether the code is acted on.
 * handleShareBack steps the WebView history back after a declined share dialog.
 */
package com.oblatia.framework.ui.webview.protocol;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.UriRouter;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.widgets.dialog.ConfirmDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.framework.util.MarketUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.framework.util.Base64Codec;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 协议拦截
 */
public class OldWebViewProtocol {
    private static final String TAG = "InterceptUrl";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Seven characters long, which is why the payload is read from index 7 onward.
     */
    public static final String MARK_HEADER = "xiyou::";
    /**
     * The activity that several branches finish and that the app-out and dialog branches use as
     * their Context.
     */
    public Activity mContext;
    private LoadingView mLoadingView;
    private WebView mWebview;
    private TextView tvTitle;

    /**
     * The constructor keeps the views that the markers change and calls Schema.init so that
     * Schema.APP_OUT_SCHEME is ready before any URL is checked.
     */
    public OldWebViewProtocol(Activity mActivity, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView, TextView textView) {
        this.mContext = mActivity;
        this.mWebview = webView;
        this.mLoadingView = loadingView;
        this.tvTitle = textView;
        Schema.init();
    }

    /**
     * Returns false when the url was handled here, true otherwise.
     */
    public boolean handleShouldOverrideUrl(final Activity act, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act, url}, this, changeQuickRedirect, false, 16804, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (url != null) {
                // For a URL that starts with any APP_OUT_SCHEME prefix, isInstalled is asked about
                // this app's own package name; only when it reports not installed does the market
                // detail page open and the URL count as handled.
                for (int i = 0; i < Schema.APP_OUT_SCHEME.size(); i++) {
                    if (url.startsWith(Schema.APP_OUT_SCHEME.get(i)) && !PackageUtil.isInstalled(this.mContext, this.mContext.getPackageName())) {
                        MarketUtil.openMarketDetail(act, this.mContext.getPackageName());
                        return false;
                    }
                }
            }
            // A substring test ("cid=70" also matches). It posts WebViewEvent(3) without
            // returning, so the checks below still run on the same URL.
            if (url.contains("cid=7")) {
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new WebViewEvent(3));
            }
            // Posts WebViewEvent(1) before finishing the activity, so the event is sent while this
            // screen is still open.
            if (url.contains("xiyou://backToApp")) {
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new WebViewEvent(1));
                this.mContext.finish();
                return false;
            }
            // The only marker that returns true: the WebView is hidden and the loading view shows
            // animation 20200001, yet the URL is reported as not handled.
            if (url.contains("xiyou://myTrial::nodata")) {
                WebView webView = this.mWebview;
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
                LoadingView loadingView = this.mLoadingView;
                if (loadingView != null) {
                    loadingView.showAnimation(this.mContext, 20200001);
                }
                return true;
            } else if (url.contains("xiyou://noWave")) {
                return false;
            } else {
                if (url.contains("xiyou://starAnimation")) {
                    LoadingView loadingView = this.mLoadingView;
                    if (loadingView != null) {
                        loadingView.showAnimation(this.mContext, 111101);
                    }
                    return false;
                } else if (url.contains("xiyou://stopAnimation")) {
                    LoadingView loadingView = this.mLoadingView;
                    if (loadingView != null) {
                        loadingView.hideAnimation();
                    }
                    return false;
                } else {
                    // Only the title check uses the decoded URL; the later checks use the raw url.
                    String charset = "utf-8";
                    String uurl = URLDecoder.decode(url, charset);
                    if (uurl.contains("xiyou://title:")) {
                        if (tvTitle != null) {
                            tvTitle.setText(uurl.substring(14));
                        }
                        return false;
                    } else if (filterTaobaoOrderDetailUrl(url)) {
                        return false;
                    } else {
                        if (url.contains(MARK_HEADER)) {
                            // Makes the WebView visible again, which undoes the hiding done by the
                            // no-data marker.
                            WebView webView = this.mWebview;
                            if (webView != null) {
                                webView.setVisibility(View.VISIBLE);
                            }
                            Logger.d(TAG, "返回xiyou::结果为：" + url);
                            // For "xiyou::success::%7B...%7D", the text after index 7 is
                            // "success::%7B...%7D", and splitting on "::" gives ["success",
                            // "%7B...%7D"]. With no second part, reading tmpStrArr[1] throws, and
                            // the outer catch ends the method with true.
                            String[] tmpStrArr = url.substring(7, url.length()).split("::");
                            if (tmpStrArr[0].equals("success")) {
                                // The one-argument decode uses the platform default charset, not
                                // the explicit "utf-8" used for the title check.
                                final String strJson = URLDecoder.decode(tmpStrArr[1]);
                                WebViewDO wvdo = JSON.parseObject(strJson, WebViewDO.class);
                                int code = wvdo.getCode();
                                String message = wvdo.getMessage();
                                Logger.d(TAG, "返回成功code：" + code + "   message为：" + message);
                                // When a listener exists and returns false, it has taken the
                                // payload and no code is acted on. Without a listener handleShare
                                // returns true and the switch runs.
                                if (!handleShare(act, wvdo)) {
                                    return false;
                                }
                                // A uid of 0 or less sends codes 1003, 1010, 1011 and 1013 to
                                // login instead of their target page; code 2000 uses uid as the
                                // default friend id.
                                final long uid = FrameworkDocker.getInstance().getUserId();
                                // Codes that return false here are reported as handled. Code 1023
                                // and any unlisted code break out instead, reach the final return,
                                // and yield true.
                                switch (code) {
                                    case 1000:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        act.finish();
                                        return false;
                                    case 1001:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        UriRouter.getInstance().dispatch("oblatia:///youbi/detail/task");
                                        act.finish();
                                        return false;
                                    case 1002:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        UriRouter.getInstance().dispatch("oblatia:///receiving/address");
                                        return false;
                                    case 1003:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        if (uid <= 0) {
                                            UriRouter.getInstance().dispatch("oblatia:///login");
                                        } else {
                                            UriRouter.getInstance().dispatch("oblatia:///user/info");
                                        }
                                        act.finish();
                                        return false;
                                    case 1004:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        act.finish();
                                        return false;
                                    case 1008:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        return false;
                                    case 1009:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        EventBus eventBus = EventBus.getDefault();
                                        eventBus.post(new WebViewEvent(1));
                                        act.finish();
                                        return false;
                                    case 1010:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        if (uid <= 0) {
                                            UriRouter.getInstance().dispatch("oblatia:///login");
                                        } else {
                                            UriRouter.getInstance().dispatch("oblatia:///record");
                                        }
                                        act.finish();
                                        return false;
                                    case 1011:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        if (uid <= 0) {
                                            UriRouter.getInstance().dispatch("oblatia:///login");
                                        } else {
                                            UriRouter.getInstance().dispatch("oblatia:///treasure");
                                        }
                                        act.finish();
                                        return false;
                                    case 1012:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        UriRouter.getInstance().dispatch("oblatia:///login");
                                        return false;
                                    case 1013:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        if (uid <= 0) {
                                            UriRouter.getInstance().dispatch("oblatia:///login");
                                        } else {
                                            UriRouter.getInstance().dispatch("oblatia:///circles");
                                        }
                                        act.finish();
                                        return false;
                                    case 1015:
                                        if (!StringUtils2.isNull(message)) {
                                            ToastUtils.showToast(act, message);
                                        }
                                        return false;
                                    case 1020:
                                        // strJson is final so that the dialog callbacks can parse
                                        // the nested "data" object again when a button is pressed.
                                        ConfirmDialog dialog = new ConfirmDialog(this.mContext, "提示", message);
                                        dialog.setOkText("确认并分享");
                                        dialog.setCancelText("    取消     ");
                                        dialog.show();
                                        dialog.setClickCallback(new ConfirmDialog.OnButtonClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onOk() {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16809, new Class[0], Void.TYPE).isSupported) {
                                                    try {
                                                        JSONObject jsonObj = new JSONObject(strJson);
                                                        if (jsonObj.has("data")) {
                                                            JSONObject jsonObject = jsonObj.getJSONObject("data");
                                                            WebViewDO shareData = JSON.parseObject(jsonObject.toString(), WebViewDO.class);
                                                            // Shares with the nested "data" payload; the
                                                            // returned flag is ignored.
                                                            OldWebViewProtocol.this.handleShare(act, shareData);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancle() {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16810, new Class[0], Void.TYPE).isSupported) {
                                                    try {
                                                        JSONObject jsonObj = new JSONObject(strJson);
                                                        if (jsonObj.has("data")) {
                                                            JSONObject jsonObject = jsonObj.getJSONObject("data");
                                                            WebViewDO shareData = JSON.parseObject(jsonObject.toString(), WebViewDO.class);
                                                            // Declining steps back b_count pages of WebView
                                                            // history, as handleShareBack counts them.
                                                            OldWebViewProtocol.this.handleShareBack(shareData.getB_count());
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                        return false;
                                    case 1021:
                                        String type = wvdo.getType();
                                        // A type containing "phone" opens phone binding; a null,
                                        // empty or other type opens the general binding screen.
                                        if (!StringUtils2.isNull(type) && type.contains("phone")) {
                                            UriRouter.getInstance().dispatch("oblatia:///bind/phone");
                                            return false;
                                        } else {
                                            UriRouter.getInstance().dispatch("oblatia:///bind/ui");
                                            return false;
                                        }
                                    case 1023:
                                        JSONObject taskParam = new JSONObject();
                                        taskParam.put("isFromMsgType", 2);
                                        // Route parameters are passed as the Base64 of a JSON
                                        // object, here {"isFromMsgType":2}, using the default
                                        // charset bytes of that JSON.
                                        UriRouter.getInstance().dispatch("oblatia:///youbi/detail/task" + "?params=" + new String(Base64Codec.encode(taskParam.toString().getBytes())));
                                        act.finish();
                                        // Unlike the other cases this breaks out of the switch, so
                                        // after finishing the activity the method returns true.
                                        break;
                                    case 1050:
                                        int topicId = wvdo.getId();
                                        int category = wvdo.getCategory();
                                        JSONObject topicParam = new JSONObject();
                                        topicParam.put("topicID", topicId);
                                        topicParam.put("blockID", category);
                                        UriRouter.getInstance().dispatch("oblatia:///circles/group/topic" + "?params=" + new String(Base64Codec.encode(topicParam.toString().getBytes())));
                                        return false;
                                    case 2000:
                                        int friend_id = wvdo.getId();
                                        // An id of 0 opens the current user's own homepage; for
                                        // example id 0 with uid 42 sends friend_id 42.
                                        long friendId = friend_id == 0 ? uid : friend_id;
                                        JSONObject jsonParam = new JSONObject();
                                        jsonParam.put("friend_id", friendId);
                                        jsonParam.put("formID", 0);
                                        UriRouter.getInstance().dispatch("oblatia:///personal/homepage" + "?params=" + new String(Base64Codec.encode(jsonParam.toString().getBytes())));
                                        return false;
                                    case 3000:
                                        String item_id = wvdo.getItem_id();
                                        int shop_type = wvdo.getShop_type();
                                        JSONObject itemParam = new JSONObject();
                                        itemParam.put("item_id", item_id);
                                        itemParam.put("shop_type", shop_type);
                                        UriRouter.getInstance().dispatch("oblatia:///tae/item/detail" + "?params=" + new String(Base64Codec.encode(itemParam.toString().getBytes())));
                                        return false;
                                    case 3001:
                                        String orderItemId = wvdo.getItem_id();
                                        int quantity = wvdo.getQuantity();
                                        String sku_id = wvdo.getSku_id();
                                        int coin_amount = wvdo.getCoin_amount();
                                        JSONObject orderParam = new JSONObject();
                                        orderParam.put("item_id", orderItemId);
                                        orderParam.put("quantity", quantity);
                                        orderParam.put("sku_id", sku_id);
                                        orderParam.put("coin_amount", coin_amount);
                                        UriRouter.getInstance().dispatch("oblatia:///tae/order/post" + "?params=" + new String(Base64Codec.encode(orderParam.toString().getBytes())));
                                        return false;
                                    case 4000:
                                        String pageUrl = wvdo.getUrl();
                                        JSONObject webParam = new JSONObject();
                                        webParam.put("url", pageUrl);
                                        UriRouter.getInstance().dispatch("oblatia:///webview" + "?params=" + new String(Base64Codec.encode(webParam.toString().getBytes())));
                                        return false;
                                    default:
                                        break;
                                }
                            } else if (tmpStrArr[0].equals("failure")) {
                                // Missing fields fall back to code 0 and an empty message, so a
                                // payload without "code" only shows its toast, if it has a
                                // message.
                                String strJson = URLDecoder.decode(tmpStrArr[1]);
                                JSONObject jsonObj = new JSONObject(strJson);
                                int code = 0;
                                if (jsonObj.has("code")) {
                                    code = jsonObj.getInt("code");
                                }
                                String message = "";
                                if (jsonObj.has("message")) {
                                    message = jsonObj.getString("message");
                                }
                                if (!StringUtils2.isNull(message)) {
                                    ToastUtils.showToast(act, message);
                                }
                                // These codes send the user to login and close the screen; the
                                // toast above has already been shown.
                                switch (code) {
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 12:
                                    case 13:
                                        UriRouter.getInstance().dispatch("oblatia:///login");
                                        this.mContext.finish();
                                        break;
                                    default:
                                        break;
                                }
                                // Checked after the switch, so code 1009 posts WebViewEvent(2) but
                                // does not route to login or finish.
                                if (code == 1009) {
                                    EventBus eventBus = EventBus.getDefault();
                                    eventBus.post(new WebViewEvent(2));
                                }
                                return false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for any URL no branch handled, and after any exception in the branches above, so
        // errors leave the URL to the WebView.
        return true;
    }

    /**
     * Returns the registered listener's answer. When there is no listener or it throws, the result
     * is true, which lets the caller act on the code itself.
     */
    private boolean handleShare(Activity mContext, WebViewDO wvdo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, wvdo}, this, changeQuickRedirect, false, 16805, new Class[]{Activity.class, WebViewDO.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (WebViewController.getInstance().getWebViewListener() != null) {
                return WebViewController.getInstance().getWebViewListener().handleShare(mContext, wvdo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Runs backCount steps. Each step goes back one page when the WebView can, or otherwise
     * finishes the activity, so zero or a negative count does nothing.
     */
    private void handleShareBack(int backCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(backCount)}, this, changeQuickRedirect, false, 16806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (backCount > 0) {
                for (int i = 0; i < backCount; i++) {
                    WebView webView = this.mWebview;
                    if (webView != null && webView.canGoBack()) {
                        this.mWebview.goBack();
                    } else {
                        this.mContext.finish();
                    }
                }
            }
        }
    }

    private boolean filterTaobaoOrderDetailUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16807, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int end = url.length();
        // Both markers must be present with a leading '?', otherwise the URL is left to the other
        // checks.
        if (!url.contains("?ttid=") || !url.contains("?orderId=")) {
            return false;
        }
        // orderPart runs from just after "?orderId=" up to the next '&' or the end of the url.
        // Example: "…?orderId=123&x=1" gives "123".
        int i = url.indexOf("?orderId=");
        // The search for '&' starts at the "?orderId=" marker, so '&' characters earlier in the
        // URL do not cut the order part short.
        int maxIndex = url.indexOf("&", i);
        if (maxIndex == -1) {
            maxIndex = url.length();
        }
        end = maxIndex;
        if (end > i) {
            String orderPart = url.substring(i + "?orderId=".length(), end);
            String loadUrl = getTaoBaoOrderDetailUrl(orderPart);
            WebView webView = this.mWebview;
            if (webView != null) {
                // The order-detail page replaces the current load in this same WebView.
                webView.loadUrl(loadUrl);
            }
        }
        return true;
    }

    private String getTaoBaoOrderDetailUrl(String orderPart) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderPart}, this, changeQuickRedirect, false, 16808, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The order part is appended unchanged, followed by "&archive=0".
        return "http://h5.m.taobao.com/awp/mtb/mtb.htm#!/awp/mtb/odetail.htm?orderId=" + orderPart + "&archive=0";
    }
}
