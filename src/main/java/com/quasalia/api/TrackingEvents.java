package com.quasalia.api;

/**
 * Fields here are implicitly public static final. The string values, not the field names, are what
 * gets reported, so editing a value changes the recorded event name.
 */
public interface TrackingEvents {

	/* 下面定义 TrackingEvents 用来做埋点 */

	String middleSearch = "middle_search";// 搜索
	String resultReturn = "result_return";// 返回
	/**
	 * Shares the label 搜索 with middleSearch but reports a distinct value.
	 */
	String resultSearch = "result_search";// 搜索
	String resultCoupon = "result_coupon";// 优惠券
	String resultSort = "result_sort";// 排序
	String resultScreen = "result_screen";// 筛选
	String resultTopkeyword = "result_topkeyword";// 宝贝高频词
	String resultCommodity = "result_commodity";// 宝贝
	/**
	 * homeStick and resultStick share a label but report separate values.
	 */
	String resultStick = "result_stick";// 置顶关键词
	String resultKeyword = "result_keyword";//搜索结果页推荐搜索词

	/* 首页 */
	String homeFullBanner = "home_full_banner";//首页广告
	String homePopBanner = "home_pop_banner";//首页弹窗广告
	String homeShowcaseBanner = "home_showcase_banner";//首页展柜
	String feedsCommodity = "feeds_commodity";//发现-商品
	String commodityCollect = "commodity_collect";//发现-收藏
	String commodityBuy = "commodity_buy";//发现-购买
	String feedsContent = "feeds_content";//发现-点击内容
	String feedsBanner = "feeds_banner";//发现-广告位

	String homeGuess = "home_guess";//猜你喜欢
	String homeStick = "home_stick";//置顶关键词

	/* 返利 */
	String rebate = "rebate";//返利
	String rebateSearch = "rebate_search";//返利-搜索
	String rebateQuick = "rebate_quick";//返利-快捷入口
	String rebateShop = "rebate_shop";//返利-商城

	String task = "task";//任务

	/* 我的 */
	String my = "my";//我的
	/**
	 * splash sits in this group, but its value has no my_ prefix.
	 */
	String splash = "splash";
	String myMoney = "my_money";//营收点击
	String myOrder = "my_order";//我的账单
	String myCommonItem1 = "my_common_item_1";//我的常用功能
    String myCommonItem2 = "my_common_item_2";
	String myPacket = "my_packet";//功能区-优惠券
	String mySupertop = "my_supertop";
	String mySuper = "my_super";
	String myHelp = "my_help";//功能区-帮助中心
	String mySet = "my_set";//功能区-设置

	/* 购物车 */
	String cartAccredit = "cart_accredit";//授权
	String cartCommodity = "cart_commodity";//商品
	String cartStroll = "cart_stroll";//逛一逛
	String cartShop = "cart_shop";//购物车里店铺

	String homeTopBanner = "home_top_banner";

	/* 登录页埋点 */
	String loginWechat = "login_wechat";//微信
	String loginPhone = "login_phone";//手机

	String loginPhoneAuth = "login_phone_auth";
	String loginQq = "login_qq";//qq
	String loginTaobao = "login_taobao";//淘宝
	String loginWeibo = "login_weibo";//微博
	String loginAccount = "login_account";//账号
	String findPassword = "find_password";//忘记密码
	String loginElse = "login_else";//登录

	/**
	 * Each login method has its own _success value alongside its button value.
	 */
	String loginWechatSuccess = "login_wechat_success";//微信登录成功
	String loginQqSuccess = "login_qq_success";//qq登录成功
	String loginTaobaoSuccess = "login_taobao_success";//淘宝登录成功
	String loginWeiboSuccess = "login_weibo_success";//微博登录成功
	String loginAccountSuccess = "login_account_success";//账号登录成功
	String loginPhoneSuccess = "login_phone_success";//手机登录成功

	/*搜索*/
	String home = "home";
	String homeSearch = "home_search";
	String homeCourse = "home_course";
	String middlePaste = "middle_paste";//粘贴
	String middleCoupon = "middle_coupon";//优惠券
	String middleHistory = "middle_history";//搜索历史记录
	String middleHistoryDelete = "middle_history_delete";//搜索历史记录删除
	String middleHot = "middle_hot";//热门搜索
	String middleCancel = "middle_cancel";//取消

}
