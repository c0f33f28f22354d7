/*
 * Collects the delegates made by a list of factories and forwards each fragment lifecycle event to
 * all of them. The constructor fills the delegate list once, and every dispatch method then walks
 * that list in order. A delegate therefore sees events in the order its factory appeared and,
 * within one factory, in the order the factory returned it. The group keeps no lifecycle state of
 * its own, so the owning fragment must call each dispatch method from the matching callback.
 */
package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentDelegateGroup {

private final Fragment fragment;
private final FragmentEnvironment environment;
private final FragmentLifecycleListener viewFactory;
private final FragmentViewCreator viewCreator;
/**
 * Filled only in the constructor and never changed afterwards, so delegates cannot be added or
 * removed once the group exists.
 */
private final List<FragmentDelegate> delegates = new ArrayList<FragmentDelegate>();

public FragmentDelegateGroup(android.support.v4.app.Fragment fragment, FragmentEnvironment environment, FragmentLifecycleListener viewFactory, List<FragmentDelegateFactory> delegateFactories, FragmentViewCreator viewCreator) {
    this.fragment = fragment;
    this.environment = environment;
    this.viewFactory = viewFactory;
    this.viewCreator = viewCreator;
    // A null factory list, or a null result from a factory, contributes no delegates; an empty
    // group makes every dispatch a no-op.
    if (delegateFactories != null) {
        for (FragmentDelegateFactory factory : delegateFactories) {
            List<FragmentDelegate> results = factory.createDelegates(this.fragment, this.environment, this.viewFactory);
            if (results != null) {
                this.delegates.addAll(results);
            }
        }
    }
}

public void dispatchCreate(Bundle savedInstanceState) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onCreate(savedInstanceState);
    }
}

public void dispatchViewCreated(View view) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onViewCreated(view);
    }
}

public View createView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    // A supplied creator takes over view building and also receives the environment; without one,
    // the lifecycle listener inflates the view directly, which requires viewFactory to be
    // non-null.
    if (this.viewCreator != null) {
        // 自定义view构建
        return this.viewCreator.createView(this.environment, this.viewFactory, inflater,
                container, savedInstanceState);
    }
    return this.viewFactory.createView(inflater, container, savedInstanceState);
}

public void dispatchAttach(Context context) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onAttach(context);
    }
}

/**
 * Every delegate gets the same Bundle, so keys written by one delegate are visible to later ones
 * and can be overwritten by them.
 */
public void dispatchSaveInstanceState(Bundle outState) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onSaveInstanceState(outState);
    }
}

public void dispatchViewStateRestored(View view, Bundle savedInstanceState) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onViewStateRestored(view, savedInstanceState);
    }
}

public void dispatchStart() {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onStart();
    }
}

public void dispatchResume() {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onResume();
    }
}

public void dispatchPause() {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onPause();
    }
}

public void dispatchStop() {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onStop();
    }
}

public void dispatchDestroyView() {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onDestroyView();
    }
}

public void dispatchDestroy() {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onDestroy();
    }
}

public void dispatchDetach() {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onDetach();
    }
}

public void dispatchHiddenChanged(boolean hidden) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onHiddenChanged(hidden);
    }
}

public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }
}

public void dispatchAttachFragment(Fragment childFragment) {
    for (FragmentDelegate delegate : this.delegates) {
        delegate.onAttachFragment(childFragment);
    }
}

}
