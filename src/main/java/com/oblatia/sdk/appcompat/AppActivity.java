/*
 * AppActivity is an abstract FragmentActivity base that forwards lifecycle callbacks, key
 * handling, layout inflation, content-view setup, view lookup and finish() to a PluginDispatcher
 * built when the activity is constructed. The dispatcher is built from the providers and handlers
 * that subclasses supply. The matching super* methods, required by ActivitySuperInvoker, call
 * straight into the FragmentActivity implementation. Because this activity is passed to the
 * dispatcher as that invoker, the dispatcher holds a route back to the default behavior. Every
 * method first offers the call to the Robust PatchProxy, and the normal body runs only when no
 * patch reports it handled the call.
 */
package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Subclasses must implement getActivityPackages. They may override getKeyPackage and
 * getViewPackage to add a key handler and a view handler.
 */
public abstract class AppActivity extends FragmentActivity implements ActivitySuperInvoker {
    // Robust hotfix hook: every method first lets an installed patch take over the call.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This initializer runs during this class's construction, before any subclass field
     * initializer and before onCreate. Overrides of getActivityPackages, getKeyPackage and
     * getViewPackage are therefore called while subclass fields still hold their defaults, and
     * must not rely on them. The dispatcher is created once and then shared by every forwarding
     * method below.
     */
    private final PluginDispatcher delegate = new PluginDispatcher(this, this, getActivityPackages(), getKeyPackage(), getViewPackage());

    /**
     * Called only once, from the delegate field initializer, so changing the returned list later
     * does not affect the dispatcher.
     */
    public abstract List<PluginProvider> getActivityPackages();

    /**
     * All forwarding methods go through this getter, so a subclass that overrides it redirects
     * every dispatched call.
     */
    public PluginDispatcher getActivityDelegate() {
        return this.delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch result is supported, the whole body is skipped, including super.onCreate.
        // The same pattern guards every void method in this class.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18396, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // The dispatcher is notified only after the base class has finished its own creation,
            // and the same after-super order holds for the other lifecycle callbacks except
            // onDestroy.
            this.getActivityDelegate().dispatchCreate(savedInstanceState);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18397, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            this.getActivityDelegate().dispatchPause();
        }
    }

    @Override
    public void onRestart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18398, new Class[0], Void.TYPE).isSupported) {
            super.onRestart();
            this.getActivityDelegate().dispatchPause();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18399, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            this.getActivityDelegate().dispatchResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18400, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            this.getActivityDelegate().dispatchNewIntent(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18401, new Class[0], Void.TYPE).isSupported) {
            // Here the order is reversed: the dispatcher is notified first, so it runs while the
            // activity is not yet destroyed by the base class.
            this.getActivityDelegate().dispatchDestroy();
            super.onDestroy();
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18402, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            this.getActivityDelegate().dispatchStart();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18403, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            this.getActivityDelegate().dispatchStop();
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18404, new Class[0], Void.TYPE).isSupported) {
            // super.onBackPressed is not called here. The default back behavior happens only if
            // something calls superOnBackPressed.
            this.getActivityDelegate().dispatchUserLeave();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is boxed so it fits the Object[] argument array. The base implementation
        // runs only through superOnRequestPermissionsResult.
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 18405, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            this.getActivityDelegate().dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18406, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The base onWindowFocusChanged is not invoked from this method.
            // superOnWindowFocusChanged is the path to it.
            this.getActivityDelegate().dispatchMultiWindowChanged(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 18407, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            // Configuration changes skip the base implementation here and reach it only through
            // superOnConfigurationChanged.
            this.getActivityDelegate().dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18408, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onPostCreate(savedInstanceState);
            this.getActivityDelegate().dispatchPostCreate(savedInstanceState);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Example: if a patch returns isSupported true with result Boolean.TRUE, this method
        // returns true and the dispatcher never sees the event. Otherwise the dispatcher's return
        // value decides whether the event counts as handled.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18409, new Class[]{KeyEvent.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : this.getActivityDelegate().dispatchKeyEvent(event);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18410, new Class[0], LayoutInflater.class);
        // The inflater comes from the dispatcher unless a patch supplies one.
        // superGetLayoutInflater returns the base class inflater.
        return proxyResult.isSupported ? (LayoutInflater) proxyResult.result : this.getActivityDelegate().getLayoutInflater();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 18411, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // Key-up and key-down follow the same pattern: the result is either the patch's Boolean,
        // unboxed, or the dispatcher's answer.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : this.getActivityDelegate().dispatchKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 18412, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : this.getActivityDelegate().dispatchKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18413, new Class[]{View.class}, Void.TYPE).isSupported) {
            // None of the three setContentView overloads call the base class. A view reaches the
            // window only when superSetContentView is used.
            this.getActivityDelegate().dispatchContentChanged(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 18414, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            this.getActivityDelegate().dispatchSetContentView(view, params);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 18415, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The layout id is passed to the dispatcher unchanged, as a raw resource id with no
            // inflation done here.
            this.getActivityDelegate().dispatchSetContentViewLayout(layoutResID);
        }
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18416, new Class[0], Void.TYPE).isSupported) {
            // super.finish is not called here, so the activity closes only when superFinish is
            // invoked.
            this.getActivityDelegate().dispatchPostResume();
        }
    }

    @Override
    public View findViewById(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 18417, new Class[]{Integer.TYPE}, View.class);
        // Lookups go to the dispatcher, so a subclass's findViewById results depend on its
        // handling. superFindViewById searches the base class's view hierarchy.
        return proxyResult.isSupported ? (View) proxyResult.result : this.getActivityDelegate().findViewById(id);
    }

    /**
     * Returns null by default, and the dispatcher receives that null unless a subclass overrides
     * this method. Like getActivityPackages, it runs during construction.
     */
    public KeyEventHandler getKeyPackage() {
        return null;
    }

    /**
     * Returns null by default, so no view handler is given to the dispatcher unless a subclass
     * overrides this method.
     */
    public ViewHandler getViewPackage() {
        return null;
    }

    /**
     * The super* methods below bypass the dispatcher entirely. Each still checks PatchProxy first,
     * and then calls the FragmentActivity implementation directly.
     */
    @Override
    public void superOnBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18418, new Class[0], Void.TYPE).isSupported) {
            super.onBackPressed();
        }
    }

    @Override
    public void superOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 18419, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void superOnWindowFocusChanged(boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18420, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void superOnConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 18421, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18422, new Class[]{KeyEvent.class}, Boolean.TYPE);
        // Returns the base class's key dispatch result, which includes the activity's normal key
        // callbacks and window handling.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : super.dispatchKeyEvent(event);
    }

    @Override
    public LayoutInflater superGetLayoutInflater() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18423, new Class[0], LayoutInflater.class);
        return proxyResult.isSupported ? (LayoutInflater) proxyResult.result : super.getLayoutInflater();
    }

    @Override
    public boolean superOnKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 18424, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // Calls the base onKeyUp directly rather than the overridden one, so there is no loop back
        // into the dispatcher.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 18425, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : super.onKeyDown(keyCode, event);
    }

    @Override
    public void superSetContentView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18426, new Class[]{View.class}, Void.TYPE).isSupported) {
            // This is the only path in this class that actually installs a view through the base
            // setContentView.
            super.setContentView(view);
        }
    }

    @Override
    public void superSetContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 18427, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            super.setContentView(view, params);
        }
    }

    @Override
    public void superSetContentView(int layoutResID) {
        if (!PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 18428, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Inflates layoutResID through the base class into the window's content area.
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void superFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18429, new Class[0], Void.TYPE).isSupported) {
            // Ends the activity through the base class. finish() above does not reach this path by
            // itself.
            super.finish();
        }
    }

    @Override
    public View superFindViewById(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 18430, new Class[]{Integer.TYPE}, View.class);
        // Calls the base findViewById, skipping the overridden version and its dispatcher lookup.
        return proxyResult.isSupported ? (View) proxyResult.result : super.findViewById(id);
    }
}
