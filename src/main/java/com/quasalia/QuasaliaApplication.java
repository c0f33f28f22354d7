/*
 * Application subclass that publishes itself through a static instance once created, keeps a list
 * of open activities that callers add, remove and finish in bulk, and holds flags and the last
 * push id and message set by other code. Most methods other than the plain accessors first call
 * PatchProxy with the shared changeQuickRedirect field and their own distinct number; when the
 * result reports the call as supported, that result is returned and the method's own body is
 * skipped. onCreate must have run before getInstance, getApp or shouldInit give a non-null
 * context.
 */
package com.quasalia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.http.RequestQueue;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class QuasaliaApplication extends FrameworkApplication {
    public static final String TAG = "QuasaliaApplication";
    /**
     * Passed to every PatchProxy call in this class; being static, one reference serves all of
     * them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int notificationId = 0;

    /**
     * 这个类作为Android的"单例"
     */
    private static QuasaliaApplication mInstance;

    /**
     * 网络请求根队列
     */
    private RequestQueue mRequestQueue;

    /**
     * Filled in onCreate from getApp, so it is the same object as mInstance; shouldInit depends on
     * it.
     */
    private Application mContext;

    // 保存全部的Activity
    private LinkedList<Activity> sAllActivitys = new LinkedList<>();

    private String receivePushId;

    private String receivePushMsg;

    private boolean isSuperUser = false;

    private boolean IsUseFhRelation;

    private boolean isBindTbId;


    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 208, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        sAllActivitys.add(activity);
    }


    public void finishAll() {
        // Returns early when a patch handled the call or when no activity is registered.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], Void.TYPE).isSupported || sAllActivitys == null || sAllActivitys.size() <= 0) {
            return;
        }
        for (Activity activity : sAllActivitys) {
            activity.finish();
        }
        // Clearing once after the loop, instead of removing inside it, leaves the list unchanged
        // while the for-each iterator walks it.
        sAllActivitys.clear();
    }


    /**
     * Finishes each activity in the given list and drops it from the internal list; null or empty
     * input does nothing. The argument itself is not modified, because removeActivity only touches
     * sAllActivitys, so indexing by i stays valid through the loop.
     */
    public void finishExtra(LinkedList<Activity> activitys) {
        if (!PatchProxy.proxy(new Object[]{activitys}, this, changeQuickRedirect, false, 210, new Class[]{LinkedList.class}, Void.TYPE).isSupported && activitys != null && activitys.size() > 0) {
            for (int i = 0; i < activitys.size(); i++) {
                activitys.get(i).finish();
                removeActivity(activitys.get(i));
            }
        }
    }

    public void removeActivity(Activity activity) {
        // With an empty list there is nothing to remove, so the call returns without searching.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 211, new Class[]{Activity.class}, Void.TYPE).isSupported || sAllActivitys == null || sAllActivitys.size() <= 0) {
            return;
        }
        sAllActivitys.remove(activity);
    }


    public boolean isIsSuperUser() {
        return isSuperUser;
    }

    public void setIsSuperUser(boolean isSuperUser) {
        this.isSuperUser = isSuperUser;
    }

    public boolean isUseFhRelation() {
        return IsUseFhRelation;
    }

    public void setUseFhRelation(boolean useFhRelation) {
        IsUseFhRelation = useFhRelation;
    }


    public boolean isBindTbId() {
        return isBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        isBindTbId = bindTbId;
    }

    public static QuasaliaApplication getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Assigned only after super.onCreate has returned.
        mInstance = this;
        // getApp returns mInstance, which was just set, so mContext becomes this object.
        mContext = getApp();
        Log.i("quasaliaInit", "fanhuanapplication onCreate");
    }


    /**
     * Returns the static instance rather than this, so the result is null if called before
     * onCreate.
     */
    public Application getApp() {
        return mInstance;
    }


    @Override
    public List<String> getUsoppList() {
        // With no patch, a new list is built on each call, holding five init names in a fixed
        // order.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 213, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            List<String> usoppList = new ArrayList<>();
            usoppList.add("ApplicationInit");
            usoppList.add("EcoInit");
            usoppList.add("PushInit");
            usoppList.add("Apm");
            usoppList.add("DilutionsPathInterceptorInit");
            return usoppList;
        }
    }


    @Override
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
    }


    @Override
    public void onTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onTerminate();

    }


    public String getReceivePushId() {
        return receivePushId;
    }

    public void setReceivePushId(String receivePushId) {
        this.receivePushId = receivePushId;
    }

    public String getReceivePushMsg() {
        return receivePushMsg;
    }

    public void setReceivePushMsg(String receivePushMsg) {
        this.receivePushMsg = receivePushMsg;
    }


    /**
     * True only when a running process has this process's pid and a name exactly equal to the
     * package name, meaning the code runs in the main process; a process whose name adds a suffix
     * after the package name fails the equals test. A null process list gives false. It reads
     * mContext, so it must run after onCreate.
     */
    private boolean shouldInit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            String mainProcessName = mContext.getPackageName();
            int myPid = android.os.Process.myPid();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns null, with no patch check.
     */
    @Override
    public Intent getStartIntent() {
        return null;
    }
}
