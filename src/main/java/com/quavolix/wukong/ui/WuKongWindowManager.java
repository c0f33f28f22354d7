package com.quavolix.wukong.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavolix.wukong.WuKongManager;

/**
 * 调试用的无痕埋点悬浮窗：点击切换圈选模式，显示最近一次点击的视图路径
 */
public class WuKongWindowManager {
    private static WuKongWindowManager instance;

    private TextView floatView;

    public static synchronized WuKongWindowManager getInstance() {
        if (instance == null) {
            instance = new WuKongWindowManager();
        }
        return instance;
    }

    public void createWukongFloatView(Context context) {
        if (floatView != null) {
            return;
        }
        final TextView view = new TextView(context);
        view.setText("无痕埋点");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xAA000000);
        view.setPadding(20, 10, 20, 10);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WuKongManager manager = WuKongManager.getWuKongManager();
                if (manager.isViewMode()) {
                    manager.closeViewMode();
                    view.setText("无痕埋点");
                } else {
                    manager.openViewMode();
                    String click = manager.getCurrentClick();
                    view.setText(click == null ? "圈选中" : "圈选中\n" + click);
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(view, params);
            floatView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeWukongFloatView(Context context) {
        if (floatView == null) {
            return;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        floatView = null;
    }
}
