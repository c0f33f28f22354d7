/*
 * Base class for objects that receive activity lifecycle, content-view and window callbacks. Every
 * hook here has an empty body, so a subclass overrides only the events it needs. Each instance is
 * bound for its whole life to one AppActivity and one ActivitySuperInvoker, which PluginDispatcher
 * passes in through PluginProvider when it builds its plugin map.
 */
package com.oblatia.sdk.appcompat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Define activity lifecycle events
 */
public class ActivityPlugin {

    /**
     * Both references are final and set only by the constructor, so getActivity and getHost always
     * return the pair the provider supplied.
     */
    private final AppActivity activity;
    private final ActivitySuperInvoker host;
    public static ChangeQuickRedirect patchRedirect;

    public ActivityPlugin(AppActivity activity, ActivitySuperInvoker host) {
        this.host = host;
        this.activity = activity;
    }

    public final AppActivity getActivity() {
        return activity;
    }

    public final ActivitySuperInvoker getHost() {
        return host;
    }

    /**
     * Hooks marked CallSuper expect overrides to call the base method. The unmarked ones, such as
     * onContentChanged, onFinish and onPostResume, carry no such requirement.
     */
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
    }

    @CallSuper
    public void onResume() {
    }

    @CallSuper
    public void onPause() {
    }

    @CallSuper
    public void onStart() {
    }

    @CallSuper
    public void onNewIntent(Intent intent) {
    }

    @CallSuper
    public void onStop() {
    }

    @CallSuper
    public void onDestroy() {
    }

    @CallSuper
    public void onSaveState() {
    }

    @CallSuper
    public void onUserLeave() {
    }

    @CallSuper
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @CallSuper
    public void onMultiWindowChanged(boolean inMultiWindowMode) {
    }

    @CallSuper
    public void onConfigurationChanged(Configuration newConfiguration) {
    }

    @CallSuper
    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onContentChanged(View view) {
    }

    @CallSuper
    public void onBackPressed() {
    }

    @CallSuper
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onSetContentView(View view) {
    }

    public void onFinish() {
    }

    public void onSetContentView(View view, ViewGroup.LayoutParams layoutParams) {
    }

    public void onSetContentViewLayout(int layoutResID) {
    }

    public void onPostResume() {
    }
}
