/*
 * Shows a screen of shopping malls: adapter item 0 holds the often-used malls, followed by one
 * item per mall group, with a letter slide bar beside the list. AssistantPresenter loads the data
 * and calls back into the update methods and refreshResultView, which refill the two lists that
 * the adapter received at construction and switch the loading view's state. The slide bar and the
 * list stay in step in both directions: touching a letter scrolls the list, and scrolling selects
 * a letter. Three fields coordinate this, isMove, moveIndex and isTouchPointInSlideBar, which the
 * slide bar listener and the scroll listener share.
 */
package com.quasalia.ui.assistant;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.d.b;
import com.common.utils.StatusBarUtil;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Mall;
import com.quasalia.entity.MallGroup;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.assistant.contract.AssistantView;
import com.quasalia.ui.assistant.adapter.NativeSaveMoneyAssistantAdapter;
import com.quasalia.ui.assistant.presenter.AssistantPresenter;
import com.quasalia.ui.assistant.view.MallView;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.view.LetterIndexSlideBar;
import com.quasalia.view.NativeSaveMoneyAssistantRecyclerView;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.view.LoadingView;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱助手
 */
public class NativeSaveMoneyAssistantActivity extends AbsFragmentActivity implements AssistantView, MallView {
    public static ChangeQuickRedirect changeQuickRedirect;
    //普通的索引item高度
    private static final int LETTER_ITEM_HEIGHT = 16;
    //其它商城上面的item数
    private static final int ITEM_COUNTS_BEFORE_OTHRE_MALL = 1;

    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.letterIndexSlideBar)
    LetterIndexSlideBar letterIndexSlideBar;
    @BindView(R.id.recyclerview)
    NativeSaveMoneyAssistantRecyclerView recyclerview;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.mTopBarSearchEt)
    EditText mTopBarSearchEt;

    private LinearLayoutManager linearLayoutManager;
    private NativeSaveMoneyAssistantAdapter assistantAdapter;
    private HeaderFooterAdapter mHeaderAndFooterRecyclerViewAdapter;
    private RecyclerViewFooter mFooterView;
    /**
     * The first visible adapter position that the scroll listener last saw; the slide bar is
     * redrawn only when this value changes.
     */
    private int mFirstVisibleItemPosition;
    /**
     * The label of slide bar entry 0; onLetterChanged compares the touched letter with it before
     * scrolling back to the top.
     */
    private String arrow;
    //首屏常用商城数据
    private List<Mall> oftenMallList;
    //其它商城按组列表
    private List<MallGroup> otherMallGroupList;
    //标识点击索引栏跳转时
    private boolean isTouchPointInSlideBar;
    //是否需要跳转
    private boolean isMove;
    /**
     * The target adapter position stored by moveToPosition; the scroll listener reads it only
     * while isMove is set.
     */
    private int moveIndex;
    /**
     * Created in setContentView; initializeViews and the listeners call it, so it must exist
     * before they run.
     */
    private AssistantPresenter presenter;



    @Override
    public void setContentView() {
        setContentView(R.layout.native_save_money_assistant_activity);
        // Binding runs after the layout is set so ButterKnife can find the annotated views.
        ButterKnife.bind(this);
        presenter = new AssistantPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.getInstance().postKeyValue("setStatusBarTranslucent", true);
    }

    @Override
    public void prepareData() {
        // The adapter is built over these exact list objects, and later updates clear and refill
        // them in place, so the references must not be replaced after initializeViews.
        oftenMallList = new ArrayList<>();
        otherMallGroupList = new ArrayList<>();
        arrow = getResources().getString(R.string.native_save_money_assistant_arrow);

    }

    @Override
    public void initializeData() {

    }

    @Override
    public void initializeViews() {
        View view = findViewById(R.id.status_bar_fix);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Gives the status-bar spacer the full width and the height returned by b.e(this).
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b.e(this)));
        }
        StatusBarUtil.setStatusBarFix(view, false);
        StatusBarUtil.setStatusBarMode(this, true);
        // Stays in the loading state until refreshResultView receives foldState 0.
        loadingView.showLoading();
        mTopBarSearchEt.setHint(getResources().getString(R.string.native_save_money_assistant_search_box_hint));
        //设置下拉刷新最小的刷新时间
        xRefreshView.setPinnedTime(300);
        //设置自定义头布局
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));

        xRefreshView.setPinnedContent(true);
        // The adapter shares the activity's lists, so filling them in and notifying is enough to
        // update the list.
        assistantAdapter = new NativeSaveMoneyAssistantAdapter(this, otherMallGroupList, oftenMallList);
        // The wrapper lets HeaderFooterHelper add the footer without changing the mall adapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderFooterAdapter(assistantAdapter);
        recyclerview.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setXRefreshView(xRefreshView);
        initFooter();
        letterIndexSlideBar.setXRefreshView(xRefreshView);
        // Results arrive later through the update callbacks and refreshResultView.
        presenter.loadRecommendMalls();
        initListener();
    }

    private void initHead(int type) {
    }

    private void initFooter() {
        mFooterView = new RecyclerViewFooter(this);
        HeaderFooterHelper.setFooterView(recyclerview, mFooterView);
    }

    private void initListener() {
        assistantAdapter.setOnMallClickListener(this);

        // A pull-to-refresh runs the same load as the first one.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                super.a();
                //刷新数据
                presenter.loadRecommendMalls();
            }
        });
        letterIndexSlideBar.setOnLetterChangeListener(new LetterIndexSlideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter, int position) {

                // There is nothing to jump to until the groups are loaded.
                if (otherMallGroupList == null || otherMallGroupList.size() <= 0 || letter == null) return;
                //点击的是赚钱助手时回到列表顶部
                if (position == 0 && arrow.equals(letter)) {
                    isTouchPointInSlideBar = true;
                    recyclerview.scrollToPosition(0);
                } else if (position > 0) {
                    // Entry p is taken only if group p - 1 exists and its first code equals the
                    // letter. For example, p = 3 requires that group 2 matches, and the list then
                    // moves to adapter item 3.
                    if (otherMallGroupList.size() >= position &&
                            letter.equals(otherMallGroupList.get(position - 1).getFirstCode())) {
                        // Passes whether any often-used malls are loaded.
                        recyclerview.setIsHasHeader(oftenMallList.size() > 0 ? true : false);
                        // Keeps the scroll listener from overwriting the touched letter while the
                        // jump scrolls; onScrollStateChanged clears it again.
                        isTouchPointInSlideBar = true;
                        moveToPosition(position + ITEM_COUNTS_BEFORE_OTHRE_MALL - 1);
                    }
                }
            }

            @Override
            public void onLetterClicked(String letter, int position) {
                TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "rebate_quick");
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //点击索引栏之后跳转逻辑
                if (isMove) {
                    isMove = false;
                    int nIndex = moveIndex - linearLayoutManager.findFirstVisibleItemPosition();

                    // The target may not be laid out as a child, and then no correction is made.
                    if (0 <= nIndex && nIndex < recyclerView.getChildCount()) {
                        View child = recyclerView.getChildAt(nIndex);
                        recyclerView.scrollBy(0, child.getTop());
                    }
                } else {
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // 当顶部Item有变化，需要重新绘制Slide索引列表
                    if (firstVisiblePosition != mFirstVisibleItemPosition) {
                        mFirstVisibleItemPosition = firstVisiblePosition;
                        // Positions 1 and above are groups, so first visible item f selects entry
                        // f - 1 + 1 = f; item 4 selects entry 4.
                        if (mFirstVisibleItemPosition >= 1) {
                                if (!isTouchPointInSlideBar && letterIndexSlideBar.getCurrentSelect() != mFirstVisibleItemPosition - ITEM_COUNTS_BEFORE_OTHRE_MALL + 1) {
                                    letterIndexSlideBar.setCurrentSelect(mFirstVisibleItemPosition - ITEM_COUNTS_BEFORE_OTHRE_MALL + 1);
                                    letterIndexSlideBar.invalidate();
                                }
                        } else {
                            // While the often-used item is at the top, no letter is selected.
                            letterIndexSlideBar.setCurrentSelect(-1);
                            letterIndexSlideBar.invalidate();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change ends the protection of a slide-bar jump, so ordinary
                // scrolling drives the selection again.
                isTouchPointInSlideBar = false;
            }
        });
        loadingView.setOnLoadingBtnClickListener(new LoadingView.OnLoadingBtnClickListener() {
            @Override
            public void onLoadingSubmitBtnClick() {

                // Shows loading first; listType 0 also ends a pull refresh. When offline, the
                // no-network state follows after 300 ms, so the spinner is briefly visible.
                refreshResultView(0, 3);
                if (!NetUtil.isNetworkAvailable(NativeSaveMoneyAssistantActivity.this)) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshResultView(0, 2);
                        }
                    }, 300);
                } else {
                    presenter.loadRecommendMalls();
                }
            }
        });
    }

    @Override
    public void updateRecommendMallView(List<Mall> malls, int curPage) {
        // Only page 1 replaces the data; other pages are ignored.
        if (curPage == 1) {
            oftenMallList.clear();
            oftenMallList.addAll(malls);
            assistantAdapter.setOftenMallList(oftenMallList);
            // The often-used malls live only in item 0, so only that item is redrawn.
            assistantAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void updateOtherMallView(List<MallGroup> mallGroupList, int curPage) {
        if (curPage == 1) {
            otherMallGroupList.clear();
            // A null group list leaves the list empty.
            if (mallGroupList != null) {
                otherMallGroupList.addAll(mallGroupList);
            }
            assistantAdapter.setOtherMallGroupList(otherMallGroupList);
            // The group count can change, so every item is redrawn.
            assistantAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLetterIndexView(List<String> letterIndexList) {
        //设置索引栏的高度
        int letterCount = letterIndexList.size() * LETTER_ITEM_HEIGHT;
        letterIndexSlideBar.setBarHeight(DisplayUtils.dpToPx(this, letterCount));
        letterIndexSlideBar.setLetters(letterIndexList);
    }

    /**
     * 刷新相关
     */
    @Override
    public void refreshResultView(int listType, int foldState) {
        // listType -2 and 1 set the footer to state -2 or 0, listType 0 calls xRefreshView.g(),
        // and any other value leaves both unchanged.
        if (listType == -2) {
            mFooterView.setState(-2);
        } else if (listType == 0) {
            //下拉刷新
            xRefreshView.g();
        } else if (listType == 1) {
            mFooterView.setState(0);
        }

        // The state changes only while the loading view is visible. foldState 0 hides it, 1 shows
        // the load failure, 2 shows no network, 3 shows loading, and other values do nothing.
        if (loadingView.getVisibility() == View.VISIBLE) {
            if (foldState == 0) {
                loadingView.hideView();
            } else if (foldState == 1) {
                loadingView.showLoadFailedDefault();
            } else if (foldState == 2) {
                loadingView.showNoNetwork();
            } else if (foldState == 3) {
                loadingView.showLoading();
            }
        }
    }

    @OnClick({R.id.mTopBarSearchEt})
    public void onCliclView(View view) {
        switch (view.getId()) {
            case R.id.mTopBarSearchEt:
                    AnalyticsUtil.onEvent(this, "soushangcheng");
                    TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "rebate_search");
                    // The boolean argument is true only when the session's top search setting
                    // equals "0".
                    PageNavigator.openSearchTaobaoWithConfig(this, null, "native_save_money_assistant_tab", null,
                            2,
                            "0".equals(mSession.getTopSearchPageWithH5()), 2, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickMall(Mall mall, int itemPosition) {
        // Tracking needs the mall's id and name, but the presenter is told even about a null mall.
        if (mall != null) {
            TrackingHelper.reportEvent(TrackingHelper.clickAction, mall.getId(), "rebate_shop", mall.getBusinessName());
        }
        presenter.onMallChanged(mall);
    }

    private void moveToPosition(int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        // Stored in every case, but the scroll listener uses it only in the last branch, where
        // isMove is set.
        moveIndex = n;
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerview.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerview.getChildAt(n - firstItem).getTop();
            recyclerview.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerview.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            isMove = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cancelled results carrying data are handled here.
        if (RESULT_CANCELED == resultCode) {
            if (data == null) {
                return;
            }
            // A login result reopens the page the user was headed to: request 323 or 324 opens a
            // browser URL built from session values.
            boolean isLogin = data.getBooleanExtra("if_login", false);

            //消息提醒的逻辑
            if (isLogin) {
                // 从登录页面返回则直接进行跳转
                switch (requestCode) {

                    case 323:
                        PageNavigator.openBrowser(this, ApiConfig.getInstance().getCghUrl(mSession.getUnidString()), "");
                        break;
                    case 324:
                        PageNavigator.openBrowser(this, ApiConfig.getInstance().getCgfUrl(mSession.getToken(), mSession.getUnidString()), "");
                        break;
                }
            } else {
                // Without a login, request 316 with the all_store flag passes a BottomTip extra to
                // the presenter.
                boolean isHasAllStore = data.getBooleanExtra("all_store", false);
                if (isHasAllStore && requestCode == 316) {

                    Serializable serializable = data.getSerializableExtra("cgfData");
                    if (serializable != null && (serializable instanceof BottomTip)) {
                        BottomTip taoBaoTipInfo = (BottomTip) data.getSerializableExtra("cgfData");
                        presenter.onBottomTipClicked(taoBaoTipInfo);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the hosting parent activity, if there is one. MainActivity handles them
        // through its own onKeyDown.
        if (getParent() != null && getParent() instanceof MainActivity) {
            return ((MainActivity) getParent()).onKeyDown(keyCode, event);
        }
        // With no parent, the default key handling applies.
        if (getParent() == null) {
            return super.onKeyDown(keyCode, event);
        }
        return getParent().onKeyDown(keyCode, event);
    }
}
