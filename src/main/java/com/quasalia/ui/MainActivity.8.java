package com.quasalia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import java.util.ArrayList;

public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {
    private String fullgreenad;
    private boolean isshowPopAd;
    private Dialog[] adDialogs;
    private boolean fromBroadcast;
    private int curTab;
    private boolean isNeedClickShow;

    /**
     * 首页广告、消息红点及重新加载的广播接收器
     */
    class MainAdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // 广告
            if ("com.quasalia.android.MAIN_ABOUT_AD".equals(intent.getAction())) {
                // A null bitmap means nothing is shown, cancelled or flagged.
                Bitmap bitmap = BitmapUtil.loadInternalImage(MainActivity.this, 2);
                if (bitmap != null) {
                    // In "fullgreenad" mode the ad is always re-shown, whatever isshowPopAd holds.
                    if ("fullgreenad".equals(fullgreenad)) {
                        // Cancel any open ad dialog first so a new one never stacks on top of it.
                        // adDialogs may be null.
                        if (adDialogs != null && adDialogs[0] != null) {
                            adDialogs[0].cancel();
                        }
                        // Show the ad now only on tab 0. On other tabs, isNeedClickShow is set
                        // instead to mark it as pending.
                        if (curTab == 0) {
                            showAdDialog();
                        } else {
                            isNeedClickShow = true;
                        }
                    } else {
                        if (isshowPopAd) {
                            if (adDialogs != null && adDialogs[0] != null) {
                                adDialogs[0].cancel();
                            }
                            if (curTab == 0) {
                                showAdDialog();
                            } else {
                                isNeedClickShow = true;
                            }
                        }
                    }
                }
            }
            // 消息
            else if ("com.quasalia.android.MAIN_ABOUT_TAB".equals(intent.getAction())) {
                initRedCircle();

            }
            // 监听重新进入
            else if ("com.quasalia.android.MAIN_ABOUT_RELOAD".equals(intent.getAction())) {
                // Only "fullgreenad" mode closes the current ad on reload.
                if ("fullgreenad".equals(fullgreenad) && adDialogs != null && adDialogs[0] != null) {
                    adDialogs[0].cancel();
                }
                // The Handler binds to the calling thread's looper, and the check runs 500 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both flags are set before jugleDialog so it sees this as a reload.
                        isshowPopAd = true;
                        // 判断重新加载广告
                        fromBroadcast = true;
                        jugleDialog();
                    }
                }, 500);
            }
        }
    }

    /**
     * 广告页面使用的 WebViewClient
     */
    class AdWebViewClient extends BaseWebViewClient {
        public AdWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsList, LoadingView loadingView) {
            super(activity, jsList, loadingView);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
