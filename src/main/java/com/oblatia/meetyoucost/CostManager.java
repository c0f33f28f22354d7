/*
 * Holds static state for cost tracking, shared by all callers: a Listener callback, the
 * application context, a debug flag, a list of item strings and a collecting flag. init stores the
 * context and debug flag, and setListener replaces the single callback.
 */
package com.oblatia.meetyoucost;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class CostManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static Listener listener;
    public static Context appContext;
    /**
     * getItems returns this same mutable list, so changes made by callers are visible to everyone.
     */
    public static List<String> items = new ArrayList<>();


    public static boolean collecting = false;
    public static boolean debug = false;

    public static void setListener(Listener listener) {
        CostManager.listener = listener;
    }

    /**
     * 重置是否在采集的标识
     *
     * @param toCollect 未使用
     */
    public static void resetCollecting(boolean toCollect) {
        // Always clears the flag, whatever argument is passed.
        collecting = false;
    }

    /**
     * 初始化上下文和调试标识
     */
    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
        appContext = context;
    }



    public static List<String> getItems() {
        return items;
    }



    /**
     * 耗时统计回调
     */
    public interface Listener {
        void onEvent(String category, String action, long cost);
    }
}
