/*
 * Builds the API endpoint URLs by appending path names to the active hosts in EcoApiConfig. Most
 * endpoints hang off activeHost; the coin and item list endpoints use activeYoubiHost, the
 * flashsale group uses activeYliboHost, and sharing, help and about use activeYunqiHost. The
 * constants are fixed once, when the class is initialized, whereas buildHelpUrl reads the host
 * again on each call.
 */
package com.oblatia.ecobase.api;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.support.AccountManager2;
import com.oblatia.framework.util.PackageUtil;

public class UrlConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static finals are evaluated once, the first time this class is initialized, from whatever
     * EcoApiConfig holds then; EcoApiConfig.init must therefore run first, and later host changes
     * such as saved debug addresses do not reach these constants.
     */
    public static final String doorUrl = EcoApiConfig.activeHost + "door"; //闪屏广告
    /**
     * These two go to the Youbi host rather than activeHost, so a debug address saved for Youbi
     * moves them separately.
     */
    public static final String coinUrl = EcoApiConfig.activeYoubiHost + "tae_coin"; //琥珀币
    public static final String itemListUrl = EcoApiConfig.activeYoubiHost + "tae_item_list"; //商品列表
    public static final String brandListUrl = EcoApiConfig.activeHost + "tae_brand_list"; //品牌
    public static final String activityListUrl = EcoApiConfig.activeHost + "tae_activity_list"; //活动
    public static final String categoryItemListUrl = EcoApiConfig.activeHost + "tae_category_item_list"; //栏目锚点接口
    public static final String topNotifyUrl = EcoApiConfig.activeHost + "tae_top_notify"; //顶部购买信息
    public static final String clickStatsUrl = EcoApiConfig.activeHost + "tae_click_stats"; //点击商品
    public static final String tipsListUrl = EcoApiConfig.activeHost + "tae_tips_list"; //搜索推荐和搜索结果
    public static final String configUrl = EcoApiConfig.activeHost + "tae_config"; //获取配置
    public static final String recommendItemCustomUrl = EcoApiConfig.activeHost + "recommend_item_custom"; //喵妈推荐用户设置
    public static final String channelItemUrl = EcoApiConfig.activeHost + "tae_channel_item"; //频道商品
    public static final String addItemFavoriteUrl = EcoApiConfig.activeHost + "addItemFavorite"; //添加收藏
    public static final String delItemFavoriteUrl = EcoApiConfig.activeHost + "delItemFavorite"; //取消收藏
    public static final String itemFavoriteListUrl = EcoApiConfig.activeHost + "tae_item_favorite_list"; //收藏的商品列表
    public static final String specialTabCategoryUrl = EcoApiConfig.activeHost + "special_tab_category"; //主Tab栏目数据
    public static final String advertiseUrl = EcoApiConfig.activeHost + "advertise"; //广告
    public static final String searchKeywordListUrl = EcoApiConfig.activeHost + "tae_search_keyword_list"; //商品搜索关键字
    public static final String suggestItemListUrl = EcoApiConfig.activeHost + "tae_suggest_item_list"; //根据关键字获取商品建议接口
    public static final String searchItemListUrl = EcoApiConfig.activeHost + "tae_search_item_list"; //根据关键字搜tao宝商品
    public static final String searchTbItemListUrl = EcoApiConfig.activeHost + "tae_search_tb_item_list"; //根据关键字搜淘宝商品
    public static final String categoryClientItemListUrl = EcoApiConfig.activeHost + "tae_category_client_item_list"; //分类页Tab栏商品
    public static final String channelListUrl = EcoApiConfig.activeHost + "tae_channel_list"; //分类列表频道
    public static final String channelMarketUrl = EcoApiConfig.activeHost + "tae_channel_market"; //分类列表
    public static final String channelTopMarketUrl = EcoApiConfig.activeHost + "tae_channel_top_market"; //分类列表Top
    public static final String channelBrandUrl = EcoApiConfig.activeHost + "tae_channel_brand"; //分类品牌列表
    public static final String channelCommonUrl = EcoApiConfig.activeHost + "tae_channel_common"; //分类标签列表

    /**
     * Phone recharge order endpoints, all on the main host.
     */
    public static final String rechargePhoneCreateUrl = EcoApiConfig.activeHost + "recharge_phone_create"; //创建充值手机订单
    public static final String orderCancelUrl = EcoApiConfig.activeHost + "order_cancel"; //取消充值订单
    public static final String rechargeReportUrl = EcoApiConfig.activeHost + "recharge_report"; //充值汇报接口

    public static final String bottomTabUrl = EcoApiConfig.activeHost + "bottom_tab"; //tab设置

    public static final String itemListCommonUrl = EcoApiConfig.activeHost + "tae_item_list_common"; //新商品列表接口

    public static final String newItemListUrl = EcoApiConfig.activeHost + "tae_new_item_list"; //新品线索商品列表

    /**
     * The flashsale paths carry their own flashsale/api prefix and resolve against the Ylibo host.
     */
    public static final String flashsaleBrandCommonUrl = EcoApiConfig.activeYliboHost + "flashsale/api/brandCommon"; //品牌特卖
    public static final String flashsaleBrandListUrl = EcoApiConfig.activeYliboHost + "flashsale/api/brandList"; //品牌特卖商品列表
    public static final String flashsaleBrandCheckUrl = EcoApiConfig.activeYliboHost + "flashsale/api/brandCheck"; //品牌特卖商品校验
    public static final String clientComponentsUrl = EcoApiConfig.activeHost + "client_components"; //tab
    public static final String userAddressListUrl = EcoApiConfig.activeHost + "user_address_list"; //用户默认地址
    public static final String postCommitUrl = EcoApiConfig.activeHost + "tae_exposure"; //曝光上报
    public static final String signPopupWindowUrl = EcoApiConfig.activeHost + "tae_sign_popup_window"; //签到弹窗 补签服务
    /**
     * Built from activeYunqiHost, which init leaves at its property-or-fallback value unless
     * applyDebugHosts replaces it.
     */
    public static final String shareDoUrl = EcoApiConfig.activeYunqiHost + "share_do"; // 发送转发接口
    public static final String helpUrl = EcoApiConfig.activeYunqiHost + "help"; // 帮助页
    public static final String aboutUsUrl = EcoApiConfig.activeYunqiHost + "about_us"; // 关于我们

    public static String buildHelpUrl(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8144, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Unlike helpUrl, this reads activeYunqiHost at call time and adds platform, version and
        // app id, e.g. version 5.2.0 and app id 7 give the host followed by
        // help?platform=android&v=5.2.0&app_id=7.
        return EcoApiConfig.activeYunqiHost + "help?platform=android&v=" + PackageUtil.getVersionName(context) + "&app_id=" + AccountManager2.getInstance().getPlatFormAppId();
    }

}
