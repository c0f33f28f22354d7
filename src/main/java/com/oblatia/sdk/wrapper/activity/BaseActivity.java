/*
 * A FragmentActivity base that reports each lifecycle step to the WatcherManager singleton. Every
 * callback calls the framework's super method first and then passes the array from getArgs() to
 * the matching watcher method. Subclasses supply that array, and focus changes write into it
 * before reporting.
 */
package com.oblatia.sdk.wrapper.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.oblatia.sdk.common.watcher.WatcherManager;

import java.util.List;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity {
	// 统一的TAG
	protected static final String TAG = "BaseActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WatcherManager.getInstance().onCreate(getArgs());
	}

	@Override
	public void finish() {
		super.finish();
		WatcherManager.getInstance().onFinish(getArgs());
	}

	@Override
	public void onStart() {
		super.onStart();
		WatcherManager.getInstance().onStart(getArgs());
	}

	@Override
	public void onResume() {
		super.onResume();
        WatcherManager.getInstance().onResume(getArgs());
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // getArgs() is called twice here, so the watcher only sees hasFocus if it returns the same
        // array each time; the array also needs at least two slots, or this throws.
        getArgs()[1] = hasFocus;
        WatcherManager.getInstance().onWindowFocusChanged(getArgs());
    }

	@Override
	public void onPause() {
		super.onPause();
        WatcherManager.getInstance().onPause(getArgs());
	}

	@Override
	public void onStop() {
		super.onStop();
        WatcherManager.getInstance().onStop(getArgs());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WatcherManager.getInstance().onDestroy(getArgs());
	}

	@Override
	public void onRestart() {
		super.onRestart();
		WatcherManager.getInstance().onRestart(getArgs());
	}

	/**
	 * Supplies the arguments passed to every WatcherManager callback; slot 1 is overwritten with
	 * the focus flag.
	 */
	public abstract Object[] getArgs();

	public List<Fragment> getFragmentList() {
		return getSupportFragmentManager().getFragments();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
