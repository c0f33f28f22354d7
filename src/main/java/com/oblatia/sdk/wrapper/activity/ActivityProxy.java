/*
 * Attaches to an AppActivity as an ActivityPlugin, built with that activity and an
 * ActivitySuperInvoker that the parent class receives. Most lifecycle callbacks only pass through
 * to the parent plugin. Back press, permission results, window focus and configuration changes
 * first go to the parent, then to the host's matching super method. Content-view setting and
 * finish skip the parent entirely and go straight to the host's super methods.
 */
package com.oblatia.sdk.wrapper.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.sdk.appcompat.ActivityPlugin;
import com.oblatia.sdk.appcompat.ActivitySuperInvoker;
import com.oblatia.sdk.appcompat.AppActivity;

public class ActivityProxy extends ActivityPlugin{

    public ActivityProxy(AppActivity activity, ActivitySuperInvoker superInvoker) {
        super(activity, superInvoker);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveState() {
        super.onSaveState();
    }

    /**
     * The parent's handler runs first and then the host's super back press, so both see every back
     * press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getHost().superOnBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getHost().superOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getHost().superOnWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        getHost().superOnConfigurationChanged(config);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Skips the parent's handler and hands the view to the host's super setContentView.
     */
    @Override
    public void onSetContentView(View contentView) {
        getHost().superSetContentView(contentView);
    }

    @Override
    public void onSetContentView(View contentView, ViewGroup.LayoutParams params) {
        getHost().superSetContentView(contentView, params);
    }

    @Override
    public void onSetContentViewLayout(int contentViewLayoutId) {
        getHost().superSetContentView(contentViewLayoutId);
    }

    /**
     * Only the host's super finish runs, with no parent finish call in between.
     */
    @Override
    public void onFinish() {
        getHost().superFinish();
    }
}
