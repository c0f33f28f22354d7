/*
 * Holds process-wide tracking UI state behind one lazily created instance: a pending click, a
 * view-mode flag, a cached bitmap, an expose list and an expose callback, all kept as plain fields
 * with no copying or locking. initWukong registers activity callbacks that set the static mOpened
 * flag 3000 ms after an activity whose simple class name is SeeyouActivity is created.
 */
package com.quavolix.wukong;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quavolix.anna.plugin.AntiAnna;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.StringUtils2;

import java.util.List;

@AntiAnna
public class WuKongManager {

    private static volatile WuKongManager wuKongManager;

    /**
     * Static, and in this class only ever set to true, through the delayed post in initWukong.
     */
    public static boolean mOpened = false;

    private Bitmap mViewDrawableCache;

    private boolean mViewMode = false;

    private List<String> mExposeMap = null;

    private String mCurrentClick = null;

    private WuKongExposeCallBack mWuKongExposeCallBack;

    public static WuKongManager getWuKongManager() {
        if (wuKongManager == null) {
            synchronized (WuKongManager.class) {
                if (wuKongManager == null) {
                    wuKongManager = new WuKongManager();
                }
            }
        }
        return wuKongManager;
    }

    public String getCurrentClick() {
        // Read-and-clear: after setCurrentClick("A"), the first call returns "A" and the next
        // returns null.
        String tmpClick = mCurrentClick;
        mCurrentClick = null;
        return tmpClick;
    }

    public void setCurrentClick(String currentClick) {
        mCurrentClick = currentClick;
    }

    public void openViewMode() {
        mViewMode = true;
    }

    public void closeViewMode() {
        mViewMode = false;
    }

    /**
     * Each call registers another set of callbacks, so repeated calls post one extra delayed flag
     * update per call.
     */
    public void initWukong() {
        Application application = ApplicationHolder.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Matches the simple name only, so a class of that name in any package counts;
                    // the flag flips on the main thread 3000 ms later, and any exception here is
                    // dropped.
                    if (StringUtils2.isEqual(activity.getClass().getSimpleName(), "SeeyouActivity")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mOpened = true;
                            }
                        }, 3000);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public boolean isViewMode() {
        return mViewMode;
    }

    public void setBitmap(Bitmap bitmap) {
        mViewDrawableCache = bitmap;
    }

    public Bitmap bitmap() {
        return mViewDrawableCache;
    }

    public void setExposeMap(List<String> exposeMap) {
        // Keeps the caller's list object itself, so later changes to that list show through
        // getExposeMap.
        mExposeMap = exposeMap;
    }

    public List<String> getExposeMap() {
        return mExposeMap;
    }

    public void setExposeCallBack(WuKongExposeCallBack mWukongExposeCallBack) {
        this.mWuKongExposeCallBack = mWukongExposeCallBack;
    }

    public WuKongExposeCallBack getWukongExposeCallBack() {
        return mWuKongExposeCallBack;
    }
}
