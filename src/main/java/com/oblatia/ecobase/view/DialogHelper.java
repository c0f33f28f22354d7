/*
 * Static helpers that show two kinds of dialog: an item share dialog built for a given URL, and a
 * non-cancelable layout dialog that closes itself after a fixed delay.
 */
package com.oblatia.ecobase.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.oblatia.ecobase.R;

/**
 * 对话框帮助类
 */
public class DialogHelper {
    public static final String LOGO_URL = "http://www.shop.example/img/logo.png";

    /**
     * 展示商品分享对话框
     */
    public static void showDialog(Activity activity, String url) {
        // Builds a fresh share dialog on each call and shows it at once; no reference to it is
        // kept here.
        new EcoTaeItemShareDialog(activity, url).show();
    }

    public static void showTimedDialog(Activity activity, String iconUrl, String titleTxt, int stockPercent) {
        final Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.dialog_eco_tae_seckill, null);
        dialog.setContentView(view);
        // With cancel disabled, back presses and outside taps do not close it, so the delayed
        // dismiss below is the only close path this method sets up.
        dialog.setCancelable(false);
        dialog.show();
        // 两秒后自动关闭
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }
}
