/*
 * Builds deep-link URLs for the app's own scheme by joining schemeName, ":///" and a path. Some
 * end in params=, so a caller appends the value; a few carry a fixed encoded value. The final
 * fields join only constants, so they are compile-time constants. The non-final ones are set when
 * the class initialises and can be reassigned at run time, which changes them for every later
 * reader.
 */
package com.oblatia.ecobase.constants;

public class SchemeUrls {
    /**
     * scheme前缀
     */
    public static final String schemeName = "oblatia";
    /**
     * 商品分类页
     */
    public final static String ecoClassifyUrl = schemeName + ":///sale/ecoClassify";
    /**
     * 优品
     */
    public final static String saleHomeUrl = schemeName + ":///sale/home";
    /**
     * The encoded query value is split across literals that join at compile time; an edit must
     * keep it as one unbroken value.
     */
    public final static String brandUrl = schemeName + ":///brand?params" +
            "=eyJpc19"
            + "1c2VfcHJvdG9jb2wiOnRydWUsImlteV9zaGFyZSI6MSwidHlwZSI6Mn0";

    public static String saleScheme = schemeName + ":///sale";
    public final static String saleSignUrl = schemeName + ":///sale/sign?params=eyJjaGF" +
            "ubmVsX2lkIjoxLCJjaGFubmVsX3R5cGUiOjEsImNoYW5uZWxfbmFtZSI6IuafmuWtkOihlyJ9";
    public final static String saleAutoSignUrl = schemeName + ":///sale/autosign?params=eyJjaGFubmVsX2lk" +
            "IjoxLCJjaGFubmVsX3R5cGUiOjEsImNoYW5uZWxfbmFtZSI6IuafmuWtkOihlyJ9";

    /**
     * Ends in params=, so the caller appends the encoded value; without one the link carries an
     * empty params.
     */
    public final static String saleSessionUrl = schemeName + ":///sale/session?params=";

    /**
     * Eb open web path
     */
    public static String ebMobPathUrl = schemeName + ":///ebMobPath";
    /**
     * These three share the ebMobPath stem with ebMobPathUrl, so a prefix test on ebMobPathUrl
     * also matches them.
     */
    public static String ebMobPathAddUrl = schemeName + ":///ebMobPathAdd";
    public static String ebMobPathRemoveUrl = schemeName + ":///ebMobPathReomve";
    public static String ebMobPathClearUrl = schemeName + ":///ebMobPathClear";

    /**
     * 推荐商品自定义
     */
    public static String recommendItemCustomUrl = schemeName + ":///recommend/item/custom?params=";

    /**
     * 优币
     */
    public final static String youbiUrl = schemeName +":///youbi?params=";


    // 优币签到： oblatia:///youbi?params=JTdCJTIyZnJvbSUyMiUzQSUyMnNpZ24lMjIlN0QlMDA=
    public final static String youbiSignUrl = schemeName + ":///youbi?params=JTdCJTIyZnJvbSUyMiUzQSUyMnNpZ24lMjIlN0QlMDA=";

    /**
     * 优品搜索url
     */
    public final static String searchUrl = schemeName + ":///sale/search";
    public final static String searchResultsUrl = schemeName + ":///sale/searchResults?params=";

    /**
     * 友盟统计
     */
    public static String umEventUrl = schemeName + ":///UMEvent";
    /**
     * "oblatia:" without slashes, matching any URL of this scheme.
     */
    public static String schemePrefix = schemeName+":";

    /**
     * Not built from schemeName, so changing schemeName leaves this prefix unchanged.
     */
    public static String youzijiePrefix = "quavolix.youzijie:";

    /**
     * 优惠券详情
     */
    public static String taeCouponDetailUrl = schemeName+":///tae/coupon/gotodetail";

    /**
     *goback
     */
    public static String gobackUrl = schemeName+ ":///goback";
}
