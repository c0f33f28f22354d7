/*
 * Fetches the next-reminder settings for a module from the server, counts down their remaining
 * milliseconds in one-second handler ticks, and then reports the product count to a
 * CountdownListener. start sends the request. The response callback stores count and
 * remainingMillis and schedules tickRunnable, which reposts itself until the time runs out. stop
 * removes pending ticks and drops both the handler and the runnable, so a response that arrives
 * later starts nothing.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.quasalia.entity.NextRemindInfo;
import com.quasalia.net.ResponseCallback;
import com.quasalia.net.SettingsRequest;
import com.library.util.JsonUtil;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 倒计时结束后提示商品更新
 */
public class RemindCountdown {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reduced by 1000 on each tick, so it can end below zero on the last step.
     */
    private long remainingMillis;
    private Handler handler;
    /**
     * Product count from the latest response. The listener is called only when this is above zero.
     */
    private int count;
    private CountdownListener listener;

    public void start(Context mContext , CountdownListener listener,int moduleIdType) {

        if(PatchProxy.proxy(new Object[]{mContext,listener,new Integer(moduleIdType)},this,changeQuickRedirect,false,4560,new Class[]{Context.class,CountdownListener.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Returns without sending a request when there is no context or the activity is finishing.
        // The context is cast to Activity for that check.
        if(mContext == null || ((Activity)mContext).isFinishing()) {
            return;
        }
        this.listener=listener;
        if(handler == null) {
            // A Handler created this way is bound to the calling thread's looper. It is reused
            // across start calls until stop clears it.
            handler = new Handler();
        }
        RequestParams params=new RequestParams();
        // moduleIdType 1 selects one module code, and any other value selects the other.
        params.put("moduleCode",moduleIdType==1?"jiukuaijiu1":"haohuo1");
        SettingsRequest.fetchRemoteConfig(mContext ,new ResponseCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,4563,new Class[]{String.class},Void.TYPE).isSupported) {
                    return;
                }
                try {
                    NextRemindInfo remindInfo=JsonUtil.fromJson(response, NextRemindInfo.class);
                    if(remindInfo!=null) {
                        synchronized (this) {
                            count=remindInfo.getCount();
                            if(PriceUtil.isValidString(remindInfo.getMilliSeconds())) {
                                // If PriceUtil rejects the milliseconds string, the previous
                                // remainingMillis is kept and no countdown starts. A string that
                                // does not parse as a long throws into the catch below.
                                remainingMillis=Long.valueOf(remindInfo.getMilliSeconds());
                                if(handler != null && tickRunnable!=null) {
                                    // Removing the runnable first stops a repeated response from
                                    // running two tick chains at once.
                                    handler.removeCallbacks(tickRunnable);
                                    // 启动循环
                                    handler.postDelayed(tickRunnable, 1000);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        },params);

    }

    /**
     * 停止倒计时
     */
    public void stop(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4561,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler=null;
        tickRunnable=null;
    }
    private Runnable tickRunnable = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4562,new Class[0],Void.TYPE).isSupported) {
                return;
            }
            // Trace for remainingMillis 2500: the ticks at 1 s, 2 s and 3 s leave 1500, 500 and
            // -500. The tick at 4 s reaches the else branch and notifies the listener.
            if (remainingMillis > 0) {
                remainingMillis-=1000;
                // 继续下一次循环
                handler.postDelayed(tickRunnable, 1000);
            } else {
                // 结束倒计时
                if(listener!=null && count>0) {
                    listener.showUpdateProductBar(count);
                }
                if(handler != null) {
                    // The chain ends by not reposting, and this call also drops any other pending
                    // copy of the runnable.
                    handler.removeCallbacks(tickRunnable);
                }
                return;
            }
        };
    };

    public interface CountdownListener{
        void showUpdateProductBar(int productCount);
    }
}
