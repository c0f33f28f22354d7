package com.talvotix.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.R;

/**
 * Assigns LoadingView's annotated fields from its inflated layout (ButterKnife.bind(this, view)).
 */
public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target) {
    this(target, target);
  }

  @UiThread
  public LoadingView_ViewBinding(LoadingView target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_undone, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_loading_txt, "field 'mTextView'", TextView.class);
    target.mTextViewSecondTip = Utils.findRequiredViewAsType(source, R.id.tv_second_txt, "field 'mTextViewSecondTip'", TextView.class);
    target.loadingLayoutLL = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'loadingLayoutLL'", LinearLayout.class);
    target.mBtnRefrush = Utils.findRequiredViewAsType(source, R.id.btn_refrush, "field 'mBtnRefrush'", Button.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.pbLoaddingTip = Utils.findRequiredViewAsType(source, R.id.tv_loadding_tip, "field 'pbLoaddingTip'", TextView.class);
    target.linLoadingTip = Utils.findRequiredViewAsType(source, R.id.lin_loading_tip, "field 'linLoadingTip'", LinearLayout.class);
    target.rlSearchLoadingTip = Utils.findRequiredViewAsType(source, R.id.rl_search_loading_tip, "field 'rlSearchLoadingTip'", RelativeLayout.class);
    target.tvSearchTextTip = Utils.findRequiredViewAsType(source, R.id.tv_search_text_tip, "field 'tvSearchTextTip'", TextView.class);
    target.btnReSearch = Utils.findRequiredViewAsType(source, R.id.btnReSearch, "field 'btnReSearch'", Button.class);
    target.linKeyWord = Utils.findRequiredViewAsType(source, R.id.lin_key_word, "field 'linKeyWord'", LinearLayout.class);
    target.tvSerachKeyword = Utils.findRequiredViewAsType(source, R.id.tvSerachKeyword, "field 'tvSerachKeyword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mTextViewSecondTip = null;
    target.loadingLayoutLL = null;
    target.mBtnRefrush = null;
    target.mProgress = null;
    target.pbLoaddingTip = null;
    target.linLoadingTip = null;
    target.rlSearchLoadingTip = null;
    target.tvSearchTextTip = null;
    target.btnReSearch = null;
    target.linKeyWord = null;
    target.tvSerachKeyword = null;
  }
}
