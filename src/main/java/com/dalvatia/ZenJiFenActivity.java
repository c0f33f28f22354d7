/*
 * Shows a points page in the browser activity and reacts to links the page triggers instead of
 * loading them. A SignIn?jifen link refreshes account points and shows a reward toast, four invite
 * links start a share through ShareHelper2 with different share ids, and an invite copy link seen
 * at page start puts its decoded txt value on the clipboard. Share results go back as Messages
 * through UIHandler to this activity. The cache is turned off, so every load goes to the network.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.api.ApiConfig;
import com.quasalia.entity.Share;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.CreditToastHelper;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.TimeUtils;
import com.quasalia.utils.share.ShareHelper2;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;
import com.mob.tools.utils.UIHandler;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 赚积分
 */
public class ZenJiFenActivity extends BaseBrowerActivity {

    /**
     * Holds the helper obtained by the most recent share() call.
     */
    private ShareHelper2 shareSdkUtils;
    private Session mSession;

    @Override
    protected void initializeData() {
        super.initializeData();
        // Created here, after the base data setup has run.
        mSession = Session.newInstance(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        // Menu setup runs only for a non-zero enterType and an existing bottomMenuDialog; the
        // right button is hidden afterwards in every case.
        if (enterType != 0) {
            if (bottomMenuDialog != null)
                bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }

        mTopBarRight.setVisibility(View.GONE);

        // This client gets a null ad-script list rather than javaScriptList.
        mWebViewClient = new ZenJiFenWebViewClient(this, null);
        mWebView.setWebViewClient(mWebViewClient);
        // LOAD_NO_CACHE skips the cache, so each page load goes to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (PriceUtil.isValidString(webLink))
            loadUrl(webLink);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                KeyboardUtil.hideKeyboard(ZenJiFenActivity.this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }

    @Override
    public void closeClick() {
        finish();
    }

    private class ZenJiFenWebViewClient extends BaseWebViewClient {

        public ZenJiFenWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsInfoArrayList) {
            super(activity, webAdJsInfoArrayList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Sign-in link: syncs time, reads the score, posts the points refresh and shows the
            // reward, then returns true so the link itself never loads.
            if (url.contains("SignIn?jifen")) {
                TimeUtils.syncTimeFromNet(mContext);

                // The score is the text that getFirstCharSequence takes around the first '='. The
                // local parseInt turns "7" into 7 and "abc" into 0, so a bad value shows a reward
                // of 0 instead of failing.
                String value = StringUtils.getFirstCharSequence(url, "=");
                int score = parseInt(value);

                EventBusHelper.getInstance().postAccountJiFenRefresh();
                CreditToastHelper.showSignInReward(ZenJiFenActivity.this, score);
            } else if (url.contains("/faxian/invitea280?channer=friend")) {
                share(9);
            } else if (url.contains("/faxian/invitea280?channer=weixin")) {
                share(7);
            } else if (url.contains("/faxian/invitea280?channer=Qzone")) {
                share(8);
            } else if (url.contains("/faxian/invitea280?channer=sina")) {
                share(3);
            } else {
                // Every other link goes to the base client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug("url:" + url);
            // The copied text is everything after the first "txt=", so
            // .../invite?copy&txt=hello%20there copies "hello there".
            if (url != null && url.contains("/invite?copy") && url.contains("txt=") && url.indexOf("txt=") + 4 > 0) {
                String result = url.substring(url.indexOf("txt=") + 4, url.length());
                try {
                    String txt = URLDecoder.decode(result);
                    StringUtils.copy(txt, ZenJiFenActivity.this);
                    ToastUtil.getInstance(ZenJiFenActivity.this).showShort("复制成功");
                } catch (IllegalArgumentException e) {
                    Logger.debug("copy text decode failed:" + result);
                }
            }
            // The copy happens before the base handler runs, and the page still loads normally.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug("url:" + url);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    /**
     * Any parse failure, including null or empty input, returns 0 instead of throwing.
     */
    private int parseInt(String score) {
        int rscore = 0;
        try {
            rscore = Integer.parseInt(score);
        } catch (Exception e) {
        }
        return rscore;
    }

    private void share(int shareId) {
        // When AppFileUtil.isFastClick(1000) reports a fast click, the method returns before any
        // share or progress indicator starts.
        if (AppFileUtil.isFastClick(1000))
            return;
        Share shareUtils = new Share();
        shareUtils.shareTitle = "hi，给你发红包啦，点击即可领取6元红包~";
        shareUtils.shareContent = "这是给新用户的大礼，快来领取吧~";
        shareUtils.shareUrl = GendanManager.getInstance(this).getGendanUrlWithUserId("", "http://invite.shop.example/invite/shareinvite");
        shareUtils.shareWeiboContent = "这是给新用户的大礼，快来领取吧~" + shareUtils.shareUrl;
        shareUtils.shareImageUrl = ApiConfig.getInstance().getShareImageUrl();
        startProgress();
        shareSdkUtils = ShareHelper2.getInstance(this);
        // The callback does not touch views; it packs the action into obj and the request id into
        // arg1, then passes the Message to UIHandler with this activity as its handler callback.
        shareSdkUtils.share(shareUtils, shareId, new ShareHelper2.ShareCallback() {
            @Override
            public void message(String action, int reqID, Throwable t) {
                Message msg = new Message();
                msg.obj = action;
                msg.arg1 = reqID;
                UIHandler.sendMessage(msg, ZenJiFenActivity.this);
            }
        });
    }

    /**
     * Maps action codes to labels; for example, 9 gives ACTION_SHARE, while 3, 4 and any other
     * unlisted code give UNKNOWN.
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "ACTION_AUTHORIZING";
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 6:
                return "ACTION_FOLLOWING_USER";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case 9:
                return "ACTION_SHARE";
            case 7:
                return "ACTION_TIMELINE";
            case 8:
                return "ACTION_USER_INFOR";
            default:
                return "UNKNOWN";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void IsNeedJumpDialog() {
        // Broadcasts MAIN_ABOUT_RELOAD only when the WebView exists and its current URL is valid
        // and is not the sign-in link; in every other case nothing happens.
        if (mWebView == null || !PriceUtil.isValidString(mWebView.getUrl()) || mWebView.getUrl().contains("SignIn?jifen")) {
        } else {
            Intent intent = new Intent();
            intent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
            sendBroadcast(intent);
        }
    }

}
