package com.oblatia.sdk.appcompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The hooks through which a fragment (AppFragment) hands its lifecycle events to its delegates.
 */
public interface FragmentEnvironment {
    void initialize(Bundle savedInstanceState);

    void bindView(View view);

    void attachContext(Context context);

    void afterActivityCreated(Bundle savedInstanceState);

    void onViewReady(View view, Bundle savedInstanceState);

    void detach();

    void resume();

    void pause();

    void start();

    void stop();

    void destroy();

    void destroyView();

    void setHiddenState(boolean hidden);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void attachChildFragment(Fragment childFragment);
}
