/*
 * Collects names shared between native Android code and React Native bundles: screen names, bundle
 * file names, broadcast actions, event names, map keys, status numbers, activity names and a
 * download directory. Every field except youzijieDirectory is a compile-time constant that callers
 * inline, and reading such a constant does not initialise the class. youzijieDirectory is computed
 * when the class initialises by calling Environment.getExternalStorageDirectory(). It keeps that
 * path for the rest of the process.
 */
package com.oblatia.ecobase.constants;

import android.os.Environment;

import java.io.File;

public class ReactConstants {
    /**
     * Screen-name strings are matched exactly; "NewMemberList" here and newMemberName's
     * "NewMember" further down are different names.
     */
    public final static String newMemberListName = "NewMemberList";
    public final static String indexName = "Index";
    public final static String orderConfirmName = "OrderConfirm";
    public final static String payResultName = "PayResult";
    /**
     * index bundle file
     */
    public final static String indexBundleFile = "index.android.bundle";

    /**
     * youzibuy bundle name
     */
    public final static String youzibuyBundleFile = "youzibuy.bundle";

    /**
     * 登录回调
     */
    public final static String loginCallbackAction = "com.oblatia.logincallback";
    /**
     * 支付回调
     */
    public final static String payCallbackAction = "com.oblatia.paycallback";
    /**
     * 提交订单
     */
    public final static String commitOrderAction = "com.oblatia.commitOrder";
    /**
     * react receiver
     */
    public final static String reactReceiverAction = "com.oblatia.reactReceiver";
    /**
     * Key text only, compared case-sensitively like every key in this class.
     */
    public final static String eventProtocolKey = "event_protocol";

    /**
     * 登录事件
     */
    public final static String loginEventName = "loginEvent";

    /**
     * 支付事件
     */
    public final static String payEventName = "payEvent";

    /**
     * 刷新事件
     */
    public final static String refreshEventName = "refresh";

    /**
     * Unlike most event names here, it has no javadoc; its text is the identifier itself, so a
     * renamed string breaks matching wherever the old text is expected.
     */
    public final static String showNotNoviceModelEventName = "showNotNoviceModelEvent";

    /**
     * 刷新用户信息事件
     */
    public final static String refreshUserInfoEventName = "refreshUserinfo";
    /**
     * 反馈小红点是否显示
     */
    public final static String feedbackRedDotEventName = "feedbackRedDotEvent";
    /**
     * tata红点事件
     */
    public final static String tataRedDotEventName = "tataRedDotEvent";
    /**
     * onResume事件
     */
    public final static String onResumeEventName = "onResume";
    /**
     * 判断登录状态
     */
    public final static String isLoginEventName = "isLogin";
    /**
     * 支付结果事件
     */
    public final static String payResultEventName = "payResult";
    /**
     * 下载资源
     */
    public final static String downloadEventName = "download";
    /**
     * 解压资源
     */
    public final static String unzipEventName = "unzip";

    /**
     * youzibuy module
     */
    public final static String youzibuyModuleName = "youzibuy";

    /**
     * youzijie module
     */
    public final static String youzijieModuleName = "youzijie";

    /**
     * youzibuy module
     */
    public final static String youzibuyBundleName = "youzibuy";

    /**
     * Compared as plain strings, "1.3.59" sorts before "1.3.6", so ordering versions needs
     * splitting on dots and comparing each part as a number.
     */
    public final static String bundleVersion = "1.3.59";
    /**
     * These are key names; youzibuyBundleName and youzibuyModuleName above hold the value
     * "youzibuy", not a key.
     */
    public final static String bundleNameKey = "bundleName";
    public final static String moduleNameKey = "moduleName";
    /**
     * Snake_case unlike bundleNameKey; each spelling is a separate key.
     */
    public final static String ecoBundleNameKey = "eco_bundle_name";
    public final static String reactKeywordsKey = "react_keywords";
    /**
     * bundleTypeOne to bundleTypeSeven are just the numbers 1 to 7; two of them in one switch
     * would only clash if values repeat, which they do not within this set.
     */
    public final static int bundleTypeOne = 1;
    public final static int bundleTypeTwo = 2;
    public final static int bundleTypeThree = 3;
    public final static int bundleTypeFour = 4;
    public final static int bundleTypeFive = 5;
    public final static int bundleTypeSix = 6;
    public final static int bundleTypeSeven = 7;

    /**
     * Keys are case-sensitive, so sourceIdKey's "sourceID" and a "sourceId" lookup reach different
     * entries.
     */
    public final static String titleKey = "title";
    public final static String sourceIdKey = "sourceID";
    public final static String avatarKey = "avatar";
    public final static String nickNameKey = "nickName";
    public final static String loginTypeNameKey = "loginTypeName";
    public final static String userInfoKey = "userInfo";
    public final static String coinKey = "coin";
    public final static String statusKey = "status";
    public final static String messageKey = "message";

    /**
     * youzibuy
     */
    public final static String assetBundleUrl = "assets://youzibuy.bundle";

    /**
     * statusOne to statusSeven repeat the numbers of bundleTypeOne to bundleTypeSeven; an int on
     * its own does not show which set it belongs to, so a switch mixing both sets would have
     * duplicate case labels and not compile.
     */
    public static final int statusOne = 1;
    public static final int statusTwo = 2;
    public static final int statusThree = 3;
    public static final int statusFour = 4;
    public static final int statusFive = 5;
    public static final int statusSix = 6;
    public static final int statusSeven = 7;


    /**
     * A lone numeric code, separate from the 1 to 7 sets above.
     */
    public final static int codeOneHundred = 100;

    /**
     * 优币充值
     */
    public final static String ucoinRechargeActivityName = "UcoinRechargeActivity";

    /**
     * 支付结果页
     */
    public final static String payResultActivityName = "PayResultActivity";

    /**
     * 订单确认页
     */
    public final static String orderConfirmActivityName = "OrderConfirmActivity";

    /**
     * 通用React页面
     */
    public final static String commonReactActivityName = "CommonReactActivity";

    /**
     * 主页面
     */
    public final static String mainActivityName = "MainActivity";

    /**
     * react 分类页
     */
    public final static String goodsCategoryName = "GoodsCategory";

    /**
     * 下载保存路径 Environment.getExternalStorageDirectory().toString()+"/youzijie"
     */
    public final static String youzijieDirectory = Environment.getExternalStorageDirectory().toString()+ File.separator+"youzijie";

    /**
     * react 展示页
     */
    public final static String showCaseName = "ShowCase";

    /**
     * react 搜索
     */
    public final static String searchName = "Search";

    /**
     * react 新人
     */
    public final static String newMemberName = "NewMember";
}
