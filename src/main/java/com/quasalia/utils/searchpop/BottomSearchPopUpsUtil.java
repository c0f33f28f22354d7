/*
 * Turns clipboard text into a bottom search pop-up. The clipboard text is sent to a keyword
 * endpoint, and a hit opens the pop-up through SearchPopUpsViewHelper, saves the keyword to search
 * history and loads paged results into a VipResultAdapter. The helper calls back through its
 * Listener for paging and keyword changes, and the adapter calls back through ItemClickListener
 * for item taps; each tap branches to a native category page or a URL-based result page depending
 * on a session value. Shared state is the current keyword, the page counters, a generation counter
 * that discards stale replies, and the cached page-1 and label bodies handed to the view-all page.
 * Most methods first offer the call to PatchProxy and return its result when isSupported is set.
 */
package com.quasalia.utils.searchpop;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.VipResultAdapter;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.ClipImageActivity;
import com.quasalia.ui.FullGreenActivity;
import com.quasalia.ui.MyActivity;
import com.quasalia.ui.NativeTabNinePointNineActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.account.activity.LoginActivity;
import com.quasalia.ui.account.activity.NewRegisterGuideActivity;
import com.quasalia.ui.account.activity.SendVerificationCodeActivity;
import com.quasalia.ui.account.activity.SetPwdActivity;
import com.quasalia.ui.account.activity.UserInfoActivity;
import com.quasalia.ui.account.activity.UserNichenActivity;
import com.quasalia.ui.assistant.NativeSaveMoneyAssistantActivity;
import com.quasalia.ui.main.HomeAActivity;
import com.quasalia.ui.main.HomeActivity;
import com.quasalia.ui.main.HomeBActivity;
import com.quasalia.ui.main.HomeEvaluationListActivity;
import com.quasalia.ui.main.HomeHybridFeedstActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.setting.PrivacySettingActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.oblatia.ecobase.view.flowlayout.FlowLayout;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.ClipboardUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalvatia.ForgetPwdActivity;
import com.dalvatia.SearchTaobaoResultActivity;
import com.dalvatia.TabNinePointNineActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Listens to both its own view helper and its result adapter, so every user action in the pop-up
 * comes back here. One instance is bound to one Activity, which is also the context for network,
 * clipboard and navigation calls and may be finished after navigating away.
 */
public class BottomSearchPopUpsUtil implements VipResultAdapter.ItemClickListener, SearchPopUpsViewHelper.Listener {
    /**
     * Static hook passed to the PatchProxy.proxy calls at the top of the methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mContext;
    private SearchPopUpsViewHelper searchPopUpsViewHelper;
    private Session mSession;

    /**
     * Full keyword returned by the clipboard endpoint. It is used for result and label requests
     * and for each navigation out of the pop-up; dealKeyword only shortens a display copy and
     * never this field.
     */
    private String searchKeyword;
    /**
     * Raw body of the latest label response. It is null when that body was empty or the request
     * failed, and onStickTop is the only reader.
     */
    private String filterLableCache;
    /**
     * One-based number of the last requested result page. loadFirstPage resets it to 1 and
     * loadNextPage advances it.
     */
    private int page;
    /**
     * Page count from the most recently parsed result response. It starts at 0, so loadNextPage
     * sends no request until a response has set it above the current page.
     */
    private int serverPageNum;
    /**
     * Incremented by each loadFirstPage. Result handlers capture its value at send time and drop
     * any reply whose captured value no longer matches, so rows from an earlier keyword never
     * reach the adapter.
     */
    private int searchGeneration;
    /**
     * Body of the last page-1 result reply, or an empty string on failure or without network, kept
     * together with its status: 1 for an HTTP success, 2 for an HTTP failure and 3 for no network.
     */
    private String searchResultCache;
    private int searchResultCacheStatus;
    private VipResultAdapter navSearchPopResultAdapter;
    /**
     * Optional receiver of the clipboard check outcome. While it is null, checkClipboradResult
     * reports nothing.
     */
    private ClipboardResultCallback callback;

    /**
     * Reads the Session from the application instance and builds the view helper at once, so the
     * pop-up view exists before any clipboard check runs.
     */
    public BottomSearchPopUpsUtil(Activity mContext) {
        this.mContext = mContext;
        mSession = Session.newInstance(QuasaliaApplication.getInstance().getApp());
        searchPopUpsViewHelper = createSearchPopUpsView();
    }

    /**
     * Creates the helper and the adapter together and wires the adapter into the helper. With a
     * null activity neither is created, and the field, still null during construction, is
     * returned. The helper is also assigned to the field here, so the constructor's assignment
     * stores the same object.
     */
    private SearchPopUpsViewHelper createSearchPopUpsView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5343, new Class[0],
                SearchPopUpsViewHelper.class);
        if (result.isSupported) {
            return (SearchPopUpsViewHelper) result.result;
        } else if (mContext != null) {
            searchPopUpsViewHelper = new SearchPopUpsViewHelper(mContext, this);
            navSearchPopResultAdapter = new VipResultAdapter(mContext, null, 1, this);
            searchPopUpsViewHelper.setAdapter(navSearchPopResultAdapter);
            return searchPopUpsViewHelper;
        } else {
            return searchPopUpsViewHelper;
        }
    }

    /**
     * True only when the new keyword passes PriceUtil.isValidString and equals the last one. A
     * null last keyword gives false, because String.equals(null) returns false.
     */
    private boolean isEqualLastKeyWord(String lastKeyWord, String newKeyWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastKeyWord, newKeyWord}, this, changeQuickRedirect, false, 5344, new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            if (PriceUtil.isValidString(newKeyWord) && newKeyWord.equals(lastKeyWord)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Entry point for the clipboard check. The request runs only when the network is up, the
     * session allows the guess pop-up and the text passes isValidClipboardText; otherwise the
     * callback gets 0 at once.
     */
    public void checkClipboradSearchKeyword() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5345, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        String clipBoardText = ClipboardUtil.getClipboardText(mContext);
        if (NetUtil.isNetworkAvailable(mContext) && mSession.getIsOpenGuessYouPopup() && isValidClipboardText(clipBoardText)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("keyword", clipBoardText);
            // Sends the raw clipboard text as keyword. The reply is read as JSON with an rt code,
            // a data keyword and an optional clear flag.
            HttpClientUtil.getInstance().get(mContext, ApiConfig.getInstance().getClipboardKeywordUrl(), requestParams,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,content}, this, changeQuickRedirect, false, 5369, new Class[]{int.class,Header[].class,byte[].class}, void.class);
                            if (result.isSupported) {
                                return;
                            }
                            if (content != null) {
                                // The body is decoded with the platform default charset.
                                String resultString = new String(content);
                                if (StringHelper.isNotEmpty(resultString)) {
                                    try {
                                        JSONObject jsonObjet = new JSONObject(resultString);
                                        if (jsonObjet != null) {
                                            // Only rt equal to 1 together with non-empty data
                                            // counts as a hit. Every other shape falls through to
                                            // the report of 0 below the nested checks.
                                            int result$ = jsonObjet.optInt("rt");
                                            if (result$ == 1) {

                                                searchKeyword = jsonObjet.optString("data");
                                                // clear defaults to true when it is absent, so the
                                                // clipboard is emptied unless the server sends clear
                                                // as false.
                                                boolean isClear = jsonObjet.optBoolean("clear", true);
                                                if (StringHelper.isNotEmpty(searchKeyword)) {
                                                    // Stores the original clipboard text in the session,
                                                    // not the keyword extracted from it.
                                                    mSession.setPopSearchKeyWord(clipBoardText);
                                                    if (isClear) {
                                                        ClipboardUtil.clearClipboard(mContext);
                                                    }

                                                    // Reports 1 before the pop-up is shown. If a later
                                                    // step throws, the catch block also reports 0, so a
                                                    // callback can receive both values for one check.
                                                    checkClipboradResult(1);
                                                    // The shown text is shortened by dealKeyword while
                                                    // the full keyword is passed alongside it.
                                                    // loadFirstPage then starts the result and label
                                                    // requests for searchKeyword.
                                                    String keyWord = dealKeyword(searchKeyword);
                                                    searchPopUpsViewHelper.showPopUps(keyWord, searchKeyword);
                                                    loadFirstPage();
                                                    mSession.setIsFirstSearch(false);
                                                    saveSearchHistory(searchKeyword);
                                                    if (!mSession.isCopiedGoodTitle()) {
                                                        mSession.setIsCopiedGoodTitle("true");
                                                    }
                                                    TrackingHelper.reportPageEvent(TrackingHelper.EVENT_NAME_CLICK_ACTION_KW, "home_guess");
                                                    // Returning here skips the report of 0 that follows
                                                    // the nested checks.
                                                    return;
                                                }
                                            }
                                        }
                                        // Reached when rt is not 1 or data is empty.
                                        checkClipboradResult(0);
                                    } catch (Exception e) {
                                        checkClipboradResult(0);
                                        AnalyticsUtil.reportTryCatchException(mContext, e);
                                        e.printStackTrace();
                                    }
                                } else {
                                    checkClipboradResult(0);
                                }
                            } else {
                                checkClipboradResult(0);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,errorResponse,error}, this, changeQuickRedirect, false, 5370, new Class[]{int.class,Header[].class,byte[].class,Throwable.class}, void.class);
                            if (result.isSupported) {
                                return;
                            }
                            checkClipboradResult(0);
                            Logger.debug("onFailure statusCode:" + statusCode + ",error:" + error);
                        }
                    });
        } else {
            checkClipboradResult(0);
        }

    }

    /**
     * Forwards 1 for a found keyword, or 0 for any other outcome, to the callback when one is set.
     */
    private void checkClipboradResult(int checkResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{checkResult}, this, changeQuickRedirect, false, 5346, new Class[]{int.class}, void.class);
        if (result.isSupported) {
            return;
        }
        if (callback != null) {
            callback.checkClipboradResult(checkResult);
        }
    }

    /**
     * 重新加载首页数据
     */
    private void loadFirstPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5347, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        // Bumping searchGeneration before any new request means that handlers still pending from
        // the previous search see a mismatch and return without touching the adapter.
        page = 1;
        searchGeneration++;
        // The list is cleared and the helper gets the (-2, -2) state only when the adapter was
        // created; with a null activity this step is skipped.
        if (navSearchPopResultAdapter != null) {
            navSearchPopResultAdapter.clearAll();
            searchPopUpsViewHelper.refrushResult(-2, -2);
        }
        // The result and label requests start together and finish independently; neither waits for
        // the other.
        getSearchResult();
        getLabel();
    }

    /**
     * Loads the next page when the list needs more rows. Without network the helper gets state (3,
     * 0) and no request is sent. With network, page advances only while it is below serverPageNum.
     * Example: with serverPageNum 3, pages 1 and 2 each lead to one more request, and at page 3
     * the helper gets (2, 0) instead.
     */
    private void loadNextPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5348, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        if (NetUtil.checkNetworkAvailable(mContext, true)) {
            if (page >= serverPageNum) {
                searchPopUpsViewHelper.refrushResult(2, 0);
            } else {
                page++;
                getSearchResult();
            }
        } else {
            searchPopUpsViewHelper.refrushResult(3, 0);
        }
    }

    @Override
    public void startLoadNextPage() {
        // Paging hook from the helper; it delegates to loadNextPage.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5349, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        loadNextPage();
    }

    @Override
    public void startLoadFirstPage() {
        // Helper hook that restarts the current keyword from page 1 through loadFirstPage,
        // including a new generation and a fresh label request.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5350, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        loadFirstPage();
    }

    @Override
    public void onChangeKeySearch() {
        // Opens the search page prefilled with the full keyword. The boolean passed on is true
        // when the session value is "0". The pop-up is then hidden, and the host is finished only
        // if isNeedFinishActivity allows it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5351, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        boolean isH5Adapt = "0".equals(mSession.getTopSearchPageWithH5());
        PageNavigator.openSearchTaobaoWithDefaults(mContext, searchKeyword, "search_pop", null, 10, isH5Adapt);
        searchPopUpsViewHelper.hidePopUps();
        if (isNeedFinishActivity()) {
            mContext.finish();
        }
    }

    @Override
    public void onClickItem(Recommand itemData, int position) {
        // Each item tap is stamped with the source tag and list position before the login branch,
        // so the object carried through login still knows where it came from. A logged-out user is
        // sent to login with request code 322 and the item attached, and onActivityResult resumes
        // the tap from there.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemData, position}, this, changeQuickRedirect, false, 5352, new Class[]{Recommand.class, int.class}, void.class);
        if (result.isSupported) {
            return;
        }
        if (itemData != null) {
            itemData.setComeFrom("search_pop");
            itemData.setPosition(position);
        }
        if (mSession.isLogin()) {
            onClickItemLogined(itemData, position);
        } else {
            PageNavigator.openLoginWithSerializable(mContext,
                    false, 322,
                    "come_from", "", itemData, 1);
        }
    }

    /**
     * 点击查看全部
     */
    @Override
    public boolean onStickTop() {
        // Opens the category result page with module type 9 and hands over the cached page-1 body,
        // its status and the label body, so that page can start from data already fetched here.
        // activity_stay is used for both the enter and exit transitions. The unpatched path
        // returns true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5353, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            Intent intent = new Intent(mContext, NativeSearchResultCategoryActivity.class);
            intent.putExtra("keyword", searchKeyword);
            intent.putExtra("search_module_type", 9);
            intent.putExtra("search_come_from", "search_pop");
            intent.putExtra("is_gain_search_pop_cache", true);
            intent.putExtra("search_pop_filter_lable_cache", filterLableCache);
            intent.putExtra("search_pop_result_cache", searchResultCache);
            intent.putExtra("search_pop_result_cache_status", searchResultCacheStatus);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay);
            if (isNeedFinishActivity()) {
                mContext.finish();
            }
            return true;
        }

    }

    @Override
    public boolean onTagClick(View v, int position, FlowLayout parent) {
        // A tag tap uses the tag's text as a new keyword. The analytics event is sent for every
        // tap, and a null or non-TextView view does nothing more. True is returned in both cases.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, position, parent}, this, changeQuickRedirect, false, 5354, new Class[]{View.class, int.class, FlowLayout.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            AnalyticsUtil.onEvent(mContext, "fenci_tuijian");
            if (v != null && v instanceof TextView) {
                String keyword = "" + ((TextView) v).getText();
                // Session value "0" selects the native category page. Any other value builds the
                // search page URL and replaces its tabIndex and originfortrack tokens before
                // opening it.
                if ("0".equals(mSession.getTopSearchPageWithH5())) {
                    PageNavigator.openNativeSearchCategory(mContext, keyword, 10, 0, null, "search_pop");
                } else {
                    String url = ApiConfig.getInstance().getSearchPageUrl(mContext, keyword);
                    url = StringUtils.replaceTokenReg(url, "tabIndex", "0");
                    url = StringUtils.replaceTokenReg(url, "originfortrack",
                            "cainixiangsou_change");
                    PageNavigator.openSearchTaobaoResultWithPop(mContext, url, keyword, 10, "search_pop", null, 0);
                }
                // The tag keyword, not searchKeyword, is saved to history. The pop-up is hidden
                // with a delay argument of 500 before the host may be finished.
                saveSearchHistory(keyword);
                searchPopUpsViewHelper.hidePopUps(500);
                if (isNeedFinishActivity()) {
                    mContext.finish();
                }
                return true;
            }
            return true;
        }
    }

    /**
     * Completes a tap that was held for login. It acts only on result code 0 with a true if_login
     * extra and request code 322. The item is read back from the cgfData extra and replayed only
     * if its source tag is still search_pop, using the position stamped in onClickItem.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode,resultCode,data}, this, changeQuickRedirect, false, 5355, new Class[]{int.class,int.class,Intent.class}, void.class);
        if (result.isSupported) {
            return;
        }
        if (resultCode == 0) {
            if (data != null) {
                boolean isLogin = data.getBooleanExtra("if_login", false);
                if (isLogin) {
                    switch (requestCode) {
                        case 322: {
                            Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                            if (recommand != null) {
                                if ("search_pop".equals(recommand
                                        .getComeFrom())) {
                                    onClickItemLogined(recommand, recommand.getPosition());

                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Navigates for an item tap once the user is logged in; it is called from onClickItem and from
     * onActivityResult. Both branches pass searchKeyword, module type 9, the tapped item and its
     * position. The URL branch tags originfortrack as cainixiangsou, while onTagClick uses
     * cainixiangsou_change.
     */
    public void onClickItemLogined(Recommand itemData, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemData, position}, this, changeQuickRedirect, false, 5356, new Class[]{Recommand.class, int.class}, void.class);
        if (result.isSupported) {
            return;
        }
        if ("0".equals(mSession.getTopSearchPageWithH5())) {
            PageNavigator.openNativeSearchCategoryWithPop(mContext, searchKeyword, 9, 0,
                    "search_pop", itemData, position);
        } else {
            String url = ApiConfig.getInstance().getSearchPageUrl(mContext, searchKeyword);
            url = StringUtils.replaceTokenReg(url, "tabIndex", "0");
            url = StringUtils.replaceTokenReg(url, "originfortrack",
                    "cainixiangsou");
            PageNavigator.openSearchTaobaoResultWithPop(mContext, url, searchKeyword,
                    9, "search_pop",
                    itemData, position);
        }
        searchPopUpsViewHelper.hidePopUps(500);
        if (isNeedFinishActivity()) {
            mContext.finish();
        }
    }

    /**
     * True only when the host is not already finishing and is one of the three search result
     * activities. Any other host stays open under the page just started.
     */
    private boolean isNeedFinishActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5357, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            if (!mContext.isFinishing()) {
                if (mContext instanceof NativeSearchResultCategoryActivity || mContext instanceof SearchTaobaoResultActivity || mContext instanceof SearchTaobaoActivity) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Requests one result page for searchKeyword at the current page, 20 rows per page, with a
     * fixed sort and a fixed price range. key joins the user id and the current time in
     * milliseconds, so repeated calls send different keys.
     */
    private void getSearchResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5358, new Class[0],

                void.class);
        if (result.isSupported) {
            return;
        }
        if (NetUtil.isNetworkAvailable(mContext)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("key", mSession.getUserId() + "_" + String.valueOf(System.currentTimeMillis()));
            requestParams.put("keyword", searchKeyword);
            requestParams.put("PageNo", page);
            requestParams.put("PageSize", 20);
            requestParams.put("sort", "total_sales_des");
            requestParams.put("startPrice", "0");
            requestParams.put("endPrice", "999999999");
            requestParams.put("isTmall", false);
            requestParams.put("Area", "");
            requestParams.put("parentCid", "");
            requestParams.put("cids", "");
            requestParams.put("userId", mSession.getUserId());
            requestParams.put("ccode", "cainixiangsou");
            // Generation and page are captured at send time. A handler compares the captured
            // generation to drop stale replies and reports the page it asked for, even if the page
            // field has changed since.
            final int requestGeneration = searchGeneration;
            final int requestPage = page;
            HttpClientUtil.getInstance().get(mContext, ApiConfig.getInstance().getSearchResultUrl(), requestParams,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,content}, this, changeQuickRedirect, false, 5371, new Class[]{int.class,Header[].class,byte[].class}, void.class);
                            if (result.isSupported) {
                                return;
                            }
                            if (requestGeneration != searchGeneration) {
                                return;
                            }
                            // A null body is passed on as an empty string with status 1, which
                            // updateSearchResultData handles in its empty-body branch.
                            if (content != null) {
                                String resultString = new String(content);
                                updateSearchResultData(resultString, 1, requestPage);
                            } else {
                                updateSearchResultData("", 1, requestPage);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                              Throwable error) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,errorResponse,error}, this, changeQuickRedirect, false, 5372, new Class[]{int.class,Header[].class,byte[].class,Throwable.class}, void.class);
                            if (result.isSupported) {
                                return;
                            }
                            if (requestGeneration != searchGeneration) {
                                return;
                            }
                            // An HTTP failure reports status 2 for the requested page.
                            updateSearchResultData("", 2, requestPage);
                            Logger.debug("onFailure statusCode:" + statusCode + ",error:" + error);
                        }
                    });
        } else {
            // Without network, status 3 is reported synchronously with the current page, and
            // searchGeneration is not checked on this path.
            updateSearchResultData("", 3, page);
        }
    }

    /**
     * Turns a result body and its status into adapter rows and a helper state. Status 1 comes from
     * an HTTP success, 2 from an HTTP failure and 3 from no network.
     */
    public void updateSearchResultData(String resultString, int cacheStatus, int page_) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultString, cacheStatus, page_}, this, changeQuickRedirect, false, 5359, new Class[]{String.class, int.class, int.class}, void.class);
        if (result.isSupported) {
            return;
        }
        // Page-1 bodies and statuses are cached whatever their outcome, and only page 1 overwrites
        // the cache, so after page 3 loads onStickTop still sends page 1.
        if (page_ == 1) {
            searchResultCache = resultString;
            searchResultCacheStatus = cacheStatus;
        }
        SearchResultData searchResultData;
        // Without network, a later page gets (3, 2) and page 1 gets (0, 2); the adapter is left
        // unchanged.
        if (cacheStatus == 3) {
            if (page_ > 1) {
                searchPopUpsViewHelper.refrushResult(3, 2);
            } else {
                searchPopUpsViewHelper.refrushResult(0, 2);
            }
        } else if (cacheStatus == 1) {
            if (StringHelper.isNotEmpty(resultString)) {
                // When fromJson gives null, the else branch further down sets the state instead.
                searchResultData = JsonUtil.fromJson(resultString, SearchResultData.class);
                if (searchResultData != null) {
                    // Application-wide flags and the cash-gift session value are refreshed from
                    // every parsed page. The super-user flag is set on the application only while
                    // the user is logged in, but it is always passed to the adapter.
                    if (mSession.isLogin()) {
                        QuasaliaApplication.getInstance().setIsSuperUser(searchResultData.getIsSuperUser());
                    }
                    QuasaliaApplication.getInstance().setUseFhRelation(searchResultData.isUseFhRelation());
                    QuasaliaApplication.getInstance().setBindTbId(searchResultData.isBindTbId());
                    mSession.setIsUseCashGift(searchResultData.isUseCashGift() ? "1" : "0");
                    navSearchPopResultAdapter.setSuperUser(searchResultData.getIsSuperUser());
                    // serverPageNum is updated before the paging decisions below, so those
                    // decisions use the count from this reply.
                    serverPageNum = searchResultData.getPageNum();
                    if (page_ == 1) {
                        // Page 1 with no rows passes the reply's keyword labels to the helper with
                        // state (0, 3).
                        if (searchResultData.getResult() == null || searchResultData.getResult().size() == 0) {
                            // 第一页无数据
                            searchPopUpsViewHelper.refrushResult(0, 3, searchResultData.getKeyWord());
                        } else {
                            List<SearchResultData.ResultBean> resultList = searchResultData.getResult();
                            // Page 1 replaces the adapter contents (second argument true) and
                            // scrolls the list back to the top.
                            navSearchPopResultAdapter.replaceResults(resultList, true);
                            searchPopUpsViewHelper.scrollToTop();
                            ArrayList<String> lables = searchResultData.getKeyWord();
                            // A short list with labels, meaning 1 to 3 rows and at least one
                            // label, switches the helper to state (4, 0) with the labels. Example:
                            // 2 rows and 5 labels give (4, 0), while 4 rows go on to the
                            // page-count check.
                            if (resultList != null && resultList.size() >= 1 && resultList.size() <= 3 && lables != null && lables.size() > 0) {
                                // 搜索结果不超过3条并且有标签
                                searchPopUpsViewHelper.refrushResult(4, 0, lables);
                                AnalyticsUtil.onEvent(mContext, "fenci_xianshi");
                            } else {
                                // Otherwise the state depends on the page count: more than 1 page
                                // gives (0, 0), and 1 or fewer gives (2, 0), the same state
                                // loadNextPage uses when paging stops.
                                if (serverPageNum > 1) {
                                    searchPopUpsViewHelper.refrushResult(0, 0);
                                } else {
                                    searchPopUpsViewHelper.refrushResult(2, 0);
                                }
                            }
                        }
                    } else if (page_ > 1) {
                        // For later pages the helper state is set before the rows are appended
                        // with replaceResults(..., false). Example: with 5 pages, page 4 gives (1,
                        // 0) and page 5 gives (2, 0).
                        if (page_ >= serverPageNum) {
                            searchPopUpsViewHelper.refrushResult(2, 0);
                        } else {
                            searchPopUpsViewHelper.refrushResult(1, 0);
                        }
                        navSearchPopResultAdapter.replaceResults(searchResultData.getResult(), false);
                    }
                } else {
                    // A body that could not be parsed gives (0, 3) on page 1 and (2, 0) on later
                    // pages.
                    if (page_ == 1) {
                        searchPopUpsViewHelper.refrushResult(0, 3);
                    } else if (page_ > 1) {
                        searchPopUpsViewHelper.refrushResult(2, 0);
                    }
                }
            } else {
                // An empty body under status 1 gives (0, 3) on page 1 and (1, 1) on later pages.
                if (page_ == 1) {
                    searchPopUpsViewHelper.refrushResult(0, 3);
                } else if (page_ > 1) {
                    searchPopUpsViewHelper.refrushResult(1, 1);
                }
            }

        } else if (cacheStatus == 2) {
            // An HTTP failure gives (3, 1) on later pages and (0, 1) on page 1.
            if (page_ > 1) {
                searchPopUpsViewHelper.refrushResult(3, 1);
            } else {
                searchPopUpsViewHelper.refrushResult(0, 1);
            }
        }
    }

    /**
     * Fetches labels for searchKeyword and keeps the raw body. Nothing is parsed or shown here;
     * the result only changes the extras that onStickTop sends.
     */
    public void getLabel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5360, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("key", searchKeyword);
        HttpClientUtil.getInstance().get(mContext, ApiConfig.getInstance().getSearchLabelUrl(), requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,content}, this, changeQuickRedirect, false, 5373, new Class[]{int.class,Header[].class,byte[].class}, void.class);
                        if (result.isSupported) {
                            return;
                        }
                        // PriceUtil.hasBytes decides between keeping the body as a String and
                        // storing null.
                        filterLableCache = PriceUtil.hasBytes(content) ? new String(content) : null;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                          Throwable error) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,errorResponse,error}, this, changeQuickRedirect, false, 5374, new Class[]{int.class,Header[].class,byte[].class,Throwable.class}, void.class);
                        if (result.isSupported) {
                            return;
                        }
                        filterLableCache = null;
                    }
                });
    }

    /**
     * Shortens the display keyword to a width-dependent limit plus an ellipsis. Example: on a
     * 1080-wide device the limit is 38, so a 50-character keyword becomes its first 38 characters
     * followed by …, 39 in all, and a 38-character keyword is kept as it is. keyWord must not be
     * null, since length() is called on it.
     */
    private String dealKeyword(@NonNull String keyWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 5361, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            int maxLength = getKeywordMaxLength();
            if (keyWord.length() > maxLength) {
                keyWord = keyWord.substring(0, maxLength) + "…";
            }
            return keyWord;
        }
    }

    private int getKeywordMaxLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5362, new Class[0], int.class);
        if (result.isSupported) {
            return (int) result.result;
        } else {
            // A stored width of at least 1440 gives 47, at least 720 gives 38, and anything below
            // 720 keeps 30.
            int width = mSession.getDevWidth();// 设备分辨率
            int maxLength = 30;
            if (width >= 1440) {
                maxLength = 47;
            } else if (width >= 720) {
                maxLength = 38;
            }
            return maxLength;
        }
    }

    /**
     * 判断剪贴板数据是否合法
     */
    private boolean isValidClipboardText(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5363, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            // Text qualifies only when it is non-empty, at least 15 characters long, does not
            // match StringHelper's excluded format and does not start with http. Example: a
            // 12-character product name fails on length, and a copied https link fails the prefix
            // check.
            if (StringHelper.isNotEmpty(str) && str.length() >= 15 && !StringHelper.matchesExcludedFormat(str)) {
                if (!str.startsWith("http") && !str.startsWith("https")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Replaces any earlier callback; passing null stops the reports.
     */
    public void setBottomSearchPopUpsCallback(ClipboardResultCallback callback) {
        this.callback = callback;
    }

    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5364, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            // Returns false when the helper was never created, otherwise the helper's own
            // visibility.
            if (searchPopUpsViewHelper != null) {
                return searchPopUpsViewHelper.isShow();
            }
            return false;
        }
    }

    /**
     * Static gate for whether a page should host the pop-up. It returns false for any of the
     * listed activity types and true for every other page. A null page is an instance of none of
     * them, so it returns true.
     */
    public static boolean checkNeedSearchPopUpsPage(Activity pageContext) {
        if (pageContext != null) {
            if (pageContext instanceof SplashActivity
                    || pageContext instanceof FullGreenActivity
                    || pageContext instanceof SendVerificationCodeActivity
                    || pageContext instanceof SetPwdActivity
                    || pageContext instanceof ClipImageActivity) {
                return false;
            }
        }
        return !((pageContext instanceof ForgetPwdActivity)
                ||
                (pageContext instanceof SettingActivity)
                ||
                (pageContext instanceof UserNichenActivity)
                ||
                (pageContext instanceof AboutQuasaliaActivity)
                ||
                (pageContext instanceof MyActivity)
                ||
                (pageContext instanceof TabNinePointNineActivity)
                ||
                (pageContext instanceof HomeActivity)
                ||
                (pageContext instanceof HomeBActivity)
                ||
                (pageContext instanceof NativeTabNinePointNineActivity)
                ||
                (pageContext instanceof LoginActivity)
                ||
                (pageContext instanceof NewRegisterGuideActivity)
                ||
                (pageContext instanceof UserInfoActivity)
                ||
                (pageContext instanceof HomeAActivity)
                ||
                (pageContext instanceof NativeSaveMoneyAssistantActivity)
                ||
                (pageContext instanceof HomeEvaluationListActivity)
                ||
                (pageContext instanceof HomeHybridFeedstActivity)
                ||
                (pageContext instanceof PrivacySettingActivity));
    }

    /**
     * Puts the session's stored clipboard text back unless the clipboard now holds a new keyword.
     * Empty clipboard text restores it at once, and text equal to the stored text does nothing.
     * Other text goes through the same length, format and prefix checks as isValidClipboardText,
     * and only text that passes is sent to the keyword endpoint; neither network availability nor
     * the pop-up flag is checked here.
     */
    public void checkIsNeedSilentClipBoardText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5365, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        String clipBoardText = ClipboardUtil.getClipboardText(mContext);
        String silentClipboardText = mSession.getSilentClipBoardText();
        if (StringHelper.isNotEmpty(clipBoardText)) {
            if (!clipBoardText.equals(silentClipboardText)) {
                if (clipBoardText.length() >= 15 && !StringHelper.matchesExcludedFormat(clipBoardText)) {
                    if (!clipBoardText.startsWith("http") && !clipBoardText.startsWith("https")) {
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("keyword", clipBoardText);
                        HttpClientUtil.getInstance().get(mContext, ApiConfig.getInstance().getClipboardKeywordUrl(), requestParams,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                                        PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,content}, this, changeQuickRedirect, false, 5375, new Class[]{int.class,Header[].class,byte[].class}, void.class);
                                        if (result.isSupported) {
                                            return;
                                        }
                                        if (content != null) {
                                            String resultString = new String(content);
                                            if (StringHelper.isNotEmpty(resultString)) {
                                                try {
                                                    JSONObject jsonObjet = new JSONObject(resultString);
                                                    if (jsonObjet != null) {
                                                        int result$ = jsonObjet.optInt("rt");
                                                        // This local searchKeyword shadows the field, so the
                                                        // check never changes the pop-up's keyword.
                                                        String searchKeyword = jsonObjet.optString("data");
                                                        // A hit, meaning rt 1 with a valid keyword, leaves
                                                        // the clipboard as it is. Any other reply, a parse
                                                        // error and an HTTP failure all restore the stored
                                                        // text.
                                                        if (result$ == 1 && searchKeyword != null && PriceUtil.isValidString(searchKeyword)) {
                                                            return;
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    silentClipboardText(silentClipboardText);
                                                    AnalyticsUtil.reportTryCatchException(mContext, e);
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            }
                                        }
                                        silentClipboardText(silentClipboardText);
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                                          Throwable error) {
                                        PatchProxyResult result = PatchProxy.proxy(new Object[]{statusCode,headers,errorResponse,error}, this, changeQuickRedirect, false, 5376, new Class[]{int.class,Header[].class,byte[].class,Throwable.class}, void.class);
                                        if (result.isSupported) {
                                            return;
                                        }
                                        silentClipboardText(silentClipboardText);
                                        Logger.debug("onFailure statusCode:" + statusCode + ",error:" + error);
                                    }
                                });
                    } else {
                        // A link, or text that is too short or matches the excluded format, is not
                        // sent; the stored text is restored instead.
                        silentClipboardText(silentClipboardText);
                    }
                } else {
                    silentClipboardText(silentClipboardText);
                }
            }
        } else {
            silentClipboardText(silentClipboardText);
        }
    }

    /**
     * Writes the stored text back to the clipboard only when PriceUtil.isValidString accepts it;
     * otherwise the clipboard is left unchanged.
     */
    private void silentClipboardText(String silentClipboardText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{silentClipboardText}, this, changeQuickRedirect, false, 5366, new Class[]{String.class}, void.class);
        if (result.isSupported) {
            return;
        }
        if (PriceUtil.isValidString(silentClipboardText)) {
            ClipboardUtil.setClipboardText(silentClipboardText, mContext);
        }
    }

    /**
     * Keeps at most 10 keywords in insertion order. Once the set already holds 10, the
     * first-inserted entry is removed before a keyword not yet in it is added. For example, with entries A to
     * J, saving K drops A and appends K. Nothing is saved when the history is null or the keyword
     * fails isValidString, and the method returns false on every path.
     */
    private boolean saveSearchHistory(String keyWord) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 5367, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            LinkedHashSet<String> searchHistory = mSession.getSearchHistory();
            if (PriceUtil.isValidString(keyWord)) {
                if (searchHistory != null) {
                    if (searchHistory.size() > 9 && !searchHistory.contains(keyWord)) { // 搜索历史最多10条
                        searchHistory.iterator();
                        Iterator<String> it = searchHistory.iterator();
                        String past = it.next();
                        searchHistory.remove(past);
                        searchHistory.add(keyWord);
                        mSession.setSearchHistory(searchHistory);
                    } else {
                        // A keyword already in the set is added again, which keeps its old
                        // position in a LinkedHashSet, and the set is still written back to the
                        // session.
                        searchHistory.add(keyWord);
                        mSession.setSearchHistory(searchHistory);
                    }
                }
            }
            return false;
        }
    }

    public void recycleDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5368, new Class[0],
                void.class);
        if (result.isSupported) {
            return;
        }
        // Delegates dialog cleanup to the view helper.
        searchPopUpsViewHelper.recycleDialog();
    }


}
