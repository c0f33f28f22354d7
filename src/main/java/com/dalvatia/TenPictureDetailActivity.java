/*
 * Shows a web page in the browser activity and turns two actions into share menus: the Share text
 * in the top bar, and any page link containing ten_pic, which the custom WebViewClient intercepts
 * instead of loading. Both paths first check the session. A logged-out user is sent to the login
 * screen. A logged-in user gets a Share object filled with fixed text, the app logo and a link
 * from GendanManager. Link shares take their title and numeric id from the decoded link, while the
 * top-bar share uses a fixed id.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.entity.Share;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Description 十张内涵图
 */
public class TenPictureDetailActivity extends BaseBrowerActivity {
    @Override
    protected void prepareData() {
    }

    /**
     * The interceptor client is installed before loadUrl, so links on the first page are already
     * checked; nothing loads when webLink is not a valid string.
     */
    @Override
    protected void initializeViews() {
        super.initializeViews();
        mTopBarTextRight.setVisibility(View.VISIBLE);
        mTopBarTextRight.setText("分享");
        mWebViewClient = new TenPictureWebViewClient(this, javaScriptList);
        mWebView.setWebViewClient(mWebViewClient);
        if (PriceUtil.isValidString(webLink))
            loadUrl(webLink);
    }

    private class TenPictureWebViewClient extends BaseWebViewClient {

        public TenPictureWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsInfoArrayList) {
            super(activity, webAdJsInfoArrayList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("shouldOverrideUrlLoading:" + url);
            Session session = Session.newInstance(TenPictureDetailActivity.this);
            // Returning true after sharing keeps the WebView from navigating to the ten_pic link;
            // every other link goes to the base client's handling.
            if (url.contains("ten_pic")) {
                shareTenPicture(session, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
    }

    private void shareTenPicture(Session session,String url) {
        if (session.isLogin()) {
            // The single-argument URLDecoder.decode uses the platform default charset. The title
            // and id below are cut from this decoded text, and any non-integer between '=' and '&'
            // makes parseInt throw NumberFormatException, which this method does not catch.
            String decodeUrl = URLDecoder.decode(url);
            //提取出十张图的名称
            String title = StringUtils.getLastCharSequence(decodeUrl, "=");
            //提取出十张图的ShareId
            int tenPicShareId = Integer.parseInt(StringUtils.getBetweenCharSequence(decodeUrl, "=", "&").toString());

            Logger.debug("decodeUrl  " + decodeUrl);
            Share shareUtils = new Share();
            shareUtils.shareTitle = "我发现了一张很有内涵的图：" + title;
            shareUtils.shareContent = "看完感觉智商要充值了 http://m.shop.example";
            shareUtils.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
            shareUtils.shareUrl = GendanManager.getInstance(this).getGendanUrlWithUserId("", "http://m.shop.example");
            shareUtils.shareWeiboContent = "我发现了一张很有内涵的图：" + title + " " + shareUtils.shareUrl;
            shareUtils.shareId = tenPicShareId;

            // The menu is shown only when bottomMenuDialog exists; otherwise the Share built above
            // is dropped without any message.
            if (bottomMenuDialog != null)
                bottomMenuDialog.showShareMenu(shareUtils, "十张内涵图图片", null, null);

        } else {
            // Logged-out users get the login screen, opened for result with 十张内涵图 as the source
            // label, and no share is built.
            PageNavigator.openLoginForResult(this, false, 0, "umeng_come_from", "十张内涵图", null);
        }
    }

    @Override
    public void back() {
        // Back closes the activity outright; it does not step back through WebView history.
        finish();
    }

    @Override
    public void topRightClick() {
        Session session = Session.newInstance(this);
        if (session.isLogin()) {
            Share shareUtils = new Share();
            shareUtils.shareTitle = AppSettingUtil.getInstance().getAppNameFormat("我在%sAPP发现一张内涵图，邀请你一起来玩~");
            shareUtils.shareContent = "看完感觉智商要充值了  http://m.shop.example";
            shareUtils.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
            shareUtils.shareUrl = GendanManager.getInstance(this).getGendanUrlWithUserId("", "http://m.shop.example");
            shareUtils.shareWeiboContent = "看完感觉智商要充值了  " + shareUtils.shareUrl;
            // Fixed share id for the top-bar share, unlike link shares, whose id comes from the
            // URL.
            shareUtils.shareId = 999999999;

            if (bottomMenuDialog != null) {
                bottomMenuDialog.showShareMenu(shareUtils, "十张内涵图图片", null, null);
            }
        } else {
            PageNavigator.openLoginForResult(this, false, 0, "umeng_come_from", "十张内涵图", null);
        }
    }

    /**
     * Close is a no-op on this page.
     */
    @Override
    public void closeClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
