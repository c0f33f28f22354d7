/*
 * Routes ad, link and bottom-tip clicks to in-app pages, to the shopping client behind TaobaoUtil,
 * or to KeplerUtil's link dialog. Incoming URLs first pass through appendOpenJdStat, which adds
 * openjdstat=1 only when isJdWakeUpEnabled holds, and most then get a wakeupclient or channel
 * parameter through StringUtils.checkUnid. Links bound for the KeplerUtil dialog go from
 * handleGendanLinkFull to resolveJdUrl and then dispatchAd, which picks a channel property, builds
 * a channel id from the user id and writes it into the URL. One shared instance holds the mallTag
 * field, which openBottomTip resets on each fallthrough call and may then set.
 */
package com.quasalia.ad;

import android.app.Activity;
import android.net.Uri;

import com.ali.auth.third.core.context.KernelContext;
import com.quasalia.QuasaliaApplication;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.MallPopUpEntity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.BannerToTbUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.Logger;

import java.net.URLDecoder;

/**
 * 广告跳转统一处理类
 * 负责处理所有广告的跳转逻辑，包括京东广告、淘宝广告等
 * 
 * 主要功能：
 * 1. Banner广告跳转
 * 2. 第三方广告跳转
 * 3. 京东广告跳转
 * 4. 淘宝广告跳转
 * 5. 通用广告跳转
 */
public class AdJumpHandler {

    /**
     * Lazily created singleton; volatile so that the double-checked lock in getInstance publishes
     * a fully built object to other threads.
     */
    private static volatile AdJumpHandler instance;

    /**
     * Set only by openBottomTip's fallthrough path: "" on each such call, then "360buy" when the
     * tip's client type is 2 and the wake-up check passes. Every caller shares it because the
     * handler is a singleton.
     */
    String mallTag;

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static AdJumpHandler getInstance() {
        if (instance == null) {
            synchronized (AdJumpHandler.class) {
                if (instance == null) {
                    instance = new AdJumpHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理Banner广告跳转
     * 
     * @param activity 当前Activity
     * @param ad Banner广告实体
     */
    public void jumpFromBanner(Activity activity, SecondAd ad, String clickUrl) {
        // The three flags are read before the URL changes. wakeUpClient drives the openjdstat
        // tagging and the wake-up report, and it is also written into the URL as the wakeupclient
        // parameter.
        int wakeUp = ad.getWeakeUpTaobao();
        int weakupType = ad.getWeakUpType();
        int wakeUpClient = ad.getWakeUpClient();
        
        clickUrl = appendOpenJdStat(clickUrl, wakeUpClient);
        
        // The report is sent only when wakeUpClient is 1 and KeplerUtil reports the client
        // available, the same condition that added openjdstat=1 just above.
        if (isJdWakeUpEnabled(wakeUpClient)) {
            AnalyticsUtil.onEvent(activity, "open_jd_banner");
            ApiConfig.getInstance().reportEvent(ApiConfig.JD_WAKE_UP_EVENT,
                            Session.newInstance(activity).getUserId(),
                            String.valueOf(ad.getId()), "", "jd_APP",
                            "", "click", "");
        }
        
        // Only the value 1 counts as a wake-up. Any other value, including 0 or 2, opens the ad
        // without waking the client.
        boolean isWeakup = wakeUp == 1;
        String url = StringUtils.checkUnid(clickUrl, String.valueOf(wakeUpClient), "wakeupclient");
        BannerToTbUtil.getInstance().gotoCommonAd(activity, url, isWeakup, weakupType);
    }

    /**
     * 处理第三方广告跳转
     * 
     * @param activity 当前Activity
     * @param ad SecondAd广告实体
     * @param redirectUrl 来源
     * @param position 广告位置
     */
    public void jumpFromSecondAd(Activity activity, SecondAd ad, String redirectUrl, int position) {
        // A null ad is ignored silently, before any session or navigation work.
        if (ad == null) {
            return;
        }
        // 统一处理登录校验：仅当广告要求登录时才触发登录跳转
        if (ad.getVerifyLogin() == 1
                && !Session.newInstance(activity).isLogin()) {
            // The ad itself and request code 10 go to the login page, so the caller can resume
            // this ad after login; nothing else runs on this path.
            PageNavigator.openLoginWithSerializable(activity, true, position, "umeng_come_from",
                    redirectUrl, ad, 10);
            return;
        }
        // TurnChain gets the first chance at the raw redirect URL. When it returns true the page
        // is already handled, and no tagging or reporting happens.
        if (TurnChain.goToPage(activity, ad.getRedirectUrl())) {
            return;
        }
        int netType = ad.getWakeUpClient();
        String clickUrl = appendOpenJdStat(ad.getRedirectUrl(), netType);

        if (isJdWakeUpEnabled(netType)) {
            AnalyticsUtil.onEvent(activity, "open_jd_banner");
            ApiConfig.getInstance().reportEvent(ApiConfig.JD_WAKE_UP_EVENT, Session.newInstance(activity).getUserId(),
                    String.valueOf(ad.getId()), "", "jd_APP", "",
                    "click", "");
        }
        int weakupType = ad.getWeakUpType();
        // status defaults to 6 and takes the ad's weakUpType only when getWeakeUpTaobao is 1. For
        // example, flag 1 with type 3 gives 3, and flag 0 gives 6.
        int status = 6;
        if (ad.getWeakeUpTaobao() == 1) {
            status = weakupType;
        }

        // Any chosen type is overridden with 6 when the client is not installed, so the flag
        // 1/type 3 case above also ends as 6 on such a device.
        if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)){
            status = 6;
        }
        // The wakeupclient parameter carries netType, e.g. "1" for a wake-up link.
        // GendanManager.comonAd then opens it with the resolved status.
        String url = StringUtils.checkUnid(clickUrl, String.valueOf(netType), "wakeupclient");
        GendanManager.getInstance(activity).comonAd(activity, url, redirectUrl,
                status);
    }

    /**
     * 处理跟单链接
     * 
     * @param activity 当前Activity
     * @param loginFlag 登录标识
     * @param url 跟单链接
     * @param source 来源
     * @param requestCode 请求码
     * @param isTaobao 是否淘宝
     * @param type 类型
     * @param netType 唤起客户端类型
     * @return 始终为 false
     */
    public boolean handleGendanLink(Activity activity, String loginFlag, String url, String source, 
                                   int requestCode, boolean isTaobao, int type, int netType) {
        // This one session object serves the ad id and user id lookups below, while the login
        // checks build fresh ones.
        Session session = Session.newInstance(activity);
        // Deeplink type follows the same rule as jumpFromSecondAd: the caller's type only when
        // isTaobao is set, otherwise 6, and 6 again if the client is missing.
        int deeplinkType = isTaobao ? type : 6;

        if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)){
            deeplinkType = 6;
        }

        if (PriceUtil.isValidString(url)) {
            // Login is enforced only when loginFlag is exactly "1". The login result comes back to
            // the caller through requestCode.
            if (PriceUtil.isValidString(loginFlag) && "1".equals(loginFlag)) {
                if (!Session.newInstance(activity).isLogin()) {
                    PageNavigator.openLoginForResult(activity, true,
                            requestCode, "umeng_come_from", source, null);
                    return false;
                }
            }
            
            if (PriceUtil.isValidString(url)) {
                String clickUrl = appendOpenJdStat(url, netType);
                if (isJdWakeUpEnabled(netType)) {
                    // 京东唤起统计
                    if (source.equals("popAd")) {
                        int adId = session.getPopAdId();
                        AnalyticsUtil.onEvent(activity, "open_jd_popup_ad");
                        ApiConfig.getInstance().reportEvent(ApiConfig.JD_WAKE_UP_EVENT, session.getUserId(), 
                                String.valueOf(adId), "", "jd_APP", "", "click", "");
                    }
                    if (source.equals("fullAd")) {
                        int adId = session.getFullGreenAdId();
                        AnalyticsUtil.onEvent(activity, "open_jd_fullscreen_ad");
                        ApiConfig.getInstance().reportEvent(ApiConfig.JD_WAKE_UP_EVENT, session.getUserId(), 
                                String.valueOf(adId), "", "jd_APP", "", "close", "");
                    }
                }
                
                // The substring test runs on the tagged URL. Topic links open the brand page for
                // logged-in users or the login page otherwise, and never reach GendanManager.
                if (clickUrl.contains("home/highreturntopic")) {
                    if (Session.newInstance(activity).isLogin()) {
                        PageNavigator.openBrandPage(activity, clickUrl, "");
                    } else {
                        PageNavigator.openLoginForResult(activity, true,
                                requestCode, "umeng_come_from", source, null);
                    }
                    return false;
                }
                // wakeupclient is written from netType before the link is handed over, together
                // with the deeplink type computed at the top.
                String unidUrl = StringUtils.checkUnid(clickUrl, String.valueOf(netType), "wakeupclient");
                
                GendanManager.getInstance(activity).goToGendangLink(activity, unidUrl, source, deeplinkType);
            }
        }
        return false;
    }

    /**
     * 处理跟单链接（简化版）
     * 
     * @param activity 当前Activity
     * @param url 跟单链接
     * @param source 来源
     * @param isTaobao 是否淘宝
     * @param type 类型
     * @param netType 唤起客户端类型
     */
    public void handleGendanLinkWithFlag(Activity activity, String url, String source, 
                                        boolean isTaobao, int type, int netType) {
        Session session = Session.newInstance(activity);
        // deeplinkType starts as the caller's type and is recomputed only inside the valid-URL
        // branch. An empty or invalid url therefore reaches GendanManager with the type unchanged
        // and without openjdstat tagging.
        int deeplinkType = type;
        
        if (PriceUtil.isValidString(url)) {
            url = appendOpenJdStat(url, netType);
            if (isJdWakeUpEnabled(netType)) {
                // 京东唤起统计
                if (source.equals("popAd")) {
                    int adId = session.getPopAdId();
                    AnalyticsUtil.onEvent(activity, "open_jd_popup_ad");
                    ApiConfig.getInstance().reportEvent(ApiConfig.JD_WAKE_UP_EVENT, session.getUserId(), 
                            String.valueOf(adId), "", "jd_APP", "", "click", "");
                }
                if (source.equals("fullAd")) {
                    int adId = session.getFullGreenAdId();
                    // The full-screen analytics event uses KernelContext.context rather than the
                    // activity, while the report still uses the session built from the activity.
                    AnalyticsUtil.onEvent(KernelContext.context, "open_jd_fullscreen_ad");
                    ApiConfig.getInstance().reportEvent(ApiConfig.JD_WAKE_UP_EVENT, session.getUserId(), 
                            String.valueOf(adId), "", "jd_APP", "", "close", "");
                }
            }
            
            // Same rule as handleGendanLink: the caller's type only when isTaobao is set and the
            // client is installed, otherwise 6.
            deeplinkType = isTaobao ? type : 6;

            if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)){
                deeplinkType = 6;
            }
        }
        String unidUrl = StringUtils.checkUnid(url, String.valueOf(netType), "wakeupclient");
        
        GendanManager.getInstance(activity).goToGendangLink(activity, unidUrl, source, deeplinkType);
    }

    /**
     * 处理回封底部提示跳转
     * 
     * @param activity 当前Activity
     * @param bottomTip 底部提示实体
     * @param ccode 商品链接
     * @return 是否成功处理
     */
    public boolean openBottomTip(Activity activity, BottomTip bottomTip, String ccode) {
        // Returns false only for a null tip. Every other path returns true or the result of
        // openTaobaoDetail2.
        if (bottomTip == null) {
            return false;
        }
        
        // 处理回封红包节点提示
        String mallCode = bottomTip.getNewDataSource() ? bottomTip.getMallIdentifier() : bottomTip.getSourceMall();
        // mallCode comes from getMallIdentifier for tips from the new data source and from
        // getSourceMall otherwise. It is used only for the shouldShowTip check.
        int openType = bottomTip.getOpenNativeType();
        // 判断商品的所属商城
        if (MallJumpUtil.shouldShowTip(mallCode, ccode)){
            // 判断是否开启了回封红包节点功能
            if (Session.getInstance().getIsOpenRedPacketPayTip()) {
                // 判断用户是否在回封节点，关闭了红包回封动画
                if (Session.getInstance().getUserSwitchRedPacketTip()){
                    // Marks the tip with "1" so that the needTaobaoPayTip test below fails, with
                    // openType 1 exempt. This must run before that test to have any effect.
                    if (openType != 1) {
                        // 关闭动画
                        bottomTip.setNotShowPopAnimationView("1");
                    }
                }
            }
        }
        // 红包动画提示判断
        boolean needTaobaoPayTip = (needRedPacketTip(bottomTip.getProductType(), bottomTip.getIsJu() == 1, bottomTip.getSuperReturnPrice())
                && (openType == 2 || openType == 1 || openType == 4))
                && !"1".equals(bottomTip.getNotShowPopAnimationView());
        
        // The pay-tip page takes precedence over every openType. It needs needRedPacketTip to be
        // true, openType 1, 2 or 4, and no "1" in notShowPopAnimationView, so openType 3 never
        // gets it.
        if (needTaobaoPayTip) {
            // 跳转到淘宝回返红包支付提示页面
            PageNavigator.openPayTipsWithTip(activity, bottomTip, bottomTip.getTitle(),
                    bottomTip.getCcode(), false);
            return true;
        }
        
        // openType 1 to 4 each end here with true. Any other value, such as 0, falls through to
        // the wake-up logic further down.
        if (openType == 1) {
            // 跳转到商品详情页面
            bottomTip.setOpenDetailType(1);
            PageNavigator.openNativeProductDetailWithTip(activity, bottomTip, bottomTip.getTbid(), bottomTip.getTitle(),
                    bottomTip.getVolume(), bottomTip.getIsJu() == 1, bottomTip.getCcode());
            return true;
        } else if (openType == 2) {
            // Types 2 and 3 report the order match first, then fall back to openCommonProduct when
            // the client is missing or checkProductSwitch rejects the product type. Only otherwise
            // do they open the client: type 2 by tbid and pid, type 3 by the ccode URL.
            PersonMatchOrderReporter.reportMatchOrder(activity, bottomTip);
            bottomTip.setOpenDetailType(1);
            if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                // 若是淘宝未安装，跳转回封详情
                PageNavigator.openCommonProduct(activity, bottomTip, null, "come_from_app_cgf_product",
                        ccode, "");
                return true;
            }
            // 跳转到原生唤醒页面
            if (!TaobaoUtil.getInstance().checkProductSwitch(bottomTip.getProductType())) {
                PageNavigator.openCommonProduct(activity, bottomTip, null, "come_from_app_cgf_product",
                        ccode, "");
                return true;
            }
            TaobaoUtil.getInstance().showTaobao4pid(activity, bottomTip.getTbid(), bottomTip.getPid(), bottomTip);
            return true;
        } else if (openType == 3) {
            PersonMatchOrderReporter.reportMatchOrder(activity, bottomTip);
            bottomTip.setOpenDetailType(1);
            if (!TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                // 若是淘宝未安装，跳转回封详情
                PageNavigator.openCommonProduct(activity, bottomTip, null, "come_from_app_cgf_product",
                        ccode, "");
                return true;
            }
            if (!TaobaoUtil.getInstance().checkProductSwitch(bottomTip.getProductType())) {
                PageNavigator.openCommonProduct(activity, bottomTip, null, "come_from_app_cgf_product",
                        ccode, "");
                return true;
            }
            // 通过原生的方式跳转淘宝客
            TaobaoUtil.getInstance().showTaobaoDetail4Url(activity, ccode, bottomTip.getPid(), bottomTip.getChannel(), bottomTip.getTbid(),
                    0, false, bottomTip.getProductType());
            return true;
        } else if (openType == 4) {
            // 跳转到通用商品页面
            PersonMatchOrderReporter.reportMatchOrder(activity, bottomTip);
            // The token parameter in ccode is replaced with the session token, and the same URL is
            // stored as both link and promotion URL before the common product page opens.
            ccode = StringUtils.replaceTokenReg(ccode, "token", Session.getInstance().getToken());
            bottomTip.setLink(ccode);
            bottomTip.setAppPromotionUrl(ccode);
            PageNavigator.openCommonProduct(activity, bottomTip, null, "come_from_app_cgf_product",
                    ccode, "");
            return true;
        }

        // 重置商城标识，按需拼接京东唤起统计，再打开淘宝详情
        mallTag = "";
        boolean isNativeType = bottomTip.isActiveTb();
        int netType = bottomTip.getWakeUpClientType();
        Logger.debug("keplerUtil:shopChannelCode" + bottomTip.getShopChannelCode());
        if (netType == 2) {
            ccode = appendOpenJdStat(ccode, 1);
            // 隐藏京东跳转动画
            bottomTip.setNotShowPopAnimationView("1");
            if (isJdWakeUpEnabled(1)) {
                mallTag = "360buy";
                AnalyticsUtil.onEvent(activity, "open_jd_h5");
            }
        }
        // Type 1 forces the native open regardless of isActiveTb, while type 2 and other values
        // keep the tip's own flag.
        if (netType == 1) {
            isNativeType = true;
        }

        return openTaobaoDetail2(activity, bottomTip, isNativeType, ccode);
    }


    /**
     * 处理淘宝详情打开
     */
    private boolean openTaobaoDetail2(Activity activity, BottomTip bottomTip, boolean isNativeType, String ccode) {
        // 直接使用TaobaoUtil统一处理所有打开逻辑
        boolean isSuccess = TaobaoUtil.getInstance().openTaobaoDetail(activity, bottomTip, isNativeType);
        
        // 跟单上报
        if (isSuccess && bottomTip.getCollect() == 1) {
            // Clicks are tracked only after a successful open of a tip whose collect is 1. The
            // index is 0-based, so index 0 is reported as position "1".
            TrackingHelper.reportClick(ccode, Session.newInstance(activity).getUserId(), 
                    bottomTip.getID(), "", bottomTip.getPosition(), String.valueOf(bottomTip.getIndex() + 1), bottomTip.getLabel());
        }
        
        return isSuccess;
    }

    // ==================== 京东广告处理方法 ====================
    
    /**
     * 检查是否需要打开京东
     */
    public boolean isJdWakeUpEnabled(int netType) {
        // True only for netType 1 with the KeplerUtil client available. Values 0, 2 or any other
        // give false even when the client is present.
        if (netType == 1 && KeplerUtil.getInstance().isJdAppAvailable()) {
            return true;
        }
        return false;
    }
    
    /**
     * 解析京东跳转链接
     */
    public String resolveJdUrl(String url, String mallCode) {
        try {
            // Without a mallCode argument, the code falls back to the URL's mallcode query
            // parameter. Only the mall code "360buy" leads to a rewrite.
            if (PriceUtil.isValidString(url)) {
                Logger.debug("keplerUtil:geturl:mallCode:" + mallCode);
                if (!PriceUtil.isValidString(mallCode)) {
                    Uri uri = Uri.parse(url);
                    mallCode = uri.getQueryParameter("mallcode");
                }
                if (PriceUtil.isValidString(mallCode) && mallCode.equals("360buy")) {
                    // A wrapped link is unwrapped in three steps: decode the linkUrl parameter,
                    // keep the part after "&to=", then decode that. For example, a decoded
                    // "a&to=b%3Dc" becomes "b%3Dc" and then "b=c". Without linkUrl, the last two
                    // steps run on the whole URL.
                    if (url.contains("linkUrl")) {
                        String urlParam = GendanManager.getParaNameValue(url, "linkUrl");
                        Logger.debug("ThirdApp:link:" + urlParam);
                        url = decodeUrl(extractToParam(URLDecoder.decode(urlParam, "UTF-8")));
                    } else {
                        url = decodeUrl(extractToParam(url));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a malformed percent escape, skips the assignment, so the URL is
            // returned as it came in.
            e.printStackTrace();
        }
        return url;
    }
    
    /**
     * URL解码
     */
    private String decodeUrl(String url) {
        // Returns the input unchanged when it is empty or when decoding throws.
        if (PriceUtil.isValidString(url)) {
            try {
                return URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
    
    /**
     * 提取目标参数
     */
    private String extractToParam(String url) {
        if (PriceUtil.isValidString(url)) {
            // split takes a regex, but "&to=" contains no special characters, so it matches
            // literally. Only the piece after the first "&to=" is kept, so "a&to=b&to=c" gives
            // "b". Without a match, the whole URL is returned.
            String[] arrString = url.split("&to=");
            if (arrString != null && arrString.length > 1) {
                return arrString[1];
            }
        }
        return url;
    }
    
    /**
     * 重建用户查询参数
     */
    private String rebuildUserQuery(String url) {
        try {
            if (PriceUtil.isValidString(url)) {
                // The whole URL is decoded once and then rebuilt piece by piece from its "&"
                // parts.
                String params = URLDecoder.decode(url, "UTF-8");
                String[] array = params.split("&");
                StringBuffer sb = new StringBuffer();
                if (array != null && array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        String oneUrl = array[i];
                        // The first piece gets a trailing "?" unless it already contains one, so
                        // the next piece attaches right after it.
                        if (i == 0) {
                            if (oneUrl.contains("?")) {
                                sb.append(oneUrl);
                            } else {
                                sb.append(oneUrl).append("?");
                            }
                        } else {
                            if (sb.toString().endsWith("?")) {
                                sb.append(oneUrl);
                            } else {
                                sb.append("&").append(oneUrl);
                            }
                            // Building stops as soon as the rebuilt string holds both "userId" and
                            // "ul=", dropping any later pieces: "p&userId=5&ul=x&z=1" becomes
                            // "p?userId=5&ul=x". The check runs only from the second piece on.
                            if (sb.toString().contains("userId") && sb.toString().contains("ul=")) {
                                url = sb.toString();
                                break;
                            }
                        }
                    }
                    url = sb.toString();
                }
            }
        } catch (Exception e) {
            // On a decoding failure the input URL is returned unchanged.
            e.printStackTrace();
        }
        return url;
    }
    
    /**
     * 默认处理Gendang
     */
    private boolean handleGendanWithDefault(Activity activity, String url, String mallCode, String fl, int resultCode) {
        // Passes wake-up type 0 and an empty mall property, so dispatchAd falls to property "42".
        return handleGendanLinkFull(activity, url, mallCode, fl, resultCode, 0, "");
    }
    
    /**
     * 完整的处理Gendang链接
     */
    private boolean handleGendanLinkFull(Activity activity, String url, String mallCode, String fl, int resultCode, int jdWakeupType, String mallProperty) {
        boolean isSuccess = false;
        if (PriceUtil.isValidString(url)) {
            // 获取用户id
            String uid = Session.newInstance(QuasaliaApplication.getContext()).getUserId();
            if (!PriceUtil.isValidString(mallCode)) {
                // The mallcode lookup runs on a lowercased copy of the URL, while fl is read from
                // the URL as given.
                mallCode = GendanManager.getParaNameValue(url.toLowerCase(), "mallcode");
            }
            if (!PriceUtil.isValidString(fl)) {
                fl = GendanManager.getParaNameValue(url, "fl");
            }
            Logger.debug("keplerUtil:gengDangLink:" + url);
            
            // 解析京东链接
            url = resolveJdUrl(url, mallCode);
            String mallIcon = "";
            // A stored pop-up entry for "360buy" overrides fl and the icon, even an fl passed in
            // by the caller, whatever the mall code of this link.
            MallPopUpEntity entity = (MallPopUpEntity) Session.newInstance(activity).getMallPopUpList().get("360buy");
            if (entity != null) {
                mallIcon = entity.getMallIcon();
                fl = entity.getMallRate();
                Logger.debug("mallinfo:mallicon:" + mallIcon + ",fl:" + fl);
            }
            // For resultCode 1 the mall code is forced to "360buy". fl and the icon get fixed
            // defaults only where they are still blank, e.g. fl becomes "6%" when no entry
            // supplied a rate.
            if (resultCode == 1) {
                mallCode = "360buy";
                if (!PriceUtil.isValidString(fl))
                    fl = "6%";
                if (!PriceUtil.isValidString(mallIcon))
                    mallIcon = "http://image.cdn.example/mf/jd_ico_pop@2x20180507140458.png?t=1525701898788.66";
            }
            
            isSuccess = dispatchAd(activity, url, uid, mallCode, fl, mallIcon, jdWakeupType, mallProperty);
        }
        return isSuccess;
    }
    
    /**
     * 解析商城渠道
     */
    private String parseShopChannel(String url) {
        String shopChannelCode = "";
        // Only a numeric userId of at least 12 characters is handed to RegexUtil. A shorter,
        // non-numeric or missing value gives "".
        String userId = GendanManager.getParaNameValue(url, "userId");
        if(PriceUtil.isValidString(userId) && StringUtils.isNumeric(userId) && userId.length() >= 12){
            shopChannelCode = RegexUtil.getShopChannelCode(userId);
        }
        return shopChannelCode;
    }
    
    /**
     * 根据通道打开
     */
    public boolean openWithChannel(Activity activity, String url, int resultCode) {
        // Passes no mall code or fl, so handleGendanLinkFull reads both from the URL itself.
        return handleGendanWithDefault(activity, url, "", "", resultCode);
    }
    
    /**
     * 打开广告链接
     */
    public boolean openAdLink(Activity activity, String adUrl, String mallCode, String fl, int resultCode, int jdWakeupType) {
        // resultCode doubles as the wake-up client type: it tags the URL and gates the call. Only
        // 1 with the client available gets past, so the resultCode 1 defaults in
        // handleGendanLinkFull always apply here. Every other value returns false without opening
        // anything.
        adUrl = appendOpenJdStat(adUrl, resultCode);
        if (isJdWakeUpEnabled(resultCode)){
            return handleGendanLinkFull(activity, adUrl, mallCode, fl, resultCode, jdWakeupType, "");
        } else {
            return false;
        }
    }
    
    /**
     * 处理广告分发
     */
    private boolean dispatchAd(Activity activity, String url, String uid, String mallCode, String fl, String mallIcon, int jdWakeupType, String mallProperty) {
        boolean isSuccess = false;
        // paraname names the parameter that will carry the channel id, and its presence decides
        // which of the two branches below runs.
        String paraName = GendanManager.getParaNameValue(url, "paraname");
        // Property choice: wake-up type 1 keeps the caller's value, else the shop channel parsed
        // from userId, else "43". Type 2 always uses "43". Any other type uses "42" and ignores
        // the caller's value.
        if (jdWakeupType == 1){
            String parseShopChannel = parseShopChannel(url);
            if (!PriceUtil.isValidString(mallProperty)){
                mallProperty = parseShopChannel;
            }
            if (!PriceUtil.isValidString(mallProperty)){
                mallProperty = "43";
            }
        } else if (jdWakeupType == 2) {
            mallProperty = "43";
        } else {
            mallProperty = "42";
        }
        
        if (PriceUtil.isValidString(paraName)) {
            String quasaliaChannelId;
            // A missing user id is replaced by the fixed "947" when building the channel id, and
            // both branches repeat this rule.
            if (PriceUtil.isValidString(uid)) {
                quasaliaChannelId = StringUtils.getQuasaliaChannelId(mallProperty, uid);
            } else {
                quasaliaChannelId = StringUtils.getQuasaliaChannelId(mallProperty, "947");
            }
            StringUtils.checkUrl(QuasaliaApplication.getContext(), url);
            // The channel id is written into the parameter named by paraname, e.g. paraname=sub
            // puts it in sub.
            url = StringUtils.checkUnid(url, quasaliaChannelId, paraName);
            isSuccess = KeplerUtil.getInstance().showUrlDialog(activity, url, mallCode,
                    fl, mallIcon, quasaliaChannelId);
        } else {
            String quasaliaChannelId;
            if (PriceUtil.isValidString(uid)) {
                quasaliaChannelId = StringUtils.getQuasaliaChannelId(mallProperty, uid);
            } else {
                quasaliaChannelId = StringUtils.getQuasaliaChannelId(mallProperty, "947");
            }
            // A $UserID placeholder, raw or percent-encoded as %24UserID, is replaced by the
            // channel id; otherwise the id goes into unid. Wake-up types 1 and 2 also get the id
            // in userId.
            if (url.contains("$UserID") || url.contains("%24UserID")) {
                url = StringUtils.replaceUserId(url, quasaliaChannelId);
            } else {
                url = StringUtils.checkUnid(url, quasaliaChannelId, "unid");
            }
            if (jdWakeupType == 1 || jdWakeupType == 2)
                url = StringUtils.checkUnid(url, quasaliaChannelId, "userId");
            // Both branches return the dialog's result as this method's result.
            isSuccess = KeplerUtil.getInstance().showUrlDialog(activity, url, mallCode,
                    fl, mallIcon, quasaliaChannelId);
        }
        return isSuccess;
    }

    /**
     * 判断是否需要显示红包支付提示
     * 
     * @param productType 产品类型
     * @param isJU 是否聚划算
     * @param superReturnPrice 超级返利价格
     * @return 是否需要显示红包支付提示
     */
    public boolean needRedPacketTip(String productType, boolean isJU, String superReturnPrice) {
        boolean needTip = false;
        Session session = Session.getInstance();
        // Super users get a tip only with a super-return price that parses above zero, the
        // session-wide switch on and their own switch off.
        if (QuasaliaApplication.getInstance().isIsSuperUser()) {
            if (PriceUtil.parseFloatOrZero(superReturnPrice) > 0 && session.getIsOpenRedPacketPayTip()
                    && !session.getUserSwitchRedPacketTip()) {
                needTip = true;
            }
        } else {
            // 不为超返用户下的跟单商品不显示红包支付提示
            if ("zhekou".equals(productType)) {

            } else if ("lingquanjian".equals(productType)) {
                if (!isJU && QuasaliaApplication.getInstance().isIsSuperUser()) {
                    if (session.getIsOpenRedPacketPayTip() && !session.getUserSwitchRedPacketTip()) {
                        needTip = true;
                    }
                }
            } else {
                // Reached for non-super users with product types other than "zhekou" and
                // "lingquanjian". For such users, those two types leave needTip false.
                if (session.getIsOpenRedPacketPayTip() && !session.getUserSwitchRedPacketTip()) {
                    needTip = true;
                }
            }
        }
        return needTip;
    }

    /**
     * 京东唤起可用时为链接设置京东唤起统计参数 openjdstat=1
     *
     * @param mallCode 链接
     * @param wakeUpType 唤起客户端类型
     * @return 处理后的链接
     */
    public String appendOpenJdStat(String mallCode, int wakeUpType) {
        // The parameter named mallCode is the link itself. With client type 1 and the client
        // available, replaceTokenReg sets openjdstat to 1; otherwise the link comes back as given.
        boolean isOpenJd = isJdWakeUpEnabled(wakeUpType);
        Logger.debug("isOpenJd:" + isOpenJd);
        if (isOpenJd) {
            return StringUtils.replaceTokenReg(mallCode, "openjdstat", "1");
        } else {
            return mallCode;
        }
    }

    /**
     * 根据KPL来打开对应的商品
     * @param activity
     * @param clickurl
     * @param realUserId
     * @param mallcode
     * @param fl
     * @param logo
     */
    public void openAdWithSource(Activity activity, String clickurl, String realUserId, String mallcode, String fl, String logo) {
        // No tagging or channel lookup happens here. realUserId goes in the slot where dispatchAd
        // passes its channel id.
        KeplerUtil.getInstance().showUrlDialog(activity, clickurl, mallcode,
                fl, logo, realUserId);
    }

    /**
     * 判断是否为京东商城
     * 
     * @param resolvedUrl 解析后的URL
     * @return 是否为京东商城
     */
    public boolean isJdMall(String resolvedUrl) {
        if (PriceUtil.isValidString(resolvedUrl)) {
            // Reads the camel-case mallCode parameter, unlike the lowercase mallcode read
            // elsewhere, and only the exact value "360buy" counts.
            String mallCode = GendanManager.getParaNameValue(resolvedUrl, "mallCode");
            return "360buy".equals(mallCode);
        }
        return false;
    }

    /**
     * 添加广告回调，用于接收京东相关广告的状态通知
     *
     * @param callback 状态回调接口实例
     */
    public void addAdCallback(KeplerUtil.StatusCallback callback) {
        // Hands the callback to the shared KeplerUtil instance; this class keeps no reference to
        // it.
        KeplerUtil.getInstance().setStatusCallback(callback);
    }

    /**
     * 判断 URL 中的 topbarable 参数。
     *
     * @param resolvedUrl 目标 URL
     * @return 返回值逻辑如下：
     *         - 1 ：URL 中包含 "topbarable=1"
     *         - 2 ：URL 中包含 "topbarable=2"
     *         - 0 ：其他情况
     */
    public int getTopBarAble(String resolvedUrl) {
        if (PriceUtil.isValidString(resolvedUrl)) {
            // These are plain substring tests, so "topbarable=12" also returns 1, and the =1 test
            // runs before the =2 test.
            if (resolvedUrl.contains("topbarable=1")) {
                return 1;
            } else if (resolvedUrl.contains("topbarable=2")){
                return 2;
            }
        }
        return 0;
    }
}
