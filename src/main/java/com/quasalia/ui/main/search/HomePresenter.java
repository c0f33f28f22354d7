/*
 * Drives the home feed screen. loadHybridFeeds asks an HttpPageLoader for the first page and
 * pushes the ads and goods it returns into the HybridHomeView. loadMoreFeeds then asks for further
 * pages. The two methods share pageNo and feedKey: the first load resets both and stores the key
 * the server returns, so loadMoreFeeds must run after it to send that key. The page number is not
 * advanced here, so callers set it with setPageNo before loading more. refreshSearch and
 * refreshSignIn copy cached Session data into the view, and handleEvent routes event-bus maps to
 * them.
 */
package com.quasalia.ui.main.search;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.APlanBGImg;
import com.quasalia.entity.HyBridInfo;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.ui.main.request.HttpPageLoader;
import com.quasalia.ui.main.request.PageLoader;
import com.quasalia.ui.main.view.HybridHomeView;
import com.quasalia.utils.EventTracker;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.Map;

/**
 * 首页Presenter类
 */
public class HomePresenter {

    private Activity activity;
    /**
     * Page sent with the next request. The callbacks also read this field when they fire, so a
     * setPageNo call made while a request is pending changes the page reported to the view.
     */
    private int pageNo = 1;
    private HybridHomeView view;
    private PageLoader dataSource;
    /**
     * Key returned by the first page and sent with every later page request; it stays empty until
     * a first load succeeds.
     */
    private String feedKey;
    private Session session;

    public HomePresenter(@NonNull HybridHomeView view, Activity activity){
        this.activity = activity;
        this.view = view;
        dataSource = new HttpPageLoader();
        session = Session.getInstance();
    }

    public void loadHybridFeeds(final int currentTabIndex){
        // With no network nothing is requested and the view gets (0, 2) at once; otherwise the
        // callback reports the outcome.
        if(NetUtil.isNetworkAvailable(activity)) {
            // Starting over resets paging, so a refresh never continues from an older key or page.
            pageNo = 1;
            feedKey="";
            dataSource.loadPage(activity, feedKey, pageNo, new RequestCallBack() {
                @Override
                public void onSuccess(String resultStr) {
                    if (StringHelper.isNotEmpty(resultStr) && JsonUtil.isJson(resultStr)) {
                        EventTracker.trackLoadMore(activity,1);
                        HyBridInfo result = JsonUtil.fromJson(resultStr, HyBridInfo.class);
                        // Only rt equal to 1 counts as success. A null parse result, any other rt,
                        // a blank or non-JSON body, and onFail all end in refrushResult(0, 1).
                        if (result != null && result.getRt() == 1) {
                            view.updateAdUI( result.getAdvertisement());
                            view.updateHybridFeedsList(currentTabIndex, pageNo,result.getPageCount(), result.getCateGoryGoods());
                            // The key is saved after the view update so that the next
                            // loadMoreFeeds sends it.
                            feedKey = result.getKey();
                        } else {
                            view.refrushResult(0, 1);
                        }
                    } else {
                        view.refrushResult(0, 1);
                    }
                }

                @Override
                public void onFail() {
                    view.refrushResult(0, 1);
                }
            });
            // This runs right after the request is issued, not when the response arrives.
            view.dismissHomeTabCircleTip();
        }else {
            view.refrushResult(0, 2);
        }
    }

    public void loadMoreFeeds(){
        // This check passes true to checkNetwork, while the first load uses isNetworkAvailable
        // instead.
        if (NetUtil.checkNetwork(activity,true)){
            dataSource.loadPage(activity, feedKey, pageNo,new RequestCallBack() {
                @Override
                public void onSuccess(String resultStr) {
                    if (StringHelper.isNotEmpty(resultStr) && JsonUtil.isJson(resultStr)) {
                        // Tracks the page number as it stands when the response arrives.
                        EventTracker.trackLoadMore(activity,pageNo);
                        HyBridInfo result = JsonUtil.fromJson(resultStr, HyBridInfo.class);
                        if (result != null && result.getRt() == 1) {
                            // Account flags from each later page are copied into the application
                            // object; the first-page load does not copy them.
                            QuasaliaApplication.getInstance().setBindTbId(result.isBindTbId());
                            QuasaliaApplication.getInstance().setIsSuperUser(result.isSuperUser());
                            QuasaliaApplication.getInstance().setUseFhRelation(result.isUseFhRelation());
                            // Appended pages always report tab index 0.
                            view.updateHybridFeedsList(0, pageNo, result.getPageCount(),result.getCateGoryGoods());
                        }else {
                            view.refrushResult(3, 1);
                        }
                    } else {
                        // A blank or non-JSON body reports (2, 0). A parsed response with rt other
                        // than 1, and onFail, report (3, 1), and no network reports (3, 2).
                        view.refrushResult(2, 0);
                    }
                }

                @Override
                public void onFail() {
                    view.refrushResult(3, 1);
                }
            });
        }else {
            view.refrushResult(3, 2);
        }
    }

    public void refreshSearch(){
        // Any exception while converting or reading the cached data is swallowed, leaving the
        // search bar unchanged.
        try {
            // Converts the top-search object cached in the Session; a null result skips the update
            // entirely.
            TopSearchEntity topSearchEntity = TypeConvertUtil.safeTypeConvert(session.getHomeTopSearchData(), TopSearchEntity.class);
            if (topSearchEntity != null) {
                String searchKey;
                // Example: an empty content630 falls back to the string-resource hint, so the bar
                // never shows a blank keyword.
                if (StringHelper.isNotEmpty(topSearchEntity.getContent630())) {
                    searchKey = topSearchEntity.getContent630();
                } else {
                    searchKey = getSearchHint();
                }
                APlanBGImg searchBGImg = topSearchEntity.getSearchBGImg630();
                String bigImgStr= null, plansImg= null;
                if (searchBGImg != null) {
                    if (AppSettingUtil.getInstance().isQuasaliaApp()) {
                        bigImgStr = searchBGImg.getAndroidBigImg();
                    } else {
                        bigImgStr = searchBGImg.getFLKAndroidBigImg();
                    }
                    plansImg = searchBGImg.getAndroidSmallImg();
                }
                view.updateSearchUI(session.getDefaultSearchContent(), searchKey, bigImgStr, plansImg);
            }
        }catch (Exception e){}
    }

    public void refreshSignIn(){
        String signInImg = session.getSignInImg();
        String signInLink = session.getSignInLink();
        int actionType = session.getSignInSettingType();
        // The null check guards only the view call; the session values are read either way.
        if(view!=null)
            view.updateSignInUI(signInImg,session.getSignInImgWidth(),session.getSignInImgHeight(),signInLink,actionType);
    }

    public String getSearchHint() {
        return ApplicationHolder.getApplication().getResources().getString(R.string.quasalia_search_hint);
    }

    /**
     * Keys are checked in this order and the first match wins. Returns true only when one of the
     * three keys is present, so callers can pass unhandled events on.
     */
    public boolean handleEvent(@NonNull Map<String, Object> event) {
        if (event.containsKey("event_bus_key_refresh_home_search")) {
            refreshSearch();
            return true;
        } else if (event.containsKey("event_bus_key_go_to_top")) {
            view.goToTop(true);
            return true;
        } else if(event.containsKey("event_bus_key_refresh_home_signIn")){
            refreshSignIn();
            return true;
        }
        return false;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
