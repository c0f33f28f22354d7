/*
 * Hosts a Weex page inside an activity and wraps it with a top bar, a loading view, a
 * pull-to-refresh container and a bottom menu. The Weex instance is created in onCreate, and
 * prepareData reads the link and title from the intent and asks it to render that URL. When the
 * instance calls back onViewCreated, its view replaces whatever the content frame held. Activity
 * lifecycle events are passed on to the instance, and top-bar clicks go to the abstract back,
 * closeClick and topRightClick methods that subclasses supply. The query string of the link
 * decides whether the search bar is shown and what keyword it holds.
 */
package com.quasalia.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.common.utils.UrlParamUtil;
import com.quasalia.R;
import com.quasalia.listener.TextListener;
import com.quasalia.utils.CollectionHelper;
import com.quasalia.utils.HintUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.BottomMenuDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;
import com.library.util.NetUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * 渲染weex页面
 */
public abstract class BaseWeeXActivity extends BaseAppCompatActivity implements View.OnClickListener,
        LoadingView.OnLoadingBtnClickListener, IWXRenderListener {
    /**
     * Static and read by each PatchProxy.proxy guard in this class; whenever a guard reports
     * isSupported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onCreate and registered with this activity as its render listener, so onViewCreated
     * and the other IWXRenderListener callbacks arrive here.
     */
    protected WXSDKInstance mWXSDKInstance;
    /**
     * Looked up in initializeViews; onViewCreated adds to it, so it must be found before the first
     * rendered view arrives.
     */
    protected FrameLayout mContentView;

    protected TextView mTopBarText;
    protected ImageView mTopBarBack;
    protected ImageView mTopBarClose;
    protected ImageView mTopBarRight;
    protected TextView mTopBarBottomText;
    protected RelativeLayout mTopBarSearchRL;
    protected EditText mTopBarSearchEt;
    protected TextView mTopBarTextRight;
    protected ImageButton mTopBarCollect;


    /**
     * Both values come from the "web_title" and "web_link" intent extras in prepareData; webLink
     * is also parsed for the search-bar parameter and passed to the collection toggle.
     */
    protected String webTitle;
    protected String webLink;

    /**
     * Holds the last text the collection callback reported, but only when PriceUtil.isValidString
     * accepts it, so an empty reply keeps the previous value.
     */
    protected String currentStatus;

    protected BottomMenuDialog bottomMenuDialog;

    protected ProgressBar mProgress;
    protected LoadingView mLoadingView;

    /**
     * Pull-to-refresh container; stays null until initializeViews runs, which is why
     * setPullToRefresh checks it.
     */
    private XRefreshView xRefreshView;
    /**
     * Read only once, in initializeViews, so a change through setCanPullToRefresh after that point
     * does not enable or disable the container.
     */
    private boolean bCanPullRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Weex instance is created before super.onCreate so that it already exists if the
        // parent onCreate calls prepareData or other methods that use it.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 850, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.activity_base_weex);
    }

    @Override
    public void prepareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no extras, webLink and webTitle keep their current values (null on a new activity)
        // and are still handed to renderByUrl below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            webLink = getIntent().getStringExtra("web_link");
            webTitle = getIntent().getStringExtra("web_title");
        }

        // The link goes in twice: as the BUNDLE_URL option and as the URL argument, with the title
        // used as the page name and APPEND_ONCE as the render strategy.
        Map<String, Object> options = new HashMap<String, Object>();
        options.put(WXSDKInstance.BUNDLE_URL, webLink);
        mWXSDKInstance.renderByUrl(webTitle, webLink, options, null, WXRenderStrategy.APPEND_ONCE);
    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The content frame and top bar are looked up first, and initilizeTopBar reads webTitle
        // and webLink, so those only show up here if prepareData has already run.
        initialContentView();
        initilizeTopBar();
        if (bottomMenuDialog == null) {
            bottomMenuDialog = new BottomMenuDialog(BaseWeeXActivity.this, BaseWeeXActivity.this);
        }
        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        // showLoading followed by hideView leaves the loading view hidden, with its button
        // listener already set for later use.
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        mLoadingView.hideView();

        xRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        // Pull-down refresh follows bCanPullRefresh, load-more at the bottom is always off, and
        // XRefreshLayout replaces the default header.
        xRefreshView.setEnabled(bCanPullRefresh);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (PatchProxy.proxy(new Object[]{instance, view}, this, changeQuickRedirect, false, 854, new Class[]{WXSDKInstance.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the old children first keeps a later view-created callback from stacking a
        // second Weex view on top of the first.
        mContentView.removeAllViews();
        mContentView.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Each lifecycle override calls super first and then forwards the same event to the Weex
        // instance, skipping it if the instance was never created.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bottom menu is hidden before back() runs; super.onBackPressed is not called here, so
        // any finish is left to the subclass's back().
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideMenu();
        }
        back();
    }

    private void initialContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContentView = (FrameLayout) findViewById(R.id.mFramWebview);
    }

    public void initilizeTopBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTopBarBack = (ImageView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarClose = (ImageView) findViewById(R.id.mTopBarClose);
        mTopBarClose.setOnClickListener(this);
        mTopBarRight = (ImageView) findViewById(R.id.mTopBarRight);
        mTopBarRight.setOnClickListener(this);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarTextRight = (TextView) findViewById(R.id.mTopBarTextRight);
        // The right-hand text button always starts out visible with the refresh label and is
        // handled in onClick the same way as the right image.
        mTopBarTextRight.setText(getResources().getString(R.string.refresh));
        mTopBarTextRight.setVisibility(View.VISIBLE);
        mTopBarTextRight.setOnClickListener(this);
        // The title from the intent replaces the layout's text only when PriceUtil.isValidString
        // accepts it.
        if (PriceUtil.isValidString(webTitle)) {
            mTopBarText.setText(webTitle);
        }
        mTopBarBottomText = (TextView) findViewById(R.id.mTopBarBottomText);

        mTopBarSearchRL = (RelativeLayout) findViewById(R.id.mTopBarSearchRL);
        mTopBarSearchEt = (EditText) findViewById(R.id.mTopBarSearchEt);

        mTopBarCollect = (ImageButton) findViewById(R.id.mTopBarCollect);
        mTopBarCollect.setOnClickListener(this);
        initTopBarSearch();
    }

    @Override
    public void initializeData() {

    }

    public void initTopBarSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The query parameters of webLink are looked up under the lowercase key
        // "enabletopsearchbar"; if the key is there the bar is shown with its value, and if not
        // the bar is hidden.
        final String keyword = UrlParamUtil.getUrlParams(webLink).get("enableTopSearchBar".trim().toLowerCase());
        if (keyword != null) {
            setISShowSearchBar(true, keyword);
        } else {
            setISShowSearchBar(false, null);
        }
        // keyword is captured here, so a tap cleans the same query value again and opens the
        // search screen with the result.
        mTopBarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If AnnaReceiver.onMethodEnter returns true, onIntercept is called and the
                // handler returns; otherwise onMethodExit is reported on both the guarded and the
                // normal exit.
                if (AnnaReceiver.onMethodEnter("com.quasalia.base.BaseWeeXActivity$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.base.BaseWeeXActivity$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 868, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.base.BaseWeeXActivity$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                PageNavigator.openSearchTaobao(mActivity, getSearchKeyword(keyword));
                AnnaReceiver.onMethodExit("com.quasalia.base.BaseWeeXActivity$1", this, "onClick", new Object[]{v}, "V");
            }
        });
    }

    public void setISShowSearchBar(boolean isShowSearchBar, String keyword) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowSearchBar ? (byte) 1 : (byte) 0), keyword}, this, changeQuickRedirect, false, 863, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden search bar takes up no space in the top bar.
        mTopBarSearchRL.setVisibility(isShowSearchBar ? View.VISIBLE : View.GONE);
        mTopBarSearchEt.setText(getSearchKeyword(keyword));
    }

    @NonNull
    private String getSearchKeyword(String keyword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 864, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A keyword that fails the validity check becomes empty, and so does one that reads
            // "blank" once it is trimmed, lowercased and stripped of double quotes; for example
            // "\"Blank\"" gives "" and "shoes" is returned unchanged.
            keyword = PriceUtil.isValidString(keyword) ? ("blank".equals(keyword.trim().toLowerCase().replaceAll("\"", "")) ? "" : keyword) : "";
            if (!PriceUtil.isValidString(keyword)) {
                // On an empty result, the search field's hint is set from the session, with the
                // app's default search hint passed along; this happens on each call, including
                // each tap on the field.
                HintUtil.setSearchHint(Session.newInstance(mContext), mTopBarSearchEt, getResources().getString(R.string.quasalia_search_hint));
            }
            return keyword;
        }
    }

    public void setISShowCollceted(boolean isShowCollceted, boolean isCollceted) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowCollceted ? (byte) 1 : (byte) 0), new Byte(isCollceted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 865, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first flag controls whether the button is shown at all; the second picks the
        // selected drawable or the normal selector.
        mTopBarCollect.setVisibility(isShowCollceted ? View.VISIBLE : View.GONE);
        mTopBarCollect.setImageResource(isCollceted ? R.drawable.btn_collect_selected : R.drawable.btn_collect_selector);
    }

    public void setCanPullToRefresh(boolean bCanPullRefresh) {
        // Only stores the flag; call it before initializeViews, which is where the refresh
        // container reads it.
        this.bCanPullRefresh = bCanPullRefresh;
    }

    public void setPullToRefresh(boolean bPullToRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(bPullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 866, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before initializeViews the container is still null, so a call made that early does
        // nothing.
        if (xRefreshView != null) {
            xRefreshView.setEnabled(bPullToRefresh);
        }
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.base.BaseWeeXActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.base.BaseWeeXActivity", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 867, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.base.BaseWeeXActivity", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // Dispatch is by view id; the back, close and right buttons hand off to the abstract
        // methods of the subclass.
        switch (v.getId()) {
            case R.id.mTopBarBack:
                back();
                break;

            case R.id.mTopBarClose:
                closeClick();
                break;

            case R.id.mTopBarRight:
                topRightClick();
                break;

            // The right image and the right text both lead to topRightClick.
            case R.id.mTopBarTextRight:
                topRightClick();
                break;

            case R.id.mTopBarCollect://收藏按钮
                // The toggle is keyed by webLink and updates mTopBarCollect itself; the callback
                // only records the status text it returns.
                CollectionHelper.toggleCollection(mActivity, webLink, mTopBarCollect, new TextListener() {
                    @Override
                    public void onText(String text) {
                        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 869, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (PriceUtil.isValidString(text)) {
                            BaseWeeXActivity.this.currentStatus = text;
                        }
                    }
                });
                break;
            case R.id.imgBtnRefresh://点击 加载失败-刷新页面
                // Without a network the click is ignored; with one, the page is refreshed, a
                // visible loading view is hidden and the bottom menu is dismissed.
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    refresh();
                    if (mLoadingView != null && mLoadingView.isShown()) {
                        mLoadingView.hideView();
                    }
                    if (bottomMenuDialog != null) {
                        bottomMenuDialog.dismissDialog();
                    }
                }
                break;
        }
        // Reached on every path through the switch, including ids with no matching case.
        AnnaReceiver.onMethodExit("com.quasalia.base.BaseWeeXActivity", this, "onClick", new Object[]{v}, "V");
    }

    private void refresh() {
    }

    @Override
    public void onLoadingSubmitBtnClick() {

    }

    public abstract void back();

    public abstract void closeClick();

    public abstract void topRightClick();

    public abstract int getContentLayoutId();
}
