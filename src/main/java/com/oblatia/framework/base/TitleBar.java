package com.oblatia.framework.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The title bar of a page: title, left and right texts and icons, or a custom layout.
 */
public interface TitleBar {
    TextView getTvTitle();

    void setTvTitle(TextView tvTitle);

    TextView getTvLeft();

    void setTvLeft(TextView tvLeft);

    TextView getTvRight();

    void setTvRight(TextView tvRight);

    ImageView getIvLeft();

    void setIvLeft(ImageView ivLeft);

    ImageView getIvRight();

    void setIvRight(ImageView ivRight);

    View getTitleContainer();

    void setTitleContainer(View titleContainer);

    void setLayoutInflater(LayoutInflater inflater);

    /**
     * Replaces the bar's content by a layout; 0 or below hides the bar.
     */
    void setCustomTitleBar(int resId);

    void setCustomTitleBar(View customView);

    void setVisibility(int visibility);

    String getTitleStr();

    void setTitle(String title);

    String getTitle();

    TitleBar setRightImageUrl(String picurl);

    TitleBar setTitleColor(int titleColor);

    TitleBar setLeftTextRes(int leftTextRes);

    TitleBar setLeftTextClickListener(View.OnClickListener leftTextClickListener);

    TextView getLeftTextView();

    TitleBar setRightTextRes(int rightTextRes);

    TitleBar setRightText(String rightText);

    TitleBar setRightTextClickListener(View.OnClickListener rightTextClickListener);

    TextView getRightTextView();

    TitleBar setLeftIconRes(int leftIconRes);

    TitleBar setLeftIconClickListener(View.OnClickListener leftIconClickListener);

    View getLeftButtonView();

    TitleBar setRightIconRes(int rightIconRes);

    TitleBar setRightIconClickListener(View.OnClickListener rightIconClickListener);

    View getRightButtonView();

    TitleBar setIconClickListeners(View.OnClickListener leftIconClickListener, View.OnClickListener rightIconClickListener);

    TitleBar setIconRes(int leftIconRes, int rightIconRes);

    TitleBar setBarBackground(int barBackground);

    View getTitleBar();
}
