package com.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 网络状态判断。带 showTip 参数的方法在无网络时弹出提示。
 */
public class NetUtil {

    private static final String NO_NETWORK_TIP = "网络不给力，请检查网络设置";

    /** refreshNetworkState 记下的最近一次网络状态，null 表示还没取过 */
    private static volatile Boolean sNetworkState;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            // 没有 ACCESS_NETWORK_STATE 权限等
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        boolean connected = info != null && info.isConnected();
        sNetworkState = connected;
        return connected;
    }

    public static boolean isNetworkAvailable(Context context, boolean showTip) {
        boolean connected = isNetworkAvailable(context);
        if (!connected && showTip) {
            showNoNetworkTip(context);
        }
        return connected;
    }

    public static boolean a(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context, boolean showTip) {
        return isNetworkAvailable(context, showTip);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context, boolean showTip) {
        return isNetworkAvailable(context, showTip);
    }

    public static boolean checkNetwork(Context context, boolean showTip) {
        return isNetworkAvailable(context, showTip);
    }

    public static boolean checkNetworkAvailable(Context context, boolean showTip) {
        return isNetworkAvailable(context, showTip);
    }

    /**
     * 最近一次取到的网络状态是否为已连接；从未取过时为 false
     */
    public static boolean isNetworkStateReady(Context context) {
        Boolean state = sNetworkState;
        return state != null && state;
    }

    public static void refreshNetworkState(Context context) {
        isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static void showNoNetworkTip(final Context context) {
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), NO_NETWORK_TIP, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
