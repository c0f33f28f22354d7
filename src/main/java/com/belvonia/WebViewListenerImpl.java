/*
 * Bridges web-page events to the app's sharing code. handleShare turns a WebViewDO into a Share
 * and maps its click code to a share type. Type 0 sends the page URL to the lazily kept
 * ShareHelper and returns false. Any other type goes to ShareHelper2 with a toast callback and
 * returns true. Activity results are forwarded to SocialService. The remaining callbacks do
 * nothing.
 */
package com.belvonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quasalia.entity.Share;
import com.quasalia.utils.share.ShareHelper;
import com.quasalia.utils.share.ShareHelper2;
import com.talvotix.utils.ToastUtil;
import com.oblatia.ecobase.model.EcoShareModel;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.WebViewListener;
import com.oblatia.sdk.core.LogUtils;

public class WebViewListenerImpl implements WebViewListener {

    private Context mContext;
    private ShareHelper ecoShareHandler;

    public WebViewListenerImpl(Context context) {
        this.mContext = context;
        ecoShareHandler = new ShareHelper();
    }

    /**
     * The handler is recreated if it is null, so callers never receive null.
     */
    public ShareHelper getEcoShareHandler() {
        if (ecoShareHandler == null) {
            ecoShareHandler = new ShareHelper();
        }
        return ecoShareHandler;
    }

    /**
     * 生成分享对象
     *
     * @param ecoShareModel 分享参数
     * @param code          分享点击code
     */
    private WebViewDO parseUrl2WebDO(EcoShareModel ecoShareModel, int code) {
        // An exception part way through leaves the fields set so far and still returns the object.
        WebViewDO webViewDO = new WebViewDO();
        try {
            webViewDO.setCode(code);
            webViewDO.setTitle(ecoShareModel.getTitle());
            webViewDO.setContent(ecoShareModel.getContent());

            // An empty or null image URL falls back to the fixed default string.
            if (TextUtils.isEmpty(ecoShareModel.getImageURL())) {
                webViewDO.setImage_url("DEFAULT_IMAGE_URL");
            } else {
                webViewDO.setImage_url(ecoShareModel.getImageURL());
            }

            webViewDO.setUrl(ecoShareModel.getFromURL());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewDO;
    }

    @Override
    public boolean handleShare(Activity activity, WebViewDO webViewDO) {
        boolean result = false;
        // The Share is built before the type is known, even though the type-0 path only uses the
        // URL.
        Share share = changeToSagre(webViewDO);
        int shreType = getShreType(webViewDO.getCode());
        // With type 0 the result stays false. Every mapped type returns true.
        if (shreType == 0) {
            getEcoShareHandler().handleEcoShare(activity, webViewDO.getUrl());
        } else {
            result = true;
            ShareHelper2.getInstance(activity).share(share, shreType, new ShareHelper2.ShareCallback() {
                @Override
                public void message(String msg, int status, Throwable error) {
                    ToastUtil.getInstance(ApplicationHolder.getContext()).showShort(msg);
                    LogUtils.info(WebViewListenerImpl.class.getSimpleName(), "message: message = " + msg + "   status = " + status);
                }
            });
        }
        return result;
    }

    /**
     * Several codes map to the same type. For example, 101 and 1019 both give 9, and 103 and 1017
     * both give 8. Any code not listed gives 0.
     */
    private int getShreType(int code) {
        int result = 0;
        switch (code) {
            case 100:
                result = 7;
                break;
            case 101:
            case 1019:
                result = 9;
                break;
            case 102:
                result = 2;
                break;
            case 103:
            case 1017:
                result = 8;
                break;
            case 1018:
                result = 3;
                break;
        }
        return result;
    }

    private Share changeToSagre(WebViewDO webViewDO) {
        Share share = new Share();
        share.shareTitle = webViewDO.getTitle();
        share.shareContent = webViewDO.getContent();
        // The content is copied into both content fields.
        share.shareWeiboContent = webViewDO.getContent();
        // The id is fixed at -1 for every share built here.
        share.shareId = -1;
        share.shareUrl = webViewDO.getUrl();

        share.shareImageUrl = webViewDO.getImage_url();
        return share;
    }

    @Override
    public void reportClickMyOrderEvent() {

    }

    @Override
    public void reportClickBaichuanDetailPage(String s, String s1) {

    }

    @Override
    public void handleBindTaobao(String url) {
    }

    @Override
    public void onActivityResult(Activity fromActivity, int requestCode, int resultCode, Intent data) {
        // Only the request code, result code and intent are forwarded; the activity is not passed
        // on.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleClickShare(Activity fromActivity, WebViewDO webViewDO) {
        // Delegates to the same lazily created handler that handleShare uses for type 0.
        getEcoShareHandler().shareWebPage(fromActivity, webViewDO);
    }

    @Override
    public void onCreate(Activity fromActivity, Bundle state) {

    }

    @Override
    public void onDestroy() {

    }

}
