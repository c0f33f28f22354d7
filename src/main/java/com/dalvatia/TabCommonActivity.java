/*
 * Hosts a web page as one tab of the main screen: it sets up the status bar and top bar, loads the
 * stored link and clears that tab's unread badge. A second WebView can be stacked over the first
 * inside the frame, and the back and close actions unwind or remove it before the activity itself
 * finishes. The activity registers with a shared notifier in initializeViews and unregisters in
 * onDestroy. Notifier callbacks reload the link on the UI thread. When the back button is set up
 * as an exit, two presses within two seconds end every activity and kill the process.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.entity.BottomTip;
import com.quasalia.notify.CommonNotifier;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.Logger;

import java.util.ArrayList;

public class TabCommonActivity extends BaseBrowerActivity implements CommonNotifier.CommonListener {

    /**
     * Shared notifier singleton, kept so that onDestroy can remove the listener that
     * initializeViews added.
     */
    private CommonNotifier commonRefrushListenerManager;

    /**
     * Read from the "web_isshowback" intent extra; when true the top bar back and close buttons
     * are hidden and the hardware back key takes the press-twice-to-exit path instead of
     * navigating back.
     */
    private boolean isShowBack;
    /**
     * Zero means no earlier press has been recorded, so the first press always shows the tip.
     */
    long mLastBackTime = 0;//上次显示“再按一次退出程序”的时间。

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();

        View statusBar = findViewById(R.id.status_bar_fix);
        // On KITKAT and later the placeholder view gets the full width and the status bar's
        // height; on earlier versions its inflated size is kept.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // 获取状态栏高度
            int statusBarHeight = com.andview.refreshview.d.b.e(this);
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
        StatusBarUtil.setStatusBarView(statusBar, false);
        StatusBarUtil.setStatusBarMode(this, true);
        // The same status bar mode is also applied to the parent activity that hosts this tab.
        StatusBarUtil.setStatusBarMode(getParent(), true);

        // Once registered, the notifier can call CommonNotifyActivity; the matching removal is in
        // onDestroy.
        commonRefrushListenerManager = CommonNotifier.getInstance();
        commonRefrushListenerManager.addListener(this);

        // A nonzero enterType is handed to the menu dialog together with the two right-hand top
        // bar views.
        if (enterType != 0 && bottomMenuDialog != null) {
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }
        // 取出是否返回键和关闭进入
        if (getIntent() != null) {
            isShowBack = getIntent().getBooleanExtra("web_isshowback", false);
        }
        if (isShowBack) {
            mTopBarBack.setVisibility(View.GONE);
            mTopBarClose.setVisibility(View.GONE);
        }

        // mWebView is replaced by the view that configWebViewSetting returns, and the client is
        // attached to that returned view.
        mWebViewClient = new TabWebViewClient(this, javaScriptList);
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebView.setWebViewClient(mWebViewClient);


        // Only a valid link triggers loading and badge clearing; an invalid webLink leaves both
        // untouched.
        if (PriceUtil.isValidString(webLink)) {
            loadUrl(webLink);
            // The unread count is stored per user id, or under the fixed key "947" when there is
            // no valid id; in either case a positive count is reset to 0 and the red dot on the
            // main screen's circle tab is hidden.
            if (PriceUtil.isValidString(Session.newInstance(this).getUserId())) {
                if (Session.newInstance(this).getTabCommonNews(Session.newInstance(this).getUserId()) > 0) {
                    Session.newInstance(this).setTabCommonNews(Session.newInstance(this).getUserId(), 0);//0即代表没有新消息
                    //消息已读，隐藏圈子Tab处的红点
                    MainActivity.getInstance().getIvCommonCircleTip().setVisibility(View.GONE);
                }
            } else {
                if (Session.newInstance(this).getTabCommonNews("947") > 0) {
                    Session.newInstance(this).setTabCommonNews("947", 0);//0即代表没有新消息
                    //消息已读，隐藏圈子Tab处的红点
                    MainActivity.getInstance().getIvCommonCircleTip().setVisibility(View.GONE);
                }
            }

        }

    }


    @Override
    protected boolean initBottomPopUps() {
        if (jsInterface != null) {
            // The main activity's pop-up helper is used only when this tab is hosted by
            // MainActivity; otherwise null is passed to the JS interface.
            bottomPopUpsUtil = (getParent() != null && getParent() instanceof MainActivity) ? ((MainActivity) getParent()).getBottomPopUpsUtil() : null;
            jsInterface.setPopUpsUtil(bottomPopUpsUtil);
            return true;
        } else {
            return true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A tip is fetched and broadcast only when the session holds a valid unid string, while
        // the status bar event is posted on every resume.
        if (PriceUtil.isValidString(Session.newInstance(this).getUnidString())) {
            AppFileUtil.fetchUnidAndBroadcastTip(this, 1, null);
        }

        EventBusHelper.getInstance().postKeyValue("setStatusBarTranslucent", true);
    }

    /**
     * 内部类继承自WebViewClient
     */
    private class TabWebViewClient extends BaseWebViewClient {

        /**
         * 构造方法传递Activity
         *
         * @param activity
         */
        public TabWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            // The outer activity's mLoadingView is read when the client is built, so the client
            // shares the page's loading view.
            super(activity, javaScriptList, mLoadingView);

        }

        /**
         * 直接交由父类处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        // Retries from the loading view: the spinner is shown and the URL recorded by the loading
        // view is loaded again through loadUrl, which also updates webLink when that URL is valid.
        mLoadingView.showLoading();
        loadUrl(mLoadingView.getWebViewUrl());


    }

    /**
     * 加载网页
     *
     * @param url 网页链接
     */
    @Override
    public void loadUrl(String url) {
        // 只有有效的地址才更新webLink
        if (PriceUtil.isValidString(url)) {
            // For example, loadUrl("") keeps the previous webLink but still passes the empty
            // string on, so the refresh buttons keep reloading the last valid link.
            webLink = url;
        }
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, url);
    }

    /**
     * Builds a fresh second-level WebView with its own BaseWebViewClient and progress chrome
     * client, then stacks it in mFramWebview; an empty url returns before anything is created.
     */
    public void loadUrlUseWebviewTwo(String url) throws Throwable {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebViewTwo = new WebView(this);
        mWebViewTwo.setWebChromeClient(new WebProgressChromeClient(mProgress));
        BaseWebViewClient baseWebViewClient = new BaseWebViewClient(this, javaScriptList, mLoadingView);
        mWebViewTwo.setWebViewClient(baseWebViewClient);
        mWebViewTwo = WebViewUtil.configWebViewSetting(this, mWebViewTwo);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Logger.debug("mFramWebview:" + mFramWebview.getChildCount());
        // With at least one child already in the frame, the new view goes to index 1 above the
        // main page; with an empty frame it takes index 0.
        if (mFramWebview != null && mFramWebview.getChildCount() >= 1) {
            mFramWebview.addView(mWebViewTwo, 1, layoutParams);
        } else {
            mFramWebview.addView(mWebViewTwo, 0, layoutParams);
        }

        mWebViewTwo.loadUrl(url);
    }

    @Override
    public void back() {
        //有二级页面
        if (mWebViewTwo != null) {
            //有网页时先返回上一页网页
            if (mWebViewTwo.canGoBack()) {
                // Back from a stacked page first walks its history and shows the close button, so
                // the whole stack can still be dismissed at once.
                mWebViewTwo.goBack();
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                //没有网页历史直接删除二级页面
                mFramWebview.removeView(mWebViewTwo);
                // Every other method tests mWebViewTwo for null to decide whether a second level
                // exists, so it must be cleared once the view is removed.
                mWebViewTwo = null;
                KeyboardUtil.hideKeyboard(this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarBack://返回键
                back();
                break;
            case R.id.mTopBarClose:// 关闭按钮
                closeClick();
                break;
            case R.id.mTopBarRight:
                if (bottomMenuDialog != null) {
                    // The share menu receives this client and the current webLink.
                    bottomMenuDialog.showShareMenu(null, "", mWebViewClient, webLink);
                }
                break;
            case R.id.mTopBarTextRight:
                // 重新刷新链接
                if (PriceUtil.isValidString(webLink)) {
                    loadUrl(webLink);
                }
                break;
            // Refresh and copy are triggered from the bottom menu, so each one dismisses the
            // dialog after acting.
            case R.id.imgBtnRefresh://刷新
                if (PriceUtil.isValidString(webLink)) {
                    loadUrl(webLink);
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismissDialog();
                }
                break;
            case R.id.imgBtnCopy://复制
                if (mWebViewClient != null) {
                    // Copy is refused with a toast until the client reports the page as loaded;
                    // the early return also leaves the dialog open.
                    if (!mWebViewClient.isLoaded()) {
                        ToastUtil.getInstance(this).showShort("操作太快咯，请稍后再试");
                        return;
                    }
                    mWebViewClient.readShareFromHtml(0, 2);
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void closeClick() {
        //有二级页面
        if (mWebViewTwo != null) {
            // Close drops the stacked page at once, ignoring its history, and hides the close
            // button again.
            mFramWebview.removeView(mWebViewTwo);
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (isShowBack) {

            long currentTimeMillis = System.currentTimeMillis();
            // Example: a first press at t=10000 shows the toast and stores 10000; a second press
            // at 11500 is 1500 ms later and exits; a press at 12500 instead shows the toast again
            // and stores 12500.
            if (mLastBackTime == 0 || currentTimeMillis - mLastBackTime >= 2000) {//点击的间隔>=2000ms
                //显示再按一次退出程序
                ToastUtil.getInstance(this).showShort("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                //再按一次退出程序
                mLastBackTime = currentTimeMillis;
            } else {
                //退出程序
                this.finish();
                // Exit finishes this activity, then all activities tracked by the application,
                // then kills the process.
                QuasaliaApplication.getInstance().finishAll();
                Process.killProcess(Process.myPid());
            }
        } else {
            back();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initializeViews registered the
        // listener.
        if (commonRefrushListenerManager != null) {
            commonRefrushListenerManager.removeListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED; only then, and with data present, is the
        // "cgfData" extra handled.
        if (resultCode == 0 && data != null) {
            BottomTip cgfData = (BottomTip) data
                    .getSerializableExtra("cgfData");
            if (cgfData != null) {
                String link = "";
                // The data source flag decides whether the promotion URL or the plain link is
                // normalized through getBasicUrl. The result is written back into the tip, so
                // later handlers see the same link.
                if (cgfData.getNewDataSource()) {
                    link = StringUtils.getBasicUrl(this, cgfData.getAppPromotionUrl());
                    cgfData.setAppPromotionUrl(link);
                } else {
                    link = StringUtils.getBasicUrl(this, cgfData.getLink());
                    cgfData.setLink(link);
                }
                // Tries the ad jump handler first. If it declines, the bottom pop-up is used when
                // one exists and accepts this tip; otherwise the tip opens in a browser page.
                if (!AdJumpHandler.getInstance().openBottomTip(this, cgfData, link)) {
                    if (bottomPopUpsUtil != null && bottomPopUpsUtil.canShow(cgfData)) {
                        bottomPopUpsUtil.show(cgfData, null, 1);
                    } else {
                        PageNavigator.openBrowserWithTip(this, cgfData, link, null);
                    }
                }
            }
        }
    }


    @Override
    public void initilizeTopBar() {
        super.initilizeTopBar();
    }

    @Override
    public void CommonNotifyActivity() {
        // The reload and the badge change touch views, so the work is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 重新加载网页
                if (PriceUtil.isValidString(webLink)) {
                    loadUrl(webLink);
                    // Uses the same per-user or "947" keying as initializeViews, but resets a
                    // different counter and hides the main screen's other tab dot, and does so
                    // whenever the link is valid, not only when a count is positive.
                    if (PriceUtil.isValidString(Session.newInstance(TabCommonActivity.this).getUserId())) {
                        Session.newInstance(TabCommonActivity.this).setNinePointNineNews(Session.newInstance(TabCommonActivity.this).getUserId(), 0);//0即代表没有新消息
                    } else {
                        Session.newInstance(TabCommonActivity.this).setNinePointNineNews("947", 0);//0即代表没有新消息
                    }
                    //没有新消息的时候，圈子Tab处的红点消失
                    MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
                }
            }
        });
    }
}
