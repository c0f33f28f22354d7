/*
 * Lists the string keys under which switch and configuration values are looked up: category,
 * search, style tests, keep-alive pulls, bottom tab, brand pages, coin links, banners and item
 * detail options. Each key is matched as exact text, so a changed spelling reads a different
 * entry. Most keys are lower snake_case, but rnViewKey, jsPatchKey and taokePidKey break that
 * pattern, so no key can be derived from its field name by rule. defaultFlag is the only
 * non-String field.
 */
package com.oblatia.ecobase.constants;

public class SwitchConfigKeys {
    public static final String categoryCartSwitchKey = "category_cart_switch";
    public static final String categorySearchSwitchKey = "category_search_switch";
    public static final String subCategorySearchSwitchKey = "sub_category_search_switch";
    public static final String taobaoRelatedSearchSwitchKey = "taobao_related_item_search_switch";
    /**
     * Mixed-case text with no underscores; lookups must use these exact capitals.
     */
    public static final String rnViewKey = "IMYRNView";
    public static final String rnBundleSwitchKey = "rn_bundle_switch";
    public static final String searchConfigKey = "search_config";
    public static final String searchDisplayKey = "search_display";
    /**
     * abTestStyleKey is a prefix of the _status and _data keys that follow, so a prefix search on
     * it returns all three.
     */
    public static final String abTestStyleKey = "ab_test_style";
    public static final String abTestStyleStatusKey = "ab_test_style_status";
    public static final String abTestStyleDataKey = "ab_test_style_data";
    public static final String channelIndexStyleKey = "channel_index_style";
    public static final String channelSpecialStyleKey = "channel_special_style";
    public static final String channelSearchStyleKey = "channel_search_style";
    /**
     * 是否拉活
     */
    public static final String keepAlivePullSwitchKey = "keep_alive_pull_switch";
    /**
     * These share the keep_alive_pull_ prefix with the switch key above, so a search on that
     * prefix finds all four.
     */
    public static final String keepAlivePullStatusKey = "keep_alive_pull_status";
    public static final String keepAlivePullContentKey = "keep_alive_pull_content";
    public static final String keepAlivePullLastTimeKey = "keep_alive_pull_last_time";
    public static final String ecoCategorySwitchKey = "eco_category_switch";
    public static final String ecoShareSwitchKey = "eco_share_switch";
    public static final String ecoBottomTabKey = "eco_bottom_tab";
    /**
     * Holds a default value, false, rather than a key name; callers get the constant inlined.
     */
    public static final boolean defaultFlag = false;
    public static final String moreItemSwitchKey = "more_item_switch";
    /**
     * 品牌专题页开关
     */
    public static final String brandSpecialSwitchKey = "brand_special_switch";
    /**
     * 品牌专题页dot配置
     */
    public static final String brandSpecialDotConfigKey = "brand_special_dot_config";
    /**
     * Generic key texts; they read only the entry stored under exactly "display_time" and
     * "bottom_tab_title".
     */
    public static final String displayTimeKey = "display_time";
    public static final String bottomTabTitleKey = "bottom_tab_title";
    /**
     * 京东开普勒联盟开关配置
     */
    public static final String keplerSwitchKey = "kepler_switch";
    public static final String nameKey = "name";
    /**
     * 优币赚取—做任务H5链接
     */
    public static final String coinTaskUrlKey = "coin_task_h5_url";
    /**
     * 优币明细-优币详情链接
     */
    public static final String coinDetailUrlKey = "coin_detail_h5_url";
    /**
     * 优币兑换-优币兑换H5链接
     */
    public static final String coinExchangeUrlKey = "coin_exchange_h5_url";
    /**
     * banner开关配置
     */
    public static final String bannerSwitchKey = "banner_switch";
    /**
     * jsPatch开关
     */
    public static final String jsPatchKey = "fh-jspatch";
    /**
     * 底部tab首页文案
     */
    public static final String bottomTabHomeTitleKey = "bottom_tab_home_title";
    /**
     * 收货地址
     */
    public static final String shippingAddressKey = "shipping_address";
    /**
     * 收货地址链接
     */
    public static final String shippingAddressUrlKey = "shipping_address_url";
    /**
     * 品牌顶部标题
     */
    public static final String brandTopTitleKey = "brand_top_title";

    /**
     * 顶部标题
     */
    public static final String topTitleKey = "top_title";

    /**
     * 商品详情配置
     */
    public static final String itemDetailConfKey = "item_detail_conf";
    public static final String priceTypeKey = "price_type";
    public static final String titleCutKey = "title_cut";

    /**
     * "taokepid" has no underscore, unlike its neighbours, and must be written exactly so.
     */
    public static final String taokePidKey = "taokepid";
    /**
     *优品首页一级分类开关
     */
    public static final String indexCategorySwitchKey ="index_category_switch";
}
