/*
 * Names the keys under which per-user values and flags are stored and read, such as coin counts,
 * red-dot and bubble flags, recommendation paging, notification settings, sources and debug server
 * addresses, plus two numeric type values. Each key is exact text, so look-alike keys such as
 * coinNumberKey and ucoinUserCoinNumberKey address different entries.
 */
package com.oblatia.ecobase.constants;

public class UserConfigKeys {
    /**
     * Same text as SaleConstants.itemIdParam, so both names reach one entry in any map that holds
     * it.
     */
    public static final String itemIdKey = "item_id";
    public static final String listStyleKey = "list_style";
    /**
     * CamelCase, unlike most keys here; "isUserSign" and "is_user_sign" would be different keys.
     */
    public static final String isUserSignKey = "isUserSign";
    /**
     * 优币数
     */
    public static final String coinNumberKey = "coin_number";
    /**
     * tata new红点
     */
    public static final String tataNewKey = "tata_new";

    /**
     * Equal to SaleConstants.typeOne and codeTwo, but declared separately; changing one set leaves
     * the other as it is.
     */
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    /**
     * 优币泡泡是否显示过
     */
    public static final String paopaoHasShowKey = "eco_paopao_has_show";
    /**
     * 优币泡泡链接
     */
    public static final String paopaoUrlKey = "eco_paopao_url";

    /**
     * 优币用户优币数
     */
    public static final String ucoinUserCoinNumberKey = "eco_ucoin_user_coin_number";

    /**
     * 猜你喜欢下一页id
     */
    public static final String goodRecommendNextPageKey = "good_recommend_next_page";
    /**
     * 猜你喜欢不再看过期时间
     */
    public static final String goodRecommendOffTimeKey = "good_recommend_off_time";
    /**
     * 猜你喜欢是否加载完
     */
    public static final String goodRecommendEndKey = "is_goodrecommend_end";
    /**
     * 最后一条消息
     */
    public static final String lastMessageKey = "last_message";
    /**
     * 新人过期时间
     */
    public static final String newMemberTimeOutKey = "new_member_time_out";

    /**
     * read from taobao native
     */
    public static final String taobaoNativeKey = "taobao_native";

    /**
     * read from fans coupon native
     */
    public static final String fansCouponNativeKey = "fans_coupon_native";

    /**
     * ISV code
     */
    public static final String isvCodeKey = "isv_code";

    /**
     * 佣金开关
     */
    public static final String commissionSwitchKey = "commission_switch";

    /**
     * 自动通知开关
     */
    public static final String autoNotificationSwitchKey = "auto_notification_switch";



    /**
     * 通知标签
     */
    public static final String notificationTagKey = "notification_tag";

    /**
     * 品牌来源
     *
     */
    public static final String brandComeFromKey = "brand_come_from";

    /**
     * 优惠券来源
     */
    public static final String couponsComeFromKey = "coupons_come_from";

    /**
     * logo变更
     */
    public static final String logoChangeKey = "logo_change";

    /**
     * 通知打开配置
     */
    public static final String noticeOpenConfigKey = "notice_open_config";

    /**
     * 商品详情优惠券
     */
    public static final String itemDetailCouponKey = "item_detail_coupon";

    /**
     * 淘宝
     */
    public static final String taoKey = "tao";

    /**
     * 粉丝
     */
    public static final String fansKey = "fans";

    /**
     * The bare server_debug_address key and the three suffixed keys below are four separate
     * entries; setting one sets none of the others.
     */
    public static final String serverDebugAddressKey = "server_debug_address";

    public static final String serverDebugAddressYunqiKey = "server_debug_address_yunqi";

    public static final String serverDebugAddressYliboKey = "server_debug_address_ylibo";

    public static final String serverDebugAddressYoubiKey = "server_debug_address_youbi";
    /**
     * 版本弹窗是否显示
     */
    public static final String versionDialogShowKey = "version_dialog_show";

}
