/*
 * A full-size placeholder view that switches between loading, error and search-result panels and
 * forwards taps to optional listeners. Each show method first makes the view visible, then shows
 * only the widgets of its state and records the matching STATE_ constant in loadingViewStatus. A
 * Boolean tag on the root layout decides whether tapping the background fires
 * OnLoadingViewClickListener. The error panels and showLoadingMessage set it true, the spinner
 * panels set it false, and the search panels leave it unchanged. hideView hides the view and
 * resets the status to 0.
 */
package com.talvotix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.R;
import com.talvotix.R2;
import com.library.util.DensityUtil;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;

/**
 * desc:加载中界面
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {
    /**
     * These values are what getLoadingViewStatus reports; hideView sets 0, which matches none of
     * them.
     */
    public static final int STATE_LOADING = 1;//加载中状态
    public static final int STATE_NO_NETWORK = 2;//无网络
    public static final int STATE_LOAD_FAILED = 3;//加载失败
    public static final int STATE_NO_DATA = 4;//无数据
    public static final int STATE_SEARCH_EMPTY = 5;
    public static final int STATE_SEARCH_RETRY = 6;
    public static final int STATE_SEARCH_KEYWORD_ERROR = 7;
    /**
     * Written by every show method and by hideView; it is 0 until the first show call.
     */
    private int loadingViewStatus;
    /**
     * BindView needs compile-time constants, hence the R2 ids here, while onClick compares against
     * R ids at run time.
     */
    @BindView(R2.id.layout_loading)
    RelativeLayout mLoadingLayout;
    @BindView(R2.id.image_undone)
    ImageView mImageView;
    @BindView(R2.id.tv_loading_txt)
    TextView mTextView;
    @BindView(R2.id.tv_second_txt)
    TextView mTextViewSecondTip;
    @BindView(R2.id.loading_ll)
    LinearLayout loadingLayoutLL;
    @BindView(R2.id.btn_refrush)
    Button mBtnRefrush;
    @BindView(R2.id.progress)
    View mProgress;
    @BindView(R2.id.tv_loadding_tip)
    TextView pbLoaddingTip;
    @BindView(R2.id.lin_loading_tip)
    LinearLayout linLoadingTip;
    @BindView(R2.id.rl_search_loading_tip)
    RelativeLayout rlSearchLoadingTip;
    @BindView(R2.id.tv_search_text_tip)
    TextView tvSearchTextTip;
    @BindView(R2.id.btnReSearch)
    Button btnReSearch;
    @BindView(R2.id.lin_key_word)
    LinearLayout linKeyWord;
    @BindView(R2.id.tvSerachKeyword)
    TextView tvSerachKeyword;

    private Context context;
    /**
     * Stored by setWebViewInfo for callers to read back; none of this view's display logic reads
     * it.
     */
    private String webViewUrl;
    private int webViewLoadType;//加载类型


    /**
     * Drawn above pbLoaddingTip by both spinner panels and removed by showLoadingMessage.
     */
    private Drawable loadingDrawable;/*加载中图标*/

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflated without a parent, so the layout root's XML params are not applied; the
        // MATCH_PARENT params passed to addView below size it instead.
        View view = LayoutInflater.from(this.context).inflate(R.layout.talvotix_loading_layout, null);
        // Binding must come before the listener setup below, because the bound fields are null
        // until this call.
        ButterKnife.bind(this, view);
        btnReSearch.setOnClickListener(this);
        tvSerachKeyword.setOnClickListener(this);
        // The tag starts false so that the Boolean unboxing in onClick never meets null. True
        // marks states in which a background tap notifies OnLoadingViewClickListener.
        mLoadingLayout.setTag(false);
        mLoadingLayout.setOnClickListener(this);
        mBtnRefrush.setOnClickListener(this);

        this.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loaded through the application context held by ApplicationHolder, not the constructor's
        // context.
        loadingDrawable = ContextCompat.getDrawable(com.oblatia.framework.core.ApplicationHolder.getContext(), R.drawable.loading_word);
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // icon would have no size.
        loadingDrawable.setBounds(0, 0, loadingDrawable.getIntrinsicWidth(), loadingDrawable.getIntrinsicHeight());
    }

    /**
     * 加载中
     */
    public void showLoading() {
        // Shows the spinner and an empty tip with the icon above it. The tag is false, so
        // background taps do nothing while loading.
        ensureVisible();
        mProgress.setVisibility(VISIBLE);
        pbLoaddingTip.setVisibility(VISIBLE);
        linLoadingTip.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(GONE);
        pbLoaddingTip.setText("");
        pbLoaddingTip.setCompoundDrawables(null, loadingDrawable, null, null);
        mLoadingLayout.setTag(false);
        loadingViewStatus = STATE_LOADING;

    }

    /**
     * Shows the same panel as showLoading. A positive marginBottomDp also replaces
     * loadingLayoutLL's params with new ones, and these stay in place for later show calls. Zero
     * or negative values leave the current params untouched.
     */
    public void showLoadingWithBottomMargin(int marginBottomDp) {
        ensureVisible();
        mProgress.setVisibility(VISIBLE);
        pbLoaddingTip.setVisibility(VISIBLE);
        linLoadingTip.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(GONE);
        pbLoaddingTip.setText("");
        pbLoaddingTip.setCompoundDrawables(null, loadingDrawable, null, null);
        mLoadingLayout.setTag(false);
        loadingViewStatus = STATE_LOADING;

        if (marginBottomDp > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int marginBottom = DensityUtil.dip2px(context, marginBottomDp);
            // For example, if dip2px turns 20dp into 60px, that exceeds 50 and becomes 110px; a
            // result of 40px stays 40px.
            if (marginBottom > 50) {
                // 超过50时再额外增加50
                marginBottom = marginBottom + 50;
            }

            params.setMargins(0, 0, 0, marginBottom);
            loadingLayoutLL.setLayoutParams(params);
        }

    }

    /**
     * 无网络
     */
    public void showNoNetwork() {
        // Shows the image and text panel with the refresh button, which fires
        // OnLoadingBtnClickListener. Setting the tag to true also lets a background tap fire
        // OnLoadingViewClickListener.
        ensureVisible();
        mProgress.setVisibility(GONE);
        pbLoaddingTip.setVisibility(GONE);
        linLoadingTip.setVisibility(VISIBLE);
        rlSearchLoadingTip.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        mImageView.setImageResource(R.drawable.no_net);
        mTextView.setVisibility(VISIBLE);
        mTextViewSecondTip.setVisibility(VISIBLE);

        mBtnRefrush.setVisibility(VISIBLE);
        ViewUtils.setTextOrEmpty(mTextView, context.getString(R.string.talvotix_load_no_network));
        ViewUtils.setTextOrEmpty(mTextViewSecondTip, context.getString(R.string.talvotix_load_no_network_second_tip));
        mLoadingLayout.setTag(true);
        loadingViewStatus = STATE_NO_NETWORK;
    }

    /**
     * 加载失败
     */
    public void showLoadFailed(String errorMsg) {
        // Shows the connect_fail image with both load-failed texts, taken from string resources.
        ensureVisible();
        mProgress.setVisibility(GONE);
        pbLoaddingTip.setVisibility(GONE);
        linLoadingTip.setVisibility(VISIBLE);
        rlSearchLoadingTip.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        mImageView.setImageResource(R.drawable.connect_fail);
        mTextView.setVisibility(VISIBLE);
        mTextViewSecondTip.setVisibility(VISIBLE);

        mBtnRefrush.setVisibility(VISIBLE);

        ViewUtils.setTextOrEmpty(mTextView, context.getString(R.string.talvotix_load_failed));
        ViewUtils.setTextOrEmpty(mTextViewSecondTip, context.getString(R.string.talvotix_load_failed_second_tip));
        mLoadingLayout.setTag(true);
        loadingViewStatus = STATE_LOAD_FAILED;
    }

    public void showLoadFailedDefault() {
        // Passes null as the error message.
        showLoadFailed(null);
    }

    /**
     * 无数据
     */
    public void showNoData() {
        // Shares the connect_fail image and the second load-failed tip with showLoadFailed; it
        // differs in the first text and in the recorded state.
        ensureVisible();
        mProgress.setVisibility(GONE);
        pbLoaddingTip.setVisibility(GONE);
        linLoadingTip.setVisibility(VISIBLE);
        rlSearchLoadingTip.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        mImageView.setImageResource(R.drawable.connect_fail);
        mTextView.setVisibility(VISIBLE);
        mTextViewSecondTip.setVisibility(VISIBLE);
        mBtnRefrush.setVisibility(VISIBLE);
        ViewUtils.setTextOrEmpty(mTextView, context.getString(R.string.talvotix_load_no_data));
        ViewUtils.setTextOrEmpty(mTextViewSecondTip, context.getString(R.string.talvotix_load_failed_second_tip));
        mLoadingLayout.setTag(true);
        loadingViewStatus = STATE_NO_DATA;
    }

    /**
     * 加载中：显示文字，没有图片
     */
    public void showLoadingMessage(String tipStr) {
        // Shows a text-only tip: the spinner is hidden and the icon cleared. The tag is set to
        // true, so tapping notifies OnLoadingViewClickListener, and the recorded state is
        // STATE_NO_DATA.
        ensureVisible();
        mProgress.setVisibility(GONE);
        pbLoaddingTip.setVisibility(VISIBLE);
        linLoadingTip.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(GONE);
        pbLoaddingTip.setCompoundDrawables(null, null, null, null);
        ViewUtils.setTextOrHide(pbLoaddingTip, tipStr);
        mLoadingLayout.setTag(true);
        loadingViewStatus = STATE_NO_DATA;

    }

    /*****
     * 搜索后：没有搜索记录页面
     **/
    public void showSearchEmpty(String tipStr) {
        // Shows the search panel with neither the re-search button nor the keyword row. The search
        // panels do not touch the root tag, so background taps behave as the last non-search state
        // left them.
        ensureVisible();
        mProgress.setVisibility(GONE);
        pbLoaddingTip.setVisibility(GONE);
        linLoadingTip.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(VISIBLE);
        btnReSearch.setVisibility(View.GONE);
        linKeyWord.setVisibility(View.GONE);
        ViewUtils.setTextOrHide(tvSearchTextTip, tipStr);
        loadingViewStatus = STATE_SEARCH_EMPTY;
    }

    /*****
     * 搜索后：显示重新搜索页面
     **/
    public void showSearchRetry(String tipStr) {
        // Shows the same search panel, but with the re-search button, which calls onReSearchClick.
        ensureVisible();
        mProgress.setVisibility(GONE);
        pbLoaddingTip.setVisibility(GONE);
        linLoadingTip.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(VISIBLE);
        btnReSearch.setVisibility(View.VISIBLE);
        linKeyWord.setVisibility(View.GONE);
        ViewUtils.setTextOrHide(tvSearchTextTip, tipStr);
        loadingViewStatus = STATE_SEARCH_RETRY;
    }

    /******
     * 展示 搜索关键字
     ******/
    public void showSearchKeywordError(final String tipStr, final String keyword) {
        ensureVisible();
        mProgress.setVisibility(GONE);
        pbLoaddingTip.setVisibility(GONE);
        linLoadingTip.setVisibility(GONE);
        rlSearchLoadingTip.setVisibility(VISIBLE);
        // A valid keyword is shown as a tappable row that calls onSearchKeywordClick, in place of
        // the re-search button. An invalid keyword falls back to the button.
        if (StringHelper.isValid(keyword)) {
            btnReSearch.setVisibility(View.GONE);
            linKeyWord.setVisibility(View.VISIBLE);
            ViewUtils.setTextOrHide(tvSerachKeyword, keyword);
        } else {
            btnReSearch.setVisibility(View.VISIBLE);
            linKeyWord.setVisibility(View.GONE);
        }
        ViewUtils.setTextOrHide(tvSearchTextTip,tipStr);

        loadingViewStatus = STATE_SEARCH_KEYWORD_ERROR;
    }


    public int getLoadingViewStatus() {
        return loadingViewStatus;
    }


    /**
     * Dispatches by view id to the matching listener. Every listener is optional, and a null one
     * turns the tap into a no-op.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_loading) {
            // Fires only when the tag is true, that is after showNoNetwork, showLoadFailed,
            // showNoData or showLoadingMessage.
            Boolean isBtnStatus = (Boolean) mLoadingLayout.getTag();
            if (isBtnStatus && onLoadingViewClickListener != null)
                onLoadingViewClickListener.onLoadingViewClick();
        }  else if (id == R.id.btn_refrush) {
            if (null != onLoadingBtnClickListener) {
                onLoadingBtnClickListener.onLoadingSubmitBtnClick();
            }
        } else if (id == R.id.btnReSearch) {
            if (null != onReSearchBtnClickListener) {
                onReSearchBtnClickListener.onReSearchClick();
            }
        } else if (id == R.id.tvSerachKeyword) {
            // Sends the keyword text currently displayed, as set by showSearchKeywordError.
            if (null != onReSearchBtnClickListener && tvSerachKeyword.getText() != null) {
                onReSearchBtnClickListener.onSearchKeywordClick(tvSerachKeyword.getText().toString());
            }
        }
    }


    /**
     * 设置webview属性
     */
    public void setWebViewInfo(String webViewUrl, int webViewLoadType) {
        this.webViewUrl = webViewUrl;
        this.webViewLoadType = webViewLoadType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public int getWebViewLoadType() {
        return webViewLoadType;
    }

    public void setOnLoadingBtnClickListener(OnLoadingBtnClickListener onLoadingBtnClickListener) {
        this.onLoadingBtnClickListener = onLoadingBtnClickListener;
    }

    public void setOnReSearchBtnClickListener(OnReSearchBtnClickListener onReSearchBtnClickListener) {
        this.onReSearchBtnClickListener = onReSearchBtnClickListener;
    }

    /**
     * 设置loading点击事件监听器
     */
    public void setOnLoadingViewClickListener(OnLoadingViewClickListener listener) {
        this.onLoadingViewClickListener = listener;
    }

    /**
     * Set through setOnLoadingViewClickListener and may stay null.
     */
    private OnLoadingViewClickListener onLoadingViewClickListener;

    /**
     * loading页 按钮点击时间
     */
    public interface OnLoadingBtnClickListener {
        void onLoadingSubmitBtnClick();
    }

    /**
     * 搜索无结果：点击页面进行重发搜索按钮的时间
     */
    public interface OnReSearchBtnClickListener {
        /**
         * 直接发搜索
         */
        void onReSearchClick();

        /**
         * 发关键字搜索
         */
        void onSearchKeywordClick(String keyword);
    }

    /**
     * Both are set through their setters and may stay null.
     */
    private OnLoadingBtnClickListener onLoadingBtnClickListener;
    private OnReSearchBtnClickListener onReSearchBtnClickListener;

    /**
     * 点击loading view的监听器
     */
    public interface OnLoadingViewClickListener {
        void onLoadingViewClick();
    }

    /**
     * 确认view的可见性
     */
    public void ensureVisible() {
        // Only GONE is changed; an INVISIBLE view stays invisible.
        if (this.getVisibility() == GONE) {
            this.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏view
     */
    public void hideView() {
        // Only a VISIBLE view is switched to GONE, but the status is reset in every case.
        if (this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
        }
        loadingViewStatus = 0;
    }

    /**
     * 增加顶部边距
     *
     * @param topMargin 边距大小
     */
    public void addImageTopMargin(int topMargin) {
        // When the image already has LinearLayout params, the offset is added to them in place, so
        // calls add up: two calls with 10 raise the top margin by 20.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        LinearLayout.LayoutParams params;
        if (lp instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) lp;
        } else {
            params = new LinearLayout.LayoutParams(lp);
        }
        params.topMargin += topMargin;
    }

}
