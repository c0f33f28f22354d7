package com.oblatia.sdk.wrapper.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment 基类 (the fragment counterpart of com.oblatia.sdk.wrapper.activity.BaseActivity):
 * a support-library fragment, so its subclasses go into the FragmentActivity's
 * getSupportFragmentManager().
 */
public abstract class BaseFragment extends Fragment {
    // 统一的TAG
    protected static final String TAG = "BaseFragment";
}
