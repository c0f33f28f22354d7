/*
 * Holds string fragments for recognising shop item, cart, order, login and app-jump URLs: domain
 * suffixes, host names, path pieces and URL schemes, plus two script addresses. The pieces are
 * shaped for substring, prefix or suffix tests rather than equality: domains start with a dot,
 * paths start with a slash or end with a dot, and schemes keep their colon.
 */
package com.oblatia.ecobase.constants;

public class ItemUrlHosts {

    /**
     * 淘宝/天猫商品详情路径
     */
    public static final String taobaoDetailPath = "/detail.htm";

    /**
     * The leading dot lets a suffix test match any subdomain, e.g.
     * "a.taobao.com".endsWith(taobaoDomain) is true.
     */
    public static final String taobaoDomain = ".taobao.com";
    public static final String taobaoClickDomain = "click.taobao.com";

    public static final String tmallDomain = ".tmall.com";

    public static final String alipayDomain = ".alipay.com";

    public static final String taobaoCartPath = "/cart.";

    public static final String taobaoOrderListPath = "/olist.";
    public static final String taobaoOrderDetailPath = "/odetail.";

    public static final String tmallMobileDetailHost = "detail.m.tmall.com";
    public static final String tmallDetailHost = "detail.tmall.com";

    public static final String taobaoMobileLoginHost = "login.m.taobao.com";
    public static final String tmallLoginHost = "login.tmall.com";

    public static final String tbopenScheme = "tbopen:";
    public static final String taobaoScheme = "taobao:";

    public static final String jdDomain = ".jd.com";
    public static final String jdUnionClickHost = "union-click.jd.com";
    public static final String jdcPath = "/jdc";

    /**
     * Holds a host plus its first path segment, so it matches only text that includes that path.
     */
    public static final String jdMobileProductHost = "item.m.jd.com/product";
    public static final String jdWareViewPath = "ware/view.action";

    public static final String keplerHost = "kepler.jd.com";
    public static final String itemPath = "/item";
    public static final String jdItemHost = "item.jd.com";
    /**
     * This URL is https, as is couponAndroidScriptUrl.
     */
    public static final String couponScriptUrl = "https://static.cdn.example/hzfe/coupon/couponfs.js";     // coupon.js脚本地址
    public static final String couponAndroidScriptUrl = "https://static.cdn.example/hzfe/coupon/coupon-android-2.0.js";     // coupon-android.js脚本地址

}
