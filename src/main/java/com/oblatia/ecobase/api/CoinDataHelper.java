/*
 * Keeps the locally cached coin total in step with the server by queuing work through
 * TaskDispatcher.addIoTask. clearData drops the CurrencyManager cache. syncCoinCount fetches the
 * total, and only when a number comes back does its finish callback store it per user in shared
 * preferences and then broadcast event code 1 through ReactEventBroadcaster. Each entry point and
 * callback first offers the call to a Robust hot-fix hook, and runs its own body only when no
 * patch takes it.
 */
package com.oblatia.ecobase.api;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.manager.CurrencyManager;
import com.oblatia.ecobase.manager.ReactEventBroadcaster;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.app.common.support.AccountManager2;

import org.json.JSONObject;

public class CoinDataHelper {
    /**
     * Robust hook slot; while no patch is installed, the PatchProxy checks below report
     * unsupported and the plain body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 在后台任务中清除缓存的琥珀币数据
     */
    public static void clearData(Context mContext) {
        if (!PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 8145, new Class[]{Context.class}, void.class).isSupported) {
            TaskDispatcher.addIoTask(mContext, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8147, new Class[0], Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    // Runs from the queued task, and nothing is reported back, since onFinish
                    // below does nothing.
                    CurrencyManager.getInstance().clearCache();
                    return null;
                }

                @Override
                public void onFinish(Object obj) {

                }
            });
        }
    }

    /**
     * 异步初始化缓存琥珀币数据并发送事件
     */
    public static void syncCoinCount(final Context mContext) {
        if (!PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 8146, new Class[]{Context.class}, void.class).isSupported) {
            TaskDispatcher.addIoTask(mContext, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8148, new Class[0], Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    HttpResult httpResult = EcoApiClient.getInstance().requestWebUrl(new HttpHelper(), mContext, ServerUrl.totalCurrency.getUrl(), null);
                    // A failed request or a null body falls through to return null, which onFinish
                    // treats as nothing to save.
                    if (httpResult.isSuccess() && httpResult.getResult() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) httpResult.getResult());
                            // optInt yields 0 when the key is missing or not numeric, so a body
                            // without total_currency still stores and broadcasts a count of 0;
                            // malformed JSON instead lands in the catch and ends in null.
                            return jsonObject.optInt("total_currency");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8149, new Class[]{Object.class}, void.class).isSupported && obj != null) {
                        // The key is the user id with coin appended, e.g. user 42 gives key
                        // 42coin, so each account keeps its own count; the Integer returned by
                        // onExcute is unboxed by the cast.
                        SharedPreferencesUtil.saveInt(AccountManager2.getInstance().getUserId(mContext) + "coin", (int) obj, mContext);
                        // Broadcast only after the value is saved, and skipped entirely when
                        // nothing was fetched.
                        ReactEventBroadcaster.sendEvent(mContext, 1);
                    }
                }
            });
        }
    }

}
