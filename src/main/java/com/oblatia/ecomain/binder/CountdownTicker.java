/*
 * Provides one shared ticker that, once started, calls its listener's onValue(0) every second. A
 * Timer thread posts an empty message each 1000 ms, and the Handler delivers it on the thread that
 * created the instance. stop cancels the timer and clears the listener, so setListener must be
 * called again before a new start.
 */
package com.oblatia.ecomain.binder;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.callback.ObjectListener;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTicker {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static CountdownTicker instance;
    private Timer timer = new Timer();
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first calls getInstance, and that thread must have a looper.
     */
    private Handler handler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10008, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Ticks arriving after stop has cleared the listener are dropped here.
            if (listener != null) {
                listener.onValue(0);
            }
        }
    };

    private ObjectListener listener;

    private boolean running;

    public void setListener(ObjectListener listener) {
        this.listener = listener;
    }

    public static CountdownTicker getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10005, new Class[0], CountdownTicker.class);
        if (proxyResult.isSupported) {
            return (CountdownTicker) proxyResult.result;
        } else {
            // Created on first call; later calls return the same object.
            if (instance == null)
                instance = new CountdownTicker();
            return instance;
        }

    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps a second repeating task from being scheduled while one is already running.
        if (running) {
            return;
        }
        // stop leaves timer null because a cancelled Timer cannot schedule again, so a fresh one
        // is made.
        if (timer == null) {
            timer = new Timer();
        }
        running = true;
        // First tick fires at once, then every 1000 ms on the Timer thread, which is why it hands
        // off to handler instead of calling the listener directly.
        timer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10009, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when a timer exists, so calling stop twice does nothing the second time.
        if (timer != null) {
            running = false;
            timer.cancel();
            timer = null;
            listener = null;
        }
    }


    public boolean isRunning() {
        return running;
    }

    public static class Holder {}
}
