/*
 * Forwards an Activity's lifecycle, back, intent, activity-result, skin and permission events to
 * the React views and instance managers kept in a ReactViewHolder. Each forwarding loop catches
 * Exception and Error for each item, so one failing view does not stop the rest. onCreate
 * schedules a delayed route report on the main thread. onDestroy releases the views and then nulls
 * the holder and handler, after which the holder-checking methods do nothing. Permission results
 * are captured by setPermissionCallback and delivered on the next onResume.
 */
package com.quavolix.android.react.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.quavolix.android.react.ReactManager;
import com.quavolix.android.react.ReactRouteRegistry;
import com.quavolix.android.react.holder.ReactViewHolder;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;

import javax.annotation.Nullable;

public class ReactLifecycleHandler {

    /**
     * Bound to the main looper, so reportTask runs on the UI thread; onDestroy sets it to null, so
     * onCreate must not be called again afterwards.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 实际使用RN的Context
     */
    @Nullable
    private final Activity activity;
    @Nullable
    private ReactViewHolder reactManager;
    @Nullable
    private PermissionListener permissionListener;
    @Nullable
    private Callback permissionCallback;

    /**
     * Records the Activity's simple class name with the route registry; a null activity throws
     * inside the try and is only printed.
     */
    Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            try {
                ReactRouteRegistry.getInstance().cacheRoute(activity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public ReactLifecycleHandler(Activity activity, ReactViewHolder reactInstanceManager){
        this.activity = activity;
        this.reactManager = reactInstanceManager;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs the report 3000 ms later; if onDestroy comes first, removeCallbacks cancels it and
        // nothing is recorded.
        handler.postDelayed(reportTask, 3000);
    }

    public void onPause() {
        if (this.reactManager != null) {
            for (ReactView reactView : this.reactManager.getReactViews()) {
                try {
                    // The JS side hears of the pause before the instance manager pauses the host.
                    sendLifecycleEvent(reactView, "rnViewPause");
                    reactView.getReactView().getReactInstanceManager().onHostPause(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onResume() {
        if (this.reactManager != null) {
            for (ReactView reactView : this.reactManager.getReactViews()) {
                try {
                    sendLifecycleEvent(reactView, "rnViewActive");
                    // The Activity must implement DefaultHardwareBackBtnHandler; otherwise the
                    // cast throws ClassCastException, which is caught for that view.
                    reactView.getReactView().getReactInstanceManager().onHostResume(getActivity(), (DefaultHardwareBackBtnHandler)getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
        // A permission result saved by setPermissionCallback is delivered once here and then
        // cleared, so a later resume does not repeat it.
        if (permissionCallback != null) {
            permissionCallback.invoke();
            permissionCallback = null;
        }
    }

    public void sendLifecycleEvent(ReactView reactView,String lifecycleEvent) {
        // Views without a view id get no event; the payload is {eventName: lifecycleEvent}, sent
        // under the name lifecycle.
        if(reactView.getViewId()!=null) {
            WritableNativeMap writableNativeMap = new WritableNativeMap();
            writableNativeMap.putString("eventName", lifecycleEvent);
            reactView.sendEvent("lifecycle", writableNativeMap);
        }

    }

    public void onDestroy() {
        if (this.reactManager != null) {
            for (ReactView reactView : this.reactManager.getReactViews()) {
                try {
                    sendLifecycleEvent(reactView,"rnViewDestory");
                    OblaTiaJSBridgeUtil.getInstance().unRegisterCallBack(reactView.getViewId());
                    ReactManager.getInstance().removeView(reactView.getViewId());
                    int size = ReactManager.getInstance().decrementRef(reactView.getReactView().getReactInstanceManager());
                    reactView.getReactView().unmountReactApplication();
                    // Only when decrementRef returns 0 is the manager removed by the view's key; a
                    // nonzero result leaves the manager in place and only this view is unmounted.
                    if (size == 0) {
                        ReactManager.getInstance().removeManager(reactView.getKey());
                        // onHostDestroy is skipped while ReactManager.cache still holds an entry
                        // for the key, so a cached instance is not host-destroyed.
                        if(ReactManager.getInstance().cache.get(reactView.getKey())==null){
                            reactView.getReactView().getReactInstanceManager().onHostDestroy(getActivity());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            this.reactManager.getReactViews().clear();
            this.reactManager.getReactInstanceManagers().clear();
        }
        // With the holder null, each later call that checks it returns early.
        this.reactManager = null;
        this.handler.removeCallbacks(reportTask);
        this.handler = null;
    }

    public void onSkinChanged() {
        if (this.reactManager != null) {
            for (ReactView reactView : this.reactManager.getReactViews()) {
                try {
                    // The theme id is read again for each view and sent as {themeID: id} in a
                    // SkinDidChanged event.
                    int currentThemeId = FrameworkDocker.getInstance().getThemeId();
                    WritableNativeMap writableNativeMap = new WritableNativeMap();
                    writableNativeMap.putInt("themeID", currentThemeId);
                    reactView.sendEvent("SkinDidChanged", writableNativeMap);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.reactManager != null) {
            for (ReactInstanceManager reactInstanceManager : this.reactManager.getReactInstanceManagers()) {
                try {
                    reactInstanceManager.onActivityResult(getActivity(), requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Always returns false, so key events are never consumed here.
        return false;
    }

    public boolean onBackPressed() {
        if (this.reactManager != null && this.reactManager.hasInstance()) {
            for (ReactView reactView : this.reactManager.getReactViews()) {
                try {
                    reactView.sendEvent("OnBackPressEvent", null);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

            }
            // Returns true whenever the holder reports an instance, even if sending failed for
            // every view; false leaves back handling to the caller.
            return true;
        } else {
            return false;
        }
    }

    public boolean onNewIntent(Intent intent) {
        if (this.reactManager != null && this.reactManager.hasInstance()) {
            for (ReactInstanceManager reactInstanceManager : this.reactManager.getReactInstanceManagers()) {
                try {
                    reactInstanceManager.onNewIntent(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            // Same rule as onBackPressed: true once the holder reports an instance, whatever the
            // per-manager failures.
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, final int requestCode, PermissionListener listener) {
        // Stored before the request, so the result path can reach it even if requestPermissions
        // then throws.
        this.permissionListener = listener;
        try {
            getActivity().requestPermissions(permissions, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    public void setPermissionCallback(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The result is not delivered now but wrapped for onResume; the listener is cleared only
        // when it returns true, otherwise it stays for a later result.
        permissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    permissionListener = null;
                }
            }
        };
    }

    /**
     * RN 外层的activity
     */
    protected Activity getActivity(){
        // activity is declared as an Activity, so this cast succeeds; it returns null when no
        // activity was given.
        return (Activity)getContext();
    }

    private Context getContext(){
        return this.activity;
    }

}
