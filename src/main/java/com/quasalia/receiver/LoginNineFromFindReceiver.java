/*
 * Handles the broadcast sent when a signed-in user taps a product from the discovery entry: it
 * reads the BottomTip extra, rewrites the product link so it carries the user's identifiers,
 * reports the click position, then opens the product page. The mall name and starting URL come
 * from one of two BottomTip field pairs depending on its data-source flag, and the rewritten URL
 * is written back into both link fields so later readers see it whichever flag applies. The three
 * string fields are scratch values overwritten on each broadcast. When the session has no unid for
 * one of the listed malls, a fetch is started and nothing is opened.
 */
package com.quasalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BottomTip;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.LabelResolver;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PopTypeUtil;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 登陆状态下，从发现入口点击商品时进入这个广播接收器，改写商品链接后打开商品页
 */

public class LoginNineFromFindReceiver extends BroadcastReceiver {
    /**
     * Filled by the Robust hot-fix library; when it holds a patch for a method, that method's
     * first step hands the call over to the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mall name and source URL read from the BottomTip, plus the URL finally chosen; they only
     * mean something during the current onReceive call.
     */
    private String mallName;
    private String originalUrl;
    private String targetUrl;
    @Override
    public void onReceive(final Context context, Intent intent) {
        // If a hot patch covers this method, PatchProxy runs it instead and the shown body is
        // skipped entirely.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 1496, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 1496, new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        if ("com.quasalia.android.NINE_FROM_FIND".equals(intent.getAction())) {
            BottomTip bottomTip = (BottomTip) intent.getSerializableExtra("BottomTip");
            // A missing extra yields a null tip, and then the broadcast has no effect.
            if (bottomTip != null ) {
                // Newer records keep the mall and URL in the identifier and promotion-URL fields,
                // older ones in the source-mall and link fields.
                if(bottomTip.getNewDataSource()){
                    mallName = bottomTip.getMallIdentifier();
                    originalUrl = bottomTip.getAppPromotionUrl();
                }else {
                    mallName =bottomTip.getSourceMall();
                    originalUrl = bottomTip.getLink();
                }
                // When TaobaoUtil decides the item needs its own handling, this receiver does
                // nothing further: no rewrite, no tracking and no navigation.
                if(!TaobaoUtil.getInstance().isNeedOpenTb(context,bottomTip)){
                    if (PriceUtil.isValidString(mallName)) {
                        // These five mall names need the session unid embedded in the link; every
                        // other mall goes through the UserID or basic-URL rewrite below.
                        if ("天猫".equals(mallName) || "淘宝".equals(mallName) || "淘宝网".equals(mallName) || "淘宝搜索".equals(mallName) || "天猫搜索".equals(mallName)) {
                            // Without a unid the link can't be built, so a fetch is started (mode
                            // 1, no extra data) and this tap opens nothing.
                            if (!PriceUtil.isValidString(Session.newInstance(context).getUnidString())) {
                                AppFileUtil.fetchUnidAndBroadcastTip(context, 1, null);
                                return;
                            } else {
                                String channel = bottomTip.getChannel();
                                String channelNumber = LabelResolver.resolveLabel(channel, LabelResolver.typeCode1);
                                int popType = PopTypeUtil.getPopType(bottomTip, true);
                                // The value used is the unid followed by the type-1 channel label,
                                // e.g. unid "u1" and label "07" give "u107"; it is stored on the
                                // tip even when popType 66 keeps the URL unchanged.
                                if ( popType == 66 ) {
                                    // popType 为 66 时直接使用原链接
                                    targetUrl =originalUrl;
                                } else {
                                    targetUrl = StringUtils.replaceTokenRegWithChannel(originalUrl, "unid", Session.newInstance(context).getUnidString() + channelNumber);
                                }
                                bottomTip.setUnidWithChannel(Session.newInstance(context).getUnidString() + channelNumber);
                                bottomTip.setLink(targetUrl);
                                bottomTip.setAppPromotionUrl(targetUrl);
                            }
                        } else {
                            String channel = bottomTip.getChannel();
                            // For other malls with a channel, only URLs containing "UserID" or one
                            // of the two listed hosts are rewritten; any other URL leaves the
                            // tip's links untouched and targetUrl keeps its previous value, which
                            // does not matter here because tracking and navigation read the tip,
                            // not the field.
                            if (PriceUtil.isValidString(channel)) {
                                // The UserID placeholder is replaced by an id built from the
                                // type-3 channel label and the session user id.
                                if (originalUrl != null && originalUrl.contains("UserID")) {
                                    String channelNumer = LabelResolver.resolveLabel(channel, LabelResolver.typeCode3);
                                    String repvalue = StringUtils.getQuasaliaChannelId(channelNumer, Session.newInstance(context).getUserId());
                                    targetUrl = StringUtils.replaceUserId(originalUrl, repvalue);
                                    bottomTip.setLink(targetUrl);
                                    bottomTip.setAppPromotionUrl(targetUrl);
                                } else if(originalUrl!=null&&(originalUrl.contains("rebate-mall.example")||originalUrl.contains("partner-mall.example"))){
                                    targetUrl =StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), originalUrl);
                                    bottomTip.setLink(targetUrl);
                                    bottomTip.setAppPromotionUrl(targetUrl);
                                }
                            } else if (originalUrl != null && originalUrl.contains("UserID")) {
                                String channelNumer = LabelResolver.resolveLabel(channel, LabelResolver.typeCode3);
                                String repvalue = StringUtils.getQuasaliaChannelId(channelNumer, Session.newInstance(context).getUserId());
                                targetUrl = StringUtils.replaceUserId(originalUrl, repvalue);
                                bottomTip.setLink(targetUrl);
                                bottomTip.setAppPromotionUrl(targetUrl);
                            } else {
                                targetUrl =StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), originalUrl);
                                bottomTip.setLink(targetUrl);
                                bottomTip.setAppPromotionUrl(targetUrl);
                            }
                        }
                    } else {
                        // No usable mall name: the same UserID-or-basic rewrite as for other
                        // malls, but without looking at the channel first.
                        String channel = bottomTip.getChannel();
                        if (originalUrl != null && originalUrl.contains("UserID")) {
                            String channelNumer = LabelResolver.resolveLabel(channel, LabelResolver.typeCode3);
                            String repvalue = StringUtils.getQuasaliaChannelId(channelNumer, Session.newInstance(context).getUserId());
                            targetUrl = StringUtils.replaceUserId(originalUrl, repvalue);
                            bottomTip.setLink(targetUrl);
                            bottomTip.setAppPromotionUrl(targetUrl);
                        } else {
                            targetUrl =StringUtils.getBasicUrl(QuasaliaApplication.getInstance().getApp(), originalUrl);
                            bottomTip.setLink(targetUrl);
                            bottomTip.setAppPromotionUrl(targetUrl);
                        }
                    }
                    String originForTrack = bottomTip.getPosition();
                    // Reads back the field matching the data-source flag; after the rewrites above
                    // this is targetUrl, except in the untouched-URL case, where it is the tip's
                    // own link.
                    String url = bottomTip.getNewDataSource()
                            ? bottomTip.getAppPromotionUrl()
                            : bottomTip.getLink();
                    String dirUrl = bottomTip.getLabel();
                    // The click is reported only when the tip has a position; the index is sent
                    // plus one, so a tip at index 0 is reported as "1", and the originfortrack
                    // query parameter is taken from the final URL.
                    if (PriceUtil.isValidString(originForTrack)) {
                        String origin = GendanManager.getParaNameValue(url, "originfortrack");
                        ApiConfig.getInstance().trackPositionClick(ApiConfig.POSITION_CLICK,
                                Session.newInstance(context).getUserId(), bottomTip.getID(), Session.newInstance(context).getUnidString(),
                                originForTrack, String.valueOf(bottomTip.getIndex() + 1), dirUrl,
                                origin);
                    }
                    // Navigation comes after the link fields are rewritten, so the tip handed over
                    // already carries the rewritten URL; the two trailing extras are empty
                    // strings.
                    PageNavigator.openCommonProduct(context,bottomTip,null,"come_from_h5","","");
                }
            }
        }

    }

}
