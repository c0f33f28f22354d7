package com.oblatia.framework.biz.ui.traveler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Signs this app in with the account another app of the family offers (a TravelerInfo found
 * through TravelerManager). The offered account carries the token of the shared user center, so
 * signing in means taking that token: the info is checked, stored as the last login
 * (TravelerManager.saveLoginInfo) and the token is handed to the callback, on the main thread.
 */
public class TravelerLoginController {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TravelerLoginController(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * @param activity    shows the waiting dialog (may be null)
     * @param info        the offered account
     * @param showLoading whether to show a waiting dialog while signing in
     * @param callback    gets onSuccess(token) or onFailure(message)
     */
    public void login(final Activity activity, final TravelerInfo info, boolean showLoading, final LoginCallback callback) {
        final ProgressDialog dialog = showLoading && activity != null && !activity.isFinishing()
                ? showDialog(activity) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String error = check(info);
                if (error == null) {
                    try {
                        TravelerManager manager = TravelerManager.getInstance();
                        if (context != null) {
                            manager.setContext(context);
                        }
                        info.setLastLoginTime(System.currentTimeMillis());
                        manager.saveLoginInfo(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(info.getToken());
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    /** null when the info can be used to sign in, else the message for the user. */
    static String check(TravelerInfo info) {
        if (info == null) {
            return "未找到可用的账号";
        }
        if (info.getToken() == null || info.getToken().trim().length() == 0) {
            return "账号信息已失效，请重新登录";
        }
        return null;
    }

    private static ProgressDialog showDialog(Activity activity) {
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("正在登录...");
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }
}
