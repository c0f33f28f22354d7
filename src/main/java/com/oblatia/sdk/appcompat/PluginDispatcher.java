/*
 * Fans activity events out to plugins and routes key and view calls to strategy objects. The
 * constructor asks each PluginProvider for plugins bound to the given activity and host, and
 * stores them in a map keyed by concrete class. Each dispatch method then calls the matching
 * ActivityPlugin hook on every stored plugin. Key events, findViewById and getLayoutInflater are
 * not sent to plugins: they go to the KeyEventHandler or ViewHandler when one is present,
 * otherwise straight to the host's superclass methods. Every method other than the constructor
 * first offers the call to Robust's PatchProxy and returns early when a patch handles it.
 */
package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginDispatcher {

    private final AppActivity activity;
    private final ActivitySuperInvoker host;
    private final KeyEventHandler keyHandler;
    private final ViewHandler viewHandler;
    /**
     * Keyed by plugin.getClass(), so at most one plugin per concrete class is kept. If two
     * providers return instances of the same class, the later put replaces the earlier one.
     * HashMap iteration has no defined order, so dispatch order across plugins does not follow
     * provider or list order.
     */
    private final Map<Class<? extends ActivityPlugin>, ActivityPlugin> plugins = new HashMap<>();
    public static ChangeQuickRedirect patchRedirect;

    public PluginDispatcher(AppActivity activity, ActivitySuperInvoker host, List<PluginProvider> pluginProviders, KeyEventHandler keyHandler, ViewHandler viewHandler) {
        this.activity = activity;
        this.host = host;
        this.keyHandler = keyHandler;
        this.viewHandler = viewHandler;
        // A null provider list, or a provider that returns null, adds no plugins. A null element
        // inside a returned list would throw NullPointerException at getClass.
        if (pluginProviders != null) {
            for (PluginProvider pluginProvider : pluginProviders) {
                List<ActivityPlugin> pluginList = pluginProvider.providePlugins(this.activity, this.host);
                if (pluginList != null) {
                    for (ActivityPlugin plugin : pluginList) {
                        plugins.put(plugin.getClass(), plugin);
                    }
                }
            }
        }
    }

    public <T extends ActivityPlugin> T getPlugin(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, patchRedirect, false, 18368, new Class[]{Class.class}, ActivityPlugin.class);
        // Lookup is by exact class, so a plugin stored under its subclass is not found by its
        // superclass, and an unregistered class returns null. The unchecked cast holds for
        // constructor-added entries because each value's class equals its key.
        return result.isSupported ? (T) result.result : (T) plugins.get(clazz);
    }

    public void dispatchCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 18369, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each plugin receives the same bundle. A plugin that throws ends the loop, so plugins
        // later in iteration order miss the event.
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onCreate(savedInstanceState);
        }
    }

    public void dispatchResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    public void dispatchPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }

    public void dispatchStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onStart();
        }
    }

    public void dispatchNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 18373, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onNewIntent(intent);
        }
    }

    public void dispatchStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onStop();
        }
    }

    public void dispatchDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    public void dispatchSaveState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onSaveState();
        }
    }

    public void dispatchUserLeave() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onUserLeave();
        }
    }

    public void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, 18378, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The permissions and grantResults arrays are passed to every plugin as the same objects,
        // so a change made by one plugin is seen by those after it.
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void dispatchMultiWindowChanged(boolean isInMultiWindowMode) {
        // The boolean goes into the proxy arguments as a Byte, 1 for true and 0 for false, against
        // a declared Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isInMultiWindowMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 18379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onMultiWindowChanged(isInMultiWindowMode);
        }
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, patchRedirect, false, 18380, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onConfigurationChanged(configuration);
        }
    }

    public void dispatchPostCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 18381, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onPostCreate(savedInstanceState);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 18382, new Class[]{KeyEvent.class}, Boolean.TYPE);
        // The result is chosen in order: a patch result first, then the host's
        // superDispatchKeyEvent when no KeyEventHandler was given, otherwise the handler. With the
        // default KeyEventHandler, both non-patch branches end in the same host call.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : keyHandler == null ? host.superDispatchKeyEvent(event) : keyHandler.dispatchKeyEvent(activity, host, event);
    }

    public LayoutInflater getLayoutInflater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18383, new Class[0], LayoutInflater.class);
        // A null viewHandler and the default ViewHandler both return
        // host.superGetLayoutInflater(); apart from a patch, only a ViewHandler subclass changes
        // the inflater.
        return result.isSupported ? (LayoutInflater) result.result : viewHandler == null ? host.superGetLayoutInflater() : viewHandler.getLayoutInflater(activity, host);
    }

    public boolean dispatchKeyUp(int keycode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keycode), event}, this, patchRedirect, false, 18384, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // Key up and key down follow the same three-way choice as dispatchKeyEvent and pass the
        // key code through unchanged.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : keyHandler == null ? host.superOnKeyUp(keycode, event) : keyHandler.onKeyUp(activity, host, keycode, event);
    }

    public boolean dispatchKeyDown(int keycode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keycode), event}, this, patchRedirect, false, 18385, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : keyHandler == null ? host.superOnKeyDown(keycode, event) : keyHandler.onKeyDown(activity, host, keycode, event);
    }

    public void dispatchContentChanged(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 18386, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onContentChanged(view);
        }
    }

    public void dispatchSetContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{view, layoutParams}, this, patchRedirect, false, 18387, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the two-argument onSetContentView hook is called here; a plugin's one-argument
        // onSetContentView(View) is not reached through this method.
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onSetContentView(view, layoutParams);
        }
    }

    public void dispatchSetContentViewLayout(int layoutResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResId)}, this, patchRedirect, false, 18388, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onSetContentViewLayout(layoutResId);
        }
    }

    public void dispatchPostResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 18389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ActivityPlugin plugin : plugins.values()) {
            plugin.onPostResume();
        }
    }

    public View findViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 18390, new Class[]{Integer.TYPE}, View.class);
        // The result comes from a patch first, then from the host's superFindViewById when no
        // ViewHandler was given, otherwise from the handler. A null result means no view with that
        // id was found.
        return result.isSupported ? (View) result.result : viewHandler == null ? host.superFindViewById(id) : viewHandler.findViewById(activity, host, id);
    }
}
