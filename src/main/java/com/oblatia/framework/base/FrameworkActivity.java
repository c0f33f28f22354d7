/*
 * Abstract base activity that sets up shared framework services in onCreate and releases them in
 * onDestroy. Creation runs these steps in order: an orientation reset for translucent windows on
 * Android 8.0, dilution injection through UiInterpreter, a LayoutInflater from ViewFactory, an
 * optional swipe-back helper, and EventBus registration. Subclass flags can move injection and
 * registration onto a TaskManager task. The swipe helper made in onCreate is completed in
 * onPostCreate and is then used by findViewById and the swipe methods. mDestroyed, read and
 * written under the activity's monitor, keeps a late background registration from happening after
 * onDestroy; most methods let PatchProxy.proxy answer first and skip their body when it reports
 * isSupported.
 */
package com.oblatia.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.model.IntWrapper;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.skin.SkinAttrHost;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.attr.MutableAttr;
import com.oblatia.framework.ui.SwipeBackManager;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.log.LogManager;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.wrapper.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * 框架层BaseActivity，重载了菜单key事件以及添加页面事物监听
 */
public abstract class FrameworkActivity extends BaseActivity implements SkinAttrHost, SwipeBackActivityBase {

    protected static final String TAG = "FrameworkActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to this in onCreate, so it is null before that.
     */
    public Context context;
    private SwipeBackActivityHelper mHelper;
    /**
     * Simple class name followed by a random double, e.g. "HomeActivity0.4172..."; computed once
     * when the instance is constructed.
     */
    protected final String uniqueId = getClass().getSimpleName() + Math.random();
    protected Object[] args = null;
    protected LayoutInflater myLayoutInflater;
    protected ViewFactory viewFactory;
    /**
     * When true, onCreate queues dilution injection on the framework_opt task instead of running
     * it inline; a subclass has to set it before onCreate, e.g. in a field initializer.
     */
    protected boolean initDilutionAtThread = false;
    /**
     * Same as initDilutionAtThread, but for EventBus registration.
     */
    protected boolean initEventBusAtThread = false;
    /**
     * Only touched inside synchronized(this); the background registration task reads it so that a
     * task running after onDestroy does not register.
     */
    private boolean mDestroyed = false;
    /**
     * When false, onCreate skips registration and onDestroy skips unregistration.
     */
    protected boolean isHandleEventBus = true;
    protected boolean isHandleSwipe = true;
    protected boolean forceSwipe = false;
    /**
     * getMainTab rewrites this in place, so after that call it carries the source page suffix.
     */
    protected String mMainTab;
    /**
     * Millisecond timestamp string, set by whichever runs first, onResume or getPageTime, and then
     * kept.
     */
    protected String mPageTime;

    static {
        // Runs once when the class loads, not once per instance, so the watchers are registered a
        // single time for all subclasses.
        initWatcher();
    }

    public abstract TitleBar getTitleBar();

    @Override
    public Object[] getArgs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12324, new Class[0], Object[].class);
        if (result.isSupported) {
            return (Object[]) result.result;
        }
        // Built lazily. The first slot holds a WeakReference, so whoever keeps the array does not
        // keep the activity alive; the second slot starts null.
        if (args == null) {
            args = new Object[]{new WeakReference<Context>(this), null};
        }
        return args;
    }

    /**
     * 初始化activity watcher
     */
    static void initWatcher() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12325, new Class[0], Void.TYPE).isSupported) {
            // Three watchers are added by key; the second and third are given as class name
            // strings rather than instances.
            WatcherManager.getInstance().addWatcher("activity-stack", new ActivityStackWatcher())
                    .addWatcher("ad-stack", "com.quavolix.crsdk.manager.CRActivityWatcher")
                    .addWatcher("activity-stack-statics", "com.oblatia.framework.ui.watch.UiWatcher");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12326, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            Logger.info(TAG, "Cost 111");
            // This runs before super.onCreate because Android 8.0 throws when a translucent or
            // floating activity requests a fixed orientation. Other API levels skip it.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                if (isTranslucentOrFloating()) {
                    boolean result = fixOrientation();
                    Logger.info(TAG, "onCreate fixOrientation when Oreo, result = " + result);
                }
            }
            // Until initLayoutInflater runs below, getLayoutInflater returns the superclass
            // inflater, so any inflation inside super.onCreate does not go through the
            // ViewFactory.
            super.onCreate(savedInstanceState);
            Logger.info(TAG, "Cost 222");
            context = this;
            initDilutions();
            Logger.info(TAG, "Cost 333");
            initLayoutInflater();
            Logger.info(TAG, "Cost 444");
            // This has to run in onCreate so that mHelper exists when onPostCreate completes it.
            initSwipeBack();
            Logger.info(TAG, "Cost 555");
            initEventBus();
            Logger.info(TAG, "Cost 666");
        }
    }

    // Clears the activity's fixed screen orientation through reflection
    private boolean fixOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12327, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = false;
        try {
            // Writes Activity's private mActivityInfo; -1 is
            // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. Any reflection failure is logged and
            // the method returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(this)).screenOrientation = -1;
            field.setAccessible(false);
            z = true;
        } catch (Exception e) {
            Logger.error(TAG, "fixOrientation occur error: " + e.getMessage());
        }
        return z;
    }

    private boolean isTranslucentOrFloating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12328, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = false;
        TypedArray obtainStyledAttributes = null;
        try {
            // Reads the hidden Window styleable by reflection and passes it to ActivityInfo's
            // static isTranslucentOrFloating. Any failure is logged and yields false, and the
            // TypedArray is recycled in finally either way.
            obtainStyledAttributes = obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            method.setAccessible(true);
            z = ((Boolean) method.invoke(null, new Object[]{obtainStyledAttributes})).booleanValue();
            method.setAccessible(false);
        } catch (Exception e) {
            Logger.error(TAG, "isTranslucentOrFloating occur error: " + e.getMessage());
        } finally {
            if (obtainStyledAttributes != null) {
                obtainStyledAttributes.recycle();
            }
        }
        return z;
    }

    @Cost
    private void initEventBus() {
        // Nothing happens when isHandleEventBus is false. Otherwise registration runs inline or on
        // the framework_opt task, depending on initEventBusAtThread.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12329, new Class[0], Void.TYPE).isSupported && isHandleEventBus) {
            if (initEventBusAtThread) {
                TaskManager.getInstance().submit("framework_opt", new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12364, new Class[0], Void.TYPE).isSupported) {
                            // Takes the activity's lock so that this check and the registration
                            // cannot interleave with onDestroy's set-and-unregister block.
                            synchronized (FrameworkActivity.this) {
                                if (!FrameworkActivity.this.mDestroyed) {
                                    FrameworkActivity.this.initEventBusImp();
                                }
                            }
                        }
                    }
                });
            } else {
                initEventBusImp();
            }
        }
    }

    private void initEventBusImp() {
        // The isRegistered check turns a repeated call into a no-op rather than a second
        // registration.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12330, new Class[0], Void.TYPE).isSupported && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 12331, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            dilutionsNewIntent();
        }
    }

    public void dilutionsNewIntent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12332, new Class[0], Void.TYPE).isSupported) {
            // Runs after super.onNewIntent, so each new intent triggers injectValues on this
            // activity; nothing happens when no interpreter instance exists.
            UiInterpreter interpreter = UiInterpreter.getInstance();
            if (interpreter != null) {
                interpreter.injectValues(this);
            }
        }
    }

    @Cost
    private void initDilutions() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12333, new Class[0], Void.TYPE).isSupported) {
            if (this.initDilutionAtThread) {
                // The task is only queued, and onCreate goes on to the inflater and swipe steps
                // without waiting for injection to finish.
                TaskManager.getInstance().submit("framework_opt", new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12365, new Class[0], Void.TYPE).isSupported) {
                            FrameworkActivity.this.initDilutionImp();
                        }
                    }
                });
            } else {
                initDilutionImp();
            }
        }
    }

    private void initDilutionImp() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12334, new Class[0], Void.TYPE).isSupported) {
            UiInterpreter interpreter = UiInterpreter.getInstance();
            if (interpreter != null) {
                interpreter.inject((Object) this);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12335, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 12336, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void switchViewFactory() {
        // Creates the factory at most once and keeps it on later calls; initLayoutInflater handles
        // the case where the factory is still null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12337, new Class[0], Void.TYPE).isSupported && this.viewFactory == null) {
            this.viewFactory = ViewFactory.from(this);
        }
    }

    @Cost
    public void initLayoutInflater() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12338, new Class[0], Void.TYPE).isSupported) {
            switchViewFactory();
            // With a factory, the stored inflater comes from it; without one, the plain superclass
            // inflater is stored.
            if (this.viewFactory != null) {
                this.myLayoutInflater = this.viewFactory.getLayoutInflater(this);
            } else {
                this.myLayoutInflater = super.getLayoutInflater();
            }
        }
    }

    @Override
    @NonNull
    public LayoutInflater getLayoutInflater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12339, new Class[0], LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        }
        // Falls back to the superclass inflater until initLayoutInflater has run, e.g. during
        // super.onCreate.
        return this.myLayoutInflater == null ? super.getLayoutInflater() : this.myLayoutInflater;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12340, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 12341, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12342, new Class[0], Void.TYPE).isSupported) {
            super.finish();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12343, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Only the first resume sets the time, unless getPageTime set it earlier. E.g. a first
            // resume at 1700 ms stores "1700", and later resumes leave it unchanged.
            if (TextUtils.isEmpty(this.mPageTime)) {
                this.mPageTime = System.currentTimeMillis() + "";
            }
        }
    }

    public String getSwipeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // initSwipeBack looks this key up in SwipeBackManager; a subclass can override it to share
        // a swipe setting under another name.
        return getClass().getSimpleName();
    }

    @Cost
    private void initSwipeBack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12345, new Class[0], Void.TYPE).isSupported) {
            try {
                // The helper is created when isHandleSwipe is true and either SwipeBackManager
                // reports this name as not swipeable, or forceSwipe is set on an API level above
                // 19. Any exception is only printed.
                if (this.isHandleSwipe && (!SwipeBackManager.getInstance().isPageSwipeable(getSwipeName()) || (this.forceSwipe && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT))) {
                    this.mHelper = new SwipeBackActivityHelper(this);
                    this.mHelper.onActivityCreate();
                    getSwipeBackLayout().setDrawScrim(false);
                    getSwipeBackLayout().setEdgeTrackingEnabled(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12346, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Stores the name of the first visible fragment, or null if none is visible, under
            // this activity's simple class name; each later pause overwrites the entry.
            ActivityStackWatcher.fragmentMap.put(getClass().getSimpleName(), getCurrentVisibleFragmentName());
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12347, new Class[0], Void.TYPE).isSupported) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12348, new Class[0], Void.TYPE).isSupported) {
            // Clearing the factory first makes addRuntimeView a no-op and makes createMutableAttr
            // return null from this point on.
            this.viewFactory = null;
            LogManager.flush();
            super.onDestroy();
            try {
                // Sets mDestroyed and unregisters under the same lock that the background
                // registration task takes. That task therefore either completes before this block,
                // so it gets unregistered here, or it sees mDestroyed and skips.
                synchronized (this) {
                    this.mDestroyed = true;
                    if (this.isHandleEventBus && EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public void addRuntimeView(View view, List<MutableAttr> mutableAttrs) {
        if (!PatchProxy.proxy(new Object[]{view, mutableAttrs}, this, changeQuickRedirect, false, 12349, new Class[]{View.class, List.class}, Void.TYPE).isSupported && this.viewFactory != null) {
            this.viewFactory.addRuntimeView(view, mutableAttrs);
        }
    }

    @Override
    public MutableAttr createMutableAttr(String localName, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localName, new Integer(value)}, this, changeQuickRedirect, false, 12350, new Class[]{String.class, Integer.TYPE}, MutableAttr.class);
        if (result.isSupported) {
            return (MutableAttr) result.result;
        } else if (this.viewFactory != null) {
            return this.viewFactory.createMutableAttr(localName, value);
        } else {
            return null;
        }
    }

    public String getCurrentVisibleFragmentName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12351, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Returns the simple name of the first non-null visible fragment in the support
            // manager's list order. A null list, no visible fragment, or any exception gives null.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList == null) {
                return null;
            }
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null && fragment.isVisible()) {
                    return fragment.getClass().getSimpleName();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Fragment getCurrentVisibleFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12352, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        try {
            // Same search as getCurrentVisibleFragmentName, but returns the fragment itself.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList == null) {
                return null;
            }
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12353, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onPostCreate(savedInstanceState);
            // Completes the helper only when initSwipeBack created one and its layout exists.
            if (this.mHelper != null && this.mHelper.getSwipeBackLayout() != null) {
                this.mHelper.onPostCreate();
            }
        }
    }

    @Override
    public View findViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12354, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = super.findViewById(id);
        // Uses the swipe helper's lookup only when the normal search found nothing and a helper
        // exists.
        if (v != null || this.mHelper == null) {
            return v;
        }
        return this.mHelper.findViewById(id);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0], SwipeBackLayout.class);
        if (result.isSupported) {
            return (SwipeBackLayout) result.result;
        }
        // Null when no helper was created; setSwipeBackEnable and scrollToFinishActivity check for
        // that before using it.
        if (this.mHelper != null) {
            return this.mHelper.getSwipeBackLayout();
        }
        return null;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12356, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                if (getSwipeBackLayout() != null) {
                    getSwipeBackLayout().setEnableGesture(enable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void scrollToFinishActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12357, new Class[0], Void.TYPE).isSupported && getSwipeBackLayout() != null) {
            getSwipeBackLayout().scrollToFinishActivity();
            // After the slide-out starts, the swipeback library's Utils converts this activity to
            // translucent.
            Utils.convertActivityToTranslucent(this);
        }
    }

    public void requestPermissions(Activity mActivity, String[] permissions, PermissionCallback callback) {
        if (!PatchProxy.proxy(new Object[]{mActivity, permissions, callback}, this, changeQuickRedirect, false, 12358, new Class[]{Activity.class, String[].class, PermissionCallback.class}, Void.TYPE).isSupported) {
            // Delegates to PermissionManager for the given activity, which need not be this one.
            PermissionManager.getInstance().requestPermissions(mActivity, permissions, callback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 12359, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean hasPermission(String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 12360, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // From API 23 on, the result is PermissionManager's answer. Below 23 it is true,
            // unless the PermissionManager call throws, which gives false at any level.
            if (PermissionManager.getInstance().hasPermission(this, permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return true;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An empty handler that gives every subclass at least one onEventMainThread method for
     * EventBus to find when it registers; subclasses can override it.
     */
    public void onEventMainThread(IntWrapper wrapper) {
    }

    public void setMainTab(String mMainTab) {
        this.mMainTab = mMainTab;
    }

    public String getMainTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String home_activity_name = ChannelUtil.getHomeActivityName();
        String source_page = ChannelUtil.getSourcePage();
        // Rewrites only when the home activity name, mMainTab and the source page are all
        // non-empty, and stores the rewrite back. E.g. with home "Home" and source "feed", "Home"
        // becomes "Home(feed)". A later call with source "mine" finds "Home(", takes "feed" from
        // between the first "(" and the first ")", and yields "Home(mine)".
        if (!TextUtils.isEmpty(home_activity_name) && !TextUtils.isEmpty(this.mMainTab) && !TextUtils.isEmpty(source_page)) {
            if (this.mMainTab.contains(home_activity_name + "(")) {
                int start = this.mMainTab.indexOf("(");
                int end = this.mMainTab.indexOf(")");
                String prevTab = this.mMainTab.substring(start + 1, end);
                this.mMainTab = this.mMainTab.replace("(" + prevTab + ")", "(" + source_page + ")");
            } else {
                this.mMainTab = this.mMainTab.replace(home_activity_name, home_activity_name + "(" + source_page + ")");
            }
        }
        return this.mMainTab;
    }

    public String getPageTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12362, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Set here only if no resume has set it yet, so the stored value comes from whichever of
        // the two ran first.
        if (TextUtils.isEmpty(this.mPageTime)) {
            this.mPageTime = System.currentTimeMillis() + "";
        }
        return this.mPageTime;
    }

    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12363, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getClass().getSimpleName();
    }
}
