package com.quasalia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.android.update.UpdateChecker;
import com.common.view.ShadowLine;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.entity.HomeTabEntity;
import com.quasalia.entity.HomeTabEntityResult;
import com.quasalia.entity.HomeTabEntityResultHomePlan;
import com.quasalia.entity.TabBarSetting;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.patch.PatchManipulator;
import com.quasalia.ui.assistant.NativeSaveMoneyAssistantActivity;
import com.quasalia.ui.cart.CartActivity;
import com.quasalia.ui.main.HomeHybridFeedstActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.c;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;
import com.oblatia.ecomain.ui.sale.SaleActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvatia.TabCommonActivity;
import com.dalvatia.TabNinePointNineActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {
    private TabHost mTabHost;

    private Session mSession;
    private Context mContext;
    private String bubbleImgUrl;

    private ArrayList<TabDetailedInfo> tabList;
    //切换皮肤用
    private ShadowLine mShadow;
    private ImageView mImgBubble, mImgTabBg;




    private void initPatch() {
        new PatchExecutor(mContext, new PatchManipulator(), new RobustCallBack() {
            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                //all patches have received, you can download or install patches yourself by the interface
                Logger.debug("ApplicationInit:RobustCallBack:onPatchListFetched result: " + result);
            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                Logger.debug("ApplicationInit:RobustCallBack:onPatchFetched result: " + result);
                Logger.debug("ApplicationInit:RobustCallBack:onPatchFetched isNet: " + isNet);
                Logger.debug("ApplicationInit:RobustCallBack:onPatchFetched patch: " + patch.getName());
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                Logger.debug("ApplicationInit:RobustCallBack:onPatchApplied result: " + result);
                Logger.debug("ApplicationInit:RobustCallBack:onPatchApplied patch: " + patch.getName());
            }

            @Override
            public void logNotify(String log, String where) {
                //log required,recommend to upload to server
                Logger.debug("ApplicationInit:RobustCallBack:logNotify log: " + log);
                Logger.debug("ApplicationInit:RobustCallBack:logNotify where: " + where);
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                //exception catched,recommend to upload to server
                Logger.debug("ApplicationInit:RobustCallBackexceptionNotify where: " + where
                        + ",throwable:" + throwable.getMessage());
                throwable.printStackTrace();
            }
        }).start();
    }


    //获取web拦截字符串
    private void getWebIntercept() {
        if (NetUtil.isNetworkAvailable(MainActivity.this)) {
            HttpClientUtil.getInstance().get(MainActivity.this,
                    ApiConfig.getInstance().getWebInterceptUrl(), new c() {
                @Override
                public void onSuccess(int responseCode, Header[] headers, byte[] bytes) {
                    if (PriceUtil.hasBytes(bytes)) {
                        String jsonStr = new String(bytes);
                        if (jsonStr != null) {
                            // The response is stored as raw JSON without parsing. On failure,
                            // whatever was stored earlier stays in place.
                            Session.newInstance(MainActivity.this).setWebInterceptLinks(jsonStr);
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }


    private void checkUpdateVersion() {
        if (!NetUtil.isNetworkConnected(this)) {
            return;
        }
        final UpdateChecker updateChecker = new UpdateChecker();
        updateChecker.init(this);

        HttpClientUtil.getInstance().get(MainActivity.this, AppSettingUtil.getInstance().getUpdateInfomation(),
                new c() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] content) {
                        if (PriceUtil.hasBytes(content)) {
                            String jsonStr = new String(content);
                            try {
                                JSONObject json = new JSONObject(jsonStr);
                                int rt = json.optInt("rt");
                                // Only rt == 1 shows an update. Other rt values and an empty body
                                // do nothing, while a parse error or a failed request reports
                                // failure to the checker.
                                if (rt == 1) {
                                    String msg = json.optString("msg");
                                    JSONObject jsonObj = json.optJSONObject("result");
                                    String UrlStr = jsonObj.optString("Url");
                                    updateChecker.showUpdate(msg,UrlStr);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                updateChecker.handleFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        updateChecker.handleFailure();
                    }
                });
    }

    private void getTabInfos() {
        // With no network, or when the request fails or returns no usable result, the tabs are
        // built from the cached response.
        if (NetUtil.checkNetwork(MainActivity.this, true)) {
                HttpClientUtil.getInstance().get(MainActivity.this, ApiConfig.getInstance().getTabInfosUrl(), new c() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        if (PriceUtil.hasBytes(bytes)) {
                            String jsonStr = new String(bytes);
                            HomeTabEntity homeTabEntity = JsonUtil.fromJson(jsonStr, HomeTabEntity.class);
                            HomeTabEntityResult result = null;
                            if (homeTabEntity != null) {
                                result = homeTabEntity.getResult();
                            }
                            if (result != null) {
                                tabList = result.getTabInfo();
                                TabBarSetting tabBarSetting = result.getTabBarSetting();
                                int homePlan = 0;
                                HomeTabEntityResultHomePlan goodsNewsABPlan = result.getGoodsNewsABPlan();
                                if (goodsNewsABPlan!=null) {
                                    // The AB plan object is turned back into JSON because
                                    // resolveHomePlan takes a JSON string. homePlan stays 0 when
                                    // no plan is sent.
                                    String homePlanJson = new Gson().toJson(goodsNewsABPlan);
                                    homePlan = NewConfigUtil.getInstance().resolveHomePlan(homePlanJson, mSession);
                                }
                                if (PriceUtil.isCollectionNotEmpty(tabList)) {
                                    // The raw response is cached only when it yields a non-empty
                                    // tab list, so getTabListFromCache later re-parses the same
                                    // JSON and never replaces a good cached copy with an empty
                                    // one.
                                    Session.getInstance().setTabInfos(new String(bytes));
                                    initView(tabList,homePlan);
                                    preLoadingSetting(tabList);
                                } else {
                                    getTabListFromCache();
                                }
                                //皮肤：tab栏背景图，气泡图，tab栏阴影线
                                if (tabBarSetting != null) {
                                    String img = tabBarSetting.getBackGroundImg();
                                    String color = tabBarSetting.getTopBorderColor();
                                    String alpha = tabBarSetting.getTopBorderAlpha();
                                    // Color and alpha go into the session before initTabSkin runs,
                                    // because initTabSkin reads them back from the session rather
                                    // than taking them as arguments.
                                    mSession.setShadowColor(color);
                                    mSession.setShadowAlpha(alpha);
                                    initTabSkin();
                                    if (PriceUtil.isValidString(img)) {
                                        AppFileUtil.downloadFileToInternalWithCallback(img, "TabBgImg", MainActivity.this,
                                                new AppFileUtil.ResultCallback() {
                                                    @Override
                                                    public void onResult(boolean isSuccess) {
                                                        if (isSuccess) {
                                                            // The download result can arrive off the main
                                                            // thread, so the background bitmap is applied
                                                            // through runOnUiThread; on failure the existing
                                                            // background is left as is.
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    initTabSkinBG();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                    } else {
                                        // With no background image configured, the stored file is
                                        // deleted so initTabSkinBG cannot pick up an older skin.
                                        new File(getFilesDir(), "TabBgImg").delete();
                                    }
                                    //底部气泡图标
                                    bubbleImgUrl = tabBarSetting.getBubbleImgUrl();
                                    String btnLink = tabBarSetting.getBubbleTargetUrl();
                                    final int login = tabBarSetting.getBubbleLogin();
                                    //homePlan 为 0 或 1 时直接隐藏气泡，其余情况再判断是否展示
                                    if(homePlan == 0 || homePlan == 1){
                                        mImgBubble.setVisibility(View.GONE);
                                        bubbleImgUrl = null;
                                    }else{
                                        //气泡发生变化时重载图片
                                        if (bubbleImgUrl != null && !bubbleImgUrl.equals(mSession.getBubbleImgUrl())) {
                                            if (mImgBubble != null) {
                                                ImageLoaderUtils.displayImageScaled(bubbleImgUrl, mImgBubble, 13, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.ARGB_8888, getApplicationContext());
                                                AnalyticsUtil.onEvent(MainActivity.this, AnalyticsUtil.imgBubblePuguang);
                                                DisplayUtils2.adjustBubbleImage(MainActivity.this, mImgBubble, tabBarSetting);
                                                mImgBubble.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        onClickImgBubble(login, btnLink, mSession.isLogin());
                                                        mSession.setBubbleImgUrl(bubbleImgUrl);
                                                        mImgBubble.setVisibility(View.GONE);
                                                        AnalyticsUtil.onEvent(MainActivity.this, AnalyticsUtil.imgBubbleClick);
                                                    }
                                                });
                                            }
                                        }
                                    }


                                } else {
                                    new File(getFilesDir(), "TabBgImg").delete();
                                }

                            } else {
                                getTabListFromCache();
                            }
                        } else {
                            getTabListFromCache();
                        }
                        Logger.debug("UseTime Main:" + System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        PriceUtil.logBytes("onFailure:", bytes);
                        getTabListFromCache();
                    }
                });
        } else {
            getTabListFromCache();
        }
    }

    public static int[] getARGB(int color) {
        int[] rgb = new int[2];
        rgb[0] = (color & 0xff000000) >> 16;// 透明度
        rgb[1] = (0xffffff & color) >> 16;// 红色分量

        return rgb;
    }

    private void initTabSkin() {
        if (mShadow != null) {
            int colorInt = 0;
            float alphaFloat = 0;
            String color = mSession.getShadowColor();
            String alpha = mSession.getShadowAlpha();
            // The server skin is used only when both color and alpha are present. If either one
            // fails to parse, it stays 0 and is still applied, which gives color 0 or full
            // transparency.
            if (PriceUtil.isValidString(color) && PriceUtil.isValidString(alpha)) {
                try {
                    colorInt = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    alphaFloat = Float.valueOf(alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShadow.setColorAndAlpha(colorInt, alphaFloat);
            } else {
                // Without server values, the shadow falls back to the resource color at alpha
                // 0.04.
                mShadow.setColorAndAlpha(getResources().getColor(R.color.shadow_color), 0.04f);
            }
        }
    }

    private void initTabSkinBG() {
        Bitmap bm = BitmapUtil.loadInternalImage(this, 7);
        if (bm != null && mImgTabBg != null) {
            mImgTabBg.setImageBitmap(bm);
        }
    }

    private void setPreLoadTab(int index) {
        try {
            // An index beyond the tab count is ignored, because the server list may name more tabs
            // than initView created.
            if (mTabHost != null && mTabHost.getTabWidget() != null && index < mTabHost.getTabWidget().getTabCount()) {
                mTabHost.setCurrentTab(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 预加载设置
     */

    private void preLoadingSetting(ArrayList<TabDetailedInfo> tabList) {
        try {
            if (tabList != null && tabList.size() > 0) {
                for (int i = 0; i < tabList.size(); i++) {
                    TabDetailedInfo info = tabList.get(i);
                    if (info != null) {
                        // Switching to a tab whose content is an intent starts that tab's
                        // activity. Every tab flagged with 1 is visited once in list order so it
                        // is loaded ahead of time.
                        if (info.getIsPreLoad() == 1) {
                            setPreLoadTab(i);
                        }
                    }
                }
            }
            // Tab 0 is reselected after preloading, and also when preloading throws, so the home
            // tab always ends up shown.
            setTabHomeDelayed();
        } catch (Exception e) {
            e.printStackTrace();
            setTabHomeDelayed();
        }
    }

    private void setTabHomeDelayed() {
        if (mTabHost != null) {
            // Posting with a short delay lets the tab switches made during preloading finish
            // before tab 0 is selected.
            mTabHost.postDelayed(() -> mTabHost.setCurrentTab(0), 1L);
        }
    }


    public void onClickImgBubble(int isLogin, String btnLink, boolean isUserLogin) {
        // When a bubble requires login and the user is logged out, the login page is opened with
        // btnLink passed along. In every other case the link opens only if it is a valid string.
        if (isLogin == 1) {
            if (isUserLogin) {
                if (PriceUtil.isValidString(btnLink)) {
                    GendanManager gendanManager = new GendanManager(this);
                    gendanManager.openBubbleGendanLink(this, btnLink, AnalyticsUtil.imgBubbleClick);
                }
            } else {
                PageNavigator.openLoginWithSerializable(this, true, 318, null, null, btnLink, 9);
            }
        } else {
            if(PriceUtil.isValidString(btnLink)){
                GendanManager gendanManager = new GendanManager(this);
                gendanManager.openBubbleGendanLink(this, btnLink, AnalyticsUtil.imgBubbleClick);
            }
        }
    }

    private void getTabListFromCache() {
        // The home plan comes from the session here, because the cache path has no fresh AB plan
        // to resolve.
        int homePlan = Session.getInstance().getHomePlan();
        String tabInfos = Session.getInstance().getTabInfos();
        if (PriceUtil.isValidString(tabInfos)) {
            HomeTabEntity homeTabEntity = JsonUtil.fromJson(tabInfos, HomeTabEntity.class);
            if (homeTabEntity != null) {
                if (homeTabEntity.getResult() != null) {
                    tabList = homeTabEntity.getResult().getTabInfo();
                }
                // initView and preLoadingSetting are always called, with null when the cache is
                // missing, unparsable or empty, so the tabs are built even with no data.
                if (PriceUtil.isCollectionNotEmpty(tabList)) {
                    initView(tabList,homePlan);
                    preLoadingSetting(tabList);
                } else {
                    initView(null,homePlan);
                    preLoadingSetting(null);
                }

            } else {
                initView(null,homePlan);
                preLoadingSetting(null);
            }

        } else {

            initView(null,homePlan);
            preLoadingSetting(null);
        }

    }


    /**
     * Only the web-backed tab types use link; types 1, 3, 4, 5, 8 and 9 and the native variants
     * ignore it.
     */
    private Intent getTabIntent(int tabType, String link, int tabId, int isNative) {
        Intent intent = null;
        if (tabType == 1) {
            intent = new Intent(MainActivity.this, HomeHybridFeedstActivity.class);
        } else if (tabType == 2) {
            if (isNative == 1) {//判断原生还是h5
                intent = new Intent(MainActivity.this, NativeTabNinePointNineActivity.class);
            } else {
                intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
                // Logged-out users still get the basic parameters, with an empty token and the
                // device id, so the page always receives a device id.
                intent.putExtra("web_link",
                        Session.newInstance(MainActivity.this).isLogin() ?
                                AppFileUtil.appendBasicParams(link, Session.newInstance(MainActivity.this).getToken(),
                                        Session.newInstance(MainActivity.this).getDeviceId())
                                : AppFileUtil.appendBasicParams(link, "",
                                Session.newInstance(MainActivity.this).getDeviceId()));
                intent.putExtra("web_isshowback", true);
                intent.putExtra("tab_type", 2);
            }
        } else if (tabType == 3) {
            intent = new Intent(MainActivity.this, AllStoreActivity.class);
        } else if (tabType == 4) {
            intent = new Intent(MainActivity.this, FindActivity.class);
        } else if (tabType == 5) {
            intent = new Intent(MainActivity.this, MyActivity.class);
        } else if (tabType == 6) {
            if (isNative == 1) {//判断原生还是h5
                intent = new Intent(MainActivity.this, NativeSaveMoneyAssistantActivity.class);
            } else {
                intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
                // Types 6, 7 and the fallback add the basic URL parameters only for logged-in
                // users. Otherwise the link is passed through unchanged.
                intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(MainActivity.this, link) : link);
                intent.putExtra("web_isshowback", true);
                intent.putExtra("tab_type", 6);
            }
        } else if (tabType == 7) {
            intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(MainActivity.this, link) : link);
            intent.putExtra("web_isshowback", true);
            intent.putExtra("tab_type", 7);
        } else if (tabType == 8) {
            intent = new Intent(MainActivity.this, SaleActivity.class);
        } else if(tabType == 9){
            intent = new Intent(MainActivity.this, CartActivity.class);
        }else {
            intent = new Intent(MainActivity.this, TabCommonActivity.class);
            intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(MainActivity.this, link) : link);
            intent.putExtra("web_isshowback", true);
        }
        return intent;
    }

    class AdWebViewClient extends BaseWebViewClient {
        public AdWebViewClient(Activity context, ArrayList<WebAdJsInfo> adJsInfos, LoadingView loadingView) {
            super(context, adJsInfos, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

    }
}
