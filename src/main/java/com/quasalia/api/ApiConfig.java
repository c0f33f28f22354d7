package com.quasalia.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;

import org.apache.http.Header;

/**
 * The app's server addresses. Every url is built from one host, read from the system property
 * "quasalia.server" (default http://127.0.0.1:18080); each path is named after its getter.
 * The report methods post tracking records to the same server.
 */
public class ApiConfig {
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /** Track record types and sources. */
    public static final String TYPE_RECORD = "record";
    public static final String TYPE_NINE_POINT_NINE = "nine_point_nine";
    public static final String TYPE_FIRST_CATEGORY = "first_category";
    public static final String TYPE_OTHER_CATEGORY = "other_category";
    public static final String RECORD_TYPE_CLICK = "click";
    public static final String SOURCE_NINE_POINT_NINE = "nine_point_nine";
    public static final String SOURCE_PRODUCT_ID = "product_id";
    public static final String CATEGORY_FIRST_LEVEL = "category_first_level";
    public static final String CATEGORY_OTHER_LEVEL = "category_other_level";
    public static final int PRODUCT_ID_TYPE = 1;
    public static final String PRODUCT_ID_SOURCE = "product_id";
    public static final String CLICK_SOURCE_RECOMMEND = "recommend";
    public static final String SEARCH_SOURCE = "search";
    public static final String SEARCH_PAGE = "search_page";

    /** Event names. */
    public static final String AD_EVENT = "ad_event";
    public static final String AD_REPORT = "ad_report";
    public static final String JD_WAKE_UP_EVENT = "jd_wake_up";
    public static final String STATISTICS_BANNER = "statistics_banner";
    public static final String BANNER_CLICK_ACTION = "banner_click";
    public static final String POSITION_CLICK = "position_click";
    public static final String EVENT_CLICK = "event_click";
    public static final String EVENT_SHOWCASE = "event_showcase";
    public static final String EXPOSURE_EVENT = "exposure";
    public static final String HOME_EVALUATION_CLICK = "home_evaluation_click";
    public static final String CATEGORY_EVALUATION_CLICK = "category_evaluation_click";
    public static final String HOME_PRODUCT_CLICK = "home_product_click";
    public static final String CATEGORY_PRODUCT_CLICK = "category_product_click";

    private static ApiConfig instance;
    private Context context;

    private ApiConfig() {
    }

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /** The one server address all urls start with (no trailing slash). */
    public static String getServerHost() {
        String host = System.getProperty("quasalia.server", DEFAULT_SERVER);
        if (TextUtils.isEmpty(host)) {
            host = DEFAULT_SERVER;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** Appends one query parameter (name=value) to the url. */
    public static String buildUrl(String url, String value, String name) {
        if (url == null) {
            return null;
        }
        String sep = url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + sep + name + "=" + Uri.encode(value == null ? "" : value);
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private String host() {
        return getServerHost();
    }

    private static String q(String value) {
        return Uri.encode(value == null ? "" : value);
    }

    public String getBaseUrl() {
        return host();
    }

    public String getWebHost() {
        return host();
    }

    public String getMobileBaseUrl() {
        return host() + "/m";
    }

    public String getLoginBaseUrl() {
        return host() + "/login";
    }

    public String getCreditBaseUrl() {
        return host() + "/credit";
    }

    /** Image host; the image domain and name are appended to it. */
    public String getImageHost() {
        return host() + "/images/";
    }

    public String getMallInfoUrl() {
        return host() + "/api/mall/info?";
    }

    public String getTaobaoUrl() {
        return host() + "/m/taobao?";
    }

    public String getTaOrderUrlPrefix() {
        return host() + "/m/taobao/order?";
    }

    public String getAdUrl() {
        return host() + "/api/ad";
    }

    public String getAddCollectUrl() {
        return host() + "/api/add/collect";
    }

    public String getAddOrCancelUrl() {
        return host() + "/api/add/or_cancel";
    }

    public String getAuctionRulesUrl() {
        return host() + "/m/auction/rules";
    }

    public String getAvatarUploadUrl() {
        return host() + "/api/avatar/upload";
    }

    public String getBackupServerTimeUrl() {
        return host() + "/api/backup/server_time";
    }

    public String getBottomMenuUrl() {
        return host() + "/api/bottom/menu";
    }

    public String getBrandTabUrl() {
        return host() + "/m/brand";
    }

    public String getBtUrl() {
        return host() + "/api/bt";
    }

    public String getCacheVersionUrl() {
        return host() + "/api/cache/version";
    }

    public String getCartPageUrl() {
        return host() + "/m/cart";
    }

    public String getCategoryGoodsUrl() {
        return host() + "/api/category/goods";
    }

    public String getCategoryUrl() {
        return host() + "/api/category";
    }

    public String getClearRedPacketExpUrl() {
        return host() + "/api/clear/red_packet_exp";
    }

    public String getClipboardKeywordUrl() {
        return host() + "/api/clipboard/keyword";
    }

    public String getCollectStatusUrl() {
        return host() + "/api/collect/status";
    }

    public String getCollectTimeUrl() {
        return host() + "/api/collect/time";
    }

    public String getCommitLogUrl() {
        return host() + "/api/commit/log";
    }

    public String getCommonProductDetailUrl() {
        return host() + "/api/common/product_detail";
    }

    public String getConfigUrl() {
        return host() + "/api/config";
    }

    public String getCreditLevelUrl() {
        return host() + "/api/credit/level";
    }

    public String getDeleteMvpUserUrl() {
        return host() + "/api/delete/mvp_user";
    }

    public String getEncryptUnidUrl() {
        return host() + "/api/encrypt/unid";
    }

    public String getFetchDataResultUrl() {
        return host() + "/api/fetch/data_result";
    }

    public String getFindTabRedCircleUrl() {
        return host() + "/api/find/tab_red_circle";
    }

    /** The find tab's entries (FindActivity): a FindDetail. */
    public String getFindUrl() {
        return host() + "/api/find/detail";
    }

    public String getGoodBarUrl() {
        return host() + "/api/good/bar";
    }

    public String getGoodsNewsUrl() {
        return host() + "/api/goods/news";
    }

    public String getGuideVerifyCode() {
        return host() + "/api/guide/verify_code";
    }

    public String getHomeModuleUrl() {
        return host() + "/api/home/module";
    }

    public String getHomeUrl() {
        return host() + "/m/home";
    }

    public String getHotWordUrl() {
        return host() + "/api/hot/word";
    }

    public String getInterceptApiUrl() {
        return host() + "/api/intercept/api";
    }

    public String getLogoutUrl() {
        return host() + "/api/logout";
    }

    public String getMallEventUrl() {
        return host() + "/api/mall/event";
    }

    public String getMallListUrl() {
        return host() + "/api/mall/list";
    }

    public String getMatchOrderUrl() {
        return host() + "/api/match/order";
    }

    public String getMoreQuestionUrl() {
        return host() + "/m/help/questions";
    }

    public String getMyCartUrl() {
        return host() + "/m/my/cart";
    }

    public String getNativeSearchUrl() {
        return host() + "/m/search/native";
    }

    public String getNewConfigUrl() {
        return host() + "/api/new/config";
    }

    public String getOpenTbOrderUrl() {
        return host() + "/m/taobao/orders";
    }

    public String getPageDataUrl() {
        return host() + "/api/page/data";
    }

    public String getPrivacyPolicyUrl() {
        return host() + "/m/privacy/policy";
    }

    public String getProtocolUrl() {
        return host() + "/m/privacy/protocol";
    }

    public String getPushTagsUrl() {
        return host() + "/api/push/tags";
    }

    public String getRecommendMallsUrl() {
        return host() + "/api/recommend/malls";
    }

    public String getRecordUrl() {
        return host() + "/api/record";
    }

    public String getRedPacketExpUrl() {
        return host() + "/api/red/packet_exp";
    }

    public String getRegisterGuideUrl() {
        return host() + "/api/register/guide";
    }

    public String getRemoteConfigPostUrl() {
        return host() + "/api/remote/config_post";
    }

    public String getRemoteConfigUrl() {
        return host() + "/api/remote/config";
    }

    public String getRemoveMallUrl() {
        return host() + "/api/remove/mall";
    }

    public String getRewardRuleUrl() {
        return host() + "/m/help/reward_rule";
    }

    public String getSaveDeviceInfoUrl() {
        return host() + "/api/save/device_info";
    }

    public String getSearchAllUrl() {
        return host() + "/m/search/all";
    }

    public String getSearchCouponUrl() {
        return host() + "/m/search/coupon";
    }

    public String getSearchFreeShippingUrl() {
        return host() + "/m/search/free_shipping";
    }

    public String getSearchKeywordUrl() {
        return host() + "/api/search/keyword";
    }

    public String getSearchLabelUrl() {
        return host() + "/api/search/label";
    }

    public String getSearchResultUrl() {
        return host() + "/api/search/result";
    }

    public String getServerTimeUrl() {
        return host() + "/api/server/time";
    }

    public String getShareImageUrl() {
        return host() + "/images/share.png";
    }

    public String getSignHistoryUrl() {
        return host() + "/api/sign/history";
    }

    public String getSignInUrl() {
        return host() + "/api/sign/in";
    }

    public String getSubmitDeviceIdUrl() {
        return host() + "/api/submit/device_id";
    }

    public String getTabInfosUrl() {
        return host() + "/api/tab/infos";
    }

    public String getTrackCartUrl() {
        return host() + "/api/track/cart";
    }

    public String getUmsUrl() {
        return host() + "/api/ums";
    }

    public String getUnidUrl() {
        return host() + "/api/unid";
    }

    public String getUploadAppInfoUrl() {
        return host() + "/api/upload/app_info";
    }

    public String getUserInfoUrl() {
        return host() + "/api/user/info";
    }

    public String getUserProtocolUrl() {
        return host() + "/m/user/protocol";
    }

    public String getWebInterceptUrl() {
        return host() + "/api/web/intercept";
    }

    public String getCollectionStatusUrl(String sign) {
        return host() + "/api/collection/status?sign=" + q(sign);
    }

    public String getCollectionStatusAltUrl(String sign) {
        return host() + "/api/collection/status_alt?sign=" + q(sign);
    }

    public String getMallDescriptionUrl(String mallCode) {
        return host() + "/m/mall/description?mallcode=" + q(mallCode);
    }

    public String getSearchBannerUrl(String key) {
        return host() + "/api/search/banner?key=" + q(key);
    }

    public String getStoreUrl(String storeKey) {
        return host() + "/api/store?key=" + q(storeKey);
    }

    public String getSearchReportUrl(String keyword) {
        return host() + "/api/search/report?keyword=" + q(keyword);
    }

    public String getPrivacyJumpUrl(int type) {
        return host() + "/m/privacy/jump?type=" + type;
    }

    public String getTaggedImageUrl(String imgUrl, String tagVersion) {
        if (imgUrl == null) {
            return null;
        }
        return TextUtils.isEmpty(tagVersion) ? imgUrl : buildUrl(imgUrl, tagVersion, "ver");
    }

    public String getMyRedPacketUrl(String token) {
        return host() + "/m/my/red_packet?token=" + q(token);
    }

    public String getSuperMemberUrl(String token) {
        return host() + "/m/my/super_member?token=" + q(token);
    }

    public String getWinRecordsUrl(String token) {
        return host() + "/m/auction/win_records?token=" + q(token);
    }

    public String getCghUrl(String unid) {
        return host() + "/m/cgh?unid=" + q(unid);
    }

    public String getCgfUrl(String token, String unid) {
        return host() + "/m/cgf?token=" + q(token) + "&unid=" + q(unid);
    }

    public String getZenJiFenUrl(String token, String userId) {
        return host() + "/m/zen_ji_fen?token=" + q(token) + "&userid=" + q(userId);
    }

    public String getZhuanJiFenUrl(String token, String userId) {
        return host() + "/m/zhuan_ji_fen?token=" + q(token) + "&userid=" + q(userId);
    }

    public String getSignPointsUrl(String token, String userId) {
        return host() + "/m/sign/points?token=" + q(token) + "&userid=" + q(userId);
    }

    public String getSubmitProductUrl(String userId, String productId) {
        return host() + "/api/product/submit?userid=" + q(userId) + "&productid=" + q(productId);
    }

    public String getAuctionUrl(String credits, String token, String link) {
        return host() + "/m/auction?credits=" + q(credits) + "&token=" + q(token) + "&link=" + q(link);
    }

    public String getMyAccountUrl(String token, String sign, String userCode) {
        return host() + "/m/my/account?token=" + q(token) + "&sign=" + q(sign) + "&usercode=" + q(userCode);
    }

    public String getNoticeBuyUrl(String userId, String action, String quasaliaId) {
        return host() + "/m/notice/buy?userid=" + q(userId) + "&action=" + q(action) + "&id=" + q(quasaliaId);
    }

    public String getReportUrl(String recommandId, String deviceId, String brandId) {
        return host() + "/m/report?id=" + q(recommandId) + "&deviceid=" + q(deviceId) + "&brandid=" + q(brandId);
    }

    public String getInformUrl(String id, String deviceId, String brandId) {
        return host() + "/m/inform?id=" + q(id) + "&deviceid=" + q(deviceId) + "&brandid=" + q(brandId);
    }

    public String buildUserUrl(String userId, String pushId, String referId) {
        return host() + "/m/user?userid=" + q(userId) + "&pushid=" + q(pushId) + "&referid=" + q(referId);
    }

    public String getMallJumpUrl(String identityCode, String icon, String roughlyFh, int status, String shopUrl,
                                 String businessName, int isJifen) {
        return host() + "/m/mall/jump?mallcode=" + q(identityCode) + "&icon=" + q(icon) + "&fh=" + q(roughlyFh)
                + "&status=" + status + "&url=" + q(shopUrl) + "&name=" + q(businessName) + "&isjifen=" + isJifen;
    }

    public String buildProductUrl(String identityCode, String icon, String roughlyFh, int status, String linkUrl,
                                  String businessName, int isJifen) {
        return getMallJumpUrl(identityCode, icon, roughlyFh, status, linkUrl, businessName, isJifen);
    }

    private String withUser(String url, Context ctx) {
        Context c = ctx != null ? ctx : context;
        if (c == null) {
            return url;
        }
        Session session = Session.newInstance(c);
        return url + "?token=" + q(session.getToken()) + "&userid=" + q(session.getUserId());
    }

    public String getMyOrderUrl(Context ctx) {
        return withUser(host() + "/m/my/order", ctx);
    }

    public String getOrderUrl(Context ctx) {
        return withUser(host() + "/m/order", ctx);
    }

    public String getUncheckOrderUrl(Context ctx) {
        return withUser(host() + "/m/my/order/uncheck", ctx);
    }

    public String getSearchUrl(Context ctx, String keyword) {
        return buildUrl(withUser(host() + "/m/search", ctx), keyword, "keyword");
    }

    public String getSearchPageUrl(Context ctx, String keyword) {
        return buildUrl(withUser(host() + "/m/search/page", ctx), keyword, "keyword");
    }

    // ---- tracking ----

    private void send(String path, String[] keys, Object[] values) {
        if (context == null) {
            return;
        }
        RequestParams params = new RequestParams();
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i] == null ? "" : String.valueOf(values[i]));
        }
        HttpClientUtil.getInstance().post(context, host() + path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private static final String[] TRACK_KEYS = {"type", "userid", "id", "mixid", "source", "position", "category", "origin"};

    public void recordTrack(String type, String userId, String recommandId, String encryptionId, String source,
                            String position, String categoryName, String origin) {
        send("/api/track/record", TRACK_KEYS, new Object[]{type, userId, recommandId, encryptionId, source, position, categoryName, origin});
    }

    public void postRecordClick(String type, String userId, String recommandId, String encryptionId, String source,
                                String position, String categoryName, String origin) {
        send("/api/track/record_click", TRACK_KEYS, new Object[]{type, userId, recommandId, encryptionId, source, position, categoryName, origin});
    }

    public void postProductIdRecord(String type, String userId, String recommandId, String mixId, String source,
                                    String position, String categoryName, String origin, String productId) {
        send("/api/track/product_id_record",
                new String[]{"type", "userid", "id", "mixid", "source", "position", "category", "origin", "productid"},
                new Object[]{type, userId, recommandId, mixId, source, position, categoryName, origin, productId});
    }

    public void postProductId(int type, String memberId, String ip, String mixId, String source, String storeId,
                              String extra1, String extra2, String productId) {
        send("/api/track/product_id",
                new String[]{"type", "memberid", "ip", "mixid", "source", "storeid", "extra1", "extra2", "productid"},
                new Object[]{type, memberId, ip, mixId, source, storeId, extra1, extra2, productId});
    }

    private static final String[] EVENT_KEYS = {"event", "userid", "id", "mixid", "page", "position", "action", "origin"};

    public void reportAd(String event, String userId, String id, String mixId, String page, String position,
                         String action, String origin) {
        send("/api/report/ad", EVENT_KEYS, new Object[]{event, userId, id, mixId, page, position, action, origin});
    }

    public void reportAdEvent(String event, String userId, String id, String mixId, String page, String position,
                              String action, String origin) {
        send("/api/report/ad_event", EVENT_KEYS, new Object[]{event, userId, id, mixId, page, position, action, origin});
    }

    public void reportEvent(String event, String userId, String id, String mixId, String page, String position,
                            String action, String origin) {
        send("/api/report/event", EVENT_KEYS, new Object[]{event, userId, id, mixId, page, position, action, origin});
    }

    public void uploadEvent(String event, String userId, String id, String mixId, String page, String position,
                            String action, String origin) {
        send("/api/report/upload_event", EVENT_KEYS, new Object[]{event, userId, id, mixId, page, position, action, origin});
    }

    public void uploadEvent(String event, String page, String title, String action, String category, String label,
                            String itemSource, String originForTrack, int loc) {
        send("/api/report/upload_event",
                new String[]{"event", "page", "title", "action", "category", "label", "itemsource", "origin", "loc"},
                new Object[]{event, page, title, action, category, label, itemSource, originForTrack, loc});
    }

    public void uploadDetailedEvent(String event, String page, String title, String action, String category,
                                    String loc, String itemSource, String input, String originForTrack, String flag,
                                    String pageStart, String pageEnd, String error) {
        send("/api/report/upload_detailed_event",
                new String[]{"event", "page", "title", "action", "category", "loc", "itemsource", "input", "origin",
                        "flag", "pagestart", "pageend", "error"},
                new Object[]{event, page, title, action, category, loc, itemSource, input, originForTrack, flag,
                        pageStart, pageEnd, error});
    }

    public void trackPositionClick(String event, String userId, Object id, String unid, String originForTrack,
                                   String position, String url, String origin) {
        send("/api/report/position_click",
                new String[]{"event", "userid", "id", "unid", "originfortrack", "position", "url", "origin"},
                new Object[]{event, userId, id, unid, originForTrack, position, url, origin});
    }

    public void reportGoodsExposure(String event, String userId, String title, String unid, String productId,
                                    String position, String origin) {
        send("/api/report/goods_exposure",
                new String[]{"event", "userid", "title", "unid", "productid", "position", "origin"},
                new Object[]{event, userId, title, unid, productId, position, origin});
    }

    public void reportSearch(Object requestTime, String category, String keyword, String userId) {
        send("/api/report/search", new String[]{"time", "category", "keyword", "userid"},
                new Object[]{requestTime, category, keyword, userId});
    }

    public void reportSearchAction(String page, String userId, String unid, String source) {
        send("/api/report/search_action", new String[]{"page", "userid", "unid", "source"},
                new Object[]{page, userId, unid, source});
    }

    public void recordPageDuration(String endTime, String page, Object startTime, String userId) {
        send("/api/report/page_duration", new String[]{"end", "page", "start", "userid"},
                new Object[]{endTime, page, startTime, userId});
    }
}
