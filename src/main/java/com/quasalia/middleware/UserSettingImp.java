/*
 * Runs the user-settings actions exposed under the protocol name "UserSettingFunction": clearing
 * caches, checking for an app update and logging out. cleanCache wipes storage directories, cached
 * config and web data in one synchronous pass, using deleteFile for the private "cache" directory.
 * checkUpdate checks the network and then hands the server's reply to an UpdateChecker. loginOut
 * sends a logout request and keeps a progress dialog in mProgressLoading from onStart until the
 * first callback. When a parsed result arrives, loginOut clears user state across many managers
 * and then finishes the calling activity.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.update.UpdateChecker;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.share.ShareHelper2;
import com.quasalia.ui.account.manager.UnionInfoManager;
import com.quasalia.api.ApiConfig;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.framework.summer.Protocol;
import com.qiyu.CustomerServiceManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置接口实现类
 */
@Protocol("UserSettingFunction")
public class UserSettingImp {

    /**
     * Shared by startProgress and stopProgress: created when the logout request starts and
     * dismissed on either its success or failure callback.
     */
    public Dialog mProgressLoading;
    /**
     * Clears storage, session config caches, web data and the customer-service cache in order,
     * then confirms with a toast; it runs entirely on the calling thread.
     */
    public void cleanCache(Activity context) {
        Session session = Session.getInstance();
        EventTracker.trackMySettings(context, "清除缓存");
        AppStorageUtils.deleteRecursive(AppStorageUtils.getImageDir(), true);
        AppStorageUtils.deleteRecursive(AppStorageUtils.getFilesDir(), true);

        // Both the "now" and the "future" cached config sets are reset: strings to empty, versions
        // to 0.
        session.setCgfCacheDataFuture("");
        session.setCgfCacheDataNow("");
        session.setCgfCacheVersionFuture(0L);
        session.setCgfCacheShowTimeNow("");
        session.setCgfCacheVersionNow(0L);
        session.cleanCgfCache();
        session.cleanAllBannerRemindId();
        session.cleanHttpSwitch();
        session.cleanConfigKey();
        // The config service is started only after the config keys and cache above are cleared, so
        // it runs against the reset session state.
        NewConfigUtil quasaliaConfigUtil = NewConfigUtil.getInstance();
        quasaliaConfigUtil.startConfigsService(context);
        session.cleanStoreData();

        context.deleteDatabase("webview.db");

        // On older Android versions CookieSyncManager must have an instance before CookieManager
        // is used, so this comes before removeAllCookie.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        // getDir creates the directory when it is absent, so the exists check normally passes and
        // the directory is deleted and later recreated on demand.
        File file = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
        if(file.exists()) {
            deleteFile(file);
        }

        CustomerServiceManager.getInstance().clearCache();

        AppStorageUtils.clearEuDir();

        ToastUtil.getInstance(context).showShort("成功清除缓存");
    }

    /**
     * Deletes depth first, because File.delete cannot remove a non-empty directory: for
     * cache/a/b.txt it deletes b.txt, then a, then cache. The boolean results of delete are
     * ignored, so a file that cannot be removed is skipped silently.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * With no network no request is made and only the no-network toast appears.
     */
    public void checkUpdate(Activity context) {
        EventTracker.trackMySettings(context, "检查更新");
        if(NetUtil.isNetworkAvailable(context, true)) {
            checkUpdateVersion(context);
        } else {
            ToastUtil.getInstance(context).show(R.string.no_network, 0);
        }
    }

    /**
     * 检查版本更新
     */
    private void checkUpdateVersion(final Activity context) {
        // The checker shows its checking state before the request. A network failure or unparsable
        // JSON ends in onCheckFailed; rt == 1 shows msg and result.Url, any other rt ends the
        // checking state and says the app is up to date.
        final UpdateChecker updateChecker = new UpdateChecker();
        // The activity must be set before showChecking, since the checker's dialogs need it.
        updateChecker.setActivity(context);
        updateChecker.showChecking();
        HttpClientUtil.getInstance().get(context,
                AppSettingUtil.getInstance().getUpdateInfomation(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable error) {
                        updateChecker.onCheckFailed();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Only a non-empty body is parsed.
                        if (PriceUtil.hasBytes(responseBody)) {
                            String content = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // optInt yields 0 when "rt" is missing, so a reply without it
                                // takes the up-to-date branch.
                                int rt = jsonObject.optInt("rt");
                                if (rt == 1) {
                                    String msg = jsonObject
                                            .optString("msg");
                                    JSONObject resultObject = jsonObject
                                            .optJSONObject("result");
                                    // optString returns an empty string when "Url" is absent, so
                                    // showUpdate still receives a non-null value.
                                    String url = resultObject.optString("Url");
                                    updateChecker.showUpdate(msg, url);
                                } else {
                                    updateChecker.cancel();
                                    ToastUtil.getInstance(context).show(R.string.soft_update_no, 0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                updateChecker.onCheckFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Logs out on the server first and clears local state only after a parsed reply; without a
     * network the method does nothing.
     */
    public void loginOut(final Activity context) {
        if(NetUtil.isNetworkAvailable(context, true)) {
            // Held in a final local so the response callback can read the user id and user info
            // before they are cleared.
            final Session mSession = Session.getInstance();
            String url = ApiConfig.getInstance().getLogoutUrl();
            HttpClientUtil.getInstance().get(context, url, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    startProgress(context);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                    stopProgress(context);
                    // On failure the error is reported and a retry toast shown; no local state is
                    // cleared, so the user stays logged in.
                    AnalyticsUtil.reportTryCatchException(context, error);
                    ToastUtil.getInstance(context).showShort("当前网络不稳定，请重试");
                }

                @Override
                public void onSuccess(int statusCode, Header[] responseHeaders, byte[] response) {
                    // 退出登录回调
                    stopProgress(context);
                    // A local logout needs a non-empty body, a valid string and a non-null parsed
                    // Result; if any check fails, the dialog closes but the activity stays open
                    // and nothing is cleared.
                    if (PriceUtil.hasBytes(response)) {
                        String responseInfo = new String(response);
                        if (PriceUtil.isValidString(responseInfo)) {
                            Logger.debug("onSuccess:" + responseInfo);
                            Result result = JsonUtil.parseObject(
                                    responseInfo, Result.class);
                            if (result != null) {
                                QuasaliaApplication.getInstance().setIsSuperUser(false);
                                result.getRt();
                                // The push alias and the saved tabs below are built from the
                                // session's user id and user info, so these lines must run before
                                // cleanUser.
                                MiPushClient.unsetAlias(context, "push-v1-" + mSession.getUserId(), null);

                                // The outgoing user's tabs are saved, converted to UserInfo,
                                // before the tab manager's own user info is cleared.
                                UserTabManager.getInstance(context.getApplicationContext()).saveTabsAsync(TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class));
                                UserTabManager.getInstance(context.getApplication()).clearUserInfo();

                                mSession.cleanUser();

                                GendanManager.getInstance(context.getApplicationContext()).resetEncryptionId();
                                // 登出时的数据需要进行重置
                                EventBusHelper.getInstance().postLogout();
                                ShareHelper2 shareHelper=ShareHelper2.getInstance(context);
                                shareHelper.removeAllAccounts();
                                UnionInfoManager.getInstance().clearToken();

                                // MainActivity exposes a static instance that can be null, hence
                                // the check before resetting its marks and home tab.
                                if (MainActivity.getInstance() != null) {
                                    MainActivity.getInstance().cleanMark();
                                    MainActivity.getInstance()
                                            .setCurHomeTab();

                                }

                                mSession.setUnidString("");
                                //清除配置信息
                                mSession.cleanConfigKey();
                                //清除缓存
                                mSession.cleanCgfCache();
                                // The config reset and service restart match the ones in
                                // cleanCache.
                                mSession.cleanAllCacheData();
                                NewConfigUtil quasaliaConfigUtil = NewConfigUtil.getInstance();
                                quasaliaConfigUtil.startConfigsService(context);

                                // The broadcast carries FLAG_ACTIVITY_NEW_TASK and the
                                // MAIN_ABOUT_TAB action, and is sent from the activity that will
                                // be finished below.
                                Intent i = new Intent();
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
                                context.sendBroadcast(i);

                                AppStorageUtils.clearEuDir();
                                //超高返顶部tab刷新
                                EventBusHelper.getInstance().postKey("event_bus_key_refresh_chao_gao_fan_first_page");
                                // 9.9包邮排序重置
                                EventBusHelper.getInstance().postKey("event_bus_key_refresh_9k9_sort");

                                CustomerServiceManager.getInstance().logout((Context)context);
                                PopAdManager.getInstance().clearRecords();
                                oblatiaLogout(context);
                                // The session's login-out cleanup runs last, after every manager
                                // has read what it needed, and then the settings activity closes.
                                mSession.cleanMYSessionLoginOut();
                                context.finish();
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * 注销美柚用户登录状态
     */
    private void oblatiaLogout(Context context) {
        // Errors are printed and not rethrown, so a failure here does not stop the remaining
        // logout steps.
        try {
            UserSessionController.getInstance().setAppQuit(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog and shows it only while the activity is not finishing; any exception is
     * printed so the request still proceeds.
     */
    private void startProgress(Activity context) {
        try {
            mProgressLoading = DialogUtil.showProgressDialog(context, context.getString(R.string.loading), true);
            if (context != null && !context.isFinishing())
                mProgressLoading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, and only while the activity is still
     * alive.
     */
    private void stopProgress(Activity context) {
        if (mProgressLoading != null
                && context != null
                && !context.isFinishing()
                && mProgressLoading.isShowing())
            mProgressLoading.dismiss();
    }
}
