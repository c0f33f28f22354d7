/*
 * Handles taps on product entries in the grid tab: items TaobaoUtil singles out only get a
 * match-order report, while others have their link rewritten with user identifiers, their click
 * position reported, and then, in order, an ad-style jump, a bottom popup or the common product
 * page is tried. The rewrite uses the same mall-name and data-source rules as the discovery-entry
 * receiver, and the rewritten URL is written into both link fields of the BottomTip. The popup
 * helper is injected through setPopUpsUtil and may be absent. Because onReceive casts the context
 * to Activity, the receiver has to be registered with an Activity context.
 */
package com.quasalia.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quasalia.QuasaliaApplication;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BottomTip;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.LabelResolver;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PopTypeUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.StringHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 当用户点击了九宫格tab上的商品条目时，进入这个广播接收器，处理商品条目的点击效果
 */

public class LoginNineReceiver extends BroadcastReceiver {
    /**
     * Filled by the Robust hot-fix library; a patch stored here takes over the method it covers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mallName;
    private String originalUrl;
    private String targetUrl;
    /**
     * Optional; until setPopUpsUtil is called it stays null and the popup step is skipped.
     */
    private BottomPopUpsUtil popUpsUtil;

    public void setPopUpsUtil(BottomPopUpsUtil util) {
        popUpsUtil = util;
    }


    @Override
    public void onReceive(final Context context, Intent intent) {
        // If a hot patch covers this method, PatchProxy runs it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 1497, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 1497, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        if ("com.quasalia.android.NINE_FROM_TAB".equals(intent.getAction())) {
            BottomTip bottomTip = (BottomTip) intent.getSerializableExtra("BottomTip");
            if (bottomTip != null) {
                // Items that need separate handling only get a match-order report; no link
                // rewrite, tracking or navigation follows.
                if (TaobaoUtil.getInstance().isNeedOpenTb(context, bottomTip)) {
                    PersonMatchOrderReporter.reportMatchOrder(context, bottomTip);
                } else {
                    if (bottomTip.getNewDataSource()) {
                        mallName = bottomTip.getMallIdentifier();
                        originalUrl = bottomTip.getAppPromotionUrl();
                    } else {
                        mallName = bottomTip.getSourceMall();
                        originalUrl = bottomTip.getLink();
                    }
                    if (PriceUtil.isValidString(mallName)) {
                        if ("天猫".equals(mallName) || "淘宝".equals(mallName) || "淘宝网".equals(mallName) || "淘宝搜索".equals(mallName) || "天猫搜索".equals(mallName)) {
                            // Listed malls need the session unid; without one a fetch is started
                            // and this tap ends with nothing opened.
                            if (!PriceUtil.isValidString(Session.newInstance(context).getUnidString())) {
                                AppFileUtil.fetchUnidAndBroadcastTip(context, 1, null);
                                return;
                            } else {
                                String channel = bottomTip.getChannel();
                                String channelNumber = LabelResolver.resolveLabel(channel, LabelResolver.typeCode1);
                                int popType = PopTypeUtil.getPopType(bottomTip, true);
                                // Stored as the unid followed by the type-1 channel label, before
                                // the popType check, so it is set even when popType 66 keeps the
                                // URL as is.
                                bottomTip.setUnidWithChannel(Session.newInstance(context).getUnidString() + channelNumber);
                                // popType 为 66 时直接使用原链接
                                if (popType == 66) {
                                    targetUrl =originalUrl;
                                }else{
                                    targetUrl = StringUtils.replaceTokenRegWithChannel(originalUrl, "unid", Session.newInstance(context).getUnidString() + channelNumber);
                                }
                                bottomTip.setLink(targetUrl);
                                bottomTip.setAppPromotionUrl(targetUrl);
                            }
                        } else {
                            String channel = bottomTip.getChannel();
                            // Unlike the discovery receiver, other malls get no channel check and
                            // no host filter: a URL containing "UserID" gets the channel-based id,
                            // anything else goes through getBasicUrl.
                            if (StringHelper.isValid(originalUrl) && originalUrl.contains("UserID")) {
                                String channelNumer = LabelResolver.resolveLabel(channel, LabelResolver.typeCode3);
                                String repvalue = StringUtils.getQuasaliaChannelId(channelNumer, Session.newInstance(context).getUserId());
                                targetUrl = StringUtils.replaceUserId(originalUrl, repvalue);
                                bottomTip.setLink(targetUrl);
                                bottomTip.setAppPromotionUrl(targetUrl);
                            } else{
                                targetUrl = StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), originalUrl);
                                bottomTip.setLink(targetUrl);
                                bottomTip.setAppPromotionUrl(targetUrl);
                            }
                        }
                    } else {
                        String channel = bottomTip.getChannel();
                        if (StringHelper.isValid(originalUrl)&&originalUrl.contains("UserID")) {
                            String channelNumer = LabelResolver.resolveLabel(channel, LabelResolver.typeCode3);
                            String repvalue = StringUtils.getQuasaliaChannelId(channelNumer, Session.newInstance(context).getUserId());
                            targetUrl = StringUtils.replaceUserId(originalUrl, repvalue);
                            bottomTip.setLink(targetUrl);
                            bottomTip.setAppPromotionUrl(targetUrl);
                        } else {
                            targetUrl = StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), originalUrl);
                            bottomTip.setLink(targetUrl);
                            bottomTip.setAppPromotionUrl(targetUrl);
                        }
                    }
                    String originForTrack = bottomTip.getPosition();
                    // Both link fields were just set to targetUrl, so either choice yields the
                    // rewritten URL.
                    String url = bottomTip.getNewDataSource() ? bottomTip.getAppPromotionUrl() : bottomTip.getLink();
                    String dirUrl = bottomTip.getLabel();
                    // Tracking runs only when the tip has a position; the index is sent plus one,
                    // e.g. index 2 is reported as "3".
                    if (PriceUtil.isValidString(originForTrack)) {
                        String origin = GendanManager.getParaNameValue(url, "originfortrack");
                        ApiConfig.getInstance().trackPositionClick(ApiConfig.POSITION_CLICK,
                                Session.newInstance(context).getUserId(), bottomTip.getID(), Session.newInstance(context).getUnidString(),
                                originForTrack, String.valueOf(bottomTip.getIndex() + 1), dirUrl, origin);
                    }
                    // The context must be an Activity here or the cast throws ClassCastException;
                    // a true result from AdJumpHandler ends the tap here.
                    if (!AdJumpHandler.getInstance().openBottomTip((Activity) context, bottomTip, url)) {
                        // The second choice is the bottom popup, shown with no extra data and mode
                        // 0, when one has been injected and accepts this tip.
                        if (popUpsUtil != null && popUpsUtil.canShow(bottomTip)) {
                            popUpsUtil.show(bottomTip, null,0);
                        } else {
                            // For the product type TaobaoUtil recognises, on Android 4.4 (KITKAT)
                            // or older, this branch does nothing, so the tap opens no page.
                            if (TaobaoUtil.getInstance().isLQJProductType(bottomTip.getProductType()) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            } else {
                                // Otherwise the match order is reported before the product page
                                // opens, this time with null rather than empty trailing extras.
                                PersonMatchOrderReporter.reportMatchOrder(context,bottomTip);
                                PageNavigator.openCommonProduct(context, bottomTip, null, "come_from_h5",null,null);
                            }
                        }
                    }
                }
            }
        }
    }

}
