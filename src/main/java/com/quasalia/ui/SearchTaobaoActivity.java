/*
 * Runs a search entry screen with a text box, tags for search history and hot words, and an
 * expandable list of suggestions in two groups: stores whose names contain the typed text, and
 * keyword suggestions fetched from a remote endpoint. Each text change either hides the tags and
 * requests suggestions, or clears the results and brings back the history, hot-word or novice-help
 * area. Every way of searching (search button, keyboard search key, history tag, hot tag,
 * suggestion row or suggestion label) records the keyword in history, reports it, then routes
 * through switchToSearchTaobaoResultWebActivity, which opens a native or web result page and
 * finishes this activity. The network callbacks fill mSearchWords, mSearchBusnsResult and magic,
 * and SearchResultAdapter reads them by child position. initializeViews reads mSession and
 * mNoviceHelpPlan, so prepareData must run before it.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.ControlByArryAndDeviceEntity;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.HotWord;
import com.quasalia.entity.Store;
import com.quasalia.entity.StoreEntity;
import com.quasalia.entity.Subsection;
import com.quasalia.entity.TaobaoSearchKeyword;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.HintUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.NoviceHelpAnimator;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.ui.assistant.network.MallRequester;
import com.quasalia.ui.assistant.network.MallRequesterImpl;
import com.quasalia.utils.search.SearchTransitionHelper;
import com.quasalia.utils.search.ViewAttr;
import com.quasalia.view.ClearEditText;
import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.oblatia.ecobase.view.flowlayout.TagAdapter;
import com.oblatia.ecobase.view.flowlayout.TagFlowLayout;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.google.gson.reflect.TypeToken;
import com.library.util.ClipboardUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 搜索入口页
 */
public class SearchTaobaoActivity extends AbsFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ClipboardResultCallback {

    private TextView mTopBarBack;


    private ClearEditText mEtSearch;
    /**
     * Created in initializeData and used only by submitUserTraceMall, so it must exist before a
     * store row can be opened.
     */
    private MallRequester saveMoneyAssistantModel;
    @BindView(R.id.rlTopSearch)
    View rlTopSearch;
    private ExpandableListView mXPListView;
    /**
     * Keyword suggestions shown as the children of group 1. Each suggestion response replaces it,
     * and it is cleared when the box becomes empty or history is cleared. onChildClick and
     * getChildView index it by childPosition, so its size has to match what getChildrenCount
     * reported.
     */
    private List<String> mSearchWords = new ArrayList<>();
    /**
     * 搜索历史
     */
    private LinkedHashSet<String> mSearchHistory = new LinkedHashSet<String>();
    /**
     * Full store catalog loaded by getStoreList. It stays empty until that request answers or when
     * the device is offline, and in that case no store matches appear.
     */
    private ArrayList<Store> mAllStoreList = new ArrayList<Store>();
    /**
     * Stores whose business name contains the trimmed box text. These are the children of group 0
     * and are rebuilt on each suggestion response.
     */
    private ArrayList<Store> mSearchBusnsResult = new ArrayList<Store>();

    /**
     * 分组名字
     */
    private String[] mGroupNames;

    private SearchResultAdapter myBaseExpandableListAdapter;


    private View mLayoutHistory;
    private TagAdapter mHistoryListAdapter;
    private String hint;
    /**
     * While false, and when there are more than 3 store matches, group 0 shows three stores plus a
     * "see more" row. onChildClick sets it to true on that row, and an empty box sets it back to
     * false.
     */
    private Boolean moreBtn = new Boolean(false);
    private Session mSession;
    /**
     * List copy of mSearchHistory, oldest first. onItemClick reverses the index into it so that
     * position 0 means the newest entry.
     */
    private ArrayList<String> arySearchHistory = new ArrayList<String>();
    private TextView mBtnSearch;

    /**
     * Result tab index, 0 or 1 after getSearchResultDefaultTab clamps it. It decides which radio
     * button is checked and is passed to the result page.
     */
    private int defaultTab;


    private String placeHolder;
    /**
     * Taken from the intent first, then overwritten by the session page switch. True sends
     * searches to the native result page unless isH5First is set.
     */
    private boolean isNativeSearchType;
    private String mResultPage;
    private String userInfo;
    private H5NativeSearchConfig h5NativeSearchConfig;
    private boolean isH5First;


    /**
     * Keyword the caller passed in. Any later edit of the box clears it.
     */
    private String mResultPageKeyword;


    /**
     * True while the novice-help area replaces the suggestion list, hot words and history.
     */
    private boolean isShowImg;
    private String searchComeFrom;
    private BitmapFactory.Options options;
    private Bitmap backgroundBitmap;
    /**
     * Set from the return value of the enter animation. When true, the first delayed
     * openSoftInputIfNeeded does not show the keyboard. That call, or the open-keyboard event,
     * clears it.
     */
    private boolean isFirstOpenSoftInput;


    private View searchMainLayout;
    /**
     * A value of 1 selects the animated help flow. Any other value shows a static background image
     * instead.
     */
    private int mNoviceHelpPlan;
    private boolean isShowNoviceHelpGif;
    /**
     * Set when the screen opens with a keyword: the gif is loaded paused and only starts the first
     * time the box is cleared.
     */
    private boolean isNeedAutoPlayGif;
    private NoviceHelpAnimator noviceHelpGifUtil;

    @BindView(R.id.flNoviceHelpGifPlayEnd)
    FrameLayout mFlNoviceHelpGifPlayEnd;
    @BindView(R.id.img_no_history)
    ImageView mImgNoHistory;

    private String mSearchTabAll;
    private String mSearchTabQuan;
    TagFlowLayout mFlowLayout;
    TagFlowLayout mFlowLayoutHistory;
    /**
     * Hot words from the network (result) or from cached JSON (localresult). refrushDate shows the
     * hot area when either one is non-empty.
     */
    private ArrayList<String> result, localresult;
    /**
     * Label groups from the suggestion response. Each Subsection's index is compared with
     * childPosition + 1 to find the row it labels.
     */
    private List<Subsection> magic;

    @BindView(R.id.flNoviceHelp)
    FrameLayout mFlNoviceHelp;

    /**
     * A value of 1 keeps the intent's tab in the home and nav_9k9 cases instead of the session
     * tab. getSearchResultDefaultTab resets it to 0 after reading it.
     */
    private int searchPreviousPage;//来源页
    private int searchModuleType;
    private int searchClickType;

    /**
     * Posted 500 ms after each onResume so the keyboard opens once the window is settled.
     * onDestroy removes it.
     */
    private Runnable setSoftInputRun = this::openSoftInputIfNeeded;
    /**
     * Posted to the edit box whenever a passed-in keyword has been set into it. onDestroy removes
     * it.
     */
    private Runnable etSearchSelectionRun = SearchTaobaoTask.create(this);
    /**
     * Transition geometry from the "search_transition_options" extra. The enter animation uses it,
     * it is handed to the result pages, and the back button falls back to it when homeViewAttr is
     * null.
     */
    private ViewAttr viewAttr;
    private int h5TabIndex = 0;


    /**
     * Number of result tabs. Any tab index outside 0 to tabCount - 1 is turned into 0.
     */
    private int tabCount = 2;


    /**
     * Logs the page view and, when launched with transition attributes, replaces the window
     * animation with the search-box expand animation. rlTopSearch must already be bound by
     * ButterKnife at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtil.onEvent(this, AnalyticsUtil.searchPage);
        Serializable viewAttrTemp = getIntent().getSerializableExtra("search_transition_options");
        if (viewAttrTemp != null && viewAttrTemp instanceof ViewAttr) {
            // The default transition is switched off so it does not play on top of the custom
            // search-box animation.
            overridePendingTransition(0, 0);//禁止动画效果
            viewAttr = (ViewAttr) viewAttrTemp;
            // The helper's boolean result becomes isFirstOpenSoftInput, so the first delayed
            // openSoftInputIfNeeded skips showing the keyboard while the animation owns the
            // screen.
            isFirstOpenSoftInput = SearchTransitionHelper.runEnterAnimation(this, viewAttr, rlTopSearch);
        }
    }

    @Override
    public void setContentView() {
        // ButterKnife binds the @BindView fields right after the layout is inflated, so those
        // fields are usable only after this call.
        setContentView(R.layout.activity_search_taobao);
        ButterKnife.bind(this);
    }

    @Override
    public void prepareData() {
        mSession = Session.getInstance();
        mNoviceHelpPlan = mSession.getNoviceHelpPlan();
        mSearchHistory = mSession.getSearchHistory();
        Logger.debug("searchHistory:" + mSearchHistory);
        // The list copy is made only when history exists. Otherwise arySearchHistory stays the
        // empty list from its field initializer.
        if (PriceUtil.isCollectionNotEmpty(mSearchHistory)) {
            arySearchHistory = new ArrayList<String>(mSearchHistory);
        }
        // Index 0 is the store group and index 1 is the keyword group. getGroupCount returns this
        // array's length, so the adapter has exactly these two groups.
        mGroupNames = new String[]{"搜商城", "搜淘宝"};
        // Starts the catalog download in the background. Suggestions that arrive earlier are
        // filtered against an empty store list.
        getStoreList();

        Intent intent = getIntent();
        if (intent != null) {
            mResultPageKeyword = intent.getStringExtra("keyword");
            // Both extras default to 2 when absent. A searchClickType of 1 picks the switch for
            // the other search page a few lines below.
            searchModuleType = intent.getIntExtra("search_module_type", 2);
            searchClickType = intent.getIntExtra("search_click_type", 2);
            isNativeSearchType = intent.getBooleanExtra("isnative_search_type", false);
            isH5First = intent.getBooleanExtra("h5first", false);
            mResultPage = getIntent().getStringExtra("resultPage");
            userInfo = getIntent().getStringExtra("userInfo");
            h5TabIndex = intent.getIntExtra("tabIndex", 0);
            searchComeFrom = intent.getStringExtra("search_come_from");
            h5NativeSearchConfig = (H5NativeSearchConfig) getIntent().getSerializableExtra("h5_native_search_config");
            Log.e("历史联想", arySearchHistory.toString());
            if (intent.hasExtra("search_result_default_tab")) {
                defaultTab = intent.getIntExtra("search_result_default_tab", 0);
            }
            searchPreviousPage = intent.getIntExtra("search_previous_page", 0);
            if (intent.hasExtra("home_search_box_view_attrs")) {
                Serializable viewAttrTemp = intent.getSerializableExtra("home_search_box_view_attrs");
                if (null != viewAttrTemp) {
                    homeViewAttr = (ViewAttr) viewAttrTemp;
                }
            }
        }

        // The isnative_search_type extra read above is overwritten here. The session switch value
        // "0" means native. For example, searchClickType 1 with the A-plan switch set to "0" gives
        // a native search.
        if (searchClickType == 1) {
            //A计划则判断A计划搜索页
            isNativeSearchType = "0".equals(mSession.getAPlanSearchPageWithH5());
        } else {
            //顶部搜索框则判断顶部搜索框
            isNativeSearchType = "0".equals(mSession.getTopSearchPageWithH5());
        }
        if (isNativeSearchType) {
            AnalyticsUtil.onEvent(this, AnalyticsUtil.nativeSearchPage);
        } else {
            AnalyticsUtil.onEvent(this, AnalyticsUtil.webSearchPage);
        }
        // 注册EventBus
        EventBusHelper.register(this);
        // 获取搜索结果页跳转到此页面设置默认Tab
        defaultTab = getSearchResultDefaultTab();

        mSearchTabAll = ApplicationHolder.getApplication().getResources().getString(R.string.search_nav_all);
        mSearchTabQuan = ApplicationHolder.getApplication().getResources().getString(R.string.search_nav_quan);


    }

    @Override
    public void initializeData() {
        // Must run before any store row is opened, because submitUserTraceMall posts through this
        // requester.
        saveMoneyAssistantModel = new MallRequesterImpl();
    }


    /**
     * EventBus delivers maps here on the main thread, and only two keys are handled. The
     * open-keyboard key also clears isFirstOpenSoftInput, so later delayed openings are no longer
     * skipped.
     */
    public void onEventMainThread(Map<String, Object> data) {
        if (data != null) {
            if (data.containsKey("event_bus_key_open_soft_input")) {//打开软键盘
                if (!isFinishing()) {
                    KeyboardUtil.showKeyboard(this, this.mEtSearch);
                    isFirstOpenSoftInput = false;
                }
            } else if (data.containsKey("event_bus_key_start_back_home_search_box_anim")) {//返回顶部搜索框
                // The collapse-and-finish animation runs only while the activity is resumed and
                // not finishing, and only when the map value is a ViewAttr.
                if (!isFinishing() && isResume) {
                    Object viewAttrsTemp = data.get("event_bus_key_start_back_home_search_box_anim");
                    if (null != viewAttrsTemp && viewAttrsTemp instanceof ViewAttr) {
                        SearchTransitionHelper.animateSearchBoxCollapseAndFinish(this, (ViewAttr) viewAttrsTemp, rlTopSearch);
                    }
                }
            }
        }

    }

    @Override
    public void initializeViews() {
        // Binds the back button, the search button and the edit box and sets click listeners. The
        // search button and edit box are looked up again further down.
        initilizeTopBar();
        String intentKeyword = getIntent().getStringExtra("keyword");
        if (mNoviceHelpPlan == 1) {
            // Help is shown only if no product title has been copied and it has been shown fewer
            // than 3 times. For example, with a count of 2 and no keyword it plays and the count
            // becomes 3, so the next opening skips it.
            isShowNoviceHelpGif = !mSession.isCopiedGoodTitle() && mSession.getNoviceHelpShowCount() < 3;
            if (isShowNoviceHelpGif) {
                // The help area height is the device width times the constant. A width of 1080
                // gives about 960.
                int h = ViewUtils.multiply(mSession.getDevWidth(), 0.8888888888888888);
                mFlNoviceHelp.getLayoutParams().height = h;
                mImgNoHistory.getLayoutParams().height = h;
                mImgNoHistory.setScaleType(ImageView.ScaleType.FIT_XY);
                noviceHelpGifUtil = new NoviceHelpAnimator(mImgNoHistory, mFlNoviceHelpGifPlayEnd);
                // With no keyword the gif plays now and counts as one showing. With a keyword it
                // is loaded paused, and afterTextChanged plays it and counts it once the box is
                // cleared.
                if (!PriceUtil.isValidString(intentKeyword)) {//播放gif
                    noviceHelpGifUtil.loadGifHelp(true);
                    mSession.setNoviceHelpShowCount(mSession.getNoviceHelpShowCount() + 1);
                } else {
                    isNeedAutoPlayGif = true;
                    noviceHelpGifUtil.loadGifHelp(false);
                }
                //gif播放结束事件监听
                mFlNoviceHelpGifPlayEnd.setOnClickListener(this);
                // Clicks on the end frame are throttled so that only the first click in each 200
                // ms window reaches the callback.
                com.jakewharton.rxbinding.view.RxView.clicks(mFlNoviceHelpGifPlayEnd)
                        .throttleFirst(200, TimeUnit.MILLISECONDS)
                        .subscribe(SearchTaobaoViewsCallback.create(this));
            }
        } else {
            // The static background is decoded at full size in RGB_565, which halves memory
            // compared with ARGB_8888. onDestroy recycles it.
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = 1;
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), AppSettingUtil.getInstance()
                    .isQuasaliaApp() ? R.drawable.image_search_initial : R.drawable.image_flk_search_initial, options);
            mImgNoHistory.setImageBitmap(backgroundBitmap);
        }
        searchMainLayout = findViewById(R.id.search_main_layout);
        mBtnSearch = (TextView) findViewById(R.id.mBtnSearch);
        mBtnSearch.setOnClickListener(this);

        mXPListView = (ExpandableListView) findViewById(R.id.lv_taobao_result);
        mXPListView.setOnGroupClickListener(this);
        mXPListView.setOnChildClickListener(this);
        mXPListView.setOnItemClickListener(this);
        myBaseExpandableListAdapter = new SearchResultAdapter(defaultTab, InitViewsListener.create(this));
        mXPListView.setAdapter(myBaseExpandableListAdapter);

        // Nothing is expanded yet, so the flat count equals the two group rows, and the loop
        // expands both. onGroupClick consumes group clicks, which keeps them expanded.
        int groupCount = mXPListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mXPListView.expandGroup(i);
        }

        mEtSearch = (ClearEditText) findViewById(R.id.et_taobao_search);
        mEtSearch.setSingleLine(true);
        mEtSearch.setEllipsize(TextUtils.TruncateAt.START);
        // Sets the box hint from the session. A hint from the intent or for the assistant tab
        // replaces it further down.
        HintUtil.setSearchHint(mSession, mEtSearch, getResources().getString(
                R.string.quasalia_search_hint));
        mEtSearch.requestFocus();


        Logger.debug("mResultPageKeyword", "----" + mResultPageKeyword + "----");
        // This setText happens before the text watcher is attached, so it does not start a
        // suggestion request by itself.
        if (PriceUtil.isValidString(mResultPageKeyword)) {
            mEtSearch.setText(mResultPageKeyword);
            if (mEtSearch.getText().toString() != null && mEtSearch.getText().toString().length() > 0) {
                mEtSearch.post(etSearchSelectionRun);
            }
        }

        // From here on every text change goes through textWatcher, including the setText calls
        // below and in onNewIntent.
        mEtSearch.addTextChangedListener(textWatcher);
        mEtSearch.setOnEditorActionListener(EditorActionHandler.create(this));
        mLayoutHotSearch = findViewById(R.id.layout_hot_search);
        mLayoutHistory = findViewById(R.id.layout_history);
        mFlowLayoutHistory = (TagFlowLayout) findViewById(R.id.mFlowLayout_history);
        findViewById(R.id.iv_clear_history).setOnClickListener(
                this);

        // 设置热门搜索flowlayout
        mFlowLayout = (TagFlowLayout) findViewById(R.id.mFlowLayout);
        getHotWord();
        // 设置提示语
        if("native_save_money_assistant_tab".equals(searchComeFrom)){
            hint = getResources().getString(R.string.native_save_money_assistant_search_box_hint);
        }else {
            hint = getIntent().getStringExtra("hint");
        }
        if (PriceUtil.isValidString(this.hint)) {
            mEtSearch.setHint(hint);
        }
        // This is the same "keyword" extra, now set after the watcher is attached. It therefore
        // triggers afterTextChanged, which clears mResultPageKeyword and fetches suggestions, and
        // the help area is hidden.
        if (PriceUtil.isValidString(intentKeyword)) {
            mEtSearch.setText(intentKeyword);
            mFlNoviceHelp.setVisibility(View.GONE);
        }
        // The oldest-first history is reversed so that the newest tag is shown first. For example,
        // history [a, b, c] becomes [c, b, a].
        ArrayList<String> aryTemp = new ArrayList<String>(mSearchHistory);
        final ArrayList<String> finalArrayList = new ArrayList<String>();
        for (int i = 0; i < aryTemp.size(); i++) {
            finalArrayList.add(i, aryTemp.get(aryTemp.size() - 1 - i));
        }
        // The tags are drawn from this separate copy, and each tag is inflated from the shared
        // flow_textview layout.
        mHistoryListAdapter = new TagAdapter(finalArrayList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flow_textview, mFlowLayoutHistory, false);
                tv.setText((String) o);
                return tv;
            }
        };
        mFlowLayoutHistory.setAdapter(mHistoryListAdapter);
        // The click listener receives the same reversed list that backs the tags.
        mFlowLayoutHistory.setOnTagClickListener(InitTagClickListener.create(this, finalArrayList));
        mEtSearch.setOnClipCallback(new ClearEditText.ClipCallback() {
            @Override
            public void onCut() {
                Logger.debug("SearchTaobaoActivity onCut");
            }

            @Override
            public void onCopy() {
                Logger.debug("SearchTaobaoActivity onCopy");
            }

            @Override
            public void onPaste() {
                Logger.debug("SearchTaobaoActivity onPaste");
                TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_paste");
                // When the clipboard is empty but the session holds a popup keyword, that keyword
                // fills the box, and the watcher then fetches suggestions for it.
                String clipboardText = ClipboardUtil.getText(SearchTaobaoActivity.this.mContext);
                String popText = mSession.getPopSearchKeyWord();
                if (!PriceUtil.isValidString(clipboardText) && PriceUtil.isValidString(popText)) { //剪切板没有内容自动取弹窗关键字
                    mEtSearch.setText(popText);
                }
            }
        });

    }


    /**
     * Only afterTextChanged acts. It decides between showing suggestions and showing the idle
     * history, hot-word or help area.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit means the box no longer holds the keyword the caller passed in.
            if (PriceUtil.isValidString(mResultPageKeyword)) {
                mResultPageKeyword = null;
            }
            // Valid text hides the idle areas, shows the suggestion list and requests suggestions
            // for the untrimmed text.
            if (PriceUtil.isValidString(s.toString())) {
                Logger.debug("SearchTaobao: afterTextChanged validate");
                mLayoutHotSearch.setVisibility(View.GONE);
                //隐藏历史搜索
                mLayoutHistory.setVisibility(View.GONE);
                mFlNoviceHelp.setVisibility(View.GONE);
                mXPListView.setVisibility(View.VISIBLE);
                getTaobaoKeyword(s.toString());
            } else {
                // An empty box drops every result set and collapses the store group back to three
                // rows.
                mSearchBusnsResult.clear();
                if (magic != null) {
                    magic.clear();
                }
                mSearchWords.clear();
                moreBtn = false;
                // The help gif that was loaded paused for a passed-in keyword plays here once, and
                // its show count goes up by one.
                if(mNoviceHelpPlan == 1 && isShowNoviceHelpGif ){
                    isShowImg = true;
                    if (isNeedAutoPlayGif){
                        noviceHelpGifUtil.loadGifHelp(true);
                        mSession.setNoviceHelpShowCount(mSession.getNoviceHelpShowCount()+1);
                        isNeedAutoPlayGif = false;
                    }
                }
                // Without help, the idle areas are restored and refrushDate decides whether
                // history and hot words are visible. With help, only the help area stays visible.
                if (!isShowImg) {
                    mFlNoviceHelp.setVisibility(View.GONE);
                    mXPListView.setVisibility(View.VISIBLE);
                    mLayoutHotSearch.setVisibility(View.VISIBLE);
                    refrushDate();
                } else {
                    mFlNoviceHelp.setVisibility(View.VISIBLE);
                    mXPListView.setVisibility(View.GONE);
                    mLayoutHotSearch.setVisibility(View.GONE);
                    mLayoutHistory.setVisibility(View.GONE);
                }
                // Redraws both groups, which are now empty or unchanged.
                myBaseExpandableListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 获取淘宝搜索关键词
     *
     * @param keyword ：用户输入的关键字
     */
    private void getTaobaoKeyword(String keyword) {
        // Offline, mSearchWords is replaced by the history in oldest-first order and the method
        // returns without notifying the adapter. The list is made visible only when the box is
        // empty after trimming.
        String url = ApiConfig.getInstance().getSearchKeywordUrl();
        if (!NetUtil.isNetworkAvailable(SearchTaobaoActivity.this, true)) {
            LinkedHashSet<String> aryTemp = mSession.getSearchHistory();
            mSearchWords = new ArrayList<String>(aryTemp);
            if (PriceUtil.isCollectionNotEmpty(mSearchWords) && !PriceUtil.isValidString(mEtSearch.getText().toString().trim())) {
                mXPListView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The keyword is sent as the q parameter, along with fixed area and encoding parameters.
        RequestParams params = new RequestParams();
        params.put("area", "wireless");
        params.put("q", keyword);
        params.put("code", "utf-8");

        HttpClientUtil.getInstance().get(SearchTaobaoActivity.this, url, params, new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Each successful response replaces all three result sets, whichever request it
                // answers. An empty body skips the replacement but still triggers the redraw at
                // the end.
                if (PriceUtil.hasBytes(binaryData)) {
                    mSearchBusnsResult.clear();
                    mSearchWords.clear();
                    if (magic != null) {
                        magic.clear();
                    }
                    String jsonData = new String(binaryData);
                    // Stores are filtered by the current box text, not by the keyword that started
                    // this request, and only while that text is valid after trimming. For example,
                    // box text "ab" matches a store named "xabc".
                    if (PriceUtil.isValidString(mEtSearch.getEditableText().toString().trim())) {
                        if (mAllStoreList != null && mAllStoreList.size() > 0) {
                            for (int i = 0; i < mAllStoreList.size(); i++) {
                                Store store = mAllStoreList.get(i);
                                if (store != null && PriceUtil.isValidString(store.getBusinessName()) && store.getBusinessName().contains(mEtSearch.getEditableText().toString().trim())) {
                                    mSearchBusnsResult.add(store);

                                }
                            }
                        }
                        if (PriceUtil.isValidString(jsonData)) {
                            Logger.debug("onSuccess:" + jsonData);
                            TaobaoSearchKeyword taobaoSearchKeyword = JsonUtil.fromJson(jsonData, TaobaoSearchKeyword.class);
                            if (taobaoSearchKeyword != null) {
                                List<List<String>> listData = taobaoSearchKeyword.getResult();
                                // magic is replaced whenever the response parses, even when its
                                // result list is empty.
                                magic = taobaoSearchKeyword.getMagic();
                                if (PriceUtil.isCollectionNotEmpty(listData)) {
                                    mSearchWords = extractFirstWords(listData);
                                    if (PriceUtil.isCollectionNotEmpty(mSearchWords) && PriceUtil.isValidString(mEtSearch.getText().toString().trim())) {
                                        mXPListView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
                // Redraws in every success case so the adapter counts match the new lists.
                myBaseExpandableListAdapter.notifyDataSetChanged();
            }

            // A failed request leaves the previous suggestions on screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

            }

            // Keeps only the first string of each inner list. For example, [["a","1"],["b","2"]]
            // gives ["a","b"].
            private List<String> extractFirstWords(List<List<String>> dataList) {
                List<String> firstWords = new ArrayList<>();
                for (List<String> innerList : dataList) {
                    firstWords.add(innerList.get(0)); // 提取每个List的第一个值
                }
                return firstWords;
            }
        });

    }

    /**
     * Counts the position from the newest entry: with 5 entries, position 0 reads index 4, the
     * last one added. The keyword then goes through the same record, report and navigate steps as
     * every other search.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsUtil.onEvent(this, AnalyticsUtil.searchHistory);
        UmsAnalytics.onEvent(this, UmsAnalytics.searchHistory);
        if (PriceUtil.isCollectionNotEmpty(arySearchHistory) && position < arySearchHistory.size()) {
            String keyword = arySearchHistory.get(arySearchHistory.size() - 1 - position);
            if (!conformRules(keyword)) {
                return;
            }
            dataSearchHisroty(keyword, mSearchHistory);
            sendHotWordSearch(keyword);
            switchToSearchTaobaoResultWebActivity(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnSearch:
                // The trimmed text is what is searched and stored, so surrounding spaces are
                // dropped.
                String keywordInList = mEtSearch.getText().toString().trim();
                if (!conformRules(keywordInList)) {
                    return;
                }
                if (PriceUtil.isValidString(keywordInList)) {
                    dataSearchHisroty(keywordInList, mSearchHistory);
                    sendHotWordSearch(keywordInList);
                    switchToSearchTaobaoResultWebActivity(keywordInList);
                    TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_search");
                } else {
                    // With an empty box, the keyboard is hidden first, then checkIsSearch searches
                    // the default word, and the event is reported only if that search happened.
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    if (checkIsSearch()) {
                        TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_search");
                    }
                }

                break;
            case R.id.mTopBarBack:
                TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_cancel");
                // homeViewAttr is preferred over viewAttr. When the helper returns false, no exit
                // animation runs and the activity finishes directly.
                if (!SearchTransitionHelper.runExitAnimation(this, (homeViewAttr != null ? homeViewAttr : viewAttr), rlTopSearch, 4)) {
                    finish();
                }
                break;

            //清空搜索历史
            case R.id.iv_clear_history:
                TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_history_delete");
                AnalyticsUtil.onEvent(this, "qzf_qcls");
                // Clears the in-memory lists and stores the now-empty set in the session, then
                // hides the history area and sets a white background.
                mSearchWords.clear();
                mSearchHistory.clear();
                arySearchHistory.clear();
                if (magic != null) {
                    magic.clear();
                }
                mSession.setSearchHistory(mSearchHistory);
                mHistoryListAdapter.notifyDataChanged();
                mLayoutHistory.setVisibility(View.GONE);
                searchMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }

    private boolean conformRules(String keyword) {
        return true;
    }


    private View mLayoutHotSearch;
    private ViewAttr homeViewAttr;


    private void initilizeTopBar() {
        // Wires the top bar. mBtnSearch and mEtSearch are found again in initializeViews, and the
        // same view instances are returned.
        this.mTopBarBack = (TextView) this.findViewById(R.id.mTopBarBack);
        this.mTopBarBack.setOnClickListener(this);
        this.mBtnSearch = (TextView) findViewById(R.id.mBtnSearch);
        this.mBtnSearch.setOnClickListener(this);
        this.mEtSearch = (ClearEditText) findViewById(R.id.et_taobao_search);
    }

    /**
     * 搜索框搜索淘宝
     */
    public void switchToSearchTaobaoResultWebActivity(View v, int positon) {
        String keyword = mSearchWords.get(positon);
        if (!conformRules(keyword)) {
            return;
        }
        // A label's tag holds its text, which is appended after a space. For example, suggestion
        // "a" with label "b" searches "a b".
        String tag = (String) v.getTag();
        if (PriceUtil.isValidString(tag)) {
            keyword = keyword + " " + tag;
        }
        dataSearchHisroty(keyword, mSearchHistory);
        sendHotWordSearch(keyword);
        switchToSearchTaobaoResultWebActivity(keyword);
    }

    /**
     * 搜索框搜索淘宝
     */
    public void switchToSearchTaobaoResultWebActivity(String keyword) {
        // Handles every search: it builds the target, starts the result page and finishes this
        // activity.
        AnalyticsUtil.onEvent(this, AnalyticsUtil.searchClick);
        //每次点击都重新读取搜索页开关
        if (searchClickType == 1) {
            //A计划则判断A计划搜索页
            isNativeSearchType = "0".equals(mSession.getAPlanSearchPageWithH5());
        } else {
            //顶部搜索框则判断顶部搜索框
            isNativeSearchType = "0".equals(mSession.getTopSearchPageWithH5());
        }
        if (isNativeSearchType) {
            AnalyticsUtil.onEvent(this, AnalyticsUtil.nativeSearchClick);
        } else {
            AnalyticsUtil.onEvent(this, AnalyticsUtil.webSearchClick);
        }
        String tempUrl;
        if (PriceUtil.isValidString(mResultPage)) {
            // The caller's template has its "{{keyword}}" placeholder replaced by the raw keyword.
            tempUrl = mResultPage.replace("{{keyword}}", keyword);
            if (searchClickType == 1 && !isNativeSearchType) {
                // For the A-plan web page, the openAtb value becomes "1" only when the session
                // flag is "1", and "0" otherwise.
                tempUrl = StringUtils.replaceTokenReg(tempUrl, "openAtb", "1".equals(mSession.getAPlanSearchPageWithATB())?"1":"0");
            }
            if (PriceUtil.isValidString(userInfo)) {
                // userInfo chooses which user value goes into the URL: "token" and any unknown
                // value insert the token, "userid" inserts the user id, and "basic" delegates to
                // getBasicUrl.
                switch (userInfo) {
                    case "token":
                        tempUrl = StringUtils.replaceTokenReg(tempUrl, "token", mSession.getToken());
                        break;
                    case "userid":
                        tempUrl = StringUtils.replaceTokenReg(tempUrl, "userid", mSession.getUserId());
                        break;
                    case "basic":
                        tempUrl = StringUtils.getBasicUrl(this, tempUrl);
                        break;
                    default:
                        tempUrl = StringUtils.replaceTokenReg(tempUrl, "token", mSession.getToken());
                        break;
                }
            }
        } else {
            tempUrl = ApiConfig.getInstance().getSearchUrl(this, keyword);
            if (searchClickType == 1 && !isNativeSearchType) {
                tempUrl = StringUtils.replaceTokenReg(tempUrl, "openAtb", "1".equals(mSession.getAPlanSearchPageWithATB())?"1":"0");
            }
        }
        // The native page is used only when native search is on and H5 is not preferred. The
        // source page then overrides the module type: h5_page forces 2 and tm_page forces 8.
        if (isNativeSearchType && !isH5First) {
            if (PriceUtil.isValidString(searchComeFrom) && "h5_page".equals(searchComeFrom)) {
                searchModuleType = 2;
            }else if("tm_page".equals(searchComeFrom)){
                searchModuleType = 8;
            }
            SearchTransitionHelper.startCategoryResultActivity(this, mEtSearch, keyword, searchModuleType, defaultTab, h5NativeSearchConfig, searchComeFrom, searchClickType, viewAttr, 3);
        } else {
            if ("tm_page".equals(searchComeFrom)) {
                searchModuleType = 8;
            }

            String tempUrlTabIndex = tempUrl;
            if (searchModuleType == 3) {
                //9块9搜索结果页固定参数为fromjiujiu=1
                tempUrlTabIndex = StringUtils.replaceTokenReg(tempUrl, "fromjiujiu", "1");
            }
            // tabIndex is set from defaultTab on every web search. Module 3 also gets
            // fromjiujiu=1, and modules 8 and 10 get an originfortrack value. For example, tab 1
            // with module 8 sets tabIndex=1 and originfortrack=ebhome.
            tempUrlTabIndex = StringUtils.replaceTokenReg(tempUrlTabIndex, "tabIndex", "" + defaultTab);
            if (searchModuleType == 8) {
                tempUrlTabIndex = StringUtils.replaceTokenReg(tempUrlTabIndex, "originfortrack", "ebhome");
            } else if (searchModuleType == 10) {
                tempUrlTabIndex = StringUtils.replaceTokenReg(tempUrlTabIndex, "originfortrack", "cainixiangsou_change");
            }

            SearchTransitionHelper.startTaobaoResultActivity(this, mEtSearch, tempUrlTabIndex, keyword, searchClickType, this.defaultTab, searchModuleType, searchComeFrom, viewAttr, 3);
        }
        // Reached on both routes, so this screen closes once a result page has been started.
        finish();
    }

    /**
     * 获取搜索结果页默认Tab
     */
    private int getSearchResultDefaultTab() {
        // Starts from the intent's tab. Home, assistant and nav_9k9 sources switch to the session
        // tab unless searchPreviousPage is 1. h5_page takes the tab and routing fields from its
        // config, and h5_js_interface uses h5TabIndex unless it is 0.
        int tab = defaultTab;
        if ("home_tab".equals(searchComeFrom) || "native_save_money_assistant_tab".equals(searchComeFrom)) {
            if (searchPreviousPage != 1) {
                tab = mSession.getHomeSearchDefaultTab();
            }
        } else if ("nav_9k9_tab".equals(searchComeFrom)) {//9块9馆分类搜索框;
            if (searchPreviousPage != 1) {
                tab = mSession.getJiuJiuSearchDefaultTab();
            }
        } else if ("h5_page".equals(searchComeFrom)) {//h5搜索默认tab配置
            if (h5NativeSearchConfig != null) {
                isH5First = h5NativeSearchConfig.isH5First();
                mResultPage = h5NativeSearchConfig.getResultPage();
                userInfo = h5NativeSearchConfig.getUserInfo();
                tab = h5NativeSearchConfig.getTabIndex();
                placeHolder = h5NativeSearchConfig.getPlaceHolder();
            }
        } else if ("h5_js_interface".equals(searchComeFrom)) {
            tab = h5TabIndex == 0 ? defaultTab : h5TabIndex;
        }
        //如果是隐藏的tab，则返回0
        if (tab <= 0 || tab >= tabCount) {
            tab = 0;
        }
        // Cleared so that a later call uses the session tab again.
        searchPreviousPage = 0;
        return tab;
    }

    public void getStoreList() {
        // Runs only while the network is available. Offline, mAllStoreList keeps its previous
        // contents.
        Session session = Session.newInstance(this);

        if (NetUtil.isNetworkAvailable(this, true)) {
            String url = ApiConfig.getInstance().getStoreUrl(session.getStoreKey());
            ControlByArryAndDeviceEntity entity = TypeConvertUtil.safeTypeConvert(session.getControlByArryAndDevice(), ControlByArryAndDeviceEntity.class);
            // A CDN setting of 1 replaces the store URL with a static file named by the server
            // key.
            if (entity != null && entity.getAllMallsCDNSetting() == 1) {
                url = "https://cdn.mall-data.example/malls/all_" + entity.getAllMallsServerKey() + ".json";
            }
            HttpClientUtil.getInstance().get(SearchTaobaoActivity.this, url, new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // Decoded with the platform default charset.
                    String jsonData = new String(binaryData);
                    if (PriceUtil.isValidString(jsonData)) {
                        StoreEntity storeEntity = JsonUtil.fromJson(jsonData, new TypeToken<StoreEntity>() {
                        }.getType());
                        if (storeEntity != null) {
                            String newStoreKey = storeEntity.getKey();
                            ArrayList<Store> storeList = storeEntity.getContent();
                            // A non-empty list updates the stored key and the cached JSON and
                            // becomes the catalog. An empty list falls back to the cached list in
                            // the session, if it has one.
                            if (storeList != null && storeList.size() > 0) {
                                session.setStoreKey(newStoreKey);
                                mAllStoreList = storeList;
                                session.setStoreData(jsonData);
                            } else {
                                ArrayList<Store> localStoreList = session.getStoreListData();
                                if (localStoreList != null && localStoreList.size() > 0) {
                                    mAllStoreList = localStoreList;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

                }
            });
        }
    }

    /**
     * Returning true marks the click as handled, so the list never collapses a group and both
     * groups stay expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        v.setBackgroundResource(R.color.taobao_search_result_item_bg);
        // Row 3 of group 0 is the "see more" row while more than 3 stores match and the group is
        // collapsed. For example, with 5 matches, clicking row 3 sets moreBtn and the group grows
        // from 4 rows to 5.
        if (groupPosition == 0 && childPosition == 3 && this.mSearchBusnsResult.size() > 3 && !this.moreBtn) {
            this.moreBtn = true;
            myBaseExpandableListAdapter.notifyDataSetChanged();
            return false;
        }

        // A logged-in user goes straight to the store. Otherwise the login screen opens with
        // request code 312 and the store as an extra, and onActivityResult resumes from there.
        if (groupPosition == 0) {
            Store selectedStore = mSearchBusnsResult.get(childPosition);
            if (mSession.isLogin()) {
                if (selectedStore != null) {
                    goToStore(selectedStore);
                }
            } else {
                PageNavigator.openLoginWithSerializable(this, false,
                        312, "umeng_come_from", "搜索商品", selectedStore, 4);
            }
        } else {
            // A keyword row starts a search for that suggestion and then finishes the activity.
            dataSearchHisroty(mSearchWords.get(childPosition), mSearchHistory);
            sendHotWordSearch(mSearchWords.get(childPosition));
            switchToSearchTaobaoResultWebActivity(mSearchWords.get(childPosition));
        }
        myBaseExpandableListAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Two-group adapter over the activity's result lists. Group and child objects and their ids
     * are not used, and rows are found by position alone.
     */
    class SearchResultAdapter extends BaseExpandableListAdapter {
        private OnDefaultTabChangeListener listener;

        public SearchResultAdapter(int defTab, OnDefaultTabChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public int getGroupCount() {
            return mGroupNames.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Group 0 is capped at 4 rows (3 stores plus "see more") while collapsed. For example,
            // 5 matches give 4 rows and 3 matches give 3 rows. Group 1 shows one row per
            // suggestion.
            int count = 0;
            switch (groupPosition) {
                case 0:
                    count = mSearchBusnsResult.size() > 3 && !moreBtn ? 4
                            : mSearchBusnsResult.size();
                    break;
                default:
                    count = mSearchWords.size();
                    break;
            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ResultGroupViewHolder holder;
            // The group header views are cached in a holder kept in the view's tag, so reused rows
            // skip the view lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.search_result_groupname, null);
                holder = new ResultGroupViewHolder();
                holder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group_name);
                holder.groupDividerView = convertView.findViewById(R.id.searchtaobao_jiange);
                holder.searchImageView = (ImageView) convertView.findViewById(R.id.searchImg);
                holder.groupNameLayout = convertView.findViewById(R.id.search_group_name);
                holder.radioTabLayout = convertView.findViewById(R.id.search_radio_tab);
                holder.allRadioButton = (RadioButton) convertView.findViewById(R.id.taobao_nav_all);
                holder.quanRadioButton = (RadioButton) convertView.findViewById(R.id.taobao_nav_quan);
                holder.groupLineView = convertView.findViewById(R.id.tv_group_line);
                convertView.setTag(holder);
            } else {
                holder = (ResultGroupViewHolder) convertView.getTag();
            }
            holder.groupNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333));
            holder.searchImageView.setVisibility(View.GONE);

            // The radio listeners and checked state are set on every bind. changeDefaultTab
            // followed by a redraw is therefore enough to move the selection.
            holder.allRadioButton.setOnClickListener(this::onMoreClick);
            holder.quanRadioButton.setOnClickListener(this::onCouponClick);

            holder.allRadioButton.setChecked(defaultTab == 0);
            holder.quanRadioButton.setChecked(defaultTab == 1);
            holder.allRadioButton.setText(mSearchTabAll);
            holder.quanRadioButton.setText(mSearchTabQuan);


            switch (groupPosition) {
                // The store header shows its name only when there are stores to list.
                case 0:
                    holder.groupNameLayout.setVisibility(View.VISIBLE);
                    holder.radioTabLayout.setVisibility(View.GONE);
                    holder.groupDividerView.setVisibility(View.GONE);
                    if (mSearchBusnsResult.size() > 0) {
                        holder.groupNameLayout.setVisibility(View.VISIBLE);
                        holder.groupNameView.setTextColor( ContextCompat.getColor(mContext, R.color.color_999));
                        holder.groupNameView.setText(mGroupNames[groupPosition]);
                    } else {

                        holder.groupNameLayout.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    // The keyword header shows the tab radios instead of a name. The divider
                    // appears only when stores are listed above it.
                    holder.groupNameLayout.setVisibility(View.GONE);
                    holder.radioTabLayout.setVisibility(View.VISIBLE);
                    if (mSearchWords.size() > 0) {
                        holder.groupNameView.setText(mGroupNames[groupPosition]);
                        if(mSearchBusnsResult.size()>0){
                            holder.groupDividerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.groupDividerView.setVisibility(View.GONE);

                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }

        private class ResultGroupViewHolder {
            public TextView groupNameView;
            public ImageView searchImageView;
            public View groupDividerView;
            public View groupNameLayout;
            public View radioTabLayout;
            public RadioButton allRadioButton;
            public RadioButton quanRadioButton;
            public View groupLineView;
        }


        /**
         * 查看全部点击
         */
        final void onMoreClick(View v) {
            // Passes tab 0 to the listener given at construction.
            listener.onDefaultTabChanged(0);
        }

        /**
         * 推荐优惠券点击
         */
        final void onCouponClick(View v) {
            TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_coupon");
            listener.onDefaultTabChanged(1);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so no state
            // carries over between rows.
            View view = null;
            switch (groupPosition) {
                //搜索商城
                case 0:
                    view = LayoutInflater.from(
                            SearchTaobaoActivity.this).inflate(
                            R.layout.item_store, null);
                    TextView storeName = (TextView) view
                            .findViewById(R.id.tv_store_name);
                    TextView benefit = (TextView) view
                            .findViewById(R.id.tv_quasalia_benefit);
                    View line = view.findViewById(R.id.line);
                    TextView catalog = (TextView) view
                            .findViewById(R.id.tv_catalog);

                    ImageView storeLogo = (ImageView) view
                            .findViewById(R.id.iv_store_logo);
                    // Each store row shows the store name, its benefit text and its icon, loaded
                    // only when an icon URL is present.
                    catalog.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                    storeName.setText(mSearchBusnsResult.get(childPosition)
                            .getBusinessName());
                    benefit.setText("返还 "
                            + mSearchBusnsResult.get(childPosition)
                            .getRoughlyFh());
                    if (PriceUtil
                            .isValidString(mSearchBusnsResult.get(
                                    childPosition).getIcon())) {
                        ImageLoaderUtils.displayImageWithContext(
                                mSearchBusnsResult.get(childPosition)
                                        .getIcon(), storeLogo,
                                2,
                                SearchTaobaoActivity.this
                                        .getApplicationContext());
                    }

                    // The "see more" header replaces the fourth store row while the group is
                    // collapsed, and is returned straight away.
                    if (childPosition == 3 && mSearchBusnsResult.size() > 3 && !moreBtn) {
                        view = getLayoutInflater().inflate(R.layout.search_result_groupname, null);
                        TextView seemore = (TextView) view.findViewById(R.id.tv_group_name);
                        View jiangeview = view.findViewById(R.id.tv_group_line);
                        View radioTabView = view.findViewById(R.id.search_radio_tab);
                        seemore.setText("查看更多");
                        seemore.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
                        jiangeview.setVisibility(View.GONE);
                        radioTabView.setVisibility(View.GONE);
                        return view;
                    }

                    // The divider is hidden under the last store.
                    if (childPosition == mSearchBusnsResult.size() - 1) {
                        line.setVisibility(View.GONE);
                    }
                    break;
                //搜关键字
                default:
                    view = LayoutInflater.from(
                            SearchTaobaoActivity.this).inflate(
                            R.layout.item_taobao_keyword, null);
                    TextView searchContent = (TextView) view
                            .findViewById(R.id.tv_search_keyword);
                    TextView lableOne = (TextView) view.findViewById(R.id.tvLableOne);
                    TextView lableTwo = (TextView) view.findViewById(R.id.tvLableTwo);
                    TextView lableThree = (TextView) view.findViewById(R.id.tvLableThree);
                    LinearLayout linLable = (LinearLayout) view.findViewById(R.id.linLable);
                    // The first Subsection whose numeric index equals childPosition + 1 labels
                    // this row. For example, index "2" labels the second suggestion. Up to three
                    // labels are shown, and each keeps its own text in its tag for the click
                    // handler.
                    if (magic != null && magic.size() > 0) {
                        for (int i = 0; i < magic.size(); i++) {
                            Subsection subsection = magic.get(i);
                            if (null == subsection) continue;
                            if (PriceUtil.isValidString(subsection.getIndex()) &&
                                    StringUtils.isNumeric(subsection.getIndex()) && childPosition + 1 == Integer.valueOf(subsection.getIndex())) {
                                List<String> list = subsection.getData();
                                if (null == list) {
                                    linLable.setVisibility(View.GONE);
                                    break;
                                }
                                linLable.setVisibility(View.VISIBLE);
                                String data1 = null;
                                String data2 = null;
                                String data3 = null;
                                if (list.size() == 1) {
                                    data1 = list.get(0);
                                } else if (list.size() == 2) {
                                    data1 = list.get(0);
                                    data2 = list.get(1);
                                } else if (list.size() > 2) {
                                    data1 = list.get(0);
                                    data2 = list.get(1);
                                    data3 = list.get(2);
                                }
                                if (PriceUtil.isValidString(data1)) {
                                    lableOne.setText(data1);
                                    lableOne.setTag(data1);
                                    lableOne.setVisibility(View.VISIBLE);
                                } else {
                                    lableOne.setVisibility(View.GONE);
                                }
                                if (PriceUtil.isValidString(data2)) {
                                    lableTwo.setText(data2);
                                    lableTwo.setTag(data2);
                                    lableTwo.setVisibility(View.VISIBLE);
                                } else {
                                    lableTwo.setVisibility(View.GONE);
                                }
                                if (PriceUtil.isValidString(data3)) {
                                    lableThree.setText(data3);
                                    lableThree.setTag(data3);
                                    lableThree.setVisibility(View.VISIBLE);
                                } else {
                                    lableThree.setVisibility(View.GONE);
                                }
                                lableOne.setOnClickListener(v -> onLabelOneClick(childPosition, v));
                                lableTwo.setOnClickListener(v -> onLabelTwoClick(childPosition, v));
                                lableThree.setOnClickListener(v -> onLabelThreeClick(childPosition, v));
                                break;
                            }
                        }
                    }
                    View keywordlineView = view.findViewById(R.id.line);
                    keywordlineView.setVisibility(View.VISIBLE);
                    searchContent.setCompoundDrawables(null, null, null, null);

                    String targetContent = mSearchWords.get(childPosition);//完整的关键字;
                    String searchContentTemp = mEtSearch.getEditableText().toString().trim();//搜索框内容;
                    // The first occurrence of the box text is drawn in grey. Each piece is
                    // HTML-encoded before Html.fromHtml, so characters such as < in a suggestion
                    // show literally. For example, "red shoes" with box text "shoe" becomes "red
                    // ", a grey "shoe", then "s".
                    if (null != targetContent && targetContent.contains(searchContentTemp)) {
                        int startIndex = targetContent.indexOf(searchContentTemp);
                        int searchLength = searchContentTemp.length();
                        String startStr = TextUtils.htmlEncode(targetContent.substring(0, startIndex));
                        String changeTextColorStr = TextUtils.htmlEncode(targetContent.substring(startIndex, startIndex + searchLength));
                        String endStr = TextUtils.htmlEncode(targetContent.substring(startIndex + searchLength, targetContent.length()));
                        searchContent.setText(Html.fromHtml(startStr + "<font color=#999999>" + changeTextColorStr + "</font>" + endStr));
                    } else {
                        searchContent.setText(targetContent);
                    }
                    break;
            }
            return view;
        }

        /**
         * Each of the three labels searches the row's suggestion with that label's text appended.
         */
        final void onLabelThreeClick(int childPosition, View v) {
            switchToSearchTaobaoResultWebActivity(v, childPosition);
        }

        final void onLabelTwoClick(int childPosition, View v) {
            switchToSearchTaobaoResultWebActivity(v, childPosition);
        }

        final void onLabelOneClick(int childPosition, View v) {
            switchToSearchTaobaoResultWebActivity(v, childPosition);
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and releases both tag layouts while the activity is paused.
        KeyboardUtil.hideKeyboardImmediately(this, mEtSearch);
        AnalyticsUtil.onActivityPauseStat(this);
        mFlowLayout.release();
        mFlowLayoutHistory.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.onActivityResumeStat(this);
        // Under help plan 1, an empty box shows either the help area or the idle history and hot
        // areas. Text in the box shows the suggestion list instead.
        if (mNoviceHelpPlan == 1) {
            if (!PriceUtil.isValidString(mEtSearch.getText().toString())) {
                if (!isShowNoviceHelpGif) {
                    isShowImg = false;
                    mFlNoviceHelp.setVisibility(View.GONE);
                    refrushDate();
                } else {
                    isShowImg = true;
                    TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "home_course");
                    mFlNoviceHelp.setVisibility(View.VISIBLE);
                    mXPListView.setVisibility(View.GONE);
                    mLayoutHotSearch.setVisibility(View.GONE);
                    mLayoutHistory.setVisibility(View.GONE);
                }

            } else {
                isShowImg = false;
                mFlNoviceHelp.setVisibility(View.GONE);
                mXPListView.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.debug("SearchTaobao isFirstSearch:" + mSession.isFirstLaunch());
            mLayoutHotSearch.setVisibility(View.VISIBLE);
            // On a first search the help area is shown only when the box is empty, and the hot and
            // history areas end up hidden after refrushDate. Otherwise an empty box restores them
            // through refrushDate.
            if (mSession.isFirstSearch()) {
                isShowImg = true;
                if (PriceUtil.isValidString(mEtSearch.getText().toString())) {
                    mFlNoviceHelp.setVisibility(View.GONE);
                    mXPListView.setVisibility(View.VISIBLE);
                } else {
                    TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "home_course");
                    mFlNoviceHelp.setVisibility(View.VISIBLE);
                    mXPListView.setVisibility(View.GONE);
                }
                refrushDate();

                mLayoutHotSearch.setVisibility(View.GONE);
                Logger.debug("SearchTaobao: onresume firstSearch");
                mLayoutHistory.setVisibility(View.GONE);
            } else {
                isShowImg = false;
                mFlNoviceHelp.setVisibility(View.GONE);
                if (PriceUtil.isValidString(mEtSearch.getText().toString())) {
                    Logger.debug("SearchTaobao: onresume no firstSearch");
                    mLayoutHotSearch.setVisibility(View.GONE);
                    mLayoutHistory.setVisibility(View.GONE);
                    mXPListView.setVisibility(View.VISIBLE);
                } else {
                    refrushDate();
                }
            }
        }
        // Runs on each resume, 500 ms later, after the layout has settled.
        mEtSearch.postDelayed(setSoftInputRun, 500);
    }

    final void openSoftInputIfNeeded() {
        // bottomSearchPopUpsUtil is not declared in this class. While its popup is showing, the
        // keyboard is hidden instead of shown.
        if (bottomSearchPopUpsUtil != null && bottomSearchPopUpsUtil.isShow()) {//底部弹窗显示时隐藏键盘
            KeyboardUtil.hideKeyboardImmediately(this, mEtSearch);
        } else if (!isFinishing() && !isFirstOpenSoftInput) {
            KeyboardUtil.showKeyboard(this, this.mEtSearch);// 弹出软键盘
        }
        // Cleared on every run, so only the first run after the enter animation is skipped.
        isFirstOpenSoftInput = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AnalyticsUtil.onEvent(this, AnalyticsUtil.searchPage);
        if (intent != null) {
            mResultPageKeyword = intent.getStringExtra("keyword");
            if (PriceUtil.isValidString(mResultPageKeyword) && mEtSearch != null) {
                // The watcher is attached by now, so this setText also requests suggestions for
                // the new keyword.
                mEtSearch.setText(mResultPageKeyword);
                if (mEtSearch.getText().toString() != null && mEtSearch.getText().toString().length() > 0) {
                    mEtSearch.post(etSearchSelectionRun);
                }
            }
            // A new tab from the caller is applied right away by redrawing the group headers.
            if (intent.hasExtra("search_result_default_tab")) {
                defaultTab = intent.getIntExtra("search_result_default_tab", 0);
                if (myBaseExpandableListAdapter != null) {
                    myBaseExpandableListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void refrushDate() {
        // History visibility follows the current set. Without an adapter, before initializeViews,
        // history is left as it is.
        if (mHistoryListAdapter != null) {
            arySearchHistory = new ArrayList<String>(mSearchHistory);
            if (!PriceUtil.isCollectionNotEmpty(arySearchHistory)) {
                mLayoutHistory.setVisibility(View.GONE);
            } else {
                mLayoutHistory.setVisibility(View.VISIBLE);
            }
            mHistoryListAdapter.notifyDataChanged();
        }
        // The hot area is shown when either the network list or the cached list has words.
        // Otherwise its visibility is not changed.
        if (result != null && result.size() > 0) {
            mLayoutHotSearch.setVisibility(View.VISIBLE);
        } else {
            if (localresult != null && localresult.size() > 0) {
                mLayoutHotSearch.setVisibility(View.VISIBLE);

            } else {
                Logger.debug("SearchTaobao: onresume no localresult");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The login screen returns RESULT_CANCELED together with an if_login flag. Only a true
        // flag on request 312 reopens the store that was chosen before login.
        if (resultCode == RESULT_CANCELED && data != null) {
            boolean isLogin = data.getBooleanExtra("if_login", false);
            if (!isLogin) {
                return;
            }
            switch (requestCode) {
                case 312:
                    Store store = (Store) data
                            .getSerializableExtra("cgfData");
                    if (store != null) {
                        goToStore(store);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void goToStore(Store store) {
        // Reports the click before leaving, then builds the store URL according to the business
        // name.
        submitUserTraceMall(store);
        String userId = mSession.getUserId();
        UmsAnalytics.onEvent(this, UmsAnalytics.search, store.getBusinessName());
        // One name marker opens a fixed URL with the user id and clipboard data appended.
        if (store.getBusinessName().contains("淘宝")) {
            String url = ApiConfig.getInstance().getTaobaoUrl() + "unid=" + userId;
            url = StringUtils.appendClipBoard(url, this);
            PageNavigator.openMallDetailWithLogo(this, url, "", "");
        } else {
            String linkUrl = store.getLinkUrl();
            if (store.getBusinessName().contains("阿里")
                    || store.getBusinessName().contains("天猫")) {
                // For two name markers, $UserID is replaced by the plain user id. Other stores get
                // a channel id built from "41" and the user id, for both the raw and the
                // URL-encoded ($ as %24) placeholder.
                if (linkUrl.contains("$UserID")) {
                    linkUrl = linkUrl.replace("$UserID", userId);
                }
            } else {
                String quasaLiaChannelId = StringUtils.getQuasaliaChannelId("41", userId);
                if (linkUrl.contains("$UserID")) {
                    linkUrl = linkUrl.replace("$UserID", quasaLiaChannelId);
                }
                if (linkUrl.contains("%24UserID")) {
                    linkUrl = linkUrl.replace("%24UserID", quasaLiaChannelId);
                }
            }
            Logger.debug("linkUrl:" + linkUrl);
            String productUrl = store.getIdentityCode();
            int isJifen = store.getIsjifen() ? 1 : 0;
            String productEntryUrl = ApiConfig.getInstance()
                    .buildProductUrl(productUrl, store.getIcon(),
                            store.getRoughlyFh(), store.getStatus(), linkUrl,
                            store.getBusinessName(), isJifen);
            // Appends the isFromSearch flag with the right separator. For example, "x?a=1" gets
            // "&isFromSearch=1", "x?" gets "isFromSearch=1" and "x" gets "?isFromSearch=1".
            if(productEntryUrl.contains("&")) {
                productEntryUrl += "&isFromSearch=1";
            } else if (productEntryUrl.contains("?")){
                productEntryUrl += productEntryUrl.endsWith("?") ? "isFromSearch=1" : "&isFromSearch=1";
            } else {
                productEntryUrl += "?isFromSearch=1";
            }
            boolean isNeedJump = true;
            // An openAppType of 1 lets the jump helper open the store's app.
            if (store.getOpenAppType() == 1) {
                isNeedJump = true;
            } else {
                isNeedJump = false;
            }
            // Stores with the identity code "360buy" get two extra parameters through checkUnid.
            if ("360buy".equals(productUrl)) {
                productEntryUrl = StringUtils.checkUnid(productEntryUrl, "1", "wakeupclient");
                productEntryUrl = StringUtils.checkUnid(productEntryUrl, "1", "fanhuansearch");
            }
            MallJumpUtil.openMallUrlWithTb(this, productEntryUrl, isNeedJump);
        }
        // Opening a store counts as a search, so the first-search help flow stops.
        mSession.setIsFirstSearch(false);
    }

    private void submitUserTraceMall(Store store) {
        // Sends a click event with the store id, its identity code and the session token.
        RequestParams params = new RequestParams();
        params.put("ActEvent", "click");
        params.put("ItemId", store.getId());
        params.put("ActMark", store.getIdentityCode());
        params.put("Token", mSession.getToken());
        saveMoneyAssistantModel.postEvent(this, params);
    }

    public void getLocalHotWord(String jsonData) {
        // Parses hot words from cached JSON. An rt of "1" marks a usable response, and only a
        // non-empty list replaces the tags.
        HotWord hotWord = JsonUtil.fromJson(jsonData, HotWord.class);
        if (hotWord != null && "1".equals(hotWord.getRt())) {
            localresult = hotWord.getResult();
            if (localresult != null && localresult.size() > 0) {
                updateHotSearch(localresult);
            } else if (mLayoutHotSearch != null) {
            }
        }
    }

    public void getHotWord() {
        if (NetUtil.isNetworkAvailable(SearchTaobaoActivity.this)) {

            // Requests hot words only while the network is available. Offline, the hot area is
            // hidden and a no-network toast is shown.
            HttpClientUtil.getInstance().get(SearchTaobaoActivity.this, ApiConfig.getInstance().getHotWordUrl(),
                    new com.loopj.android.http.AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                            if (PriceUtil.hasBytes(binaryData)) {
                                String jsonData = new String(binaryData);

                                if (PriceUtil.hasBytes(binaryData)) {
                                    Logger.debug("saveUserInfo:" + jsonData);
                                    HotWord hotWord = JsonUtil.fromJson(jsonData, HotWord.class);
                                    // The raw JSON is cached in the session before rt is checked,
                                    // so failed responses are cached too.
                                    mSession.setSearchHotWord(jsonData);
                                    if (hotWord != null && "1".equals(hotWord.getRt())) {
                                        result = hotWord.getResult();
                                        if (result != null && result.size() > 0) {
                                            // A non-empty list rebuilds the hot tags. Any missing
                                            // or failed response hides the hot area.
                                            updateHotSearch(result);
                                        } else {
                                            // 没有热词则隐藏热门搜索
                                            if (mLayoutHotSearch != null) {
                                                mLayoutHotSearch.setVisibility(View.GONE);
                                                Logger.debug("SearchTaobao: getdate null");
                                            }
                                        }
                                    } else {
                                        // 没有热词则隐藏热门搜索
                                        if (mLayoutHotSearch != null) {
                                            mLayoutHotSearch.setVisibility(View.GONE);
                                            Logger.debug("SearchTaobao: getdate null 2");
                                        }
                                    }
                                } else {
                                    // 没有热词则隐藏热门搜索
                                    if (mLayoutHotSearch != null) {
                                        mLayoutHotSearch.setVisibility(View.GONE);
                                        Logger.debug("SearchTaobao: getdate null 3");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                            // 如果接口访问不到 则隐藏热门搜索
                            if (mLayoutHotSearch != null) {
                                mLayoutHotSearch.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            // 如果网络访问不到 则隐藏热门搜索
            if (mLayoutHotSearch != null) {
                mLayoutHotSearch.setVisibility(View.GONE);
            }
            ToastUtil.getInstance(SearchTaobaoActivity.this).showShort(
                    getResources().getString(R.string.no_network));
        }
    }

    /**
     * 刷新热门搜索关键词
     */
    private void updateHotSearch(final ArrayList<String> keyword) {
        // The hot area becomes visible only when the help area is gone and the box is empty, so
        // arriving hot words do not cover suggestions.
        if (mFlNoviceHelp.getVisibility() == View.GONE && mLayoutHotSearch != null && !PriceUtil.isValidString(mEtSearch.getText().toString())) {
            mLayoutHotSearch.setVisibility(View.VISIBLE);
        }
        mFlowLayout.setAdapter(new TagAdapter(keyword) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flow_textview, mFlowLayout, false);
                tv.setText((String) o);
                return tv;
            }
        });
        // The click handler keeps this exact list, so positions match the tags that were drawn.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> onHotTagClick(keyword, view, position, parent));
    }

    /**
     * 热词点击
     */
    final boolean onHotTagClick(final ArrayList<String> keyword, View v, int position, FlowLayout parent) {
        // Returns true so the tag layout treats the click as handled.
        AnalyticsUtil.onEvent(this, AnalyticsUtil.searchHotLabel);
        UmsAnalytics.onEvent(this, UmsAnalytics.searchHotLabel);
        TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_hot");
        dataSearchHisroty(keyword.get(position), mSearchHistory);
        sendHotWordSearch(keyword.get(position));
        switchToSearchTaobaoResultWebActivity(keyword.get(position));
        return true;
    }

    public void sendHotWordSearch(String sousuoketi) {
        // Online with a valid keyword, it clears the first-search flag and reports the search,
        // ignoring the response. An invalid keyword only shows a toast. Offline, only the flag is
        // cleared.
        if (NetUtil.isNetworkAvailable(SearchTaobaoActivity.this)) {
            if (PriceUtil.isValidString(sousuoketi)) {
                mSession.setIsFirstSearch(false);
                AnalyticsUtil.onEvent(this, "spss");
                UmsAnalytics.onEvent(this, UmsAnalytics.search, sousuoketi);
                HttpClientUtil.getInstance().get(SearchTaobaoActivity.this,
                        ApiConfig.getInstance()
                                .getSearchReportUrl(sousuoketi),
                        new com.loopj.android.http.AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers,
                                                  byte[] responseBody) {

                            }

                            @Override
                            public void onFailure(int statusCode,
                                                  Header[] headers,
                                                  byte[] responseBody,
                                                  Throwable error) {

                            }
                        });
            } else {
                ToastUtil
                        .getInstance(SearchTaobaoActivity.this)
                        .show("请输入搜索内容", Toast.LENGTH_SHORT);
            }
        } else {
            mSession.setIsFirstSearch(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the static background and removes the pending keyboard and selection runnables so
        // they cannot run after destroy.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        options = null;
        if(setSoftInputRun != null){
            mEtSearch.removeCallbacks(setSoftInputRun);
            setSoftInputRun = null;
        }

        if(etSearchSelectionRun!= null){
            mEtSearch.removeCallbacks(etSearchSelectionRun);
            etSearchSelectionRun = null;
        }
        if(noviceHelpGifUtil != null){
            noviceHelpGifUtil.release();
        }

    }

    @Override
    public void checkClipboradResult(int result) {
        // A result of 1 hides the keyboard immediately.
        if (1 == result) {
            KeyboardUtil.hideKeyboardImmediately(this, mEtSearch);
        }
    }

    /**
     * 保存搜索历史
     */
    private void dataSearchHisroty(String keywordInList, LinkedHashSet<String> mSearchHistory2) {
        // Invalid keywords are not stored.
        if (!PriceUtil.isValidString(keywordInList)) {
            return;
        }

        // 如果用户的搜索历史超过9条，则移除最早的一条
        if (mSearchHistory2.size() > 9 && !mSearchHistory2.contains(keywordInList)) {
            AnalyticsUtil.onEvent(this, "qzf_ss");
            Iterator<String> it = mSearchHistory2.iterator();
            String first = it.next();
            mSearchHistory2.remove(first);
            mSearchHistory2.add(keywordInList);
            mSession.setSearchHistory(mSearchHistory2);
        } else {
            mSearchHistory2.add(keywordInList);
            mSession.setSearchHistory(mSearchHistory2);
        }
    }


    /**
     * 输入为空时使用默认搜索词搜索
     */
    private boolean checkIsSearch() {
        String defaultContent;
        // For the h5_js_interface source, a non-empty intent hint is the default word. Otherwise
        // the session default is used. Without any default word, a toast asks for input and false
        // is returned.
        if (("h5_js_interface".equals(this.searchComeFrom)) && StringHelper.isNotEmpty(this.hint) ) {
            defaultContent = this.hint;//切换默认搜索 替换后的默认搜索词
        } else {
            defaultContent = this.mSession.getDefaultSearchContent();
        }
        if (PriceUtil.isValidString(defaultContent)) {
            this.dataSearchHisroty(defaultContent, mSearchHistory);
            this.sendHotWordSearch(defaultContent);
            switchToSearchTaobaoResultWebActivity(defaultContent);
            return true;
        } else {
            ToastUtil.getInstance(SearchTaobaoActivity.this).show("请输入搜索词", Toast.LENGTH_SHORT);
        }
        return false;

    }
    /**
     * 搜索框软键盘的搜索键
     */
    final boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so the framework handles them as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String keyword = mEtSearch.getText().toString().trim();
        if (!conformRules(keyword)) {
            return false;
        }
        // Same flow as the search button: a valid trimmed keyword is searched, and an empty box
        // hides the keyboard and falls back to the default word.
        if (PriceUtil.isValidString(keyword)) {
            dataSearchHisroty(keyword, mSearchHistory);
            sendHotWordSearch(keyword);
            switchToSearchTaobaoResultWebActivity(keyword);
            TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_search");
        } else {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            if (checkIsSearch()) {
                TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_search");
            }
        }
        return true;
    }

    /**
     * 搜索历史标签点击
     */
    final boolean onHistoryTagClick(ArrayList<String> finalArrayList, View view, int position, FlowLayout parent) {
        AnalyticsUtil.onEvent(this, AnalyticsUtil.searchHistory);
        UmsAnalytics.onEvent(this, UmsAnalytics.searchHistory);
        TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "middle_history");
        // Positions outside the list are ignored but still count as handled.
        if (PriceUtil.isCollectionNotEmpty(finalArrayList) && position < finalArrayList.size()) {
            String keyword = finalArrayList.get(position);
            if (!conformRules(keyword)) {
                return false;
            }
            dataSearchHisroty(keyword, mSearchHistory);
            sendHotWordSearch(keyword);
            switchToSearchTaobaoResultWebActivity(keyword);
        }
        return true;
    }

    /**
     * 新手教程gif播放结束后的点击
     */
    final void onNoviceGifClick(Void aVoid) {
        // Fades out the end frame and plays the gif again.
        noviceHelpGifUtil.fadeOut();
        noviceHelpGifUtil.loadGifHelp(true);
        AnalyticsUtil.onEvent(SearchTaobaoActivity.this, AnalyticsUtil.gifPlay);
        TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "home_course");
    }

    /**
     * 默认Tab改变
     */
    final void changeDefaultTab(int toIndex) {
        // Only redraws the group headers. The new tab reaches the result page on the next search.
        defaultTab = toIndex;
        myBaseExpandableListAdapter.notifyDataSetChanged();
    }

    final void moveSearchCursorToEnd() {
        // Places the cursor after the last character of the current text.
        mEtSearch.setSelection(mEtSearch.getText().toString().length());
    }

    /**
     * 默认Tab改变的监听
     */
    public interface OnDefaultTabChangeListener {
        /**
         * Gets 0 when the "all" radio is tapped and 1 when the coupon radio is tapped.
         */
        void onDefaultTabChanged(int defaultTab);
    }
}
