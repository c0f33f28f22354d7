/*
 * Thin static wrappers over Glide's singleton, its disk cache directory and its request manager
 * lookup, so callers get the app's GlideRequestManager type without calling Glide directly. Each
 * request manager getter picks the Glide.with overload that matches its argument, and that
 * overload decides which lifecycle pauses and clears the requests. setGlide and tearDown replace
 * or discard the singleton and are meant for tests.
 */
package com.library.util.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide 静态方法的封装，返回 GlideRequestManager
 */

public final class GlideUtil {
  private GlideUtil() {
  }

  /**
   * {@link Glide#getPhotoCacheDir(Context)}
   */
  @Nullable
  public static File getDiskCacheDir(Context context) {
    // Returns null when Glide cannot obtain a cache directory, hence the @Nullable annotation.
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * {@link Glide#getPhotoCacheDir(Context, String)}
   */
  @Nullable
  public static File getDiskCacheFile(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * {@link Glide#get(Context)}
   */
  public static Glide getGlide(Context context) {
    return Glide.get(context);
  }

  /**
   * {@link Glide#init(Glide)}
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void setGlide(Glide glide) {
    // Replaces the singleton that Glide.get and Glide.with return, so later requests use the given
    // instance.
    Glide.init(glide);
  }

  /**
   * {@link Glide#tearDown()}
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    // After tearDown, the next Glide.get builds a fresh instance.
    Glide.tearDown();
  }

  /**
   * {@link Glide#with(Context)}
   */
  public static GlideRequestManager getRequestManager(Context context) {
    // The cast holds only when Glide's request manager factory creates GlideRequestManager
    // instances; otherwise it throws ClassCastException, and the same applies to every overload
    // below.
    return (GlideRequestManager) Glide.with(context);
  }

  /**
   * {@link Glide#with(Activity)}
   */
  public static GlideRequestManager getActivityRequestManager(Activity activity) {
    return (GlideRequestManager) Glide.with(activity);
  }

  /**
   * {@link Glide#with(FragmentActivity)}
   */
  public static GlideRequestManager getFragmentActivityRequestManager(FragmentActivity fragmentActivity) {
    return (GlideRequestManager) Glide.with(fragmentActivity);
  }

  /**
   * {@link Glide#with(Fragment)}
   */
  public static GlideRequestManager getFragmentRequestManager(Fragment fragment) {
    return (GlideRequestManager) Glide.with(fragment);
  }

  /**
   * {@link Glide#with(android.support.v4.app.Fragment)}
   */
  public static GlideRequestManager getSupportFragmentRequestManager(android.support.v4.app.Fragment fragment) {
    return (GlideRequestManager) Glide.with(fragment);
  }

  /**
   * {@link Glide#with(View)}
   */
  public static GlideRequestManager getViewRequestManager(View view) {
    return (GlideRequestManager) Glide.with(view);
  }
}
