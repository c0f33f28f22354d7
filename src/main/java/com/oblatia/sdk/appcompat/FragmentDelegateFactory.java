package com.oblatia.sdk.appcompat;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Makes the delegates a fragment's FragmentDelegateGroup hands its events to.
 */
public interface FragmentDelegateFactory {
    List<FragmentDelegate> createDelegates(Fragment fragment, FragmentEnvironment environment, FragmentLifecycleListener viewFactory);
}
