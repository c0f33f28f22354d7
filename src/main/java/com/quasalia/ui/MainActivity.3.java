package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.notify.ActivityNotifier;
import com.quasalia.notify.BrandNotifier;
import com.quasalia.notify.CommonNotifier;
import com.quasalia.notify.NpnNativeNotifier;
import com.quasalia.notify.NpnNotifier;
import com.quasalia.ui.assistant.NativeSaveMoneyAssistantActivity;
import com.quasalia.ui.main.HomeHybridFeedstActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.dalvatia.TabNinePointNineActivity;
import java.util.ArrayList;

/**
 * Main screen that builds its bottom tabs either from a server-supplied tab list or, when that
 * list is empty, from four fixed local tabs. Implements ClipboardResultCallback.
 */
public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {

/**
 * Each class here has its own static changeQuickRedirect, which is passed to PatchProxy.proxy in
 * that class's methods.
 */
public static ChangeQuickRedirect changeQuickRedirect;
private TabHost mTabHost;
/**
 * Position of the tab last opened through the local fallback tabs. Those click handlers read it
 * before overwriting it, to log which tab the user came from.
 */
private int curTab;
private int curCategoryTab;
private int curAllMallTab;
private int curMyTab;
private int AllMallType;
private boolean isNativeNpn;
private ImageView ivHomeCircleTip, ivMyCircleTip, ivBrandCircleTip, ivNineCircleTip, ivEcoCircleTip, ivCommonCircleTip,
        ivFindCircleTip;
private TextView tvHomeCircleNum, tvMyCircleNum, tvBrandCircleNum, tvNineCircleNum, tvEcoCircleNum;
View v1, v1_l;
View v2, v2_l;
View v3;
View v3_l;
View v4;
View v4_l, v5;
View v520;
View v6;
View v7;
View v8;
View v9;
ImageView ivBrandSign;
private String bubbleImgUrl;
private int BackInsect;
private int BrandInsect;
private int NpnInsect;
private boolean isshowPopAd;
private boolean isNeedClickShow;
private boolean isFirstOnCreate;
private Session mSession;
private LinearLayout mLlTabImg;
private ImageView mImgBubble;

/**
 * WebViewClient that goes through PatchProxy before URL loading and otherwise defers to
 * BaseWebViewClient.
 */
class AdWebViewClient extends BaseWebViewClient{
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdWebViewClient(Activity activity, ArrayList<WebAdJsInfo> list, LoadingView loadingView) {
        super(activity, list, loadingView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When PatchProxy reports isSupported, its result is returned as is and the base class is
        // never asked.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false,
                1855, new Class[]{WebView.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

/**
 * Rebuilds every tab from scratch. A non-empty list gives one tab per non-null entry; a null or
 * empty list gives the four fixed local tabs. isShow is passed through unchanged to getTabIntent.
 */
private void initView(ArrayList<TabDetailedInfo> list, int isShow) {
    // When the patch path handles the call, no tabs are built and none of the fields below change.
    if (PatchProxy.proxy(new Object[]{list, new Integer(isShow)}, this, changeQuickRedirect, false, 1747, new Class[]{ArrayList.class, int.class}, void.class).isSupported) {
        return;
    }
    mTabHost = (TabHost) findViewById(android.R.id.tabhost);
    // setup() must run before addTab when the TabHost is obtained with findViewById.
    mTabHost.setup();
    // Tabs and tab images are cleared first so a second call does not append to the tabs from an
    // earlier call.
    mTabHost.clearAllTabs();
    mLlTabImg.removeAllViews();
    if (PriceUtil.isCollectionNotEmpty(list)) {
        // Null entries are skipped without adding a tab, but i still advances. Indices stored
        // below are therefore positions in the list.
        for (int i = 0; i < list.size(); i++) {
            TabDetailedInfo info = list.get(i);
            if (info != null) {
                String targetUrl = info.getTargetUrl();
                // The path is matched exactly as spelled here. If several entries match, the last
                // one wins.
                if (PriceUtil.isValidString(targetUrl) && targetUrl.contains("/home/catetory")) {
                    curCategoryTab = i;
                }
                // The tab name is reused as the label in the tracking events sent from the click
                // handlers.
                String taskType = info.getTabName();
                // Each tag type fills its own view and tip fields. If two entries share a tag
                // type, the later entry overwrites them, so the fields refer to its tab.
                if (info.getTagType() == 1) {
                    v1 = createDynamicTabView(getApplicationContext(), info, i);
                    ivHomeCircleTip = (ImageView) v1.findViewById(R.id.ivCircleTip);
                    tvHomeCircleNum = (TextView) v1.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("chaogaofan")
                            .setIndicator(v1)
                            .setContent(getTabIntent(1, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    // A per-iteration copy of i, because the anonymous listener cannot capture the
                    // changing loop variable.
                    int tabIndex = i;
                    // Set after addTab, so this replaces the click handler TabWidget installed on
                    // the indicator. This listener is what has to respond to the tap.
                    v1.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            // When AnnaReceiver intercepts, only onIntercept runs and the handler
                            // body is skipped. Every other exit path below calls onMethodExit.
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // A supported patch replaces the rest of the handler, but onMethodExit
                            // is still called.
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1853, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // The notifier fires only when the tip was visible, so repeated taps
                            // do not notify again.
                            if (ivHomeCircleTip.getVisibility() == View.VISIBLE) {
                                ivHomeCircleTip.setVisibility(View.GONE);
                                ActivityNotifier.getInstance().notifyListeners();
                            }
                            TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "home", taskType);
                            tabOnClickEvent(0, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 2) {
                    v2 = createDynamicTabView(getApplicationContext(), info, i);
                    ivNineCircleTip = (ImageView) v2.findViewById(R.id.ivCircleTip);
                    tvNineCircleNum = (TextView) v2.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("ninepointnine")
                            .setIndicator(v2)
                            .setContent(getTabIntent(2, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    // Stored so other code knows whether the type 2 tab is native. The click
                    // handler below makes the same choice from the same getIsNative() value.
                    if (info.getIsNative() == 1) {
                        isNativeNpn = true;
                    } else {
                        isNativeNpn = false;
                    }
                    NpnInsect=i;
                    int tabIndex = i;
                    v2.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1854, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (ivNineCircleTip.getVisibility() == View.VISIBLE) {
                                ivNineCircleTip.setVisibility(View.GONE);
                                // A native page gets NpnNativeNotifier and a web page gets
                                // NpnNotifier. Never both.
                                if (info.getIsNative()==1){
                                    NpnNativeNotifier.getInstance().notifyListeners();
                                }else {
                                    NpnNotifier.getInstance().notifyListeners();
                                }
                            }
                            // The first argument is a fixed per-handler constant, not the tag type
                            // or the position. For example, tag type 2 passes 1.
                            tabOnClickEvent(1, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 3) {
                    v3 = createDynamicTabView(getApplicationContext(), info, i);
                    // Tag types 3 and 6 use the same tab tag. Both set curAllMallTab, and
                    // AllMallType records which of the two was seen last.
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("quanzhanfanhuan")
                            .setIndicator(v3)
                            .setContent(getTabIntent(3, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    AllMallType = 3;
                    curAllMallTab = i;
                    int tabIndex = i;
                    v3.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1816, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            tabOnClickEvent(2, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 4) {
                    v4 = createDynamicTabView(getApplicationContext(), info, i);
                    ivFindCircleTip = (ImageView) v4.findViewById(R.id.ivCircleTip);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("find")
                            .setIndicator(v4)
                            .setContent(getTabIntent(4, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v4.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1817, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            tabOnClickEvent(3, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 5) {
                    v5 = createDynamicTabView(getApplicationContext(), info, i);
                    ivMyCircleTip = (ImageView) v5.findViewById(R.id.ivCircleTip);
                    tvMyCircleNum = (TextView) v5.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("mine")
                            .setIndicator(v5)
                            .setContent(getTabIntent(5, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    // Holds the list position of the type 5 tab. The fallback branch sets it to 3
                    // instead.
                    curMyTab = i;
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v5.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1818, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "my", taskType);
                            tabOnClickEvent(4, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 6) {
                    v6 = createDynamicTabView(getApplicationContext(), info, i);
                    // Same tab tag as type 3. When both types are present, curAllMallTab and
                    // AllMallType end up with whichever came later in the list.
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("quanzhanfanhuan")
                            .setIndicator(v6)
                            .setContent(getTabIntent(6, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    // BackInsect, like NpnInsect and BrandInsect, stores the list position of its
                    // tab type.
                    BackInsect = i;
                    curAllMallTab = i;
                    AllMallType = 6;
                    // Only this tag type uses MainTabClickListener instead of an inline listener.
                    // i is passed by value here, so no copy is needed.
                    v6.setOnClickListener(MainTabClickListener.create(this,taskType, info, i, list));
                } else if (info.getTagType() == 7) {
                    v7 = createDynamicTabView(getApplicationContext(), info, i);
                    ivBrandCircleTip = (ImageView) v7.findViewById(R.id.ivCircleTip);
                    tvBrandCircleNum = (TextView) v7.findViewById(R.id.ivTvCircleNum);
                    ivBrandSign = (ImageView) v7.findViewById(R.id.ivSignTip);
                    // Runs before the tab is added, once ivBrandSign has been looked up in this
                    // view.
                    setShowTabSign(info.getTargetUrl());
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("brand")
                            .setIndicator(v7)
                            .setContent(getTabIntent(7, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    BrandInsect=i;
                    int tabIndex = i;
                    v7.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1819, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (ivBrandCircleTip.getVisibility() == View.VISIBLE) {
                                ivBrandCircleTip.setVisibility(View.GONE);

                                BrandNotifier.getInstance().notifyListeners();

                            }
                            if (ivBrandSign!=null) {
                                if (ivBrandSign.getVisibility() == View.VISIBLE) {
                                    // The hidden state is written to the session before the view
                                    // is hidden.
                                    mSession.setShowTabSign(false);
                                    ivBrandSign.setVisibility(View.GONE);
                                }
                            }
                            TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "task", taskType);
                            // Tag type 7 passes 6, and tag types 8 and 9 pass 7 and 8, so these
                            // constants do not equal the tag type.
                            tabOnClickEvent(6, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 8) {
                    v8 = createDynamicTabView(getApplicationContext(), info, i);
                    ivEcoCircleTip = (ImageView) v8.findViewById(R.id.ivCircleTip);
                    tvEcoCircleNum = (TextView) v8.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("eco")
                            .setIndicator(v8)
                            .setContent(getTabIntent(8, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v8.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1820, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (ivEcoCircleTip.getVisibility() == View.VISIBLE) {
                                ivEcoCircleTip.setVisibility(View.GONE);
                                // 处理生态入口更新提示事件
                                EventBusHelper.getInstance().postEcoClicked();
                                // With a user id the eco count is reset for that user. Without
                                // one, setBrandSaleNews is called with the fixed key instead.
                                if (PriceUtil.isValidString(mSession.getUserId())) {
                                    mSession.setEcoSaleNews(mSession.getUserId(), 0);
                                } else {
                                    mSession.setBrandSaleNews("947", 0);
                                }
                            }
                            AnalyticsUtil.onEvent(MainActivity.this, "temai_tab");
                            // Sent on every tap of this tab, whether or not the tip was showing.
                            EcoStatisticsManager.sendFixedEvent("002000000", 1);
                            tabOnClickEvent(7, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 9) {
                    v9 = createDynamicTabView(getApplicationContext(), info, i);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("cart")
                            .setIndicator(v9)
                            .setContent(getTabIntent(9, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v9.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1821, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            tabOnClickEvent(8, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else {
                    // Any tag type outside 1 to 9 lands here and is built as the "common" tab with
                    // type 520. Several unknown types overwrite the same fields.
                    v520 = createDynamicTabView(getApplicationContext(), info, i);
                    ivCommonCircleTip = (ImageView) v520.findViewById(R.id.ivCircleTip);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("common")
                            .setIndicator(v520)
                            .setContent(getTabIntent(520, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v520.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1822, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (ivCommonCircleTip.getVisibility() == View.VISIBLE) {
                                ivCommonCircleTip.setVisibility(View.GONE);
                                CommonNotifier.getInstance().notifyListeners();
                            }
                            tabOnClickEvent(520, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                }
            }
        }
    } else {
        // 无动态配置时使用本地默认的四个tab
        v1_l = createTabView(getApplicationContext(), 0);
        // Only the home, brand and mine fallback tabs get tip views. The second tab has none, so
        // initRedCircle must cope with that.
        ivHomeCircleTip = (ImageView) v1_l.findViewById(R.id.ivCircleTip);
        tvHomeCircleNum = (TextView) v1_l.findViewById(R.id.ivTvCircleNum);
        TabHost.TabSpec homeTab = mTabHost.newTabSpec("chaogaofan")
                .setIndicator(v1_l)
                .setContent(new Intent(this, HomeHybridFeedstActivity.class)
                );
        // Fallback tabs are always added in this order, at positions 0 to 3. The click handlers
        // below pass those positions to setCurrentTab and initLocalTabImg.
        mTabHost.addTab(homeTab);

        v2_l = createTabView(getApplicationContext(), 1);
        Intent localQzfIntent = new Intent(this, NativeSaveMoneyAssistantActivity.class);
        TabHost.TabSpec qzfTab = mTabHost.newTabSpec("quanzhanfanhuan")
                .setIndicator(v2_l)
                .setContent(localQzfIntent
                );
        mTabHost.addTab(qzfTab);

        v3_l = createTabView(getApplicationContext(), 2);
        ivBrandCircleTip = (ImageView) v3_l.findViewById(R.id.ivCircleTip);
        tvBrandCircleNum = (TextView) v3_l.findViewById(R.id.ivTvCircleNum);
        ivBrandSign = (ImageView) v3_l.findViewById(R.id.ivSignTip);
        Intent brandIntent = new Intent(this, TabNinePointNineActivity.class);
        String url = ApiConfig.getInstance().getBrandTabUrl();
        // The token is added only for a logged-in user; otherwise the plain brand URL is loaded.
        if (mSession.isLogin()) {
            url = StringUtils.getUrlWithToken(this, url);
        }
        setShowTabSign(url);
        brandIntent.putExtra("web_link", url);
        brandIntent.putExtra("web_isshowback", true);
        // Uses 7, the same type number the dynamic list uses for its brand tab.
        brandIntent.putExtra("tab_type", 7);
        TabHost.TabSpec brandTab = mTabHost.newTabSpec("brand")
                .setIndicator(v3_l)
                .setContent(brandIntent
                );
        mTabHost.addTab(brandTab);

        v4_l = createTabView(getApplicationContext(), 3);
        ivMyCircleTip = (ImageView) v4_l.findViewById(R.id.ivCircleTip);
        tvMyCircleNum = (TextView) v4_l.findViewById(R.id.ivTvCircleNum);
        Intent myIntent = new Intent(this, MyActivity.class);
        TabHost.TabSpec myTab = mTabHost.newTabSpec("mine")
                .setIndicator(v4_l)
                .setContent(myIntent
                );
        mTabHost.addTab(myTab);
        // Must match the position of the "mine" tab added just above.
        curMyTab = 3;

        if (v1_l != null) {
            v1_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1823, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Because this listener replaced TabWidget's handler, the tab switch happens
                    // here through setCurrentTab.
                    initLocalTabImg(0);
                    if (ivHomeCircleTip.getVisibility() == View.VISIBLE) {
                        ivHomeCircleTip.setVisibility(View.GONE);
                        ActivityNotifier.getInstance().notifyListeners();
                    }
                    mTabHost.setCurrentTab(0);
                    // The pop-up ad is offered at most once per isNeedClickShow flag, and only if
                    // isshowPopAd is also set.
                    if (isNeedClickShow) {
                        isNeedClickShow = false;
                        if (isshowPopAd) {
                            showAdDialog();
                        }
                    }
                    // The from-to event has to be logged before curTab is overwritten. For
                    // example, going from brand (2) to home logs "brand-home" and then "home".
                    if (curTab == 1) {
                        AnalyticsUtil.onEvent(MainActivity.this, "qzf-home");
                    } else if (curTab == 2) {
                        AnalyticsUtil.onEvent(MainActivity.this, "brand-home");
                    } else if (curTab == 3) {
                        AnalyticsUtil.onEvent(MainActivity.this, "my-home");
                    }
                    checkExpStatus();
                    curTab = 0;
                    AnalyticsUtil.onEvent(MainActivity.this, "home");
                    UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.homeTabKey);

                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "home", "首页");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        if (v2_l != null) {
            v2_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1824, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    initLocalTabImg(1);
                    mTabHost.setCurrentTab(1);
                    if (curTab == 0) {
                        AnalyticsUtil.onEvent(MainActivity.this, "home-qzf");
                    } else if (curTab == 2) {
                        AnalyticsUtil.onEvent(MainActivity.this, "brand-qzf");
                    } else if (curTab == 3) {
                        AnalyticsUtil.onEvent(MainActivity.this, "my-qzf");
                    }
                    checkExpStatus();
                    curTab = 1;
                    AnalyticsUtil.onEvent(MainActivity.this, "qzf");
                    UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.shopTabKey);
                    // The bubble is hidden only when a bubble URL exists and mImgBubble exists.
                    // Its URL is saved to the session first.
                    if (PriceUtil.isValidString(bubbleImgUrl)) {
                        if (mImgBubble != null) {
                            mSession.setBubbleImgUrl(bubbleImgUrl);
                            mImgBubble.setVisibility(View.GONE);
                        }
                    }
                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "rebate", "省钱助手");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        if (v3_l != null) {
            v3_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1825, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    initLocalTabImg(2);
                    if (ivBrandCircleTip.getVisibility() == View.VISIBLE) {
                        ivBrandCircleTip.setVisibility(View.GONE);

                        BrandNotifier.getInstance().notifyListeners();

                    }
                    if (ivBrandSign!=null) {
                        if (ivBrandSign.getVisibility() == View.VISIBLE) {
                            mSession.setShowTabSign(false);
                            ivBrandSign.setVisibility(View.GONE);
                        }
                    }
                    mTabHost.setCurrentTab(2);
                    if (curTab == 0) {
                        AnalyticsUtil.onEvent(MainActivity.this, "home-brand");
                    } else if (curTab == 1) {
                        AnalyticsUtil.onEvent(MainActivity.this, "qzf-brand");
                    } else if (curTab == 3) {
                        AnalyticsUtil.onEvent(MainActivity.this, "my-brand");
                    }
                    checkExpStatus();
                    curTab = 2;
                    AnalyticsUtil.onEvent(MainActivity.this, "temai_tab");
                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "task", "任务");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        if (v4_l != null) {
            v4_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1827, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // The from-to event is logged even when the user is not logged in and the tab
                    // does not change.
                    if (curTab == 0) {
                        AnalyticsUtil.onEvent(MainActivity.this, "home-my");
                    } else if (curTab == 1) {
                        AnalyticsUtil.onEvent(MainActivity.this, "qzf-my");
                    } else if (curTab == 2) {
                        AnalyticsUtil.onEvent(MainActivity.this, "brand-my");
                    }
                    // Logged-out users get the login screen instead. The tab is not switched and
                    // curTab keeps its old value.
                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        setCurMyTab();
                        initLocalTabImg(3);
                        UserTabManager.getInstance(getApplicationContext()).syncUserInfo(MainActivity.this);
                    } else {
                        // 313 is the request code for this login screen; it comes back through the
                        // activity result.
                        PageNavigator.openLoginForResult(MainActivity.this, true, 313, "umeng_come_from", "my-home", "");
                    }
                    AnalyticsUtil.onEvent(MainActivity.this, "my");
                    UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.myTabKey);
                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "my", "我");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V");
                }
            });

        }
    }

    // Runs after both branches so it sees the tip views assigned above. In the dynamic branch, any
    // tip field whose tag type was absent keeps its earlier value.
    initRedCircle();

    // The user info sync here happens only on the first build. Later rebuilds skip it, although
    // the local "mine" tab still syncs on tap.
    if (isFirstOnCreate) {
        isFirstOnCreate = false;
        UserTabManager.getInstance(getApplication()).syncUserInfo(MainActivity.this);
    }
    // 动态换肤
    initTabSkin();
    initTabSkinBG();
}

}
