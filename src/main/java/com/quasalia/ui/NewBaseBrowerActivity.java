/*
 * Hosts one or more web-page fragments of type T in a pager, shown under either a plain title or a
 * tab strip depending on categoryNum, with a top bar and a bottom menu dialog. prepareData reads
 * the link extras, creates the empty fragment and category lists and the dialog, then wires a
 * WebShareBridge to a ShareMenuHelper; initializeViews then builds the tab strip over those same
 * lists. Subclasses fill fragmentList and categoryList, set categoryNum, and decide what back,
 * close and the top-right buttons do. Share results come back as a Message through UIHandler to
 * handleMessage, which shows a toast and passes the callback id to the current fragment's WebView.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.adapter.BrowserFragmentPagerAdapter;
import com.quasalia.api.WebViewJsCaller;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.ShareMenuHelper;
import com.quasalia.utils.share.ShareHelper2;
import com.quasalia.view.BottomMenuDialog;
import com.quasalia.view.NoScrollViewPager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.NetUtil;
import com.mob.tools.utils.UIHandler;
import com.smarttablayout.SmartTabLayout;
import com.dalvatia.WebShareBridge;
import com.dalvatia.fragment.BaseBrowerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the fragment type kept in fragmentList; the activity is also the Handler.Callback that
 * receives share results and the click listener for views outside the bound top bar.
 */
public abstract class NewBaseBrowerActivity<T extends BaseBrowerFragment> extends AbsFragmentActivity implements Handler.Callback,View.OnClickListener {
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.mTopBarBack)
    RelativeLayout mTopBarBack;
    @BindView(R.id.mTopBarTextRight)
    TextView mTopBarTextRight;
    @BindView(R.id.mTopBarRight)
    RelativeLayout mTopBarRight;
    @BindView(R.id.mTopBarClose)
    RelativeLayout mTopBarClose;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    //接收intent的数据
    protected String webLink;
    protected String webTitle;
    /**
     * Read from the "web_links" extra; stays null when the intent carries no extras.
     */
    protected List<String> webLinks;
    /**
     * Handed to the pager adapter in initTabLayout, so entry i here is looked up as pager item i
     * by getFragment and handleMessage.
     */
    protected List<T> fragmentList;
    protected int enterType;//页面类型
    //底部弹出框
    protected BottomMenuDialog bottomMenuDialog;
    protected WebShareBridge parseHtmlContent;
    //分享的内容
    protected ShareMenuHelper parseHtmlContentUtils;
    /**
     * A value of exactly 1 shows the plain title instead of the tab strip, and initTabStatus
     * recolours only this many tabs.
     */
    protected int categoryNum;//顶部这个TabLayout的内容
    /**
     * Gives each tab its label by position, so it needs an entry for every tab the strip asks for.
     */
    protected List<String> categoryList;
    //Fragment适配器
    protected BrowserFragmentPagerAdapter adapter;
    //上面TopBar菜单项的显示情况
    protected int topBarRightVisible;
    protected int topBarTvRightVisible;
    /**
     * Inflated from a ViewStub in initTabLayout, so it is null until initializeViews has run.
     */
    protected SmartTabLayout smartTabLayout;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_new_base_brower);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any loading state left on the dialog when the activity comes back to the
        // foreground.
        if(null!=bottomMenuDialog)
            bottomMenuDialog.hideLoading();
    }

    @Override
    public void prepareData() {
        // Extras are read only when present; otherwise webLink, webTitle and webLinks keep their
        // current values, which are null on first creation.
        if (getIntent()!=null&&getIntent().getExtras() != null) {
            webLink = getIntent().getStringExtra("web_link");
            webTitle = getIntent().getStringExtra("web_title");
            webLinks = getIntent().getStringArrayListExtra("web_links");
        }
        fragmentList = new ArrayList<T>();
        categoryList = new ArrayList<String>();
        // Created only when absent, so a repeated prepareData keeps the same dialog.
        if (null == bottomMenuDialog) {
            bottomMenuDialog = new BottomMenuDialog(this, this);
        }
        // Must come after the dialog exists, because ShareMenuHelper receives bottomMenuDialog in
        // its constructor.
        createParseHtmlContent();
    }

    @Override
    public void initializeViews() {
        initilizeTopBar();
        initTabLayout();
        // With exactly one category the title text replaces the tab strip; any other value,
        // including 0, shows the tabs.
        if(categoryNum==1){
            mTopBarText.setVisibility(View.VISIBLE);
            smartTabLayout.setVisibility(View.GONE);
        }else{
            mTopBarText.setVisibility(View.GONE);
            smartTabLayout.setVisibility(View.VISIBLE);
        }
        // The dialog reports the right-button visibility through this callback, which only stores
        // it in the two fields.
        bottomMenuDialog.setVisibilityListener(this::updateTopBarVisibility);
    }

    /**
     * 记录顶部右侧按钮的显示状态
     */
    final void updateTopBarVisibility(int topBarTvRightVisible,int topBarRightVisible){
        this.topBarRightVisible = topBarRightVisible;
        this.topBarTvRightVisible = topBarTvRightVisible;
    }
    /**
     * 初始化顶部的TabLayout
     */
    private void initTabLayout() {
        // A ViewStub can be inflated only once, so initTabLayout must run a single time per
        // activity.
        View view = ((ViewStub) findViewById(R.id.vsTabLayout)).inflate();
        smartTabLayout = view.findViewById(R.id.smartTabLayout);
        //设置Tab标题
        CategoryTabViewFactory tabViewFactory = new CategoryTabViewFactory();
        smartTabLayout.setCustomTabView(tabViewFactory);
        //设置Tab是自动填充满屏幕的
        smartTabLayout.a(true, R.id.tvTab , (int) getResources().getDimension(R.dimen.px2dp_20));
        smartTabLayout.setDistributeEvenly(true);
        adapter = new BrowserFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(false);
        smartTabLayout.setViewPager(viewPager);
        // Runs after setViewPager so that the tab views exist when their colours are set.
        initTabStatus();
    }


    /**
     * Empty hook called first in initializeViews; subclasses override it to set up the top bar
     * before the tab strip is built.
     */
    public void initilizeTopBar(){

    }
    @Override
    public void initializeData() {

    }

    @OnClick({R.id.mTopBarBack, R.id.mTopBarRight, R.id.mTopBarClose, R.id.mTopBarTextRight})
    public void onViewClick(final View v) {
        // The text and the icon variant of the right button share one action.
        switch (v.getId()) {
            case R.id.mTopBarTextRight:
            case R.id.mTopBarRight:
                topRightClick();
                break;
            case R.id.mTopBarBack:
                back();
                break;
            case R.id.mTopBarClose:
                closeClick();
                break;

        }
    }

    /**
     * Also called from onBackPressed, so the system back key and the top-bar back button take the
     * same path.
     */
    public abstract void back();

    public abstract void closeClick();

    public abstract void topRightClick();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnRefresh:
                onClickBottomMenuRefreshBtn();
                break;
        }
    }

    /**
     * 点击刷新事件
     */
    public void onClickBottomMenuRefreshBtn() {
        T fragment = getCurrentFragment();
        // Without network nothing is reloaded and the dialog stays open; the current fragment
        // shows its no-network state instead.
        if (NetUtil.isNetworkAvailable(this)) {
            if (fragment != null) {
                fragment.refresh();
                fragment.hideLoadingView();
            }
            if (bottomMenuDialog != null) {
                bottomMenuDialog.dismissDialog();
            }
        } else {
            if (fragment != null) {
                fragment.showNoNetwork();
            }
        }
    }

    /**
     * 创建分享等的解析内容
     */
    public void createParseHtmlContent() {
        parseHtmlContent = new WebShareBridge();
        // ShareMenuHelper gets enterType as it is now; later changes reach the activity only
        // through updateBottomMenuType below, which rewrites the field.
        parseHtmlContentUtils = new ShareMenuHelper(this, enterType, bottomMenuDialog, mTopBarRight, mTopBarTextRight);
        // Share results go to iSendCallBack, which turns them into a Message for handleMessage.
        parseHtmlContent.setShareListener(parseHtmlContentUtils.createShareCallback(webLink, iSendCallBack), null);
        parseHtmlContent.setBottomMenuListener(parseHtmlContentUtils.createBottomMenuBridge(new ShareMenuHelper.BottomMenuListener() {
            @Override
            public void updateBottomMenuType(int enterType) {
                NewBaseBrowerActivity.this.enterType = enterType;
            }

            @Override
            public boolean dealSpecial() {
                return false;
            }
        }));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (null != bottomMenuDialog) {
            bottomMenuDialog.hideLoading();
        }
        // obj holds the message text and arg1 the JS callback id, as packed by iSendCallBack.
        String text = (String) msg.obj;
        int callback = msg.arg1;
        if (PriceUtil.isValidString(text)) {
            ToastUtil.getInstance(getApplicationContext()).showShort(text);
        }
        int index = getTabCurrentIndex();
        // An empty list or a pager index past its end skips the JS reply, though the toast has
        // already been shown.
        if (index < fragmentList.size()) {
            if (fragmentList.get(index) != null) {
                T fragment = getCurrentFragment();
                if (getCurrentFragment() != null) {
                    WebViewJsCaller.sendAlertMessage(fragment.getWebView(), null, callback);
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Falls back to 0 while the pager is not bound or after it has been unbound.
     */
    public int getTabCurrentIndex() {
        if (viewPager != null)
            return viewPager.getCurrentItem();
        return 0;
    }

    public T getCurrentFragment() {
        return getFragment(getTabCurrentIndex());
    }

    /**
     * Returns null for an index past the end or an empty slot; for example with 3 fragments, index
     * 3 gives null.
     */
    public T getFragment(int index) {
        if (index < fragmentList.size()) {
            if (fragmentList.get(index) != null) {
                return fragmentList.get(index);
            }
        }
        return null;
    }
    /**
     * Set when the instance is created, so it is ready before prepareData passes it to
     * ShareMenuHelper.
     */
    protected ShareHelper2.ShareCallback iSendCallBack = new ShareHelper2.ShareCallback() {
        @Override
        public void message(String text, int jsCallbackId, Throwable throwable) {
            Message msg = new Message();
            msg.obj = text;
            msg.arg1 = jsCallbackId;
            UIHandler.sendMessage(msg, NewBaseBrowerActivity.this);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != parseHtmlContentUtils) {
            parseHtmlContentUtils.release();
        }
        if (null != bottomMenuDialog) {
            // The reference is cleared so onBackPressed and handleMessage skip the dialog if they
            // run afterwards.
            bottomMenuDialog.release();
            bottomMenuDialog = null;
        }
        TaobaoUtil.getInstance().onDestory();
    }
    @Override
    public void onBackPressed() {
        // The subclass back() decides whether to go back in the page or finish.
        if(null!=bottomMenuDialog)
            bottomMenuDialog.hideLoading();
        back();
    }

    /**
     * With the right icon hidden and the fragment's loading view on screen, reloads the URL that
     * view recorded, or the WebView's current URL when that one is empty.
     */
    public void defaultClickTopRightBtnLogic() {
        T fragment = getCurrentFragment();
        if (null != mTopBarRight && mTopBarRight.getVisibility() == View.GONE) {
            if (fragment != null) {
                LoadingView tipsView = fragment.getLoadingView();
                if (tipsView != null && tipsView.isShown()) {
                    tipsView.showLoading();
                    fragment.loadUrl(PriceUtil.isValidString(tipsView.getWebViewUrl()) ? tipsView.getWebViewUrl()
                            : fragment.getWebView().getUrl(), "");
                }
            }
        }
        // In refresh mode the button reloads the page or shows the no-network state; otherwise,
        // when the right icon is visible, it sets the share content from the fragment's link and
        // opens the share menu.
        if (bottomMenuDialog != null) {
            if (bottomMenuDialog.isRefreshMode()) {
                if (NetUtil.isNetworkAvailable(this)&&fragment!=null) {
                    fragment.refresh();
                } else if (fragment != null) {
                    fragment.showNoNetwork();
                }
            } else {
                if (null != mTopBarRight && mTopBarRight.getVisibility() == View.VISIBLE && fragment != null) {
                    parseHtmlContentUtils.setCustomShareContent(fragment.getWebLink());
                    bottomMenuDialog.showShareMenu(null, "", (BaseWebViewClient) fragment.getWebViewClient(), null);
                }
            }
        }
    }
    /**
     * 初始化Tab的选中状态
     */
    public void initTabStatus() {
        try {
            int index;
            if (smartTabLayout != null && viewPager != null) {
                // The tab at the pager's current item gets the main colour and all other tabs
                // black.
                for (index = 0; index < categoryNum; ++index) {
                    View tabView = smartTabLayout.a(index);
                    if (tabView != null) {
                        TextView textView = tabView.findViewById(R.id.tvTab);
                        if (index == viewPager.getCurrentItem())
                            textView.setTextColor(ActivityCompat.getColor(this, R.color.common_main_color));
                        else
                            textView.setTextColor(ActivityCompat.getColor(this, R.color.black));
                    }
                }
            }
        } catch (Exception e) {
            // The exception is reported and not rethrown, so a failed recolour does not abort
            // initTabLayout.
            AnalyticsUtil.reportTryCatchException(this, e);
            e.printStackTrace();
        }
    }

    /**
     * TabLayout外观自定义
     */
    class CategoryTabViewFactory implements SmartTabLayout.g {

        /**
         * Taken once from the outer activity and reused for every tab.
         */
        private LayoutInflater inflater;

        public CategoryTabViewFactory() {
            inflater = LayoutInflater.from(NewBaseBrowerActivity.this);
        }

        @Override
        public View a(ViewGroup container, int position, PagerAdapter adapter) {
            // Passing false leaves attaching the tab to the container; the concatenation with ""
            // turns a null label into the text "null".
            View tabIcon = inflater.inflate(R.layout.native_nav_smart_tab, container, false);
            ((TextView) tabIcon.findViewById(R.id.tvTab)).setText("" + categoryList.get(position));
            return tabIcon;
        }

    }

    public TextView getTopBarText() {
        return mTopBarText;
    }

    public int getCategoryNum() {
        return categoryNum;
    }

    public String getWebTitle() {
        return webTitle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; subclasses override it to handle results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
