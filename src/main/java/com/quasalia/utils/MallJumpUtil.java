/*
 * Turns a packed mall link or a Mall record into a BottomTip and opens it, either through
 * AdJumpHandler (when the Taobao client is to be used) or through PageNavigator. openMallUrl and
 * openMallUrlWithTb pull query parameters out of a link and navigate at once, while buildBottomTip
 * fills a tip from a Mall that jumpWithTip later completes with the user's channel id before
 * navigating. shouldShowTip, isRedBagNoFanMall and isTaobaoUrl together decide whether the
 * red-packet tip is shown, combining switches and a mall list read from the Session singleton.
 * Every method first offers its call to the Robust PatchProxy through the shared changeRedirect
 * field and only runs its own body when no patch takes it.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Mall;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MallJumpUtil {
    /**
     * Patch hook consulted by the PatchProxy guard at the top of every method; being public and
     * static, whatever assigns it redirects calls for all callers at once.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Unpatched, this is openMallUrlWithTb with isTBOpen false, so the link always ends in
     * PageNavigator.openBrowserWithTip and never in the Taobao client.
     */
    public static void openMallUrl(Activity context, String linkUrl) {
        // If PatchProxy reports that the patch supports this static call, the arguments and
        // signature are dispatched to it and the local body is skipped; the same guard opens every
        // method below.
        if(PatchProxy.isSupport(new Object[]{context,linkUrl}, null,changeRedirect,true, 4880, new Class[]{Activity.class,String.class},
                void.class))
        {
            PatchProxy.accessDispatch(new Object[]{context,linkUrl}, null,changeRedirect,true, 4880, new Class[]{Activity.class,String.class},
                    void.class);
        } else {
            openMallUrlWithTb(context, linkUrl, false);
        }

    }

    /**
     * Does nothing when linkUrl fails PriceUtil.isValidString. Otherwise every parameter is read
     * from the whole link, the nested linkUrl, fl, imgUrl and status are URL-decoded, and the tip
     * is built and opened in one pass; isTBOpen only takes effect when the Taobao client is
     * installed.
     */
    public static void openMallUrlWithTb(Activity context, String linkUrl, boolean isTBOpen) {
        if(PatchProxy.isSupport(new Object[]{context,linkUrl,isTBOpen}, null,changeRedirect,true, 4881, new Class[]{Activity.class,String.class,boolean.class},
                void.class))
        {
            PatchProxy.accessDispatch(new Object[]{context,linkUrl,isTBOpen}, null,changeRedirect,true, 4881, new Class[]{Activity.class,String.class,boolean.class},
                    void.class);
        } else {
            if (PriceUtil.isValidString(linkUrl)) {
                String[] arrStr = linkUrl.split("&");
                // 链接中携带 mallCode、imgUrl、fl、status、linkUrl、entertype 等参数

                String mallCode = GendanManager.getParaNameValue(linkUrl, "mallCode");
                String imgUrl = GendanManager.getParaNameValue(linkUrl, "imgUrl");
                String fl = GendanManager.getParaNameValue(linkUrl, "fl");
                String status = GendanManager.getParaNameValue(linkUrl, "status");
                String newLinkUrl = GendanManager.getParaNameValue(linkUrl, "linkUrl");
                // Unlike the other parameters, entertype is looked up in a lowercased copy of the
                // link.
                String entertype = GendanManager.getParaNameValue(linkUrl.toLowerCase(), "entertype");
                String statusValue = "";

                // A missing or empty parameter becomes "" rather than staying null, so the setters
                // below get an empty link, rate or icon instead of null; status itself stays raw
                // and only statusValue holds its decoded form.
                try {
                    if (PriceUtil.isValidString(newLinkUrl)) {
                        newLinkUrl = URLDecoder.decode(newLinkUrl, "UTF-8");
                    } else {
                        newLinkUrl = "";
                    }
                    if (PriceUtil.isValidString(fl)) {
                        fl = URLDecoder.decode(fl, "UTF-8");
                    } else {
                        fl = "";
                    }

                    if (PriceUtil.isValidString(imgUrl)) {
                        imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
                    } else {
                        imgUrl = "";
                    }
                    if (PriceUtil.isValidString(status)) {
                        statusValue = URLDecoder.decode(status, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                BottomTip bottomTip = new BottomTip();
                bottomTip.setPopIconUrl(imgUrl);
                // The rate from fl is shown only when the raw status parameter is exactly "1"; any
                // other value, including a missing one, shows 0% in both rate fields.
                if ("1".equals(status)) {

                    bottomTip.setYongjinRate(fl);
                    bottomTip.setCommissionRate(fl);
                } else {
                    bottomTip.setYongjinRate("0%");
                    bottomTip.setCommissionRate("0%");
                }

                // Enter type falls back to 8 when the parameter is missing, blank or not numeric;
                // e.g. entertype=3 gives 3, entertype=ab gives 8.
                if (entertype == null || "".equals(entertype.trim())) {
                    bottomTip.setEnterType(8);
                } else {
                    if (StringUtils.isNumeric(entertype)) {
                        bottomTip.setEnterType(Integer.valueOf(entertype));
                    } else {
                        bottomTip.setEnterType(8);
                    }
                }
                // Mall type starts at 1 and only drops to 0 further down, for a nested link
                // containing "taobao" with no mallCode.
                bottomTip.setMallType(1);
                if (PriceUtil.isValidString(statusValue)) {
                    bottomTip.setStatus(Integer.valueOf(statusValue));
                }
                if (arrStr != null && arrStr.length > 0) {
                    bottomTip.setDescriptionUrl(arrStr[0]);
                }

                // 设置成普通返
                if (PriceUtil.isValidString(newLinkUrl) && newLinkUrl.contains("taobao")) {
                    if (!PriceUtil.isValidString(mallCode)) {
                        bottomTip.setMallType(0);
                    }
                    bottomTip.setProductType("putongfan");
                }

                if ("tianmaochaoshi".equals(mallCode)) {
                    bottomTip.setSourceMall("天猫超市");
                    bottomTip.setMallIdentifier("天猫超市");
                } else if ("taobaotrip".equals(mallCode)) {
                    bottomTip.setSourceMall("飞猪");
                    bottomTip.setMallIdentifier("飞猪");
                }

                bottomTip.setMallCode(mallCode);
                bottomTip.setSourceMall(mallCode);
                // The tip is shown (show 1, pop animation suppressed) only when shouldShowTip
                // accepts the mall and both the Session's global red-packet switch and the user's
                // own switch are on.
                if (shouldShowTip(mallCode, newLinkUrl)) {
                    if (Session.getInstance().getIsOpenRedPacketPayTip()) {
                        if (Session.getInstance().getUserSwitchRedPacketTip()) {
                            bottomTip.setNotShowPopAnimationView("1");
                            bottomTip.setShow(1);
                        }
                    }
                }


                // Links containing "360buy" with wakeupclient=1 in the outer link get the open
                // stat and then a channel unid appended, in that order. Because this runs after
                // the red-packet block, the show 0 set here overrides a show 1 set above whenever
                // AdJumpHandler reports wake-up enabled.
                if (PriceUtil.isValidString(newLinkUrl) && newLinkUrl.contains("360buy")) {
                    String wakeUpClient = GendanManager.getParaNameValue(linkUrl, "wakeupclient");
                    Logger.debug("keplerUtil:mallDetailUrl:" + linkUrl);
                    if ("1".equals(wakeUpClient)) {
                        newLinkUrl = AdJumpHandler.getInstance().appendOpenJdStat(newLinkUrl, 1);
                        newLinkUrl = appendChannelUnid(newLinkUrl);
                        bottomTip.setNotShowPopAnimationView("1");
                        if (AdJumpHandler.getInstance().isJdWakeUpEnabled(1)) {
                            bottomTip.setShow(0);
                        }
                    }
                }

                Logger.debug("keplerUtil:newLinkUrl:" + newLinkUrl);
                // Both link and appPromotionUrl get the final URL, so a reader of either field
                // sees the same value.
                bottomTip.setLink(newLinkUrl);
                bottomTip.setAppPromotionUrl(newLinkUrl);

                // Only when the caller asked for Taobao and the client is installed is the tip
                // marked activeTb and passed to AdJumpHandler, with productType cleared; the
                // handled flag it returns is ignored here. All other cases open through
                // PageNavigator.openBrowserWithTip.
                if (isTBOpen && TaobaoUtil.getInstance().checkIsInstallTb(context)) {
                    bottomTip.setActiveTb(true);
                    bottomTip.setProductType("");
                    handleWithRedPacket(context, bottomTip, newLinkUrl);
                } else {
                    PageNavigator.openBrowserWithTip(context, bottomTip, newLinkUrl, "");
                }

            }
        }
    }


    /**
     * Returns null for a null Mall, and also when anything throws while filling the tip, after
     * reporting the exception through AnalyticsUtil. The tip is marked with newDataSource "true",
     * which makes jumpWithTip read appPromotionUrl, here the Mall's link, instead of link.
     */
    public static BottomTip buildBottomTip(Mall mallBean) {
        if(PatchProxy.isSupport(new Object[]{mallBean}, null,changeRedirect,true, 4882, new Class[]{Mall.class},
                BottomTip.class))
        {
            return (BottomTip) PatchProxy.accessDispatch(new Object[]{mallBean}, null,changeRedirect,true, 4882, new Class[]{Mall.class},
                    BottomTip.class);
        } else {
            BottomTip bottomTip = null;
            if (mallBean != null) {
                try {
                    bottomTip = new BottomTip();
                    bottomTip.setNewDataSource("true");
                    bottomTip.setAppPromotionUrl(mallBean.getLinkUrl());
                    // 空分支，不做处理
                    if (KeplerUtil.getInstance().isJdAppInstalled()) {
                    }
                    bottomTip.setChannel(LabelResolver.labelCode41);
                    // The mall with identity 淘宝网 only suppresses the pop animation and leaves the
                    // source fields unset. Every other identity becomes the source mall and
                    // identifier, and tianmaochaoshi and taobaotrip are renamed to 天猫超市 and 飞猪,
                    // the two names openTaobaoDetail2 later matches.
                    if ("淘宝网".equals(mallBean.getIdentityCode())) {
                        bottomTip.setNotShowPopAnimationView("1");//设置成不显示弹窗
                    } else {
                        bottomTip.setSourceMall(mallBean.getIdentityCode());
                        bottomTip.setMallIdentifier(mallBean.getIdentityCode());

                        if ("tianmaochaoshi".equals(mallBean.getIdentityCode())) {
                            bottomTip.setSourceMall("天猫超市");
                            bottomTip.setMallIdentifier("天猫超市");
                            // With openAppType 1 the tip is set to open through Taobao and the
                            // channel label is cleared; any other value makes it a putongfan
                            // product instead.
                            if (mallBean.getOpenAppType() == 1) {
                                bottomTip.setActiveTb(true);
                                bottomTip.setChannel("");
                            } else {
                                bottomTip.setActiveTb(false);
                                bottomTip.setProductType("putongfan");
                            }
                        } else if ("taobaotrip".equals(mallBean.getIdentityCode())) {
                            bottomTip.setSourceMall("飞猪");
                            bottomTip.setMallIdentifier("飞猪");
                            if (mallBean.getOpenAppType() == 1) {
                                bottomTip.setChannel("");
                                bottomTip.setActiveTb(true);
                            } else {
                                bottomTip.setActiveTb(false);
                                bottomTip.setProductType("putongfan");
                            }
                        } else if ("360buy".equals(mallBean.getIdentityCode())) {
                            // For 360buy the wake-up client type is 2 when the Session says to
                            // open that app and 0 otherwise; jumpWithTip appends the open stat
                            // only for type 2.
                            int routerType = 0;
                            if (Session.getInstance().getIsOpenJDApp()) {
                                routerType = 2;
                            }
                            bottomTip.setWakeUpClientType(routerType);
                        }
                    }

                    // activeTb ends up as openAppType == 1 for every mall, whatever the branches
                    // above assigned.
                    bottomTip.setActiveTb(mallBean.getOpenAppType() == 1);
                    bottomTip.setEnterType(8);

                    // The commission shows roughlyFh only for status 1 and 0% for any other
                    // status.
                    bottomTip.setCommissionRate(mallBean.getStatus() == 1 ? mallBean.getRoughlyFh() : "0%");
                    bottomTip.setMallType(1);
                    bottomTip.setStatus(mallBean.getStatus());
                    bottomTip.setMallCode(mallBean.getIdentityCode());
                    bottomTip.setDescriptionUrl(ApiConfig.getInstance().getMallDescriptionUrl(mallBean.getIdentityCode()));
                    bottomTip.setPopIconUrl(mallBean.getAppIcon());
                    bottomTip.setMallID(mallBean.getId());
                    bottomTip.setComeFrom(1);
                    // Same three-way check as in openMallUrlWithTb, but here the pop animation
                    // flag keeps whatever the identity branches set.
                    if (shouldShowTip(mallBean.getIdentityCode(), mallBean.getLinkUrl())) {
                        if (Session.getInstance().getIsOpenRedPacketPayTip()) {
                            if (Session.getInstance().getUserSwitchRedPacketTip()) {
                                bottomTip.setShow(1);
                            }
                        }
                    }
                } catch (Exception e) {
                    bottomTip = null;
                    AnalyticsUtil.reportTryCatchException(ApplicationHolder.getApplication(), e);
                }
            }
            return bottomTip;
        }
    }

    /**
     * 根据BottomTip拼接跳转链接并跳转，未登录时先打开登录页
     *
     * @param bottomTip
     */
    public void jumpWithTip(Activity context, BottomTip bottomTip) {
        // jumpWithTip is an instance method, so its guard passes this and false where the static
        // methods pass null and true.
        if(PatchProxy.isSupport(new Object[]{context,bottomTip}, this,changeRedirect,false, 4883, new Class[]{Activity.class,BottomTip.class},
                void.class))
        {
            PatchProxy.accessDispatch(new Object[]{context,bottomTip}, this,changeRedirect,false, 4883, new Class[]{Activity.class,BottomTip.class},
                    void.class);
            return;
        }
        // A null tip is ignored. Any exception thrown during the jump is reported through
        // AnalyticsUtil and swallowed, so the caller never sees it.
        if (bottomTip != null) {

            try {
                boolean isLogin = Session.getInstance().isLogin();
                if (isLogin) {
                    String newDetailUrl = "";
                    // Tips from buildBottomTip carry their URL in appPromotionUrl, while tips from
                    // openMallUrlWithTb hold the same URL in both fields.
                    if (bottomTip.getNewDataSource()) {
                        newDetailUrl = bottomTip.getAppPromotionUrl();
                    } else {
                        newDetailUrl = bottomTip.getLink();
                    }

                    // Jumps to 天猫超市 or 飞猪 through an installed Taobao client keep the URL as
                    // given; all other URLs go through StringUtils.getBasicUrl first.
                    if (!openTaobaoDetail2(context, bottomTip.getMallIdentifier(), bottomTip.isActiveTb())) {
                        newDetailUrl = StringUtils.getBasicUrl(context, newDetailUrl);
                    }

                    String typeCode = LabelResolver.resolveLabel(bottomTip.getChannel(), LabelResolver.typeCode2);
                    if (newDetailUrl.contains("$UserID") || newDetailUrl.contains("%24UserID")) {
                        newDetailUrl = GendanManager.getInstance().getGendanUrl(typeCode, newDetailUrl);
                    } else {
                        if (newDetailUrl.contains("unid=")) {
                            String value = StringUtils.getQuasaliaChannelId(typeCode, Session.getInstance().getUserId());
                            newDetailUrl = StringUtils.replaceUserId(newDetailUrl, value);
                        } else {
                            if (!openTaobaoDetail2(context, bottomTip.getMallIdentifier(), bottomTip.isActiveTb())) {
                                newDetailUrl = newDetailUrl + "&unid=" + StringUtils.getQuasaliaChannelId(typeCode, Session.getInstance().getUserId());
                            }
                        }
                    }

                    // For Taobao-client jumps the rewritten URL is stored back into the tip, so
                    // the tip passed on to AdJumpHandler carries it too.
                    if (openTaobaoDetail2(context, bottomTip.getMallIdentifier(), bottomTip.isActiveTb())) {
                        bottomTip.setAppPromotionUrl(newDetailUrl);
                        bottomTip.setLink(newDetailUrl);
                    }

                    // AdJumpHandler gets the first chance at the jump; this method opens the mall
                    // detail page itself only when that call returns false.
                    if (!handleWithRedPacket(context, bottomTip, newDetailUrl)) {
                        if (PriceUtil.isValidString(newDetailUrl) && newDetailUrl.contains("360buy")) {
                            int openJDNormal = bottomTip.getWakeUpClientType();
                            bottomTip.setNotShowPopAnimationView("1");
                            // The pop animation is suppressed for every URL containing 360buy, but
                            // only wake-up type 2, which buildBottomTip sets when the Session
                            // opens that app, gets the open stat and may hide the tip.
                            if (2 == openJDNormal) {
                                newDetailUrl = AdJumpHandler.getInstance().appendOpenJdStat(newDetailUrl, 1);
                                if (AdJumpHandler.getInstance().isJdWakeUpEnabled(1)) {
                                    bottomTip.setShow(0);
                                }
                            }
                        }
                        // Taobao search pages get the clipboard content appended and pass "淘宝网"
                        // where every other URL passes an empty string.
                        if (newDetailUrl.contains("/home/tbsearch"))
                        {
                            newDetailUrl = StringUtils.appendClipBoard(newDetailUrl, context);
                            PageNavigator.openMallDetailWithTip(context, newDetailUrl, "淘宝网", "", bottomTip);
                        } else {
                            PageNavigator.openMallDetailWithTip(context, newDetailUrl, "", "", bottomTip);
                        }
                    }

                } else {
                    PageNavigator.openLoginWithSerializable(context, false, 316, "come_from", "all_store", bottomTip, 7);
                }
            } catch (Exception e) {
                AnalyticsUtil.reportTryCatchException(ApplicationHolder.getApplication(), e);
            }

        }
    }

    /**
     * 天猫超市或飞猪，并且需要用已安装的淘宝打开时返回true
     *
     * @param activity
     * @param identifier
     * @param activeTb
     * @return
     */
    private static boolean openTaobaoDetail2(Activity activity, String identifier, boolean activeTb) {
        // jumpWithTip calls this up to three times with the same arguments, and each call checks
        // again whether Taobao is installed.
        if(PatchProxy.isSupport(new Object[]{activity,identifier,activeTb}, null,changeRedirect,true, 4884, new Class[]{Activity.class,String.class,boolean.class},
                boolean.class))
        {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity,identifier,activeTb}, null,changeRedirect,true, 4884, new Class[]{Activity.class,String.class,boolean.class},
                    boolean.class);
        } else {
            if (("天猫超市".equals(identifier) || "飞猪".equals(identifier)) && activeTb && TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
                return true;
            }
            return false;
        }
    }


    /**
     * 交给AdJumpHandler处理跳转
     *
     * @param context         上下文参数
     * @param bottomTip       跳转参数
     * @param newDetailUrl    广告或者普通返url
     *                        <p>
     *                        return 是否已处理
     */
    private static boolean handleWithRedPacket(Activity context, BottomTip bottomTip, String newDetailUrl) {
        if(PatchProxy.isSupport(new Object[]{context,bottomTip,newDetailUrl}, null,changeRedirect,true, 4885, new Class[]{Activity.class,BottomTip.class,String.class},
                boolean.class))
        {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context,bottomTip,newDetailUrl}, null,changeRedirect,true, 4885, new Class[]{Activity.class,BottomTip.class,String.class},
                    boolean.class);
        } else {
            // Returns AdJumpHandler.openBottomTip's answer unchanged; jumpWithTip opens the page
            // itself on false, while openMallUrlWithTb ignores the result.
            return AdJumpHandler.getInstance().openBottomTip(context, bottomTip, newDetailUrl);
        }
    }

    /**
     * 是否显示tip
     *
     * @param mallCode 商城id
     * @param url      产品Url
     * @return 是否显示
     */
    public static boolean shouldShowTip(String mallCode, String url) {
        if(PatchProxy.isSupport(new Object[]{mallCode,url}, null,changeRedirect,true, 4886, new Class[]{String.class,String.class},
                boolean.class))
        {
            return (boolean) PatchProxy.accessDispatch(new Object[]{mallCode,url}, null,changeRedirect,true, 4886, new Class[]{String.class,String.class},
                    boolean.class);
        } else {
            // The no-rebate list lookup runs for every call, even when the name checks alone would
            // already decide.
            boolean isNormalMall = isRedBagNoFanMall(mallCode);
            if (PriceUtil.isValidString(mallCode) && ("淘宝".equals(mallCode) || "天猫".equals(mallCode) || "淘宝网".equals(mallCode) || "阿里旅行·去啊".equals(mallCode) || "飞猪".equals(mallCode) || "淘宝搜索".equals(mallCode) || "天猫搜索".equals(mallCode)) || "天猫超市".equals(mallCode) || "tianmaochaoshi".equals(mallCode) || isNormalMall || isTaobaoUrl(url)) {
                return true;
            }
            return false;
        }

    }

    /**
     * 是否在Session的红包不返商城列表中，做为是否显示tip的依据
     *
     * @param mallCode mallCode
     * @return 是否需要获取tip
     */
    private static boolean isRedBagNoFanMall(String mallCode) {
        if(PatchProxy.isSupport(new Object[]{mallCode}, null,changeRedirect,true, 4887, new Class[]{String.class},
                boolean.class))
        {
            return (boolean) PatchProxy.accessDispatch(new Object[]{mallCode}, null,changeRedirect,true, 4887, new Class[]{String.class},
                    boolean.class);
        } else {
            // A linear scan of the Session's list: a null or empty list, empty entries and a null
            // mallCode all give false, and the first equal entry returns true.
            ArrayList<String> mRedBagNoFan = Session.getInstance().getUseRedBagNoFanMalls();
            if (mRedBagNoFan != null && mRedBagNoFan.size() > 0) {
                for (int i = 0; i < mRedBagNoFan.size(); i++) {
                    String malls = mRedBagNoFan.get(i);
                    if (PriceUtil.isValidString(malls) && malls.equals(mallCode)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 检查是否是淘宝的域名
     *
     * @param url url
     * @return 是否是淘宝的域名
     */
    public static boolean isTaobaoUrl(String url) {
        if(PatchProxy.isSupport(new Object[]{url}, null,changeRedirect,true, 4888, new Class[]{String.class},
                boolean.class))
        {
            return (boolean) PatchProxy.accessDispatch(new Object[]{url}, null,changeRedirect,true, 4888, new Class[]{String.class},
                    boolean.class);
        } else {
            if (StringHelper.isNotEmpty(url)) {
                return !(!url.contains("taobao.com") && !url.contains("tmall.com"));
            }
            return false;
        }
    }

    /**
     * Adds the user's channel id, built with label "41", to a 360buy link. With a paraname
     * parameter, StringUtils.checkUnid uses that name; otherwise a $UserID or %24UserID
     * placeholder is replaced, and failing that checkUnid is given "userId" as the name. The user
     * id comes from Session.newInstance on the application context, not from the getInstance used
     * elsewhere in this class.
     */
    private static String appendChannelUnid(String linkUrl) {
        if(PatchProxy.isSupport(new Object[]{linkUrl}, null,changeRedirect,true, 4889, new Class[]{String.class},
                String.class))
        {
            return (String) PatchProxy.accessDispatch(new Object[]{linkUrl}, null,changeRedirect,true, 4889, new Class[]{String.class},
                    String.class);
        } else {
            String paraName = GendanManager.getParaNameValue(linkUrl, "paraname");
            String userId = Session.newInstance(QuasaliaApplication.getContext()).getUserId();
            if (PriceUtil.isValidString(paraName)) {
                String unid = "";
                // 用户id为空时使用默认的947

                if (PriceUtil.isValidString(userId)) {
                    unid = StringUtils.getQuasaliaChannelId("41", userId);
                } else {
                    unid = StringUtils.getQuasaliaChannelId("41", "947");
                }
                return StringUtils.checkUnid(linkUrl, unid, paraName);
            } else {
                String unid = "";
                if (PriceUtil.isValidString(userId)) {
                    unid = StringUtils.getQuasaliaChannelId("41", userId);
                } else {
                    unid = StringUtils.getQuasaliaChannelId("41", "947");
                }
                if (linkUrl.contains("$UserID") || linkUrl.contains("%24UserID")) {
                    return StringUtils.replaceUserId(linkUrl, unid);
                } else {
                    return StringUtils.checkUnid(linkUrl, unid, "userId");
                }
            }
        }
    }
}
