/*
 * Defines the event ids and labels sent to the Umeng MobclickAgent tracker, plus static helpers
 * that forward reports to it. Most ids are snake_case event names, the tab-switch ids join a
 * "from" tab and a "to" tab with a hyphen, and the Chinese strings are plain text values. Callers
 * pass these ids to onEvent with a label, to the int overload with a numeric value, or to
 * reportHomeImage, which picks one id from a small index. Activity and page tracking work in
 * pairs: onActivityResumeStat with onActivityPauseStat, and startPageStat with endPageStat under
 * the same page name. getChannel reads the channel name from the app manifest and never returns
 * null.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.library.util.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Every field and method is static, so callers use the class name and need no instance.
 */
public class AnalyticsUtil extends com.library.util.analytics.EventReporter {
    /**
     * 趣赚分子榜事件
     */
    public final static String qzfZmfEvent = "qzf_zmf";
    /**
     * 化妆品事件
     */
    public final static String qzfCollectEvent = "qzf_sc";

    /**
     * 今日待补单详情点击去购买
     */
    public final static String scxqSgdEvent = "scxq_sgd";

    /**
     * 发现一级banner事件
     */
    public final static String findBannerEvent = "find_banner";
    /**
     * 发现9.9元事件
     */
    public final static String findNineNineEvent = "find_9_9";
    /**
     * 发现网购笔笔省事件
     */
    public final static String findWgblEvent = "find_wgbl";
    /**
     * 发现抢天下事件
     */
    public final static String findKqtxEvent = "find_kqtx";
    /**
     * 发现积分奖品事件
     */
    public final static String findJfjpEvent = "fing_jfjp";
    /**
     * 发现暖怀堂事件
     */
    public final static String findNhtEvent = "find_nht";
    /**
     * 发现查排名事件
     */
    public final static String findSysEvent = "find_sys";

    /**
     * 发现频道邀请送返还币事件
     */
    public final static String findInviteRewardEvent = "find_invite_reward";

    /**
     * 我的频道提现事件
     */
    public final static String myWithdrawEvent = "my_tx";
    /**
     * 我的频道个人资料事件
     */
    public final static String myProfileEvent = "my_grxx";
    /**
     * 我的频道我的订单事件
     */
    public final static String myOrderEvent = "my_dd";
    /**
     * 我的页面我的首次返还事件
     */
    public final static String myScfhEvent = "my_scfh";
    /**
     * 首次返还未登录页面协议跳转事件
     */
    public final static String myTbfhEvent = "my_tbfh";
    /**
     * 我的频道账户积分事件
     */
    public final static String myPointsEvent = "my_zhjf";
    /**
     * 我的频道联系客服
     */
    public final static String myContactServiceEvent = "my_lxkf";
    /**
     * 我的频道设置
     */
    public final static String mySettingsEvent = "my_sz";

    /**
     * 我的推广二维码
     */
    public final static String myInviteRewardEvent = "my_invite_reward";

    /**
     * 我的红包
     */
    public final static String myRedPacketEvent = "my_redpackget";
    /**
     * 我的个人资料页
     */
    public final static String myProfilePageEvent = "my_grxxy";
    /**
     * 我的个人资料联系客服事件
     */
    public final static String profileServiceEvent = "grxx_lxkf";
    /**
     * 我的订单联系客服事件
     */
    public final static String myOrderServiceEvent = "my_dd_lxkf";
    /**
     * 设置页面
     */
    public final static String mySettingsPageEvent = "my_szy";
    /**
     * 线上弹窗
     */
    public final static String popupEvent = "tctc";
    /**
     * 注册
     */
    public final static String zcEvent = "zc";
    /**
     * 忘记密码
     */
    public final static String wjmmEvent = "wjmm";
    /**
     * 常见问题
     */
    public final static String cjwtEvent = "cjwt";
    /**
     * 客服热线
     */
    public final static String kfrxEvent = "kfrx";
    /**
     * 登录
     */
    public final static String loginEvent = "login";
    /**
     * 登录成功
     */
    public final static String loginSuccessEvent = "login_success";

    /**
     * 第三方分享
     */
    public final static String fxEvent = "fx";

    /**
     * 首页-9.9(当前所在tab-点击时所在的tab)
     */
    public final static String homeNpnPage = "home-npn";

    /**
     * 首页-趣赚分(当前所在tab-点击时所在的tab)
     */
    public final static String homeQzfPage = "home-qzf";

    /**
     * 首页-发现(当前所在tab-点击时所在的tab)
     */
    public final static String homeFindPage = "home-find";
    /**
     * 首页-我的(当前所在tab-点击时所在的tab)
     */
    public final static String homeMyPage = "home-my";

    /**
     * 首页-品牌特卖(当前所在tab-点击时所在的tab)
     */
    public final static String homeBrandPage = "home-brand";

    /**
     * 9.9页面-首页(当前所在tab-点击时所在的tab)
     */
    public final static String npnHomePage = "npn-home";
    /**
     * 9.9页面-趣赚分(当前所在tab-点击时所在的tab)
     */
    public final static String npnQzfPage = "npn-qzf";
    /**
     * 9.9页面-发现(当前所在tab-点击时所在的tab)
     */
    public final static String npnFindPage = "npn-find";
    /**
     * 9.9页面-我的(当前所在tab-点击时所在的tab)
     */
    public final static String npnMyPage = "npn-my";
    /**
     * 9.9页面-品牌特卖(当前所在tab-点击时所在的tab)
     */
    public final static String npnBrandPage = "npn-brand";

    /**
     * 趣赚分页面-首页(当前所在tab-点击时所在的tab)
     */
    public final static String qzfHomePage = "qzf-home";
    /**
     * 趣赚分页面-9.9(当前所在tab-点击时所在的tab)
     */
    public final static String qzfNpnPage = "qzf-npn";
    /**
     * 趣赚分页面-发现(当前所在tab-点击时所在的tab)
     */
    public final static String qzfFindPage = "qzf-find";
    /**
     * 趣赚分页面-我的(当前所在tab-点击时所在的tab)
     */
    public final static String qzfMyPage = "qzf-my";
    /**
     * 趣赚分页面-品牌特卖(当前所在tab-点击时所在的tab)
     */
    public final static String qzfBrandPage = "qzf-brand";
    /**
     * 发现页面-首页(当前所在tab-点击时所在的tab)
     */
    public final static String findHomePage = "find-home";
    /**
     * 发现页面-9.9(当前所在tab-点击时所在的tab)
     */
    public final static String findNpnPage = "find-npn";
    /**
     * 发现页面-趣赚分(当前所在tab-点击时所在的tab)
     */
    public final static String findQzfPage = "find-qzf";
    /**
     * 发现页面-我的(当前所在tab-点击时所在的tab)
     */
    public final static String findMyPage = "find-my";
    /**
     * 发现页面-品牌特卖(当前所在tab-点击时所在的tab)
     */
    public final static String findBrandPage = "find-brand";
    /**
     * 我的页面-首页(当前所在tab-点击时所在的tab)
     */
    public final static String myHomePage = "my-home";
    /**
     * 我的页面-首页(当前所在tab)
     */
    public final static String myHomeTab = "my-home";
    /**
     * 我的页面-趣赚分(当前所在tab-点击时所在的tab)
     */
    public final static String myQzfPage = "my-qzf";
    /**
     * 我的页面-发现(当前所在tab-点击时所在的tab)
     */
    public final static String myFindPage = "my-find";
    /**
     * 我的页面-品牌特卖(当前所在tab-点击时所在的tab)
     */
    public final static String myBrandPage = "my-brand";

    /**
     * 品牌特卖页面-首页(当前所在tab-点击时所在的tab)
     */
    public final static String brandHomePage = "brand-home";

    /**
     * 品牌特卖页面-9.9(当前所在tab-点击时所在的tab)
     */
    public final static String brandNpnPage = "brand-npn";
    /**
     * 品牌特卖页面-趣赚分(当前所在tab-点击时所在的tab)
     */
    public final static String brandQzfPage = "brand-qzf";
    /**
     * 品牌特卖页面-发现(当前所在tab-点击时所在的tab)
     */
    public final static String brandFindPage = "brand-find";
    /**
     * 品牌特卖页面-我的(当前所在tab-点击时所在的tab)
     */
    public final static String brandMyPage = "brand-my";
    /**
     * 特卖tab页
     */
    public static final String temaiTab = "temai_tab";

    /**
     * 积分奖品列表中，赚满润点击事件统计
     */
    public static final String jfjpZmwEvent = "jfjp_zmw";

    /**
     * 全屏广告点击数和曝光数
     */
    public final static String fullGreenAd = "full_green_ad";
    /**
     * 关闭全屏广告统计
     */
    public final static String fullGreenAdClose = "full_green_ad_close";

    /**
     * 弹窗广告点击数和曝光数
     */
    public final static String dialogAd = "dialog_ad";
    /**
     * 弹窗广告分享统计
     */
    public final static String dialogAdShare = "dialog_ad_share";
    /**
     * 弹窗广告分享成功统计
     */
    public final static String dialogAdShareSuccess = "dialog_ad_share_success";
    /**
     * 弹窗广告分享取消统计
     */
    public final static String dialogAdShareClose = "dialog_ad_share_close";
    /**
     * 弹窗广告关闭统计
     */
    public final static String dialogAdClose = "dialog_ad_close";
    /**
     * 点击商品列表更多图标的埋点
     */
    public final static String homeProductUpdateBar = "home_product_update_bar";

    /**
     * 首页商品的入口点击
     */
    public final static String specialAll = "special_all";
    /**
     * 注册引到点击注册
     */
    public static final String registerGuideRegister = "reguister_guide_register";
    /**
     * 注册引到点击登录
     */
    public static final String registerGuideLogin = "reguister_guide_login";
    /**
     * 注册引到点击逛一逛
     */
    public static final String registerGuideStroll = "reguister_guide_stroll";

    /**
     * Event ids with no label comment; the string itself is the id the tracker receives, so
     * renaming a value splits its history in reports.
     */
    public final static String homeMallModule = "home_mall_module";
    public final static String homeListviewFoot = "home_listview_foot";
    /**
     * 足迹页点击登录
     */
    public final static String guideLogin = "zhuceyindao_login";
    /**
     * 足迹页登录成功
     */
    public final static String guideLoginSuccess = "zhuceyindao_login_success_ed";
    /**
     * 足迹页点击代账号领取返还币
     */
    public final static String guidePass = "zhuceyindao_pass";
    /**
     * 足迹页点击已有账号登录
     */
    public final static String guideExistingAccount = "zhuceyindao_yiyouzhanghao";
    /**
     * 足迹页注册成功
     */
    public final static String guideRegisterSuccess = "zhuceyindao_zhuce_success";
    /**
     * 足迹页点击获取验证码
     */
    public final static String guideVerifyCode = "zhuceyindao_yanzhengma";

    /**
     * 分享-取消
     */
    public final static String shareCancel = "分享取消";
    /**
     * 分享-朋友圈
     */
    public final static String moments = "朋友圈";
    /**
     * 分享-QQ好友
     */
    public final static String qqFriend = "QQ好友";
    /**
     * 分享-微博
     */
    public final static String weibo = "微博";
    /**
     * 分享-微信
     */
    public final static String wechat = "微信";
    /**
     * 退出登录-淘宝账号
     */
    public final static String taobaoAccountLabel = "淘宝帐号";
    /**
     * 退出登录-qq账号
     */
    public final static String qqAccount = "qq帐号";
    /**
     * 退出登录-微博账号
     */
    public final static String weiboAccount = "微博帐号";
    /**
     * 退出登录-微信账号
     */
    public final static String wechatAccountLabel = "微信帐号";
    /**
     * 退出登录-自己平台
     */
    public final static String ownPlatform = "自己平台";
    /**
     * 退出登录按钮
     */
    public final static String logoutAccount = "退出账号";
    /**
     * 设置-清除缓存
     */
    public final static String clearCache = "清除缓存";
    /**
     * 设置-检查更新
     */
    public final static String checkUpdate = "检查更新";
    /**
     * 个人信息-手机号
     */
    public final static String phoneNumber = "手机号";

    /**
     * 个人信息-头像
     */
    public final static String avatar = "头像";
    /**
     * 个人信息-用户名
     */
    public final static String username = "用户名";
    /**
     * 个人信息-昵称
     */
    public final static String nickname = "昵称";
    /**
     * 个人信息-收货地址
     */
    public final static String shippingAddress = "收货地址";
    /**
     * 个人信息-qq账号
     */
    public final static String qqAccountLabel = "qq帐号";


    /**
     * Bare tab names that match the segments of the hyphenated page ids above, e.g. homeTabName +
     * "-" + npnTabName gives "home-npn", the same text as homeNpnPage.
     */
    public final static String homeTabName = "home";
    public final static String npnTabName = "npn";
    public final static String qzfTabName = "qzf";
    public final static String findTabName = "find";
    public final static String myTabName = "my";
    public final static String brandTabName = "brand";
    /**
     * Snake_case ids with a home_ prefix, all distinct from one another within this group.
     */
    public final static String homeQdEvent = "home_qd";
    public final static String homeBannerEvent = "home_banner";
    public final static String homeQzfEvent = "home_qzf";
    public final static String homeJrzdEvent = "home_jrzd";
    public final static String homePtspEvent = "home_ptsp";
    public final static String homeZdEvent = "home_zd";

    /**
     * Two layout-switch ids, one per direction, followed by _fx share ids with one id for each
     * banner position.
     */
    public final static String changeToXiaotu = "change_to_xiaotu";
    public final static String changeToLiebiao = "change_to_liebiao";
    public final static String homeBannerFx = "home_banner_fx";
    public final static String findBannerFx = "find_banner_fx";
    public final static String upBannerFx = "up_banner_fx";
    public final static String downBannerFx = "down_banner_fx";
    public final static String footBannerFx = "foot_banner_fx";

    /**
     * 化妆品商品详情
     */
    public final static String zcSpEvent = "zc_sp";
    /**
     * 赚层商品详情点击去购买
     */
    public final static String zcSgdEvent = "zc_sgd";
    /**
     * 商品详情点击去购买
     */
    public final static String spxqSgdPage = "spxq_sgd";
    /**
     * 9.9栏目填充弹窗
     */
    public final static String qdtcEvent = "qdtc";
    /**
     * 趣赚分小于50返还币返还币
     */
    public final static String qzfSsEvent = "qzf_ss";
    /**
     * 趣赚分订单去查看点击
     */
    public final static String qzfQclsEvent = "qzf_qcls";
    /**
     * 结算单列表
     */
    public final static String lsdlEvent = "lsdl";
    /**
     * 趣赚分订单商品详情
     */
    public final static String spssEvent = "spss";
    /**
     * 追结算单购买成功
     */
    public final static String gmcgEvent = "gmcg";
    /**
     * 首页首次返还浮层
     */
    public final static String homeTbfh = "Home_tbfh";
    /**
     * 首页首次返币浮层
     */
    public final static String homeScfh = "Home_scfh";
    /**
     * 商城独家条幅点击事件
     */
    public final static String scdjEvent = "scdj";

    /**
     * 趣赚分搜索入口点击
     */
    public final static String qzfSearch = "qzf_search";

    /**
     * 商品详情页
     */
    public final static String spxqPage = "spxq";

    /**
     * 首页-9.9元url类型banner点击
     */
    public final static String homeNinePointNine = "Home_nine_point_nine";
    /**
     * 首页-店铺banner点击
     */
    public final static String homeSp = "Home_sp";

    /**
     * 9.9url类型条幅
     */
    public final static String ninePointNine = "nine_point_nine";

    /**
     * 趣赚分主标签页
     */
    public final static String qzfLabel = "Qzf";

    /**
     * 首页搜索入口
     */
    public final static String homeSearch = "Home_search";
    /**
     * 9.9页面搜索入口
     */
    public final static String nineSearch = "Nine_search";

    /**
     * Chinese text values. When one is passed as the label to onEvent(Context, String, Object),
     * String.valueOf returns it unchanged, so the tracker receives exactly this text.
     */
    public final static String signInSuccess = "签到成功";
    public final static String giveUpReward = "放弃奖励";
    public final static String close = "关闭";
    public final static String signInLogin = "签到登录";
    public final static String refresh = "刷新";
    public final static String share = "分享";
    public final static String rules = "规则";

    /**
     * taobaoAccount has the same text as taobaoAccountLabel, and wechatAccount the same text as
     * wechatAccountLabel, so a report shows no difference between the two fields of either pair.
     */
    public final static String sinaAccount = "新浪帐号";
    public final static String taobaoAccount = "淘宝帐号";
    public final static String wechatAccount = "微信帐号";

    /**
     * List and thumbnail ids for UV and time counts; each _UV id has a matching _time id except
     * goodsBThumbUv, whose text carries an extra _b_ segment.
     */
    public final static String homeListUv = "home_liebiao_UV";
    public final static String homeThumbUv = "home_xiaotu_UV";
    public final static String goodsListUv = "haojia_liebiao_UV";
    public final static String goodsBThumbUv = "haojia_b_xiaotu_UV";
    public final static String goodsListTime = "haojia_liebiao_time";
    public final static String goodsThumbTime = "haojia_xiaotu_time";

    /**
     * Home-page counterparts of the time ids above; they differ only in the home_ prefix.
     */
    public final static String homeListTime = "home_liebiao_time";
    public final static String homeThumbTime = "home_xiaotu_time";

    /**
     * One id for each entry point (search, banner, fullscreen ad, popup ad, H5 page), all sharing
     * the open_jd_ prefix, so a report can filter them as a group.
     */
    public final static String openJdSearch = "open_jd_search";
    public final static String openJdBanner = "open_jd_banner";
    public final static String openJdFullscreenAd = "open_jd_fullscreen_ad";
    public final static String openJdPopupAd = "open_jd_popup_ad";
    public final static String openJdH5 = "open_jd_h5";

    /**
     * Separate ids for the top and the middle search box, so the two boxes are counted apart.
     */
    public final static String topSearchBox = "top_sousuokuang";
    public final static String midSearchBox = "mid_sousuokuang";

    public final static String testEncrypt = "test_encrypt";


    /**
     * Ids for segment recommendation and display, the two outcomes of a message login, and mall
     * search and mall cashback.
     */
    public final static String segmentRecommend = "fenci_tuijian";
    public final static String segmentDisplay = "fenci_xianshi";
    public final static String loginMsgFail = "login_msg_fail";
    public final static String loginMsgSuccess = "login_msg_success";
    public final static String searchMall = "soushangcheng";
    public final static String mallCashback = "shangchengfanhuan";

    /**
     * Unlike the constants above, the fields from here on are not final: they are read at run
     * time, any code can reassign them, and they cannot serve as case labels in a switch.
     */
    public static String gifPlay = "jif_play";
    public static String clickMidKeyword = "click_midkeyword";
    public static String clickTopKeyword = "click_topkeyword";
    public static String newSearch = "new_search";
    public static String oldSearch = "old_search";

    /**
     * Four outcomes of a permission prompt: allow, cancel, opening the settings screen, and
     * cancelling from settings.
     */
    public static String permissionAllow = "permission_allow";
    public static String permissionCancel = "permission_cancel";
    public static String permissionOpenSetting = "permission_open_setting";
    public static String permissionSettingCancel = "permission_setting_cancel";

    /**
     * Exposure and click ids for the image bubble, each paired with a failure id.
     */
    public static String imgBubblePuguang = "imgbubble_puguang";
    public static String imgBubbleClick = "imgbubble_click";
    public static String puguangFail = "puguang_fail";
    public static String onclickFail = "onclick_fail";
    /**
     * Search source ids (history, hot label, clipboard), followed by detail-page ids that share
     * the spxq_ prefix.
     */
    public static String searchHistory = "search_history";
    public static String searchHotLabel = "search_hotlabel";
    public static String searchClipboard = "search_clipboard";
    public static String favorite = "shoucang";
    public static String spxqClassicShowcase = "spxq_jingdianguangguang";
    public static String spxqUnfavorite = "spxq_quxiaoshoucang";
    public static String spxqFavorite = "spxq_shoucang";
    public static String spxqRecommend = "spxq_tuijianshangpin";
    public static String spxqCashback = "spxq_nafanhuan";
    public static String spxqClaimBuy = "spxq_lingquangoumai";
    public static String spxqBuy = "spxq_qugoumai";
    public static String spxqMoreActions = "spxq_gengduocaozuo";
    /**
     * The same texts also exist as separate fields in UmsAnalytics; changing a value here does not
     * change the copy there.
     */
    public static String cancelFavorite = "取消收藏";
    public static String addFavorite = "添加收藏";
    public static String noResult = "无结果";
    public static String noNetwork = "无网络";

    /**
     * homeMenuNew and jiujiuMenu have the same text as the UmsAnalytics fields of the same name,
     * though the two classes report to different trackers.
     */
    public static String homeMenuNew = "home_menu_new";
    public static String jiujiuMenu = "jiujiu_menu";
    public static String myMenu = "my_menu";

    /**
     * 搜索页统计
     */
    public static String searchPage = "search_page";
    /**
     * 搜索结果页
     */
    public static String searchResultPage = "search_result_page";

    /**
     * 搜索按钮
     */
    public static String searchClick = "search_click";

    /**
     * 搜索结果商品点击
     */
    public static String searchResultProductClick = "search_result_product_click";
    /**
     * 查看订单
     */
    public static String viewOrders = "chakandingdan";


    //原生搜索列表顶部点击
    public static String nativeSearchTopClick = "native_search_top_click";
    //H5搜索列表顶部点击
    public static String webSearchTopClick = "web_search_top_click";

    //原生搜索页统计
    public static String nativeSearchPage = "native_search_page";
    //H5搜索页统计
    public static String webSearchPage = "web_search_page";

    //原生搜索结果页
    public static String nativeSearchResultPage = "native_search_result_page";
    //H5搜索结果页
    public static String webSearchResultPage = "web_search_result_page";

    /**
     * 原生搜索按钮
     */
    public static String nativeSearchClick = "native_search_click";
    /**
     * h5搜索按钮
     */
    public static String webSearchClick = "web_search_click";

    /**
     * 首页搜索框左图点击
     */
    public static String homeSearchTopbarImg1 = "home_searchtopbar_img1";
    /**
     * 首页搜索框右图点击
     */
    public static String homeSearchTopbarImg2 = "home_searchtopbar_img2";

    /**
     * 首页-分类搜索框左图点击
     */
    public static String homeCategoryTopbarImg1 = "home_fenleitopbar_img1";
    /**
     * 首页-分类搜索框右图点击
     */
    public static String homeCategoryTopbarImg2 = "home_fenleitopbar_img2";
    /**
     * 首页-精品热卖左图点击
     */
    public static String jingpinPic1 = "jingpin_pic1";
    /**
     * 首页-精品热卖右图点击
     */
    public static String jingpinPic2 = "jingpin_pic2";
    /**
     * 提醒失败
     */
    public static String remindFail = "remind_fail";
    /**
     * 未开启推送
     */
    public static String notOpenedPush = "weikaiqituisong";
    /**
     * 开启推送
     */
    public static String openedPush = "kaiqituisong";
    /**
     * 关闭开启推送
     */
    public static String closedPush = "guanbikaiqituisong";


    //----------------登录成功率统计-----------------//
    /**
     * 密码页面点击记住登录统计
     */
    public static String rememberLogin = "remember_login";
    /**
     * 验证码页面记住登录统计
     */
    public static String messageLogin    = "message_login";

    /**
     * 手机验证码注册成功
     */
    public static String messageRegisterSuccess = "message_zhuce_success";

    /**
     * 手机验证码登录成功
     */
    public static String messageLoginSuccess = "message_login_success";

    /**
     * 手机密码登录成功
     */
    public static String passwordLoginSuccess = "password_login_success";


    /**
     * Logged-out variant of homePtspEvent, marked by an extra suffix.
     */
    public static String homePtspLoggedOut = "home_ptsp_weidenglu";

    /**
     * Declared final, unlike the neighbouring non-final fields.
     */
    public static final String searchPopup = "searchtanchuan";

    /**
     * Any label is turned into text with String.valueOf, e.g. the Integer 3 becomes "3" and a null
     * label becomes the text "null". Exceptions are caught and printed, so a failed report never
     * reaches the caller.
     */
    public static void onEvent(Context context,String eventId, Object label){
        try {
            MobclickAgent.onEvent(context,eventId, String.valueOf(label));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delegates to initAnalyticsWithFlags with both flags set to true.
     */
    public static void initAnalytics(Context context){
        initAnalyticsWithFlags(context, true, true);
    }

    /**
     * Call from the activity's onPause; it pairs with onActivityResumeStat in the same activity,
     * which opens the span this call closes.
     */
    public static void onActivityPauseStat(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Call from the activity's onResume, before the matching onActivityPauseStat.
     */
    public static void onActivityResumeStat(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    /**
     * The span only closes when endPageStat is later called with exactly the same pageName string.
     */
    public static void startPageStat(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * pageName must equal the name passed to startPageStat; a different string leaves the first
     * page open.
     */
    public static void endPageStat(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void initAnalyticsWithFlags(Context context, boolean initMta, boolean initUmsAgent) {
    }

    /**
     * Reads the manifest meta-data key UMENG_CHANNEL. A missing package manager, missing
     * meta-data, missing key or NameNotFoundException all leave channel null, which is then turned
     * into "".
     */
    public static String getChannel(Context context) {
        String channel = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle,
                // so the key could never be found.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    // Bundle.getString returns null when the stored value is not a String; a
                    // purely numeric meta-data value is stored as a number, so it ends up here as
                    // "".
                    channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Ensures callers always receive a String and never null.
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

    /**
     * Maps index to id: 1 and 2 give the home search bar's left and right images, 3 and 4 the
     * jingpin pictures, 5 and 6 the category bar images. For example, index 4 sends jingpin_pic2.
     * Any other index leaves eventId empty, and nothing is sent.
     */
    public static void reportHomeImage(Context context, int index) {
        try {
            String eventId = "";
            switch (index) {
                case 1:
                    eventId = AnalyticsUtil.homeSearchTopbarImg1;
                    break;
                case 2:
                    eventId = AnalyticsUtil.homeSearchTopbarImg2;
                    break;
                case 3:
                    eventId = AnalyticsUtil.jingpinPic1;
                    break;
                case 4:
                    eventId = AnalyticsUtil.jingpinPic2;
                    break;
                case 5:
                    eventId = AnalyticsUtil.homeCategoryTopbarImg1;
                    break;
                case 6:
                    eventId = AnalyticsUtil.homeCategoryTopbarImg2;
                    break;
            }
            // The event is sent with no label; the isNotEmpty check skips every index outside 1–6.
            if (StringHelper.isNotEmpty(eventId)) MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            // Exceptions from the tracker are printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Sends eventId with a numeric value and a one-entry map {type=eventId}, e.g. onEvent(ctx,
     * "home_liebiao_time", 12) records the value 12. An int literal selects this overload, but a
     * boxed Integer selects the Object overload instead, because no unboxing is needed there.
     * Unlike that overload, this one has no try/catch, so tracker exceptions reach the caller.
     */
    public static void onEvent(Context context, String eventId, int value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", eventId);
        MobclickAgent.onEventValue(context, eventId, map, value);

    }
}
