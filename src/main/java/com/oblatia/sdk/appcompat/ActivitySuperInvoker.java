/*
 * Declares hooks that mirror the signatures of android Activity methods for content views, view
 * lookup, finishing, back presses, permission results, focus, key events and configuration
 * changes, so code given only this interface can call each of them on an implementing class.
 */
package com.oblatia.sdk.appcompat;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ActivitySuperInvoker {

View superFindViewById(int id);

void superSetContentView(int layoutResID);

void superSetContentView(View view);

void superSetContentView(View view, ViewGroup.LayoutParams params);

void superFinish();

LayoutInflater superGetLayoutInflater();

void superOnBackPressed();

void superOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

void superOnWindowFocusChanged (boolean hasFocus);

boolean superOnKeyDown(int keyCode, KeyEvent event);

boolean superDispatchKeyEvent(KeyEvent event);

boolean superOnKeyUp(int keyCode, KeyEvent event);

void superOnConfigurationChanged(Configuration newConfig);

}
