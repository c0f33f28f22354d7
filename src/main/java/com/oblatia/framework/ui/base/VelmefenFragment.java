package com.oblatia.framework.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oblatia.framework.base.FrameworkFragment;
import com.oblatia.framework.base.TitleBar;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.common.TitleBarCommon;

/**
 * Base fragment with the framework's title bar: the page is base_layout with the title bar
 * (head_layout) on top and the fragment's own layout (getLayout) below it; initView gets that
 * layout's view.
 */
public abstract class VelmefenFragment extends FrameworkFragment {
    protected View mRootView;
    protected RelativeLayout baseLayout;
    protected TitleBarCommon titleBarCommon;
    protected View contentView;

    public abstract int getLayout();

    public abstract void initView(View contentView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater skinInflater = ViewFactory.from(getActivity()).getLayoutInflater();
        mRootView = skinInflater.inflate(R.layout.base_layout, container, false);
        baseLayout = (RelativeLayout) mRootView.findViewById(R.id.base_layout);
        titleBarCommon = (TitleBarCommon) mRootView.findViewById(R.id.head_layout);
        if (titleBarCommon != null) {
            titleBarCommon.setLayoutInflater(skinInflater);
            titleBarCommon.init();
        }
        int layout = getLayout();
        if (layout != 0) {
            ViewGroup parent = baseLayout != null ? baseLayout : (ViewGroup) mRootView;
            contentView = skinInflater.inflate(layout, parent, false);
            if (parent instanceof RelativeLayout && titleBarCommon != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
                parent.addView(contentView, params);
            } else {
                parent.addView(contentView);
            }
        }
        initView(contentView);
        return mRootView;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBarCommon;
    }

    public View getRootView() {
        return mRootView;
    }
}
