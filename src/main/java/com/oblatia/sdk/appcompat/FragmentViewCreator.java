/*
 * Default view creator that ignores the environment and asks the lifecycle listener to build the
 * view; subclasses can override createView to build it another way.
 */
package com.oblatia.sdk.appcompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment内容创建器，默认直接使用FragmentLifecycleListener
 */
public class FragmentViewCreator {

public View createView(FragmentEnvironment environment, FragmentLifecycleListener viewFactory, LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    return viewFactory.createView(inflater, container, savedInstanceState);
}

}
