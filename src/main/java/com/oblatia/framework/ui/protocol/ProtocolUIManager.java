/*
 * Keeps a process-wide registry of the app's activities and of the web views, title bars,
 * pull-to-refresh views and other widgets that protocol handlers act on. The single instance from
 * getInstance registers application lifecycle callbacks, so each created activity is appended to a
 * list of soft references and removed again when it is destroyed. handleGoBack, handleGoBackTop
 * and handleGoBackDismiss walk that list from its newest end to finish pages. Web views, title
 * bars and pull-to-refresh views are pushed to the front of their lists, so the matching getTop
 * methods return the most recently registered one. Most methods first offer the call to PatchProxy
 * and return its result when it reports isSupported.
 */
package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.devicedns.DeviceDnsController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.wrapper.activity.BaseActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ProtocolUIManager {
    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by getInstance; the lifecycle callbacks registered in its constructor are
     * what fill mActivities.
     */
    private static ProtocolUIManager instance;
    /**
     * Ordered by creation time: index 0 is the earliest recorded activity and the last index is
     * the newest. Soft references let get() return null once an activity is cleared, and such
     * entries still occupy an index and still count as a level in handleGoBack.
     */
    private List<SoftReference<Activity>> mActivities = new ArrayList<>();
    /**
     * Unlike mActivities, these three lists hold strong references, newest first at index 0, and
     * keep each entry until its unregister method is called.
     */
    private List<CustomWebView> mCacheWebView = new ArrayList<>();
    private List<RelativeLayout> mTitleBarCommons = new ArrayList<>();
    private List<PullToRefreshBase> mPullToRefreshBaseList = new ArrayList<>();
    /**
     * Holds fully qualified class names, compared with getClass().getName() in
     * isInIgnoreTitleBarList.
     */
    private List<String> mIngnoreActivityTitleBarList = new ArrayList<>();
    /**
     * The single views below are wrapped in soft references, so their getters return null both
     * when never set and when the view has been cleared.
     */
    private SoftReference<LoadingView> mLoadingView;
    private SoftReference<CustomWebView> mTopWebView;
    private SoftReference<PullToRefreshLinearlayoutView> mPullRefreshView;
    private SoftReference<CustomWebView> mSendProtocolWebView;
    private SoftReference<ImageView> ivLeftClose;

    public synchronized static ProtocolUIManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14762, new Class[0], ProtocolUIManager.class);
        if (proxyResult.isSupported) {
            return (ProtocolUIManager) proxyResult.result;
        } else {
            // The check runs inside the synchronized method, so two threads cannot both construct
            // the instance and register the lifecycle callbacks twice.
            if (instance == null)
                instance = new ProtocolUIManager();
            return instance;
        }
    }

    public ProtocolUIManager() {
        // The registration happens on every construction; because the constructor is public, each
        // extra object registers its own callbacks and fills its own activity list.
        ApplicationHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 14786, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    SoftReference<Activity> reference = new SoftReference<>(activity);
                    // Appending keeps the list in creation order, which the go-back methods rely
                    // on to treat the last entry as the top page.
                    mActivities.add(reference);
                    // flushPending is called once for each created activity, after that activity
                    // has been recorded.
                    DeviceDnsController.getInstance().flushPending();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14787, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // Matches the destroyed activity by hashCode in a linear search; entries whose
                    // referent is already cleared are skipped and stay in the list.
                    for (SoftReference<Activity> reference : mActivities) {
                        if (reference.get() != null && reference.get().hashCode() == activity.hashCode()) {
                            // The break is required because continuing a for-each loop after
                            // removing from an ArrayList would throw
                            // ConcurrentModificationException on the next step.
                            mActivities.remove(reference);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The index counts from the oldest activity. An index past the end returns null. A negative
     * index makes get throw, which is caught and also yields null.
     */
    public Activity getActivity(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14763, new Class[]{Integer.TYPE}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        } else {
            try {
                if (mActivities != null && mActivities.size() > index) {
                    return mActivities.get(index).get();
                } else
                    return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 从栈顶起关闭num层页面
     */
    public void handleGoBack(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 14764, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A count of zero is a no-op; a negative count never equals level, so the loop below
        // finishes every entry above the root.
        if (num == 0) {
            return;
        }

        try {
            int activitySize = mActivities.size();
            boolean handle = false;
            int level = 1;
            // The loop stops before index 0, so the root entry is never finished here. Example
            // with 4 entries and num=2: i=3 is finished with level 1, then i=2 is finished with
            // level 2 == num, and indices 1 and 0 remain.
            for (int i = activitySize - 1; i > 0; i--) {
                SoftReference<Activity> reference = mActivities.get(i);
                if (reference.get() != null) {
                    if (reference.get() instanceof BaseActivity) {
                        reference.get().finish();
                    }
                }

                // level counts every visited entry, including cleared ones and ones that are not
                // BaseActivity, so those still use up part of num without closing anything.
                if (num == level) {
                    handle = true;
                    break;
                }
                level++;
            }

            // The loop cannot run when only one entry exists, so this branch lets num=1 finish
            // that lone root page; with 4 entries and num=5 the loop ends unhandled and the root
            // is kept.
            if (!handle && activitySize == 1 && num == 1) {
                SoftReference<Activity> reference = mActivities.get(0);
                if (reference.get() != null && reference.get() instanceof BaseActivity) {
                    reference.get().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleGoBackTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14765, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // An empty list returns at once, and with one entry the loop below does nothing.
            if (mActivities.size() == 0) {
                return;
            }
            // Every entry above index 0 is finished, newest first, if it is a BaseActivity, so
            // the earliest created entry stays as the root.
            for (int i = mActivities.size() - 1; i > 0; i--) {
                SoftReference<Activity> reference = mActivities.get(i);
                if (reference.get() != null) {
                    if (reference.get() instanceof BaseActivity) {
                        reference.get().finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as handleGoBack(1): finishes the newest entry if it is a BaseActivity, or the lone root
     * when it is the only entry.
     */
    public void handleGoBackDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14766, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 只关掉单页
        handleGoBack(1);
    }

    public SoftReference<LoadingView> getLoadingView() {
        return mLoadingView;
    }

    public void setLoadingView(LoadingView mLoadingView) {
        if (PatchProxy.proxy(new Object[]{mLoadingView}, this, changeQuickRedirect, false, 14767, new Class[]{LoadingView.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null argument is ignored, so the previously stored view stays and cannot be cleared
        // through this setter; the other single-view setters except setTopWebView follow the same
        // rule.
        if (mLoadingView == null)
            return;
        this.mLoadingView = new SoftReference<>(mLoadingView);
    }

    public ImageView getIvLeftClose() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14768, new Class[0], ImageView.class);
        if (proxyResult.isSupported) {
            return (ImageView) proxyResult.result;
        } else if (ivLeftClose != null) {
            return ivLeftClose.get();
        } else
            return null;
    }

    public void setIvLeftClose(ImageView ivLeftClose) {
        if (PatchProxy.proxy(new Object[]{ivLeftClose}, this, changeQuickRedirect, false, 14769, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (ivLeftClose == null)
            return;
        this.ivLeftClose = new SoftReference<>(ivLeftClose);
    }

    public PullToRefreshLinearlayoutView getPullRefreshView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14770, new Class[0], PullToRefreshLinearlayoutView.class);
        if (proxyResult.isSupported) {
            return (PullToRefreshLinearlayoutView) proxyResult.result;
        } else if (mPullRefreshView != null) {
            return mPullRefreshView.get();
        } else
            return null;
    }

    public void setPullRefreshView(PullToRefreshLinearlayoutView mPullRefreshView) {
        if (PatchProxy.proxy(new Object[]{mPullRefreshView}, this, changeQuickRedirect, false, 14771, new Class[]{PullToRefreshLinearlayoutView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mPullRefreshView == null)
            return;
        this.mPullRefreshView = new SoftReference<>(mPullRefreshView);
    }

    public CustomWebView getSendProtocolWebView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14772, new Class[0], CustomWebView.class);
        if (proxyResult.isSupported) {
            return (CustomWebView) proxyResult.result;
        } else if (mSendProtocolWebView != null) {
            return mSendProtocolWebView.get();
        } else
            return null;
    }

    public void setSendProtocolWebView(CustomWebView mSendProtocolWebView) {
        if (PatchProxy.proxy(new Object[]{mSendProtocolWebView}, this, changeQuickRedirect, false, 14773, new Class[]{CustomWebView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mSendProtocolWebView == null)
            return;
        this.mSendProtocolWebView = new SoftReference<>(mSendProtocolWebView);
    }

    public List<CustomWebView> getCacheWebView() {
        return mCacheWebView;
    }

    public void registerWebView(CustomWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 14774, new Class[]{CustomWebView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (webView == null)
            return;
        // contains uses equals, so registering the same view twice keeps one entry, and new views
        // go to index 0 to become the top.
        if (!mCacheWebView.contains(webView))
            mCacheWebView.add(0, webView);
    }

    public void unRegisterWebView(CustomWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 14775, new Class[]{CustomWebView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (webView == null)
            return;
        // Removal can take a view from any position, after which the next newest registered view
        // becomes the top.
        if (mCacheWebView.contains(webView))
            mCacheWebView.remove(webView);
    }

    public CustomWebView getTopWebView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14776, new Class[0], CustomWebView.class);
        if (proxyResult.isSupported) {
            return (CustomWebView) proxyResult.result;
        } else if (mTopWebView != null && mTopWebView.get() != null) {
            return mTopWebView.get();
        } else if (mCacheWebView != null && mCacheWebView.size() > 0) {
            return mCacheWebView.get(0);
        } else
            return null;
    }

    public void setTopWebView(CustomWebView topWebView) {
        if (PatchProxy.proxy(new Object[]{topWebView}, this, changeQuickRedirect, false, 14777, new Class[]{CustomWebView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Passing null clears the explicit top, so getTopWebView falls back to the registered
        // list.
        if (topWebView != null) {
            mTopWebView = new SoftReference<>(topWebView);
        } else {
            mTopWebView = null;
        }
    }

    /**
     * 注册通用头部
     */
    public void registerTitleBar(RelativeLayout commonTitlerBar) {
        if (PatchProxy.proxy(new Object[]{commonTitlerBar}, this, changeQuickRedirect, false, 14778, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }

        if (commonTitlerBar == null)
            return;
        // Same front-insert and duplicate rule as registerWebView, so getTopTitleBar sees the
        // newest bar.
        if (!mTitleBarCommons.contains(commonTitlerBar))
            mTitleBarCommons.add(0, commonTitlerBar);
    }

    /**
     * 注销通用头部
     */
    public void unRegisterTitleBar(RelativeLayout commonTitlerBar) {
        if (PatchProxy.proxy(new Object[]{commonTitlerBar}, this, changeQuickRedirect, false, 14779, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }

        if (commonTitlerBar == null)
            return;
        if (mTitleBarCommons.contains(commonTitlerBar))
            mTitleBarCommons.remove(commonTitlerBar);
    }

    /**
     * 获取栈顶通用头部
     */
    public RelativeLayout getTopTitleBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14780, new Class[0], RelativeLayout.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout) proxyResult.result;
        } else if (mTitleBarCommons != null && mTitleBarCommons.size() > 0) {
            return mTitleBarCommons.get(0);
        } else
            return null;
    }

    /**
     * 注册PullToRefreshBase
     */
    public void registerPullToRefreshView(PullToRefreshBase mPullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{mPullToRefreshBase}, this, changeQuickRedirect, false, 14781, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mPullToRefreshBase == null)
            return;
        // Front-inserted like the other registries, so getTopPullToRefreshView returns the most
        // recently registered view.
        if (!mPullToRefreshBaseList.contains(mPullToRefreshBase))
            mPullToRefreshBaseList.add(0, mPullToRefreshBase);
    }

    /**
     * 注销PullToRefreshBase
     */
    public void unRegisterPullToRefreshView(PullToRefreshBase mPullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{mPullToRefreshBase}, this, changeQuickRedirect, false, 14782, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mPullToRefreshBase == null)
            return;
        if (mPullToRefreshBaseList.contains(mPullToRefreshBase))
            mPullToRefreshBaseList.remove(mPullToRefreshBase);
    }

    /**
     * 获取栈顶PullToRefreshBase
     */
    public PullToRefreshBase getTopPullToRefreshView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14783, new Class[0], PullToRefreshBase.class);
        if (proxyResult.isSupported) {
            return (PullToRefreshBase) proxyResult.result;
        } else if (mPullToRefreshBaseList != null && mPullToRefreshBaseList.size() > 0) {
            return mPullToRefreshBaseList.get(0);
        } else
            return null;
    }

    public boolean isInIgnoreTitleBarList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14784, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (context == null || mIngnoreActivityTitleBarList == null || mIngnoreActivityTitleBarList.size() == 0)
            return false;

        // Only an Activity context can match; an application or wrapped context returns false even
        // when its class name is listed.
        if (context instanceof Activity) {
            String activityName = context.getClass().getName();
            if (mIngnoreActivityTitleBarList.contains(activityName))
                return true;
        }

        return false;
    }

    public void addInIgnoreTitleBarActivity(String activityName) {
        if (PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 14785, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activityName == null)
            return;

        // Duplicate names are skipped, and a name only matches when given in the fully qualified
        // form returned by getName().
        if (!mIngnoreActivityTitleBarList.contains(activityName)) {
            mIngnoreActivityTitleBarList.add(activityName);
        }
    }
}
