/*
 * Gathers values shared across the sale screens: result and error codes, numeric type and choice
 * values, parameter names, cache and storage keys, fragment tags, route paths and configuration
 * ids. Every field except globalFlag is a compile-time constant that callers inline, so an edit
 * takes effect only once dependent code is recompiled. globalFlag is the one mutable field and
 * acts as process-wide state.
 */
package com.oblatia.ecobase.constants;

public class SaleConstants {
    /**
     * 10010 overlaps neither codeRequestOk to codeRequestRetry (1000 to 1002) nor codeTenThousand
     * to codeTenThousandThree (10000 to 10003).
     */
    public static final int codeAppError = 10010;

    /**
     * Both are constant expressions, so tests such as if (needCloseWebView) are settled when
     * callers compile and the untaken branch can be dropped.
     */
    public static final int debugFlag = 1;
    public static final boolean needCloseWebView = true;
    /**
     * 缓存超时时间
     */
    public static final int cacheTimeoutMillis = 5000;


    // 分享
    public final static String showShareKey = "isShowShare";
    /**
     * Keys such as showTitleBarKey ("isShowTitleBar") and showTitleBarParam below
     * ("is_show_title_bar") read alike but are different strings, so each reaches only its own
     * entry.
     */
    public final static String showCloseKey = "isShowClose";
    public final static String noCustomTitleKey = "isNoCustomTitle";
    public final static String showTitleBarKey = "isShowTitleBar";
    public final static String alimamaPidPrimary = "YOUR_ALIMAMA_PID_1";
    public final static String alimamaPidSecond = "YOUR_ALIMAMA_PID_2";
    public final static String alimamaPidThird = "YOUR_ALIMAMA_PID_3";
    public final static String alimamaPidFourth = "YOUR_ALIMAMA_PID_4";
    public final static String siteIdFirst = "YOUR_SITE_ID_1";
    public final static String siteIdSecond = "YOUR_SITE_ID_2";
    public final static String siteIdThird = "YOUR_SITE_ID_3";
    public final static String siteIdFourth = "YOUR_APP_KEY_1";
    public final static String siteIdFifth = "YOUR_APP_KEY_2";
    public final static String siteIdSixth = "YOUR_APP_KEY_3";

    public final static String miniProgramId = "YOUR_MINI_PROGRAM_ID";

    /**
     * Two mode values, 1 and 2, that must not be confused with the equal-valued codeOne and
     * codeTwo.
     */
    public static final int modeSingle = 1;
    public static final int modeMulti = 2;

    public static final int codeRequestOk = 1000;// 请求OK
    public static final int codeRequestFailed = 1001;// 请求失败
    public static final int codeRequestRetry = 1002;// 重试

    /**
     * typeOne and codeOne to codeTen name the numbers 1 to 10, and codeZero names 0. Pairs such as
     * typeSix and codeSix hold one value, so using both as case labels in one switch would not
     * compile.
     */
    public static final int typeOne = 1;
    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;
    public static final int codeFive = 5;
    public static final int typeSix = 6;
    public static final int codeSix = 6;
    public static final int typeSeven = 7;
    public static final int codeSeven = 7;
    public static final int typeEight = 8;
    public static final int codeEight = 8;
    public static final int codeNine = 9;
    public static final int codeTen = 10;
    public static final int codeTenThousand = 10000;
    public static final int codeTenThousandOne = 10001;
    public static final int codeTenThousandTwo = 10002;
    public static final int codeTenThousandThree = 10003;

    /**
     * Text forms of 0 and 1; compare them with equals, because a string read at run time is a
     * different object even when it reads "1".
     */
    public static final String zeroString = "0";
    public static final String oneString = "1";

    public static final String openNewPageParam = "openNewPage";
    public static final String customTitleParam = "customTitle";
    public static final String jdUrlParam = "jdUrl";
    public static final String brandAreaIdParam = "brand_area_id";
    public static final String couponCategoryIdParam = "coupon_category_id";
    public static final String pidParam = "pid";
    public static final String adzoneIdParam = "adzone_id";
    /**
     * Same text as UserConfigKeys.itemIdKey, so both names reach one entry in any map that holds
     * it.
     */
    public static final String itemIdParam = "item_id";
    public static final String titleParam = "title";
    public static final String typeParam = "type";
    public static final String uriPathParam = "uriPath";
    public static final String couponTabParam = "couponTab";
    public static final String pageParam = "page";
    public static final String collectToRecommendParam = "collect_to_recommend";
    public static final String comeFromParam = "come_from";
    public static final String addCartClickedParam = "add_cart_clicked";

    public static final String intentTabKeyParam = "intent_tab_key";

    /**
     * The five notify_ keys share one prefix, so a prefix search on "notify_" finds all of them.
     */
    public static final String notifyModelParam = "notify_model";
    public static final String notifyUpdateTimeParam = "notify_update_time";
    public static final String notifyShowAtDaysParam = "notify_show_at_days";
    public static final String notifyShowAtTimesParam = "notify_show_at_times";
    public static final String notifyFirstShowTimeParam = "notify_first_show_time";
    public static final int choiceOne = 1;
    public static final int choiceTwo = 2;

    /**
     * A plain upper bound of 2000; nothing in this class enforces it.
     */
    public static final int maxCount = 2000;

    public final static String showTitleBarParam = "is_show_title_bar";
    // 返回按钮
    public final static String showBackButtonParam = "is_show_back_button";
    public final static String showNextBrandButtonParam = "is_show_next_brand_button";
    // 下拉刷新是否滚动
    public final static String pageRefreshScrollParam = "is_page_refresh_scroll";
    public final static String pageRecyclerScrollParam = "is_page_recycler_scroll";
    public final static String saleHomePageParam = "is_sale_home_page";
    public final static String saleAutoSignParam = "is_sale_auto_sign";
    public final static String redirectUrlParam = "redirect_url";

    public static final String coolpadBrand = "Coolpad";
    public static final String flymeBrand = "Flyme";

    public final static String keywordParam = "keyword";

    public final static String ucoinChargeLoginKey = "ucoin_charge_login";

    public final static String userListStyleKey = "sale_user_list_style";
    public final static String sysListStyleKey = "sale_sys_list_style";
    public final static String listStyleSaveKey = "sale_list_style_save";

    /**
     * Cache type 1, the same number as codeOne and typeOne but a separate declaration.
     */
    public static final int defaultCacheType = 1;

    public final static String saleDefaultCacheKey = "sale_default_cache_save";


    // taetips获取数据缓存文件
    public final static String taeTipsCacheFile = "tae_tips_cache_file";

    public static final String ecoSignCacheFile = "eco_sign_cache_file";


    //列表页新样式icon
    public static final String itemNewCircleTag = "item_new_circle";

    public static final String mainSpecialGoodsTag = "main_special_goods";
    public static final String mainClassifyTag = "fragment_main_calssify_tag";
    /**
     * 主页中二级分类数据
     */
    public static final String secondaryClassifyTag = "secondary_classification_tag";

    /**
     * 新预搜索结果
     */
    public static final String newSearchResultTag = "new_search_result_tag";

    /**
     * 我的订单
     */
    public static final String myOrderPath = "/myOrder";

    /**
     * 登录
     */
    public static final String loginPath = "/login";


    /**
     * 搜索页
     */
    public static final String searchPath = "/sale/search";

    /**
     * 订单确认页
     */
    public static final String orderConfirmPath = "/recharge/orderConfirm";

    /**
     * 支付结果
     */
    public static final String payResultPath = "/recharge/payResult";

    /**
     * 新人页
     */
    public static final String newMemberPath = "/sale/newMember";

    /**
     * 分类页
     */
    public static final String ecoClassifyPath = "/sale/ecoClassify";

    /**
     * 优币充值
     */
    public static final String youbiRechargePath = "/youbi/recharge";

    public static final String ebwebPath = "/ebweb";

    /**
     * 品牌
     */
    public static final String brandPath = "/brand";

    public static final String reactNativePath = "/reactnative";

    /**
     * Not final: a single value shared across the process. It starts false each time the class
     * initialises, and any code may change it.
     */
    public static boolean globalFlag = false;
}
