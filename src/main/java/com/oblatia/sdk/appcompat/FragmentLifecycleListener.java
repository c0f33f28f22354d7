package com.oblatia.sdk.appcompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a fragment's content view (the view factory FragmentViewCreator forwards to).
 */
public interface FragmentLifecycleListener {
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
