/*
 * Process-wide singleton that wraps the Kepler SDK web view service to open shop pages and to
 * drive login checks. init must run first, because it stores the application context that most
 * open methods hand to the SDK. Each open call keeps the returned task and passes the shared
 * openAppAction, and IndexedTask.handleStatus clears that task and the dialog when a status other
 * than 1 is reported. showUrlDialog pairs a popup with a three-second countdown, and the timer,
 * the popup's listeners and onDialogCancelled all meet through the shared clickType and dialog
 * fields.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.quasalia.view.ShopPopupWindow;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.CountDownTimerUtil;
import com.talvotix.utils.Session;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.library.util.Logger;

import org.json.JSONException;

public class KeplerUtil {

    /**
     * Gets 1 when the dialog is cancelled or its type-3 action fires, and 0 from
     * IndexedTask.handleStatus for a status other than 1.
     */
    public interface StatusCallback {
        void onStatus(int status);
    }

    public static final int requestCode = 0x0f;
    public static final String REFUND_ORDERS_URL = "https://tuihuan.jd.com/afs/orders";

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static KeplerUtil instance;
    boolean dialogShown = false;
    /**
     * Stays null until init; the item, search, navigation, order and refund open methods pass it
     * to the SDK.
     */
    Context context;
    ShopPopupWindow dialog;
    WindowManager.LayoutParams layoutParams;
    StatusCallback statusCallback;
    KelperTask task;
    Activity activity;
    /**
     * Last dialog action type: showUrlDialog resets it to 0, onDialogItemClick sets it, and
     * onDialogCancelled sets it to 3; the countdown reads it when it finishes.
     */
    int clickType;
    /**
     * Bound to the looper of the thread that first calls getInstance; the SDK listeners post here
     * so their work runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Shared by every page-open call, so all of them feed status into the same task and dialog
     * fields.
     */
    OpenAppAction openAppAction = new IndexedTask(this);

    LoginListener loginListener = new StepTask(this);

    private KeplerUtil() {
    }

    /**
     * The unsynchronized check skips the lock once the instance exists.
     */
    public static KeplerUtil getInstance() {
        if (instance == null)
            synchronized (KeplerUtil.class) {
                if (instance == null)
                    instance = new KeplerUtil();
            }
        return instance;
    }

    public void init(Application application) {
        this.context = application;
        initSdk(application);
    }

    /**
     * Setup runs asynchronously and both outcomes are only logged, so callers get no signal when
     * it fails.
     */
    private void initSdk(Application application) {
        KeplerApiManager.asyncInitSdk(application,
                AppSettingUtil.getInstance().getKeplerKey(),
                AppSettingUtil.getInstance().getKeplerSecret(),
                new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");
                    }

                    @Override
                    public void onFailure() {
                        Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
                    }
                });
    }

    /**
     * Uses the given activity rather than the stored context. Returns true once the SDK accepts
     * the request, and false if setting the parameter or the call throws either checked exception.
     */
    public boolean openWithUrl(final Activity activity, String url, String customerInfo) {
        try {
            Logger.debug("keplerUtil:openWithUrl");
            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
            keplerAttachParameter.setCustomerInfo(customerInfo);
            task = KeplerApiManager.getWebViewService().openJDUrlPage(url,
                    keplerAttachParameter,
                    activity,
                    openAppAction,
                    requestCode);
            return true;
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean showUrlDialog(final Activity activity, final String url, final String title, final String tip, final String buttonText, final String customerInfo) {
        clickType = 0;
        this.activity = activity;
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return false;
        }
        // If a dialog is already up, this reports success without building a second one.
        if (null != dialog && dialog.isShowing()) {
            return true;
        }
        Logger.debug("keplerUtil:url:" + url);
        // Runs 3000 ms with 1000 ms ticks. When it finishes, the URL opens unless clickType is 3,
        // in which case only the dialog reference is dropped.
        final CountDownTimerUtil timerUtil = new CountDownTimerUtil(3000, 1000);
        timerUtil.setTimerLiener(new CountDownTimerUtil.TimeListener() {
            @Override
            public void onFinish() {
                Logger.debug("keplerUtil:onFinish clickType:" + clickType);
                if (clickType == 3) {
                    if (null != dialog) {
                        dialog = null;
                    }
                } else {
                    dialogShown = openWithUrl(activity, url, customerInfo);
                }
            }

            @Override
            public void onInterval(long millisUntilFinished) {

            }
        });

        dialog = new ShopPopupWindow(activity, buttonText, title, tip);
        // Both listeners get this same timer, so dismissing the popup or tapping an action can
        // cancel the countdown.
        dialog.setOnDismissListener(WindowDismissListener.create(this, activity, timerUtil));
        dialog.setOnActionListener(ItemClickListener.create(this, timerUtil, activity, url, customerInfo));
        if (!dialog.isShowing()) {
            dialog.showWithDim();
            timerUtil.start();
        }
        dialogShown = true;
        return dialogShown;
    }

    /**
     * Sets the window alpha back to 1 (fully opaque) and cancels the countdown that belongs to the
     * dismissed dialog.
     */
    void restoreWindow(Activity activity, CountDownTimerUtil timerUtil) {
        layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1f;
        activity.getWindow().setAttributes(layoutParams);
        timerUtil.cancel();
        Logger.debug("keplerUtil:setOnDismissListener");
    }

    /**
     * The type is recorded first so that a later onFinish sees it. Type 1 only stops the
     * countdown. Type 3 stops it and reports status 1. Any other type, e.g. 2, opens the URL at
     * once.
     */
    final void onDialogItemClick(CountDownTimerUtil timerUtil, Activity activity, String url, String customerInfo, int type) {
        Logger.debug("keplerUtil:setOnItemClickListener type:" + type);
        clickType = type;
        if (type == 1) {
            timerUtil.cancel();
        } else if (type == 3) {
            timerUtil.cancel();
            if (null != statusCallback)
                statusCallback.onStatus(1);
        } else {
            dialogShown = openWithUrl(activity, url, customerInfo);
        }
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * A null or empty sku returns false without calling the SDK. Otherwise the result is true
     * unless the SDK call throws.
     */
    public boolean openItemDetails(String sku) {
        if (!TextUtils.isEmpty(sku)) {
            try {
                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                task = KeplerApiManager.getWebViewService().openItemDetailsPage(sku,
                        keplerAttachParameter,
                        context,
                        openAppAction,
                        requestCode);
                return true;
            } catch (KeplerBufferOverflowException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean openSearch(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                task = KeplerApiManager.getWebViewService().openSearchPage(name,
                        keplerAttachParameter,
                        context,
                        openAppAction,
                        requestCode);
                return true;
            } catch (KeplerBufferOverflowException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean openNavigation() {
        try {
            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
            task = KeplerApiManager.getWebViewService().openNavigationPage(
                    keplerAttachParameter,
                    context,
                    openAppAction,
                    requestCode);
            return true;
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openOrderList() {
        try {
            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
            task = KeplerApiManager.getWebViewService().openOrderListPage(keplerAttachParameter,
                    context,
                    openAppAction,
                    requestCode);
            return true;
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the fixed refund-orders address through the same URL page call as openWithUrl, but
     * with the stored context instead of an activity.
     */
    public boolean openRefundOrders() {
        try {
            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
            task = KeplerApiManager.getWebViewService().openJDUrlPage(REFUND_ORDERS_URL,
                    keplerAttachParameter,
                    context,
                    openAppAction,
                    requestCode);
            return true;
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports true whatever the SDK does with the request.
     */
    public boolean cancelAuth2() {
        KeplerApiManager.getWebViewService().cancelAuth(context);
        return true;
    }

    /**
     * SimpleTask handles the answer: a logged-in result posts work to the handler, and an error
     * starts login with the shared loginListener.
     */
    public void checkLogin(final Activity activity) {
        KeplerApiManager.getWebViewService().checkLoginState(new SimpleTask(this, activity));
    }

    /**
     * Called by StepTask.onAuthRetry. Both callbacks return false and do nothing else.
     */
    final void recheckLoginState() {
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onDateCall(int i, String s) {
                return false;
            }

            @Override
            public boolean onErrCall(int i, String s) {
                return false;
            }
        });
    }

    /**
     * Empty values are skipped. pidStr must be a decimal integer such as "12", because
     * Integer.valueOf throws NumberFormatException, and that exception is not caught here.
     */
    private KeplerAttachParameter buildAttachParameter(String customerInfo, String pidStr) {
        KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
        try {
            if (!TextUtils.isEmpty(customerInfo)) {
                keplerAttachParameter.setCustomerInfo(customerInfo);
            }
            if (!TextUtils.isEmpty(pidStr)) {
                keplerAttachParameter.setPositionId(Integer.valueOf(pidStr));
            }
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        }
        return keplerAttachParameter;
    }

    public boolean isJdAppInstalled() {
        return LauncherHelper.isAppInstalled(context, "com.jingdong.app.mall");
    }

    /**
     * True only when the app is installed and the session flag allows opening it.
     */
    public boolean isJdAppAvailable() {
        boolean installed = isJdAppInstalled();
        boolean openApp = Session.newInstance(context).getIsOpenJDApp();
        return installed && openApp;

    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Setting clickType to 3 makes a still-pending countdown drop the dialog instead of opening
     * the URL.
     */
    public void onDialogCancelled() {
        dismissDialog();
        clickType = 3;
        if (null != statusCallback)
            statusCallback.onStatus(1);
    }

    public boolean isDialogShowing() {
        if (null != dialog) {
            return dialog.isShowing();
        }
        return false;
    }


    /**
     * Unlike the other open methods, this stores no task and passes no openAppAction, so
     * statusCallback gets no status from this call.
     */
    public boolean openJdUrlWebView(String url, String customerInfo) {
        try {
            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
            keplerAttachParameter.setCustomerInfo(customerInfo);
            KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url, keplerAttachParameter);
            return true;
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        }
        return false;
    }
}
