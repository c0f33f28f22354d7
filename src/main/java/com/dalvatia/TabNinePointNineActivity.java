/*
 * Shows a web page in a tab, configured by the "tab_type" intent extra: type 2 clears a stored
 * news counter and hides MainActivity's nine-point-nine red dot, type 7 does the same for brand
 * sales, and type 6 sends clipboard text to the page once it has loaded. A second WebView can be
 * stacked over the main one, and back() and closeClick() take it away before they finish the
 * activity. The activity registers with NpnNotifier and BrandNotifier in initializeViews and
 * unregisters in onDestroy; those callbacks reload the page and clear the matching counter.
 * onActivityResult sends BottomTip results to an ad jump, a bottom pop-up or a new page.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.WebViewJsCaller;
import com.quasalia.entity.BottomTip;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.notify.BrandNotifier;
import com.quasalia.notify.NpnNotifier;
import com.quasalia.receiver.LoginNineReceiver;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LabelResolver;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.common.apm.aspect.AspectWebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

/**
 * 描   述：9.9略SHOW页面
 */
public class TabNinePointNineActivity extends BaseBrowerActivity implements BrandNotifier.BrandListener, NpnNotifier.NpnListener {
    /**
     * Zero means no back press has been recorded yet; onBackPressed exits only if the next press
     * comes within 2000 ms of this time.
     */
    long mLastBackTime = 0;                     // 双击退出的最后一次的时间
    /**
     * Created only for tab type 2 in registerReceiver and null otherwise, which is why onDestroy
     * and initBottomPopUps check it before use.
     */
    private LoginNineReceiver mLoginNineReceiver;
    /**
     * Read from the "tab_type" extra and defaults to 0; the values 2, 6 and 7 each turn on their
     * own badge or clipboard handling.
     */
    private int tabType;

    /**
     * Read from "web_isshowback"; when true the back and close buttons are hidden and the back key
     * switches to double-press exit.
     */
    private boolean isShowBack;

    /**
     * The singleton this activity adds itself to as a listener, kept so onDestroy can remove the
     * same instance.
     */
    private NpnNotifier npnRefrushListenerManager;

    /**
     * The clipboard text last sent to the page for tab type 6; it is blanked when UrlValidator
     * says the text is not new.
     */
    private String clipBoardText;
    private BrandNotifier brandRefrushListenerManager;

    /**
     * Fetched again from MainActivity on each brand notification and null-checked before it is
     * hidden.
     */
    private ImageView ivBrandCircleTip;

    /**
     * Nothing is prepared ahead of the views; the intent extras are read in initializeViews
     * instead.
     */
    @Override
    protected void prepareData() {

    }

    /**
     * super runs first so the base views and WebView exist; the intent must be read before
     * registerReceiver because that method depends on tabType.
     */
    @Override
    protected void initializeViews() {
        super.initializeViews();
        View statusBarFix = findViewById(R.id.status_bar_fix);
        // Only on KITKAT and above does the placeholder view get a full width and a height from
        // the refresh library call; older versions keep the layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.andview.refreshview.d.b.e(TabNinePointNineActivity.this)));
        }
        StatusBarUtil.setupStatusBarView(statusBarFix, false);
        StatusBarUtil.setupStatusBar(this, true);

        // enterType and bottomMenuDialog come from the base activity; the menu is prepared only
        // for a non-zero entry type.
        if (enterType != 0 && bottomMenuDialog != null) {
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }
        // Without an intent both fields keep their defaults (false and 0), so no receiver is
        // registered and no tab badge is touched.
        if (getIntent() != null) {
            isShowBack = getIntent().getBooleanExtra("web_isshowback", false);
            tabType = getIntent().getIntExtra("tab_type", 0);
        }
        // Both listeners added here are removed in onDestroy, so a destroyed activity no longer
        // gets refresh callbacks.
        registerReceiver();
        npnRefrushListenerManager = NpnNotifier.getInstance();
        npnRefrushListenerManager.addListener(this);
        brandRefrushListenerManager = BrandNotifier.getInstance();
        brandRefrushListenerManager.addListener(this);

        // A tab page started with web_isshowback has nothing to go back to, so both top-bar
        // buttons are hidden.
        if (isShowBack) {
            mTopBarBack.setVisibility(View.GONE);
            mTopBarClose.setVisibility(View.GONE);
        }

        // 设置webview
        mWebViewClient = new TabWebViewClient(this, javaScriptList);
        // configWebViewSetting returns the WebView to use, so the field is reassigned with that
        // result.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        // The aspect is given a join point built from the static part and the view/client pair
        // before the client is actually set.
        AspectWebView.getInstance().beforeSetWebViewClient(Factory.makeJP(webViewJoinPoint1, this, mWebView, mWebViewClient));
        mWebView.setWebViewClient(mWebViewClient);
        // Nothing is loaded and no badge is cleared when webLink is not valid.
        if (PriceUtil.isValidString(webLink)) {
            loadUrl(webLink);
            // Example for tab type 2 with user id "u1" and a stored count of 3: the count is reset
            // to 0 and the dot is hidden; a count of 0 leaves both unchanged.
            if (tabType == 2) {
                if (PriceUtil.isValidString(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                    if (Session.newInstance(TabNinePointNineActivity.this).getNinePointNineNews(Session.newInstance(TabNinePointNineActivity.this).getUserId()) > 0) {
                        Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
                        MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                    }
                } else {
                    // With no valid user id, the counter is kept under the fixed key "947" rather
                    // than a user key.
                    if (Session.newInstance(TabNinePointNineActivity.this).getNinePointNineNews("947") > 0) {
                        Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews("947", 0);
                        MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                    }
                }
            } else if (tabType == 7) {//品牌特卖
                // Same check and reset as tab type 2, but on the brand-sale counter and
                // MainActivity's brand dot.
                if (PriceUtil.isValidString(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                    if (Session.newInstance(TabNinePointNineActivity.this).getBrandSaleNews(Session.newInstance(TabNinePointNineActivity.this).getUserId()) > 0) {
                        Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
                        MainActivity.getInstance().getIvBrandCircleTip().setVisibility(View.GONE);
                    }
                } else {
                    if (Session.newInstance(TabNinePointNineActivity.this).getBrandSaleNews("947") > 0) {
                        Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews("947", 0);
                        MainActivity.getInstance().getIvBrandCircleTip().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The pop-up helper is reset to null first, so a parent that is not MainActivity leaves
     * jsInterface and the receiver with null instead of an older helper; the method always returns
     * true.
     */
    @Override
    protected boolean initBottomPopUps() {
        if (jsInterface != null) {
            bottomPopUpsUtil = null;
            if (getParent() != null && getParent() instanceof MainActivity)
                bottomPopUpsUtil = ((MainActivity) getParent()).getBottomPopUpsUtil();

            jsInterface.setPopUpsUtil(bottomPopUpsUtil);

            if (mLoginNineReceiver != null) {
                mLoginNineReceiver.setPopUpsUtil(bottomPopUpsUtil);
            }
        }
        return true;
    }


    /**
     * Reloads only when the new "web_link" is non-empty and differs from the current link, so
     * re-sending the same link keeps the page as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            String weblink = intent.getStringExtra("web_link");
            if (StringHelper.isNotEmpty(weblink) && !weblink.equals(webLink)) {
                webLink = weblink;
                loadUrl(webLink);
            }
        }
    }

    /**
     * The clipboard resend for tab type 6 waits for isPageFinish, which TabWebViewClient sets, so
     * text is pushed only to a page that has finished loading at least once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The unid tip is fetched and broadcast on each resume, but only when a valid unid string
        // is stored in the session.
        if (PriceUtil.isValidString(Session.newInstance(this).getUnidString())) {
            AppFileUtil.fetchUnidAndBroadcastTip(this, 1, null);
        }

        if (tabType == 6 && mWebView != null && isPageFinish) {
            clipBoardText = StringUtils.getCompareClipBoardText(this);
            // Clipboard text that is not new is replaced by a blank before sending, so the page is
            // still called on each resume.
            if (!UrlValidator.isNewClipboardText(clipBoardText, mContext)) {
                clipBoardText = "";
            }
            WebViewJsCaller.sendClipboardText(mWebView, null, clipBoardText);
        }
        // Posts the "setStatusBarTranslucent" key with true on the event bus each time the
        // activity resumes.
        EventBusHelper.getInstance().postKeyValue("setStatusBarTranslucent", true);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 界面上显示加载中或是加载失败界面，点击后提交按钮
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        loadUrl(mLoadingView.getWebViewUrl());
    }

    /**
     * An invalid url still goes to super.loadUrl, but webLink keeps its last valid value, so
     * refresh and the menu keep using that one.
     */
    @Override
    public void loadUrl(String url) {
        if (PriceUtil.isValidString(url)) {
            this.webLink = url;
        }

        super.loadUrl(url, null);
        super.initTopBarSearch();

    }

    /**
     * An empty url does nothing; otherwise a new WebView with a plain BaseWebViewClient is built,
     * so the clipboard handling in TabWebViewClient does not apply to it.
     */
    public void loadUrlUseWebviewTwo(String urlLink) throws Throwable {
        if (!TextUtils.isEmpty(urlLink)) {
            mWebViewTwo = new WebView(this);

            // 设置进度条
            mWebViewTwo.setWebChromeClient(new WebProgressChromeClient(mProgress));
            // This client shares javaScriptList and mLoadingView with the main view's client.
            BaseWebViewClient webViewClientTwo = new BaseWebViewClient(this, javaScriptList, mLoadingView);
            // Uses the second static join point, so the aspect can tell this setWebViewClient call
            // apart from the one in initializeViews.
            AspectWebView.getInstance().beforeSetWebViewClient(Factory.makeJP(webViewJoinPoint2, this, mWebViewTwo, webViewClientTwo));
            mWebViewTwo.setWebViewClient(webViewClientTwo);
            // The client is attached before settings are applied here, the reverse of
            // initializeViews; the returned view replaces the field.
            mWebViewTwo = WebViewUtil.configWebViewSetting(this, mWebViewTwo);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Logger.debug("" + mFramWebview.getChildCount());
            // Index 1 puts the new view above the main WebView when the frame already has a child;
            // an empty frame takes it at index 0.
            if (mFramWebview != null && mFramWebview.getChildCount() >= 1) {
                mFramWebview.addView(mWebViewTwo, 1, params);
            } else {
                mFramWebview.addView(mWebViewTwo, 0, params);
            }
            mWebViewTwo.loadUrl(urlLink);
        }
    }

    /**
     * With a second view, back steps through its history and shows close, and once it has no
     * history the view is removed and the keyboard hidden; with no second view the activity
     * finishes.
     */
    @Override
    public void back() {
        if (mWebViewTwo != null) {
            if (mWebViewTwo.canGoBack()) {//手机的返回拦截返回功能
                mWebViewTwo.goBack();
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                mFramWebview.removeView(mWebViewTwo);
                mWebViewTwo = null;
                KeyboardUtil.hideKeyboard(TabNinePointNineActivity.this);
            }
        } else {
            finish();
        }
    }

    /**
     * Left empty because the top-right button is handled in onClick, where it opens the share
     * menu.
     */
    @Override
    public void topRightClick() {

    }

    /**
     * When AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and the switch
     * is skipped; onMethodExit is called on both later exit paths, including the early return in
     * the copy case.
     */
    @Override
    public void onClick(View view) {
        if (AnnaReceiver.onMethodEnter("com.dalvatia.TabNinePointNineActivity", this, "onClick", new Object[]{view}, "")) {
            AnnaReceiver.onIntercept("com.dalvatia.TabNinePointNineActivity", this, "onClick", new Object[]{view}, "");
            return;
        }
        switch (view.getId()) {
            case R.id.mTopBarBack://返回
                back();
                break;
            case R.id.mTopBarClose://关闭
                closeClick();
                break;
            case R.id.mTopBarRight://更多
                if (bottomMenuDialog != null) {
                    // The share menu is built from the main client and the current webLink, not
                    // from a second view that may be showing.
                    bottomMenuDialog.showShareMenu(null, "", mWebViewClient, webLink);
                }
                break;
            // Refresh reloads the stored link and clears this tab's badge counter, then closes the
            // menu whether or not a reload happened.
            case R.id.imgBtnRefresh://刷新
                if (PriceUtil.isValidString(webLink)) {
                    loadUrl(webLink);
                    initRedCircleJudro();
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismissDialog();
                }
                break;
            // Copy needs the page to be loaded; before that a toast asks the user to retry, and
            // the method returns without closing the menu.
            case R.id.imgBtnCopy://复制
                if (mWebViewClient != null) {
                    if (!mWebViewClient.isLoaded()) {
                        ToastUtil.getInstance(this).showShort("操作太快咯，请稍后再试");
                        AnnaReceiver.onMethodExit("com.dalvatia.TabNinePointNineActivity", this, "onClick", new Object[]{view}, "");
                        return;
                    }
                    mWebViewClient.readShareFromHtml(0, 2);
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismissDialog();
                }
                break;
            // The text button reloads and clears the badge like the menu refresh, but there is no
            // dialog to dismiss here.
            case R.id.mTopBarTextRight://刷新
                if (PriceUtil.isValidString(webLink)) {
                    loadUrl(webLink);
                    initRedCircleJudro();
                }
                break;
        }
        AnnaReceiver.onMethodExit("com.dalvatia.TabNinePointNineActivity", this, "onClick", new Object[]{view}, "");
    }

    /**
     * Unlike back(), close removes the second view right away without stepping through its
     * history, and hides the close button; without a second view it finishes.
     */
    @Override
    public void closeClick() {
        if (mWebViewTwo != null) {
            mFramWebview.removeView(mWebViewTwo);
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Example: a press at 10000 ms shows the toast and stores the time; a press at 11500 ms (1500
     * < 2000) finishes all activities and kills the process; a press at 12500 ms shows the toast
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (isShowBack) {
            long cTime = System.currentTimeMillis();
            if (mLastBackTime != 0 && cTime - mLastBackTime < 2000) {
                finish();
                QuasaliaApplication.getInstance().finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                ToastUtil.getInstance(this).showShort(AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                mLastBackTime = cTime;
            }
        } else {
            back();
        }
    }

    /**
     * The receiver exists only for tab type 2, so it is unregistered only when it was created;
     * listener removal pairs with the adds in initializeViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginNineReceiver != null) {
            unregisterReceiver(mLoginNineReceiver);
        }
        if (npnRefrushListenerManager != null)
            npnRefrushListenerManager.removeListener(this);
        if (brandRefrushListenerManager != null)
            brandRefrushListenerManager.removeListener(this);

    }

    /**
     * Runs only for result code 0 with data; the brand_fan, all_store and h5_common flags are
     * checked in turn, so several branches can run for one result unless an AdJumpHandler jump
     * returns first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null) {
            boolean isBrandFan = data.getBooleanExtra("brand_fan", false);
            boolean isAllStore = data.getBooleanExtra("all_store", false);
            boolean isH5Common = data.getBooleanExtra("h5_common", false);
            String basicUrl;
            //精选品牌
            if (isBrandFan) {
                BottomTip bottomTip = (BottomTip) data.getSerializableExtra("");
                if (bottomTip != null) {

                    // New-source tips carry their URL in the app promotion field and others in the
                    // link; the normalized URL is written back to the same field it came from.
                    if (bottomTip.getNewDataSource()) {
                        basicUrl = StringUtils.getBasicUrl(this, bottomTip.getAppPromotionUrl());
                        bottomTip.setAppPromotionUrl(basicUrl);
                    } else {
                        basicUrl = StringUtils.getBasicUrl(this, bottomTip.getLink());
                        bottomTip.setLink(basicUrl);
                    }
                    // A jump handled here ends the whole method, so later flag branches are
                    // skipped too.
                    if (AdJumpHandler.getInstance().openBottomTip(mActivity, bottomTip, basicUrl)) {
                        return;
                    }
                    // The bottom pop-up is shown with type 1 when it accepts the tip; otherwise a
                    // match order is reported and the browser opens with the normalized URL.
                    if (bottomPopUpsUtil != null && bottomPopUpsUtil.canShow(bottomTip)) {
                        bottomPopUpsUtil.show(bottomTip, null, 1);
                    } else {
                        PersonMatchOrderReporter.reportMatchOrder(this, bottomTip);
                        PageNavigator.openBrowserWithTip(this, bottomTip,  basicUrl,null);
                    }

                }
            }

            //all store
            if (isAllStore) {
                BottomTip bottomTip = (BottomTip) data.getSerializableExtra("");
                if (bottomTip != null) {

                    // Unlike the brand branch, this one chooses the source field the same way but
                    // does not write the normalized URL back to the tip.
                    if (bottomTip.getNewDataSource()) {
                        basicUrl = StringUtils.getBasicUrl(this, bottomTip.getAppPromotionUrl());
                    } else {
                        basicUrl = StringUtils.getBasicUrl(this, bottomTip.getLink());
                    }
                    if (AdJumpHandler.getInstance().openBottomTip(mActivity, bottomTip, basicUrl)) {
                        return;
                    }
                    // checkUnid adjusts the URL before routing; a tbsearch URL gets clipboard text
                    // appended before the mall detail page opens.
                    String url = StringUtils.checkUnid(this, basicUrl);
                    if (url.contains("/home/tbsearch")) {
                        url = StringUtils.appendClipBoard(url, this);
                        PageNavigator.openMallDetailWithTip(this, url,"","", bottomTip);
                    } else {
                        if (url.contains("") || url.contains("")) {
                            // The tip's channel is resolved with typeCode2 and passed to
                            // GendanManager, which returns the URL used for the mall detail page.
                            String channel = LabelResolver.resolveLabel(bottomTip.getChannel(), LabelResolver.typeCode2);
                            url = GendanManager.getInstance(this).getGendanUrl(channel, url);
                        }
                        PageNavigator.openMallDetailWithTip(this, url,"","", bottomTip);
                    }
                }
            }

            if (isH5Common) {
                BottomTip bottomTip = (BottomTip) data.getSerializableExtra("");
                // A missing tip ends the method here, after any earlier branches have already run.
                if (bottomTip == null) return;
                String channel = bottomTip.getChannel();
                String businessLink = bottomTip.getNewDataSource() ? bottomTip.getAppPromotionUrl() : bottomTip.getLink();
                // Matching links are normalized and stored in both the link and the promotion
                // field, so later readers get the same URL whichever field they use.
                if (businessLink != null && (businessLink.contains("quasalia.com") ||
                        businessLink.contains(""))) {
                    basicUrl = StringUtils.getBasicUrl(this, businessLink);
                    bottomTip.setLink(basicUrl);
                    bottomTip.setAppPromotionUrl(basicUrl);

                    if (AdJumpHandler.getInstance().openBottomTip(mActivity, bottomTip, basicUrl)) {
                        return;
                    }
                    // This branch shows the pop-up with type 0, unlike the type 1 used for brand
                    // tips.
                    if (bottomPopUpsUtil != null && bottomPopUpsUtil.canShow(bottomTip)) {
                        bottomPopUpsUtil.show(bottomTip, null, 0);
                    } else {

                        PersonMatchOrderReporter.reportMatchOrder(this, bottomTip);
                        PageNavigator.openCommonProduct(TabNinePointNineActivity.this, bottomTip, null, null, basicUrl, null);
                    }
                } else {
                    // A link containing "UserID" has it replaced by a channel id built from the
                    // typeCode4 label and the session user id; other links are normalized instead.
                    if (businessLink != null && businessLink.contains("UserID")) {
                        String unionid = StringUtils.getQuasaliaChannelId(LabelResolver.resolveLabel(channel, LabelResolver.typeCode4), Session.newInstance(TabNinePointNineActivity.this).getUserId());
                        basicUrl = StringUtils.replaceUserId(businessLink, unionid);
                    } else {
                        basicUrl = StringUtils.getBasicUrl(this, businessLink);
                    }
                    bottomTip.setLink(basicUrl);
                    bottomTip.setAppPromotionUrl(basicUrl);

                    if (AdJumpHandler.getInstance().openBottomTip(mActivity, bottomTip, basicUrl)) {
                        return;
                    }
                    if (bottomPopUpsUtil != null && bottomPopUpsUtil.canShow(bottomTip)) {
                        bottomPopUpsUtil.show(bottomTip, null, 0);
                    } else {
                        PersonMatchOrderReporter.reportMatchOrder(this, bottomTip);
                        PageNavigator.openCommonProduct(TabNinePointNineActivity.this, bottomTip, null, null, basicUrl, null);
                    }
                }

            }
        }
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        if (2 == tabType) {
            mLoginNineReceiver = new LoginNineReceiver();
            IntentFilter mLoginNineIntentFilter = new IntentFilter();
            mLoginNineIntentFilter.setPriority(1000);
            mLoginNineIntentFilter.addAction("com.quasalia.android.NINE_FROM_TAB");
            registerReceiver(mLoginNineReceiver, mLoginNineIntentFilter);
        }
    }

    /**
     * 初始化顶部
     */
    @Override
    public void initilizeTopBar() {

        super.initilizeTopBar();
    }

    /**
     * 处理红点小时逻辑
     */
    private void initRedCircleJudro() {
        if (tabType == 2) {
            if (PriceUtil.isValidString(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
            } else {
                Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews("947", 0);
            }
            MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
        } else if (tabType == 7)//品牌特卖
        {
            if (PriceUtil.isValidString(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
            } else {
                Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews("947", 0);
            }
            MainActivity.getInstance().getIvBrandCircleTip().setVisibility(View.GONE);
        }
    }

    @Override
    public void NpnNotifyActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tabType == 2 && PriceUtil.isValidString(webLink)) {
                    loadUrl(webLink);
                    if (PriceUtil.isValidString(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                        Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
                    } else {
                        Session.newInstance(TabNinePointNineActivity.this).setNinePointNineNews("947", 0);
                    }
                    // The nine-point-nine dot is hidden without a null check, unlike the brand dot
                    // in brandNotifyActivity.
                    MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void brandNotifyActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tabType == 7 && PriceUtil.isValidString(webLink)) {
                    loadUrl(webLink);
                    if (PriceUtil.isValidString(Session.newInstance(TabNinePointNineActivity.this).getUserId())) {
                        Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews(Session.newInstance(TabNinePointNineActivity.this).getUserId(), 0);
                    } else {
                        Session.newInstance(TabNinePointNineActivity.this).setBrandSaleNews("947", 0);
                    }
                    ivBrandCircleTip =  MainActivity.getInstance().getIvBrandCircleTip();
                    if(ivBrandCircleTip != null)
                    ivBrandCircleTip.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void refresh() {
        super.refresh();
        initRedCircleJudro();
    }

    /*
   * 页面加载完成后向页面回传剪贴板内容
   * */
    private class TabWebViewClient extends BaseWebViewClient {

        public TabWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            // Passes the activity's mLoadingView to the base client; as an inner class it reads
            // the activity's tabType, mWebView and isPageFinish.
            super(activity, javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Adds nothing of its own; URL handling stays with BaseWebViewClient.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * After each page finishes in the main view of a type-6 tab, isPageFinish is set so
         * onResume may resend, and the clipboard text is checked and sent the same way onResume
         * does.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (tabType == 6 && mWebView != null) {
                isPageFinish = true;
                clipBoardText = StringUtils.getCompareClipBoardText(TabNinePointNineActivity.this);
                if (!UrlValidator.isNewClipboardText(clipBoardText, mContext)) {
                    clipBoardText = "";
                }
                WebViewJsCaller.sendClipboardText(mWebView, null, clipBoardText);
            }
        }

    }

    // AspectJ 织入 setWebViewClient 调用时使用的连接点
    private static JoinPoint.StaticPart webViewJoinPoint1 = null;
    /**
     * Both static parts are filled once by initJoinPoints from the static block and reused for
     * every setWebViewClient join point.
     */
    private static JoinPoint.StaticPart webViewJoinPoint2 = null;

    static {
        // Runs at class load, so the join points exist before any instance reaches initializeViews
        // or loadUrlUseWebviewTwo.
        initJoinPoints();
    }

    /**
     * Set only in TabWebViewClient.onPageFinished and read by onResume to gate the clipboard
     * resend.
     */
    private boolean isPageFinish = false;

    /**
     * Both static parts describe the same WebView.setWebViewClient(WebViewClient) call signature
     * and differ only in their last argument.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TabNinePointNineActivity.java", TabNinePointNineActivity.class);
        webViewJoinPoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 104);
        webViewJoinPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 218);
    }

    /**
     * Key events are not handled here but forwarded to the parent activity, whose result is
     * returned as this activity's own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.getParent().onKeyDown(keyCode, event);
    }
}
