/*
 * Base class for one unit of fragment behaviour: it keeps the fragment, environment and lifecycle
 * listener it was built with, and offers one empty hook per fragment lifecycle or result event.
 * Subclasses override only the hooks they need, and FragmentDelegateGroup calls these hooks on
 * each delegate it holds.
 */
package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentDelegate {

private final Fragment fragment;
private final FragmentEnvironment environment;
private final FragmentLifecycleListener viewFactory;

/**
 * All three references are stored as given, with no null checks, and the final fields cannot be
 * replaced later.
 */
public FragmentDelegate(Fragment fragment, FragmentEnvironment environment, FragmentLifecycleListener viewFactory) {
    this.environment = environment;
    this.viewFactory = viewFactory;
    this.fragment = fragment;
}

public final Fragment getFragment() {
    return this.fragment;
}

public final FragmentEnvironment getEnvironment() {
    return this.environment;
}

public final FragmentLifecycleListener getViewFactory() {
    return this.viewFactory;
}

public void onCreate(Bundle savedInstanceState) {
}

public void onViewCreated(View view) {
}

public void onAttach(Context context) {
}

public void onSaveInstanceState(Bundle outState) {
}

public void onViewStateRestored(View view, Bundle bundle) {
}

public void onStart() {
}

public void onResume() {
}

public void onPause() {
}

public void onStop() {
}

public void onDestroyView() {
}

public void onDestroy() {
}

public void onDetach() {
}

public void onHiddenChanged(boolean hidden) {
}

public void onActivityResult(int requestCode, int resultCode, Intent data) {
}

public void onAttachFragment(Fragment fragment) {
}

}
