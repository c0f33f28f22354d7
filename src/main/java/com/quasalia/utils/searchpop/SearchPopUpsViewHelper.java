/*
 * Builds and drives a search results popup shown as a bottom sheet dialog, with a result list, a
 * loading view, a no-result page with recommended tags, and a top search bar. The host fills the
 * list through setAdapter, calls showPopUps with the keyword, and then reports each load outcome
 * through refrushResult. Scrolling near the end of the list, tapping retry, tapping a tag,
 * cancelling or changing keyword are all passed back through the Listener. Dragging the sheet to
 * fully expanded hands off to the results page and hides the dialog after a delay. The flags
 * isLoadingMore and isAllLoad are shared by the scroll listener and refrushResult to gate paging.
 */
package com.quasalia.utils.searchpop;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.searchpop.behavior.SearchBottomSheetBehavior;
import com.quasalia.utils.searchpop.view.SearchPopDialog;
import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagAdapter;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The Context given to the constructor must be an Activity, because the footer creation,
 * showPopUps, the delayed hide and isShow all cast it.
 */
public class SearchPopUpsViewHelper implements SearchPopDialog.OnTouchOutsideListener, TagFlowLayout.OnTagClickListener, LoadingView.OnLoadingBtnClickListener {
    private static final String TAG = SearchPopUpsViewHelper.class.getSimpleName();

    private Context mContext;
    private Listener listener;

    /**
     * isLoadingMore blocks new page requests while one is in flight, and isAllLoad blocks them
     * once the last page is reported; only refrushResult and its helpers clear them.
     */
    private boolean isLoadingMore;
    private boolean isAllLoad;
    private boolean isPopShow;
    private boolean isSwitchPageIng;

    /**
     * Both buffers are created on first use and then emptied and refilled on every keyword change.
     */
    private StringBuffer keywordTip1;
    private StringBuffer keywordTip2;

    private SearchPopDialog dialog;
    private SearchBottomSheetBehavior behavior;

    private View mRecommendLableView;
    private TextView mTvRecommendLableTopTip;
    private TagFlowLayout mTagFlowLayout;
    private RecyclerViewFooter mFooterView;
    /**
     * Stays null until the no-result tag stub has been inflated, so it also marks that the inflate
     * has happened.
     */
    private ViewStub mRecommendLableViewSub;
    private TagAdapter tagAdapter;

    /**
     * Written by getPopHeight and read later by setChangeKeywordSearchBtnMarginTop, so
     * getPopHeight has to run first.
     */
    private int peekHeight;
    private int defaultPeekHeight;
    /**
     * Kept so the top search box can show it when switching to the results page.
     */
    private String orginKeyWord;

    @BindView(R.id.et_taobao_search)
    EditText etTaobaoSearch;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tvChangeKeywordSearchBtn)
    TextView tvChangeKeywordSearchBtn;
    @BindView(R.id.tvSearchKeyword)
    TextView tvSearchKeyword;
    @BindView(R.id.tvKeywordTip)
    TextView tvKeywordTip;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.rlPopContent)
    RelativeLayout rlPopContent;
    @BindView(R.id.rlSearchTop)
    View rlSearchTop;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.searchNoResultPop)
    View searchNoResultPop;

    public SearchPopUpsViewHelper(Context context, Listener listener){
        this.mContext = context;
        this.listener = listener;
        initView();
    }

    /**
     * The order matters here: defaultPeekHeight must be set before getPopHeight uses it as a
     * fallback, and setPeekHeight must run before setChangeKeywordSearchBtnMarginTop reads
     * peekHeight.
     */
    public void initView(){
        View popView = LayoutInflater.from(mContext).inflate(R.layout.search_popups_new, null, false);
        ButterKnife.bind(this, popView);
        defaultPeekHeight = DisplayUtils.dpToPx(mContext, 544f);
        loadingView.setOnLoadingBtnClickListener(this);

        dialog = new SearchPopDialog(mContext);
        dialog.setOnTouchOutsideListener(this);
        dialog.setContentView(popView);

        // The sheet is made match-parent so that expanding it covers the whole window, which is
        // the state that triggers the switch to the results page.
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheet.setLayoutParams(layoutParams);

        behavior = SearchBottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(getPopHeight() <= 0 ? defaultPeekHeight:getPopHeight());
        behavior.setBottomSheetCallback(bottomSheetCallback);
        setChangeKeywordSearchBtnMarginTop();
        // The search box only displays text; input and focus are turned off, and ellipsizing at
        // the start keeps the end of a long keyword visible.
        etTaobaoSearch.setInputType(InputType.TYPE_NULL);
        etTaobaoSearch.setFocusable(false);
        etTaobaoSearch.setSingleLine(true);
        etTaobaoSearch.setEllipsize(TextUtils.TruncateAt.START);
    }

    /**
     * A null adapter is ignored. Otherwise the adapter is wrapped so the shared footer can be
     * attached, and the footer is created only once and kept across calls.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        if(adapter != null){
            HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
            rvList.setAdapter(headerFooterAdapter);
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
            rvList.setLayoutManager(layoutManager);
            if(mFooterView == null){
                mFooterView = new RecyclerViewFooter((Activity)mContext);
                mFooterView.setOnTagClickListener(this);
            }
            HeaderFooterHelper.setFooterView(rvList, mFooterView);
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging starts when the user scrolls downward and the last visible position
                    // is within four of the item count, e.g. 20 items and last visible 16 gives 16
                    // >= 16. isLoadingMore is set even when isAllLoad is true, so no request is
                    // made after the last page until refrushResult resets it.
                    if(layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 4 && dy > 0 ){
                        if(!isLoadingMore){
                            isLoadingMore = true;
                            if(!isAllLoad){
                                startLoadMore();
                            }

                        }
                    }
                }
            });
        }

    }

    private SearchBottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new SearchBottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // isSwitchPageIng stops repeated switches while the delayed hide is pending. Only
            // delayHideSearchPopRun clears it.
            if(newState == BottomSheetBehavior.STATE_EXPANDED && !isSwitchPageIng){
                //切至搜索结果页
                switchToNavSearchResultActivity();
            }else if(newState == BottomSheetBehavior.STATE_HIDDEN && dialog.isShowing()) {
                // When a hide comes from dragging while the dialog is still showing, the dialog is
                // dismissed here as well. Otherwise only the bar is hidden and the event reported.
                setRlSearchTop(View.GONE);
                dialog.dismiss();
                reportCloseSearchPopEvent();

            }else if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                setRlSearchTop(View.GONE);
                reportCloseSearchPopEvent();

            }else if(newState == BottomSheetBehavior.STATE_HIDDEN){
                reportCloseSearchPopEvent();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * The search bar is filled and shown only when neither the loading view nor the no-result page
     * is visible. The flag is then set, onStickTop is called with its result unused, and the
     * dialog is hidden 500 ms later, when the flag is cleared again.
     */
    private void switchToNavSearchResultActivity() {
        if (listener != null) {
            if(loadingView.getVisibility() == View.GONE && searchNoResultPop.getVisibility() == View.GONE) {
                etTaobaoSearch.setText(PriceUtil.isValidString(orginKeyWord)?orginKeyWord:"");
                setRlSearchTop(View.VISIBLE);
            }
            isSwitchPageIng = true;
            listener.onStickTop();
            hidePopUps(500);
        }
    }


    /**
     * Cancel hides the dialog at once and records the close event; the change-keyword button only
     * delegates to the listener.
     */
    @OnClick({R.id.tvCancle, R.id.tvChangeKeywordSearchBtn})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tvCancle:
                hidePopUps();
                reportCloseSearchPopEvent();
                break;
            case R.id.tvChangeKeywordSearchBtn:
                if(listener != null){
                    listener.onChangeKeySearch();
                }

                break;
        }
    }

    @Override
    public void closeByTouchOutside() {
        reportCloseSearchPopEvent();
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        showLoading();
        if(listener != null){
            listener.startLoadFirstPage();
        }

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {

        if(listener != null){
            return listener.onTagClick( view,  position,  parent);
        }else{
            return false;
        }
    }

    //显示或更新弹窗
    public void showPopUps(String keyWord, String orginKeyWord){
        this.orginKeyWord = orginKeyWord;
        isPopShow = true;
        setSearchKeyWord(keyWord);
        setSearchNoResultPopVisibility(View.GONE);
        showLoading();
        if(!((Activity)mContext).isFinishing() && dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * isPopShow is cleared even if the dialog was already gone.
     */
    public void hidePopUps(){
        isPopShow = false;
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void hidePopUps(int delayTime){
        // The delay is in milliseconds and the hide runs on the main thread through rlPopContent's
        // handler; recycleDialog removes it if it is still pending.
        rlPopContent.postDelayed(delayHideSearchPopRun, delayTime);
    }

    private Runnable delayHideSearchPopRun = new Runnable() {
        @Override
        public void run() {
            try {
                isPopShow = false;
                isSwitchPageIng = false;
                if (mContext != null && !((Activity) mContext).isFinishing() && dialog != null && dialog.isShowing()) {
                    setRlSearchTop(View.GONE);
                    hidePopUps();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载更多
     */
    void startLoadMore(){
        // Both paths set the footer to the same state and request the next page. With no network,
        // the request is only delayed by 500 ms through the footer's handler.
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            mFooterView.setState(2);
            if(listener != null){
                listener.startLoadNextPage();
            }
        }else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null){
                            listener.startLoadNextPage();
                        }
                    }
                }, 500);
            }
        }
    }


    /**
     * 设置搜索关键字
     */
    private void setSearchKeyWord(String keyword){
        // Puts the keyword into two HTML strings with a coloured font tag: the results header and
        // the no-result message. Both views are updated at the same time.
        if(keywordTip1 == null){
            keywordTip1 = new StringBuffer();
        }
        if(keywordTip2 == null){
            keywordTip2 = new StringBuffer();
        }
        keywordTip1.setLength(0);
        keywordTip2.setLength(0);
        keywordTip1.append("以下是<font color='#ff3444'>\"").append(keyword).append("\"</font>的搜索结果");
        keywordTip2.append("你复制的<font color='#ff3444'>\"").append(keyword).append("\"</font>搜索无结果");
        setSearchKeyWordTip(keywordTip1.toString(), keywordTip2.toString());
    }

    private void setSearchKeyWordTip(String tip1, String tip2){
        // 适配 android 7.0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tvSearchKeyword.setText(Html.fromHtml(tip1, 0));
            tvKeywordTip.setText(Html.fromHtml(tip2, 0));
        }else {
            tvSearchKeyword.setText(Html.fromHtml(tip1));
            tvKeywordTip.setText(Html.fromHtml(tip2));
        }

    }


    /**
     * 刷新结果
     */
    public void refrushResult(int pageType, int dataStatus){
        refrushResult(pageType, dataStatus, null);
    }

    /**
     * 刷新结果
     */
    public void refrushResult(int pageType, int dataStatus, ArrayList<String> lables){
        if(pageType == -2){
            //重置底部Footer
            resetFooterView();

        }else if(pageType == 0){
            isAllLoad = false;
            isLoadingMore = false;
            //加载了新的一页

        }else if(pageType == 1){
            onLoadMoreComplete();

        }else if(pageType == 2){
            onAllLoadComplete();

        }else if(pageType == 3){
            isAllLoad = false;
            isLoadingMore = false;
            loadMoreFail();
        }else if(pageType == 4){
            setRecommendLableView(lables);
        }

        if(loadingView.getVisibility() == View.VISIBLE){
            if(dataStatus == 0){
                loadingView.hideView();

            }else if(dataStatus == 1){
                loadingView.showLoadFailedDefault();

            }else if(dataStatus == 2){
                loadingView.showNoNetwork();
            }
        }

        // 无搜索结果
        if(dataStatus == 3){
            loadingView.hideView();
            isAllLoad = true;
            isLoadingMore = true;
            showSearchNoResultPop(lables);
        }

    }

    /**
     * 设置推荐标签
     */
    private void setRecommendLableView(ArrayList<String> lables) {

        // The footer state code and labels are passed to RecyclerViewFooter unchanged.
        mFooterView.setStateAndLabels(7, lables);
    }

    /**
     * 结束所有加载
     */
    private void resetFooterView(){
        mFooterView.setState(-2);

    }

    /**
     * 设置无搜索结果页面
     */
    private void showSearchNoResultPop(ArrayList<String> lables) {
        setSearchNoResultPopVisibility(View.VISIBLE);

        if (lables != null && lables.size() > 0) {
            if (null == mRecommendLableViewSub) {
                mRecommendLableViewSub = (ViewStub) searchNoResultPop.findViewById(R.id.vs_no_result_recommend_lable);
                mRecommendLableViewSub.inflate();
                mRecommendLableView = searchNoResultPop.findViewById(R.id.l_no_result_recommend_lable);
                mTvRecommendLableTopTip = (TextView) mRecommendLableView.findViewById(R.id.tvRecommendLableTopTip);
                mTagFlowLayout = (TagFlowLayout) mRecommendLableView.findViewById(R.id.tag_flow_layout);

                mTvRecommendLableTopTip.setText(mContext.getResources().getString(R.string.search_pop_recommend_lable_top_tip));
                tagAdapter = new TagAdapter<String>(lables) {
                    @Override
                    public View getView(FlowLayout parent, int position, String labelTitle) {
                        // Each tag is inflated from its own layout, and the text is set only if
                        // the inflated root is a TextView.
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.search_pop_recommend_lable, mTagFlowLayout, false);
                        if(itemView instanceof TextView){
                            ((TextView)itemView).setText(labelTitle);
                        }

                        return itemView;
                    }
                };
                mTagFlowLayout.setAdapter(tagAdapter);
                mTagFlowLayout.setOnTagClickListener(this);

            }else {
                tagAdapter.setData(lables);
                tagAdapter.notifyDataChanged();
                mRecommendLableView.setVisibility(View.VISIBLE);
            }

            AnalyticsUtil.onEvent(mContext, "fenci_xianshi");
        }else {
            if(mRecommendLableView != null){
                mRecommendLableView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载完所有
     */
    private void onAllLoadComplete() {
        isAllLoad = true;
        if(isLoadingMore){
            isLoadingMore = false;
        }
        mFooterView.setState(0);

    }

    /**
     * 重置到正常状态
     */
    private void onLoadMoreComplete() {
        if(isLoadingMore){
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }


    /**
     * 加载失败设置footer
     */
    private void loadMoreFail() {
        // After the fail state is set, clicks on the footer hint that fall within 100 ms of the
        // previous one are dropped. Each remaining click goes to a LoadMoreFailAction built from
        // this helper.
        if (mFooterView != null) {
            mFooterView.setState(5);
            final TextView textView = mFooterView.getHintView();
            if (textView != null) {
                RxView.clicks(textView)
                        .throttleFirst(100, TimeUnit.MILLISECONDS)
                        .subscribe(LoadMoreFailAction.create(this));
            }
        }

    }

    /**
     * 显示加载Loading
     */
    private void showLoading(){
        loadingView.showLoading();
    }

    /**
     * 设置是否显示搜索无结果页面
     */
    private void setSearchNoResultPopVisibility(int visibility) {
        // The visibility helpers call setVisibility only when the value actually changes.
        if (searchNoResultPop.getVisibility() != visibility) {
            searchNoResultPop.setVisibility(visibility);
        }
    }

    /**
     * 设置页面显示或隐藏   加载状态显示时应隐藏起
     */
    private void setPopContentVisibility(int visibility){
        if(rlPopContent.getVisibility() != visibility){
            rlPopContent.setVisibility(visibility);
        }
    }

    private void setRlSearchTop(int visibility){
        if(rlSearchTop.getVisibility() != visibility) {
            rlSearchTop.setVisibility(visibility);
        }
    }

    /**
     * While the Activity is alive, the stored flag is synced to the dialog's real state first.
     * Otherwise the last stored value is returned.
     */
    public boolean isShow(){
        if (dialog != null && !((Activity) mContext).isFinishing()) {
            isPopShow = dialog.isShowing() ? true : false;
        }

        return isPopShow;
    }

    public void scrollToTop(){
        // Jumps straight to the first item without animating.
        rvList.scrollToPosition(0);
    }

    //统计关闭搜索弹窗事件
    private void reportCloseSearchPopEvent() {
        AnalyticsUtil.onEvent(mContext, "searchtanchuan");
    }

    private int getPopHeight(){
        // The peek height is 84% of the device height from Session, so 2000 px gives 1680. A value
        // of zero or less falls back to the 544 dp default.
        int height = (int)(Session.getInstance().getDevHeight() * 0.84f);
        peekHeight = height <= 0 ? defaultPeekHeight:height;
        return peekHeight;
    }

    private void setChangeKeywordSearchBtnMarginTop(){
        // The button sits at peekHeight minus the px2dp_284 dimension. For example, 1680 minus 300
        // gives a top margin of 1380, and the left and right margins use px2dp_30.
        int top = (int) (peekHeight - mContext.getResources().getDimension(R.dimen.px2dp_284));
        int margin = (int) mContext.getResources().getDimension(R.dimen.px2dp_30);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)tvChangeKeywordSearchBtn.getLayoutParams();
        lp.setMargins(margin, top, margin, 0);
    }

    /**
     * Dismisses the dialog and drops its reference, then cancels any pending delayed hide and
     * drops the runnable. After this call, showPopUps no longer shows a dialog.
     */
    public void recycleDialog(){
        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
            if(delayHideSearchPopRun != null){
                rlPopContent.removeCallbacks(delayHideSearchPopRun);
                delayHideSearchPopRun = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks the host implements: onStickTop runs when the sheet is fully expanded, and the
     * other methods serve the matching buttons, tag clicks and paging requests from this helper.
     */
    public interface Listener{
        boolean onStickTop();
        void onChangeKeySearch();
        /**
         * 点击标签
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
        /**
         * 加载第一页
         */
        void startLoadFirstPage();
        /**
         * 加载下一页
         */
        void startLoadNextPage();
    }

}
