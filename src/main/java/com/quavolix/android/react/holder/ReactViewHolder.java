package com.quavolix.android.react.holder;

import com.facebook.react.ReactInstanceManager;
import com.quavolix.android.react.view.ReactView;

import java.util.List;

/**
 * 承载 React 页面的宿主（Activity/Fragment）：它的 React 视图与 React 实例
 */
public interface ReactViewHolder {
    List<ReactView> getReactViews();

    List<ReactInstanceManager> getReactInstanceManagers();

    boolean hasInstance();
}
