package com.quasalia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.entity.AdData;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.receiver.MiPushManager;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.RedPacketExpUtil;
import com.quasalia.utils.TimeUtils;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.searchpop.BottomSearchPopUpsUtil;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qiyu.CustomerServiceManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.util.ArrayList;

/**
 * Main tab host. It implements ClipboardResultCallback because the end of the clipboard check
 * decides whether the pending home pop-up ad may be shown.
 */
public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {

    /**
     * Robust patch hook. Each method first asks PatchProxy, and when isSupported is true the
     * patched result is used and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    long mLastBackTime;

    /**
     * 是否正在检测剪切板
     */
    private boolean isCheckingClipborad;

    private TextView tvMyCircleNum;
    private ImageView ivMyCircleTip;
    private ImageView ivBrandCircleTip;
    private ImageView ivNineCircleTip;
    private ImageView ivEcoCircleTip;
    private ImageView ivCommonCircleTip;
    private ImageView ivHomeCircleTip;
    ImageView ivBrandSign;

    private String pushUrl;
    private String fullgreenad;
    private String messageUrl;

    private BottomSearchPopUpsUtil bottomSearchPopUpsUtil;

    private BottomPopUpsUtil bottomPopUpsUtil;

    private int activityStatus;

    private Dialog[] adDialogs;

    private Dialog singleDialog;

    private Dialog showCreditDialog;

    private AdData adData;

    private boolean isNeedSilentClipBoardText;//是否需要自动获取剪切板长命令文本

    private Session mSession;

    private String userId;

    private ArrayList<TabDetailedInfo> tabList;

    private NetworkListenerReceiver networkListenerReceiver;

    /**
     * 是否已经开启APP了
     */
    boolean isOpenApp;

    private boolean isshowPopAd;

    /**
     * 隐私政策的弹框
     */
    private Dialog protocolDialog;

    /**
     * 首页,第几个tab
     */
    private int curTab;

    private MainAdReceiver mMAReceiver;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1778, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 0 with data and "if_login" set to true goes on. The request code then
        // names the action that was waiting for login, and any other code does nothing.
        if (resultCode == 0 && data != null) {
            boolean IS_LOGIN = data.getBooleanExtra("if_login", false);
            if (IS_LOGIN) {
                switch (requestCode) {
                    case 3:
                        // The sign dialog time is saved later, when the synced time arrives
                        // through saveShowSignDialogTime. signIn runs right away without waiting
                        // for it.
                        TimeUtils.syncTimeFromTaobao(this::saveShowSignDialogTime);

                        signIn();
                        break;
                    case 4:
                        String fullLink = mSession.getFullGreenAdHrefUrl();
                        // The "" + prefix turns the login flag into the String that
                        // handleGendanLink takes.
                        String needLogin = "" + mSession.getFullGreenAdIsNeedLogin();
                        int weakUpType = mSession.getFullScreenWakeUpType();
                        boolean wakeUpTaobao = mSession.getFullScreenWakeUpTb();
                        int wakeUpClientType = mSession.getFullScreenWakeUpClient();
                        AdJumpHandler.getInstance().handleGendanLink(this, needLogin, fullLink, "fullAd", 4, wakeUpTaobao, weakUpType, wakeUpClientType);
                        break;

                    case 2:
                        PageNavigator.openWebPage(this, ApiConfig.getInstance().getMyOrderUrl(this), "\u6211\u7684\u8ba2\u5355");
                        break;
                    case 313:
                        UserTabManager.getInstance().syncUserInfo(this);
                        int index = data.getIntExtra("tab_index", -1);
                        int changeCurTab = data.getIntExtra("tab_position", -1);

                        // Only index is checked for -1. Without it, or with an empty tab list, the
                        // local image for tab 4 is used and the my tab is selected.
                        if (index != -1 && PriceUtil.isCollectionNotEmpty(tabList)) {
                            setCurTab(changeCurTab);
                            initTabImg(index, getApplicationContext(), tabList);
                        } else {
                            initLocalTabImg(4);
                            setCurMyTab();
                        }
                        break;
                    case 318:
                        if (data != null) {
                            String url = (String) data.getSerializableExtra("cgfData");
                            if (PriceUtil.isValidString(url)) {
                                new GendanManager(MainActivity.this).openBubbleGendanLink(MainActivity.this, url, AnalyticsUtil.imgBubbleClick);
                            }
                        }
                        break;
                    case 5:
                        // The returned ad is kept in the adData field, so it is still there after
                        // this result is handled.
                        adData = (AdData) data.getSerializableExtra("cgfData");
                        if (adData != null) {
                            String hrefUrl = adData.getHrefUrl();
                            String isLogin = "" + adData.getNeedLogin();
                            // Mall-more links switch to the all-mall tab instead of jumping. The
                            // break leaves the switch, so no click is tracked for them.
                            if (PriceUtil.isValidString(hrefUrl) && hrefUrl.contains("/quasalia/mallmore")) {
                                setCurAllMallTab(this);
                                break;
                            }
                            int popWakeUpType = adData.getWeakUpType();
                            // The wake-up flag arrives as an int, and only 1 counts as true.
                            boolean isWakeUpTb = adData.getWeakeUpTaobao() == 1;
                            int wakeUpClient = adData.getWakeUpClientType();
                            AdJumpHandler.getInstance().handleGendanLink(this, isLogin, hrefUrl, "popAd", 5, isWakeUpTb, popWakeUpType, wakeUpClient);
                            EventTracker.trackAdClick(this, adData.getID(), "dialog_ad");
                        }
                        break;
                    case 6:
                        GendanManager.getInstance(this).openGendangLink(this, "1", pushUrl, "\u6d88\u606f\u63a8\u9001", 6);
                        break;
                    case 1:
                        openMessageUrl(messageUrl);
                        break;
                    case 322:
                        bottomSearchPopUpsUtil.onActivityResult(requestCode, resultCode, data);
                        break;
                    case 456:
                        if (data != null) {
                            String url = (String) data.getSerializableExtra("cgfData");
                            if (PriceUtil.isValidString(url)) {
                                GendanManager.getInstance(this).goToGendangLink(this, url, "");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    final void saveShowSignDialogTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 1791, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // The time is stored against the current token, so a later login under another token reads
        // its own value.
        mSession.setShowSignDialogTime(mSession.getToken(), time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1779, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Double back press: the first press, or one 2000 ms or more after the last, shows the
            // tip and records the time. A second press sooner moves the task to the back without
            // finishing it. Example: presses at 10000 and 11500 ms send it to the back, while
            // presses at 10000 and 12000 ms show the tip again.
            long now = System.currentTimeMillis();
            if (mLastBackTime == 0 || now - mLastBackTime >= 2000) {
                ToastUtil.getInstance(this).showShort("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                mLastBackTime = now;
            } else {
                moveTaskToBack(false);
            }

            // Back is always consumed here, so super never receives it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void checkExpStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared only for a logged-in user who still has the exp record.
        if (mSession.isLogin() && RedPacketExpUtil.hasRedPacketExp()) {
            RedPacketExpUtil.clearRedPacketExp(this, mSession.getUserId(), mSession.getUsername());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Marks the activity as destroyed, and getActivityStatus reports this value to callers.
        activityStatus = 22;
        CustomerServiceManager.getInstance().release(this, false);
        unregisterReceiver(mMAReceiver);
        if (networkListenerReceiver != null) {
            unregisterReceiver(networkListenerReceiver);
        }

        // The length checks allow arrays shorter than two. Each entry is dismissed if showing and
        // then set to null.
        if (adDialogs != null) {
            if (adDialogs.length > 0 && adDialogs[0] != null) {
                if (adDialogs[0].isShowing()) {
                    adDialogs[0].dismiss();
                }
                adDialogs[0] = null;
            }
            if (adDialogs.length > 1 && adDialogs[1] != null) {
                if (adDialogs[1].isShowing()) {
                    adDialogs[1].dismiss();
                }
                adDialogs[1] = null;
            }
            if (singleDialog != null) {
                if (singleDialog.isShowing()) {
                    singleDialog.dismiss();
                }
                singleDialog = null;
            }
            if (showCreditDialog != null) {
                if (showCreditDialog.isShowing()) {
                    showCreditDialog.dismiss();
                }
                showCreditDialog = null;
            }
        }

        if (bottomSearchPopUpsUtil != null) {
            bottomSearchPopUpsUtil.recycleDialog();
        }
        if (protocolDialog != null) {
            if (protocolDialog.isShowing()) {
                protocolDialog.dismiss();
            }
            protocolDialog = null;
        }
    }

    /**
     * 剪切板-检测完成回调
     */
    @Override
    public void checkClipboradResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 1782, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check has finished, so showAdDialog is no longer blocked by it.
        isCheckingClipborad = false;
        // Result 1 means the clipboard result takes over the screen. The pop-up ad is cancelled
        // and the pending flag dropped so it will not appear later.
        if (resultCode == 1) {
            Dialog dlg = null;
            if (adDialogs != null && adDialogs.length > 0) {
                dlg = adDialogs[0];
            }

            if (dlg != null && dlg.isShowing()) {
                dlg.cancel();
            }
            isshowPopAd = false;
        } else {
            // Otherwise the ad shows only on tab 0, while a pop-up is still pending and
            // LauncherHelper.isAppRunning is false.
            if (!LauncherHelper.isAppRunning && curTab == 0 && isshowPopAd) {
                showAdDialog();
            }
        }

        // The silent text check runs at most once per flag. The flag is cleared before the call,
        // and the check is skipped when the clipboard result was 1.
        if (isNeedSilentClipBoardText) {
            isNeedSilentClipBoardText = false;
            if (resultCode != 1) {
                bottomSearchPopUpsUtil.checkIsNeedSilentClipBoardText();
            }
        }
    }

    /**
     * 显示首页弹框
     */
    private void showAdDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("Main:isOpenApp:" + isOpenApp + ",isCheckingClipborad:" + isCheckingClipborad + ",isShow:" + bottomSearchPopUpsUtil.isShow());
        // Any running clipboard check, open search pop-up or Kepler dialog, or an app not yet
        // opened, suppresses the ad. isshowPopAd stays true, so a later callback can try again.
        if (isCheckingClipborad || bottomSearchPopUpsUtil.isShow() || !isOpenApp || KeplerUtil.getInstance().isDialogShowing()) {
            return;
        }
        // With show records, an id already recorded is shown again only when isAgainstShow allows
        // it. Past that test both branches do the same thing.
        if (PopAdManager.getInstance().getRecords().size() > 0) {
            if (PopAdManager.getInstance().hasRecord("" + mSession.getPopAdId()) && !PopAdManager.getInstance().isAgainstShow("" + mSession.getPopAdId())) {
                return;
            }

            // Shows only when cached image 2 loads. Showing clears the pending flag and records
            // the show, and the dialogs are kept for checkClipboradResult and onDestroy.
            if (BitmapUtil.loadInternalImage(MainActivity.this, 2) != null) {
                isshowPopAd = false;
                PopAdManager.getInstance().recordShow("" + mSession.getPopAdId(), false);
                adDialogs = DialogUtil.showPopAdDialogs(MainActivity.this, mSession);
            }
        } else {
            if (BitmapUtil.loadInternalImage(MainActivity.this, 2) != null) {
                isshowPopAd = false;
                PopAdManager.getInstance().recordShow("" + mSession.getPopAdId(), false);
                adDialogs = DialogUtil.showPopAdDialogs(MainActivity.this, mSession);
            }
        }
    }

    /**
     * 初始化我的tab 上面的红点提示
     */
    private void initMyRedCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly while the tab views are not bound.
        if (null == ivMyCircleTip || null == tvMyCircleNum) {
            return;
        }
        // A count takes precedence over the plain red dot. Counts above 99 show as "99+", so 150
        // shows "99+" and 7 shows "7".
        if (mSession.getTotalRedMsgTipNum() > 0) {
            if (mSession.getTotalRedMsgTipNum() > 99) {
                tvMyCircleNum.setText("99+");
            } else {
                tvMyCircleNum.setText("" + mSession.getTotalRedMsgTipNum());
            }
            tvMyCircleNum.setVisibility(View.VISIBLE);
            ivMyCircleTip.setVisibility(View.GONE);
        } else {
            if (mSession.isShowGeneralRedTip()) {//只显示红点儿
                ivMyCircleTip.setVisibility(View.VISIBLE);
                tvMyCircleNum.setVisibility(View.GONE);
            } else {
                ivMyCircleTip.setVisibility(View.GONE);
                tvMyCircleNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化各个tab 上面的红点的提示
     */
    private void initRedCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no valid user id, every tab count is read under the fixed key "947" instead.
        if (PriceUtil.isValidString(mSession.getUserId())) {
            if (mSession.getChaoGaoFanNews(mSession.getUserId()) > 0) {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getNinePointNineNews(mSession.getUserId()) > 0) {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getEcoSaleNews(mSession.getUserId()) > 0) {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getBrandSaleNews(mSession.getUserId()) > 0) {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getTabCommonNews(mSession.getUserId()) > 0) {
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.GONE);
                }
            }
        } else {
            if (mSession.getChaoGaoFanNews("947") > 0) {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getNinePointNineNews("947") > 0) {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getEcoSaleNews("947") > 0) {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getBrandSaleNews("947") > 0) {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getTabCommonNews("947") > 0) {
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 1786, new Class[]{int.class, String[].class, int[].class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only request 1001 is looked at. An empty or null grantResults returns at once.
        if (requestCode == 1001) {
            if (grantResults == null || grantResults.length <= 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    public BottomPopUpsUtil getBottomPopUpsUtil() {
        return bottomPopUpsUtil;
    }

    public int getCurTab() {
        return curTab;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setShowTabSign(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1787, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The icon is only ever made visible here, never hidden. The URL match is case-insensitive
        // through toLowerCase.
        if (mSession.isShowTabSign()) {
            if (PriceUtil.isValidString(url) && url.toLowerCase().contains("/home/taskcenter")) {
                ivBrandSign.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 服务条款
     */
    public void createProtocolDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shown only when isShowPolicy holds, and the instance is kept so onDestroy can dismiss
        // it.
        if (isShowPolicy()) {

            protocolDialog = DialogUtil.showProtocolDialog(MainActivity.this, new DialogUtil.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLeftClick(MaterialDialog dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1838, new Class[]{MaterialDialog.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Declining only shows a toast. The dialog stays open, so the app cannot be
                    // used until the user accepts.
                    ToastUtil.getInstance().showShort("\u540c\u610f\u540e\u624d\u53ef\u4f7f\u7528app");
                }

                @Override
                public void onRightClick(MaterialDialog dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1839, new Class[]{MaterialDialog.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Accepting clears both flags so isShowPolicy returns false from then on. It
                    // then runs the start-up steps held back by the dialog.
                    dialog.dismiss();
                    mSession.setIsShowPolicyChanged(false);
                    mSession.setMainShowPolicy(false);

                    skipByIntent(getIntent());

                    // The clipboard keyword check is skipped when a full-screen ad link is
                    // present.
                    if (!PriceUtil.isValidString(fullgreenad)) {
                        // 检查剪切板关键词
                        checkClipboradSearchKeyword();
                    }

                    parseUriFromMessage();
                }
            });
            protocolDialog.show();
        }


    }

    /**
     * 是否显示服务协议的弹框
     */
    public boolean isShowPolicy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1789, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Shown when the main flag is set, or when the policy has changed and the show-changed
        // flag is also set.
        if (mSession.isMainShowPolicy()) {
            return true;
        }
        Logger.debug("MainActivity==>getPrivatePolicyChanged:" + mSession.getPrivatePolicyChanged());
        Logger.debug("MainActivity==>isShowPolicyChanged:" + mSession.isShowPolicyChanged());
        return mSession.getPrivatePolicyChanged() && mSession.isShowPolicyChanged();
    }

    /**
     * 隐私协议的弹框是否正在显示
     */
    private boolean isShowProtocolDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1790, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only while the dialog exists and is on screen.
        return protocolDialog != null && protocolDialog.isShowing();
    }

    /**
     * 接收网络切换广播
     */
    class NetworkListenerReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1858, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("network_change_available".equals(intent.getAction())) {
                // Push is enabled only with a working network and isSaveNative set. The alias is
                // set only for a valid user id, for example user 123 becomes "push-v1-123".
                if (NetUtil.isNetworkAvailable(MainActivity.this) && mSession.isSaveNative()) {
                    MiPushManager miPushManager = MiPushManager.getInstance(getApplicationContext());
                    miPushManager.enablePush();
                    String userId = mSession.getUserId();
                    if (PriceUtil.isValidString(userId)) {
                        MiPushClient.setAlias(MainActivity.this, "push-v1-" + userId, null);
                    }
                }
            }
        }
    }

    class AdWebViewClient extends BaseWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdWebViewClient(Activity context, ArrayList<WebAdJsInfo> adJsInfos, LoadingView loadingView) {
            super(context, adJsInfos, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1855, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            // Adds nothing beyond the patch hook, and otherwise defers to BaseWebViewClient.
            return proxy.isSupported ? (boolean) proxy.result : super.shouldOverrideUrlLoading(view, url);
        }
    }
}
