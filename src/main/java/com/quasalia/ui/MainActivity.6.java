package com.quasalia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.db.FindTabRedCircleDao;
import com.quasalia.entity.FindTabRedCircle;
import com.quasalia.entity.SignHistory;
import com.quasalia.entity.SignResult;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.callback.NetTimeCallback;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.CreditToastHelper;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EncryptUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.TimeUtils;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.searchpop.BottomSearchPopUpsUtil;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

/**
 * This is the main tab activity. On a return to the foreground it reloads the pop ad, checks the
 * clipboard, syncs network time and may open the Taobao order page. It also manages the sign-in
 * flow and the red dot on the find tab.
 */
public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {

    //Robust
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lifecycle state: onStart=18; onResume=19; onPause=20; onStop=21
     */
    private int activityStatus;
    private WebView mWebView;
    WebChromeClient mOrderWebChromeClient;
    AdWebViewClient mOrderWebViewClient;
    private TabHost mTabHost;
    private Context mContext;
    private Session mSession;
    /**
     * isshowPopAd is set true on a return to the foreground, just before the ad reload. It is
     * cleared when a sign prompt or a logged-out new day replaces the ad.
     */
    private boolean isshowPopAd;
    private String mToken;
    private BottomSearchPopUpsUtil bottomSearchPopUpsUtil;
    private BottomPopUpsUtil bottomPopUpsUtil;
    private int curTab;
    private FindTabRedCircle findTabRedCircleFromDB;
    private ImageView ivFindCircleTip;
    private ImageView ivMyCircleTip;
    private ArrayList<TabDetailedInfo> tabList;
    private String userId;
    /**
     * timestamp holds the server value and timestampLocal the stored value. The find-tab dot
     * depends on comparing them.
     */
    private String timestamp;
    private String timestampLocal;
    private Dialog showCreditDialog;
    private Dialog singleDialog;
    /**
     * The code treats index 0 as the dialog it cancels and index 1 as the one it dismisses on
     * resume.
     */
    private Dialog[] adDialogs;

    @SuppressLint("HandlerLeak")
    Handler mHandler;

    public void getSignHistory(boolean isPop) {
        // The boolean is passed to PatchProxy as a Byte of 1 or 0. The body below runs only when
        // the proxy reports isSupported false, and every method in this class follows the same
        // pattern with its own number.
        if (!PatchProxy.proxy(new Object[]{new Byte(isPop ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 1765, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(this, true)) {
                String url = ApiConfig.getInstance().getSignHistoryUrl();
                RequestParams params = new RequestParams();
                Session session = Session.newInstance(this);
                params.a("token", session.getToken());
                HttpClientUtil.getInstance().get(this,url, params, new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // An empty body or an invalid string ends handling silently, and a failed
                        // request is only logged.
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 1829, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(responseBody)) {
                            String response = new String(responseBody);
                            if (PriceUtil.isValidString(response)) {
                                Logger.debug("getSignHistory onSuccess:" + response);
                                SignHistory signHistory = JsonUtil.fromJson(response, SignHistory.class);
                                Session session = Session.newInstance(MainActivity.this);
                                if (signHistory != null) {
                                    Logger.debug("SignHistory:" + signHistory);
                                    String successionNum = signHistory.getSuccessionNum();
                                    String isSigned = signHistory.getIsSigned();
                                    boolean isPopup = signHistory.isPopup();
                                    // The succession count is stored whenever it is present. The
                                    // user record is written too, but only while logged in.
                                    if (PriceUtil.isValidString(successionNum)) {
                                        int parseInt = Integer.parseInt(successionNum);
                                        session.setSuccessionNum(parseInt);
                                        String nickName = session.getUsername();
                                        if (session.isLogin()) {
                                            AppStorageUtils.saveUserInfo(MainActivity.this, MainActivity.this.mSession.getUserId(),session.getToken(), MainActivity.this.mSession.getJinBi(), parseInt, nickName);
                                        }
                                    }
                                    if (isPopup) {
                                        if (PriceUtil.isValidString(isSigned)) {
                                            session.setIsSigned(isSigned);
                                            // If the user is not signed and the activity is not
                                            // finishing, a refresh with false is posted. In every
                                            // other case, including a finishing activity, true is
                                            // posted.
                                            if (!"True".equals(isSigned) && !MainActivity.this.isFinishing()) {
                                                EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(false);
                                                // Only a popping request clears the pop-ad flag and
                                                // cancels the first ad dialog. Apart from this, the
                                                // popup and non-popup branches behave the same.
                                                if (isPop) {
                                                    MainActivity.this.isshowPopAd = false;
                                                    if (MainActivity.this.adDialogs != null && MainActivity.this.adDialogs[0] != null) {
                                                        MainActivity.this.adDialogs[0].cancel();
                                                    }
                                                }
                                            } else {
                                                EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                            }
                                        }
                                    } else if (PriceUtil.isValidString(isSigned)) {
                                        session.setIsSigned(isSigned);
                                        if (!"True".equals(isSigned) && !MainActivity.this.isFinishing()) {
                                            EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(false);
                                        } else {
                                            EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, errorResponse, error}, this, changeQuickRedirect, false, 1830, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            PriceUtil.logBytes("onFailure:", errorResponse);
                        }
                    }
                });
            }
        }
    }

    public Dialog getSingleDialog() {
        return null;
    }
    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1766, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            this.activityStatus = 18;
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1767, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            this.activityStatus = 21;
            UserTabManager.getInstance(this.getApplicationContext())
                    .saveTabsAsync(TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class));
            LauncherHelper.isAppProcessRunning(this);
        }
    }

    private void jugleDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1768, new Class[0], Void.TYPE).isSupported) {
            // A pop ad id of -1 leads to a network time check and a sign-history request that may
            // pop a prompt. Any other id reloads the ad at once and fetches history without
            // popping. In both branches the session reload flag means this runs only once until
            // the flag is reset elsewhere.
            if (this.mSession.getPopAdId() == -1) {
                if (this.isshowPopAd && !this.mSession.getIsReloadAd()) {
                    // The flag is set before the asynchronous time request, so a second call made
                    // before the callback returns does nothing.
                    this.mSession.setIsReLoadAd(true);
                    TimeUtils.syncTimeFromTaobao(new NetTimeCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void getNetTimeCallBack(long currentTimeMillis) {
                            if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1831, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1832, new Class[0], Void.TYPE).isSupported) {
                                            if (MainActivity.this.mSession.isLogin()) {
                                                // The sign-history check runs only if the last
                                                // sign-dialog time for this token falls on a
                                                // different day from network time.
                                                if (TimeUtils.isDifferentDay(MainActivity.this.mSession.getShowSignDialogTime(MainActivity.this.mSession.getToken()), currentTimeMillis)) {
                                                    MainActivity.this.getSignHistory(true);
                                                }
                                            } else if (TimeUtils.isDifferentDay(MainActivity.this.mSession.getShowSignDialogTime(MainActivity.this.mSession.getToken()), currentTimeMillis)) {
                                                MainActivity.this.isshowPopAd = false;
                                                if (MainActivity.this.adDialogs != null && MainActivity.this.adDialogs[0] != null) {
                                                    MainActivity.this.adDialogs[0].cancel();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (this.isshowPopAd && !this.mSession.getIsReloadAd()) {
                this.reLoadAd(false);
                this.getSignHistory(false);
            }
        }
    }

    private void reLoadAd(boolean isDelayed) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isDelayed ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 1769, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.mSession.setIsReLoadAd(true);
            // The running ad service is cancelled before the cached images are deleted, and is
            // started again only afterwards. This way the new load begins without the old files
            // and without a load still running over them.
            ServiceLauncher.cancel(this, ServiceLauncher.TYPE_AD);
            File adImageFile = new File(this.getFilesDir(), "DialogAd");
            adImageFile.delete();
            File adBackImageFile = new File(this.getFilesDir(), "DialogBackImg");
            adBackImageFile.delete();
            // isDelayed is passed on to the ad service unchanged. A return to the foreground
            // passes true; the pop-ad path in jugleDialog passes false.
            ServiceLauncher.start(this, ServiceLauncher.TYPE_AD, ServiceLauncher.ACTION_LOAD, Boolean.valueOf(isDelayed));
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1770, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            activityStatus = 20;
            AnalyticsUtil.onPause(this);
            KeplerUtil.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            activityStatus = 19;
            AnalyticsUtil.onResume(this);
            // This runs before the dialog handling below, because it may reload the ad and set
            // isshowPopAd.
            onBackgroundToForeground();
            // adDialogs[1] is always dismissed on resume. The first dialog survives only when the
            // current tab is 0.
            if (adDialogs != null) {
                if (this.adDialogs[1] != null) {
                    this.adDialogs[1].dismiss();
                }
                if (this.curTab != 0 && this.adDialogs[0] != null) {
                    adDialogs[0].cancel();
                }
            }
            // A logged-out user never sees the dot on the personal tab.
            if (!Session.getInstance().isLogin() && ivMyCircleTip != null) {
                ivMyCircleTip.setVisibility(View.GONE);
            }
            getFindingTabRedCircle();
            // The token is read again on every resume, so a login or logout made elsewhere is
            // picked up.
            mToken = Session.getInstance().getToken();
        }
    }

    /**
     * 当APP从后台切换到前台的时候，需要调的方法
     */
    private void onBackgroundToForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1772, new Class[0], Void.TYPE).isSupported) {

            // This runs once per return to the foreground. The flag is cleared at the end and this
            // method never sets it.
            if (LauncherHelper.isAppRunning) {
                if (!isShowProtocolDialog()) {
                    // The ad is reloaded only when no protocol dialog, no bottom search popup and
                    // no showing first ad dialog are present, so an ad never stacks on another
                    // popup.
                    if (!bottomSearchPopUpsUtil.isShow() && (this.adDialogs == null || this.adDialogs.length == 0
                            || this.adDialogs[0] == null || !this.adDialogs[0].isShowing())) {
                        isshowPopAd = true;
                        this.reLoadAd(true);
                    }
                    // The clipboard check is skipped when the bottom popup is missing or already
                    // showing.
                    if (bottomPopUpsUtil != null && !bottomPopUpsUtil.isShowing()) {
                        checkClipboradSearchKeyword();
                    }
                }
                // Network time arrives through a callback and scheduleStartTask moves the handling
                // onto the UI thread.
                TimeUtils.syncTimeFromTaobao(this::scheduleStartTask);
                openTbOrderUrl();
                NewConfigUtil.getInstance().startQuasaliaService(this);
                LauncherHelper.isAppRunning = false;
            }
        }
    }

    final void scheduleStartTask(long currentTimeMillis) {
        if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1792, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // handleStartTime touches dialogs and session state, so it is posted to the UI thread.
            this.runOnUiThread(() -> handleStartTime(currentTimeMillis));
        }

    }

    final void handleStartTime(long currentTimeMillis) {
        if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1793, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            if (this.mSession.isLogin()) {
                UserTabManager.getInstance(this.getApplicationContext()).syncUserInfo(this);
                // The start time is saved at most once per calendar day, compared against network
                // time.
                if (TimeUtils.isDifferentDay(this.mSession.getStartAppTime(), currentTimeMillis)) {
                    this.mSession.setStartAppTime(currentTimeMillis);
                    if (this.adDialogs != null && this.adDialogs.length > 0 && (this.adDialogs[0] == null || !this.adDialogs[0].isShowing()) && this.adDialogs[1] != null && this.adDialogs[1].isShowing()) {
                    }

                }
            } else if (TimeUtils.isDifferentDay(this.mSession.getStartAppTime(), currentTimeMillis)) {
                this.mSession.setStartAppTime(currentTimeMillis);
                // This goes ahead when there are no ad dialogs or neither of the first two is
                // showing.
                if (this.adDialogs == null || (this.adDialogs.length <= 0 || (this.adDialogs[0] == null || !this.adDialogs[0].isShowing()) && (this.adDialogs[1] == null || !this.adDialogs[1].isShowing()))) {
                    // While the single dialog is showing, today's network time is stored as the
                    // sign-dialog time. It is stored once under the empty key and once under the
                    // current token, which is the key jugleDialog reads. Otherwise the pop ad is
                    // turned off.
                    if (this.singleDialog != null && this.singleDialog.isShowing()) {
                        TimeUtils.syncTimeFromTaobao(new NetTimeCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void getNetTimeCallBack(long currentTimeMillis) {
                                if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1833, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                    MainActivity.this.mSession.setShowSignDialogTime("", currentTimeMillis);
                                    MainActivity.this.mSession.setShowSignDialogTime(MainActivity.this.mSession.getToken(), currentTimeMillis);
                                }

                            }
                        });
                    } else {
                        this.isshowPopAd = false;
                    }
                }
            }

        }

    }

    /**
     * 打开淘宝订单页面
     */
    private void openTbOrderUrl() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1773, new Class[0], Void.TYPE).isSupported) {
            // Nothing loads unless the switch is on, and the context, the WebView and both clients
            // are all set.
            if (mSession.isOpenTBOrderSwitch() && mContext != null && mWebView != null) {
                if (mOrderWebViewClient != null && mOrderWebChromeClient != null) {
                    String addcartUrl = mSession.getOpenTBOrderLink();
                    // When the session has no valid link, the URL from ApiConfig is used.
                    if (!PriceUtil.isValidString(addcartUrl)) {
                        addcartUrl = ApiConfig.getInstance().getOpenTbOrderUrl();
                    }
                    // The URL is always loaded in the WebView. It is also opened as a Taobao H5
                    // page, with the order clients, only when Alibc reports a login.
                    LoadUrlManager.getInstance(mContext).loadUrl(mWebView, null, addcartUrl);
                    if (TaobaoUtil.getInstance().isAlibcLogin()) {
                        TaobaoUtil.getInstance().showH5Page(this, mWebView, mOrderWebViewClient, mOrderWebChromeClient, addcartUrl, null, 1, "taobao");
                    }
                }
            }
        }
    }

    public void getFindingTabRedCircle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1774, new Class[0], Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(this, true)) {

                String url = ApiConfig.getInstance().getFindTabRedCircleUrl();

                HttpClientUtil.getInstance().get(this, url, new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 1834, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                            String response = new String(responseBody);
                            if (PriceUtil.hasBytes(responseBody)) {
                                FindTabRedCircle power = JsonUtil.fromJson(response, FindTabRedCircle.class);
                                // Only rt 1 is acted on, and every other response leaves the dot
                                // as it is.
                                if (power != null && power.getRt() == 1) {
                                    MainActivity.this.timestamp = power.getResult();
                                    MainActivity.this.getFindingTabRedCircleFromDB();
                                    if (MainActivity.this.findTabRedCircleFromDB != null) {
                                        MainActivity.this.timestampLocal = MainActivity.this.findTabRedCircleFromDB.getResult();
                                    }

                                    // The dot appears only when both values are present and
                                    // differ. For example, server "B" against stored "A" shows it.
                                    // Server "B" with nothing stored hides it and saves "B" as the
                                    // baseline.
                                    if (PriceUtil.isValidString(MainActivity.this.timestamp) && PriceUtil.isValidString(MainActivity.this.timestampLocal) && !MainActivity.this.timestamp.equals(MainActivity.this.timestampLocal)) {
                                        if (MainActivity.this.mTabHost != null) {
                                            // With no tab list the tag type defaults to 4. On a
                                            // tab of type 4 the new server value is saved at once
                                            // and the dot hidden. On any other tab the dot is
                                            // shown and the stored value is left as it was, so the
                                            // dot stays until a later check on a type 4 tab.
                                            int tagType = MainActivity.this.tabList != null && MainActivity.this.tabList.size() > 0 ? MainActivity.this.tabList.get(MainActivity.this.curTab).getTagType() : 4;
                                            if (tagType != 4) {
                                                if (MainActivity.this.ivFindCircleTip != null) {
                                                    MainActivity.this.ivFindCircleTip.setVisibility(0);
                                                }
                                            } else {
                                                MainActivity.this.updateFinddingTabRedCircleToDB();
                                                if (MainActivity.this.ivFindCircleTip != null) {
                                                    MainActivity.this.ivFindCircleTip.setVisibility(View.GONE);
                                                }
                                            }
                                        } else if (MainActivity.this.ivFindCircleTip != null) {
                                            MainActivity.this.ivFindCircleTip.setVisibility(0);
                                        }
                                    } else {
                                        if (MainActivity.this.ivFindCircleTip != null) {
                                            MainActivity.this.ivFindCircleTip.setVisibility(View.GONE);
                                        }

                                        if (!PriceUtil.isValidString(MainActivity.this.timestampLocal)) {
                                            MainActivity.this.updateFinddingTabRedCircleToDB();
                                        }
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    }
                });
            }

        }
    }

    private void getFindingTabRedCircleFromDB() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], Void.TYPE).isSupported) {
            // This is reset first so that a missing row, or an unusable id, does not leave the
            // previous comparison value in place. The cached entity itself is only replaced when
            // the id is valid.
            this.timestampLocal = null;
            if (this.mSession.isLogin()) {
                this.userId = this.mSession.getUserId();
            } else {
                this.userId = this.mSession.getDeviceId();
            }

            // Rows are keyed by user id when logged in and by device id otherwise, so a login
            // changes which record is compared.
            if (PriceUtil.isValidString(this.userId)) {
                this.findTabRedCircleFromDB = FindTabRedCircleDao.findCircleById(this.userId);
            }

        }
    }

    private void updateFinddingTabRedCircleToDB() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], Void.TYPE).isSupported && PriceUtil.isValidString(this.timestamp)) {
            if (this.findTabRedCircleFromDB == null) {
                this.findTabRedCircleFromDB = new FindTabRedCircle();
            }

            // The id is filled here only when the database read did not already set a valid one.
            if (!PriceUtil.isValidString(this.userId)) {
                if (this.mSession.isLogin()) {
                    this.userId = this.mSession.getUserId();
                } else {
                    this.userId = this.mSession.getDeviceId();
                }
            }

            this.findTabRedCircleFromDB.setUserId(this.userId);
            this.findTabRedCircleFromDB.setResult(this.timestamp);
            this.findTabRedCircleFromDB.setUpdateTime(new Date());
            FindTabRedCircleDao.saveCircle(this.findTabRedCircleFromDB);
        }
    }

    public void signIn() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1777, new Class[0], Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(this, true)) {
                String url = ApiConfig.getInstance().getSignInUrl();
                Logger.debug("signIn token present:" + PriceUtil.isValidString(Session.newInstance(this).getToken()));
                RequestParams params = new RequestParams();
                String deviceId = Session.newInstance(this).getDeviceId();
                // The session device id is used first, and the analytics device id only when that
                // one is not valid.
                if (!PriceUtil.isValidString(deviceId)) {
                    deviceId = UmsAnalytics.getDeviceId();
                }

                // nt is the encrypted text of the device id and client info joined by "||". For
                // example, device "d1" and client info "c" are encrypted as "d1||c".
                params.b("nt", EncryptUtil.encryptText(deviceId + "||" + UmsAnalytics.getClientInfo()));
                HttpClientUtil.getInstance().get(this,url, params, Session.newInstance(this).getToken(), new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 1835, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(responseBody)) {
                            String response = new String(responseBody);
                            if (PriceUtil.isValidString(response)) {
                                Logger.debug("signIn:" + response);
                                SignResult signResult = JsonUtil.fromJson(response, SignResult.class);
                                if (signResult != null) {
                                    int resultCode = signResult.getCode();
                                    String resultNotify = signResult.getMsg();
                                    Session session = MainActivity.this.mSession;
                                    // Code 100 is a successful sign-in. On the first tab a credit
                                    // dialog is shown and closed by mHandler after 1500 ms; on
                                    // other tabs a sign-in dialog is shown instead.
                                    if (resultCode == 100) {
                                        if (MainActivity.this.mTabHost.getCurrentTab() == 0) {
                                            MainActivity.this.showCreditDialog = DialogUtil.showCreditDialog(MainActivity.this);
                                            MainActivity.this.mHandler.postDelayed(new Runnable() {
                                                public static ChangeQuickRedirect changeQuickRedirect;
                                                @Override
                                                public void run() {
                                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1837, new Class[0], Void.TYPE).isSupported) {
                                                        if (MainActivity.this.showCreditDialog != null) {
                                                            MainActivity.this.showCreditDialog.dismiss();
                                                        }

                                                    }
                                                }
                                            }, 1500L);
                                        } else {
                                            CreditToastHelper.showSignInDialog(MainActivity.this);
                                        }

                                        // After a success the succession count and signed state
                                        // are stored before the refresh event is posted, so
                                        // listeners read the new values.
                                        session.setSuccessionNum(signResult.getSuccessionNum());
                                        session.setIsSigned("True");
                                        EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                    } else {
                                        // Code 300 also marks the user as signed. Every code other
                                        // than 100 shows the server message as a toast.
                                        if (resultCode == 300) {
                                            session.setIsSigned("True");
                                            EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                        }

                                        ToastUtil.getInstance(MainActivity.this).showShort(resultNotify);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, errorResponse, error}, this, changeQuickRedirect, false, 1836, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            PriceUtil.logBytes("onFailure:", errorResponse);
                        }

                    }
                });
            }

        }
    }

    class AdWebViewClient extends BaseWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AdWebViewClient(Activity activity, ArrayList<WebAdJsInfo> adJsInfoList, LoadingView loadingview) {
            super(activity, adJsInfoList, loadingview);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When a patch handles this call, its Boolean result is returned; otherwise the base
            // client decides.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1855, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

}
