/*
 * Reports a tapped product entry to the match-order endpoint. reportMatchOrder asks buildCinfo to
 * turn a Recommand or BottomTip into an encrypted cinfo string, which is then posted
 * asynchronously. buildCinfo gets the user id from UserIdResolver applied to the entry's URL, the
 * channel code from resolveChannel and the pid from lookupPid. Any other type, or an entry without
 * a product id, produces no request. The response is only parsed and logged; nothing is returned
 * to the caller.
 */
package com.quasalia.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quasalia.QuasaliaApplication;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.apache.http.Header;

public class PersonMatchOrderReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * context must be non-null; it is passed to HttpClientUtil as the request's context.
     */
    public static void reportMatchOrder(@NonNull Context context, Object order) {
        if (!PatchProxy.proxy(new Object[]{context, order}, null, changeQuickRedirect, true, 5044, new Class[]{Context.class, Object.class}, Void.TYPE).isSupported) {
            try {
                String cinfo = buildCinfo(order);
                // A null or empty cinfo (unsupported object or missing product id) means no
                // request is sent.
                if (PriceUtil.isValidString(cinfo)) {
                    RequestParams params = new RequestParams();
                    params.put("cinfo", cinfo);
                    // The post is asynchronous: reportMatchOrder returns before any response, and
                    // the handler methods below run later.
                    HttpClientUtil.getInstance().post(context, ApiConfig.getInstance().getMatchOrderUrl(), params, new AsyncHttpResponseHandler() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 5048, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && responseBody != null) {
                                // The body is decoded with the platform default charset, and an
                                // empty body is skipped.
                                String body = new String(responseBody);
                                if (PriceUtil.isValidString(body)) {
                                    BaseEntry entry = JsonUtil.fromJson(body, BaseEntry.class);
                                    if (entry != null) {
                                        // rt 1 logs success and rt 0 logs failure. Any other value
                                        // logs rt together with msg. A null parsed entry is
                                        // ignored.
                                        if (entry.getRt() == 1) {
                                            Logger.debug("PersonMatchOrderUtil", "成功");
                                        } else if (entry.getRt() == 0) {
                                            Logger.debug("PersonMatchOrderUtil", "失败");
                                        } else {
                                            Logger.debug("PersonMatchOrderUtil", "rt" + entry.getRt() + ",msg:" + entry.getMsg());
                                        }
                                    }
                                }
                            }
                        }

                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, changeQuickRedirect, false, 5049, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                                // HTTP or network failures are only logged, and there is no retry.
                                Logger.debug("PersonMatchOrderUtil", "onFailure statusCode" + statusCode + ",error:" + (error == null ? null : error));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions thrown while building or sending (not those raised later in the
                // callbacks) are reported through AnalyticsUtil against the application and then
                // swallowed.
                AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
                e.printStackTrace();
            }
        }
    }

    private static String buildCinfo(Object order) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{order}, null, changeQuickRedirect, true, 5045, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (order == null) {
            return null;
        } else {
            String tbId = null;
            String productType = null;
            String userIdInUrl = null;
            String channel = null;
            String pid = null;
            String orderId = null;
            // Both supported sources map their own getters onto the same six fields. Any other
            // type leaves tbId null, which returns null below.
            if (order instanceof Recommand) {
                Recommand recommand = (Recommand) order;
                tbId = recommand.getMallProductID();
                productType = recommand.getProductType();
                // The user id is extracted from the app promotion URL.
                userIdInUrl = UserIdResolver.resolveUserId(recommand.getAppPromotionUrl());
                channel = resolveChannel(order);
                pid = lookupPid(recommand.getModuleType(), recommand.getPid());
                orderId = recommand.getID();
            } else if (order instanceof BottomTip) {
                BottomTip bottomTip = (BottomTip) order;
                tbId = bottomTip.getTbid();
                productType = bottomTip.getProductType();
                // BottomTip uses the app promotion URL when getNewDataSource is true and its link
                // otherwise. resolveChannel makes the same choice.
                userIdInUrl = UserIdResolver.resolveUserId((bottomTip.getNewDataSource() ? bottomTip.getAppPromotionUrl() : bottomTip.getLink()));
                channel = resolveChannel(order);
                // BottomTip supplies no module type of its own, so the fixed module type 5 is
                // passed to the pid lookup.
                pid = lookupPid(5, bottomTip.getPid());
                orderId = bottomTip.getID();
            }
            // The product id is the only required field; without it the entry is not reported.
            if (!PriceUtil.isValidString(tbId)) {
                return null;
            }
            // A missing user id or order id is sent as "0". Channel, pid and productType may stay
            // null.
            if (!PriceUtil.isValidString(userIdInUrl)) {
                userIdInUrl = "0";
            }
            if (!PriceUtil.isValidString(orderId)) {
                orderId = "0";
            }
            Logger.log("PersonMatchOrderUtil pid:" + pid);
            Logger.log("PersonMatchOrderUtil channel:" + channel);
            // The values are passed in this order: product id, user id, channel, pid, product
            // type, order id.
            return EncryptUtil.encryptPayload(tbId, userIdInUrl, channel, pid, productType, orderId);
        }
    }

    private static String resolveChannel(Object order) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{order}, null, changeQuickRedirect, true, 5046, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (order instanceof Recommand) {
            Recommand recommand = (Recommand) order;
            // For Recommand, the mall identifier is used instead of the source mall when
            // non-empty. The other fields go straight to GendanManager.getChannelCode.
            return GendanManager.getChannelCode(recommand.getModuleType(), recommand.getProductType(), recommand.getChannelCode(), PriceUtil.isValidString(recommand.getMallIdentifier()) ? recommand.getMallIdentifier() : recommand.getSourceMall(), recommand.getUserType(), recommand.getSid(), recommand.getCategoryPosition());
        } else if (!(order instanceof BottomTip)) {
            return null;
        } else {
            String channel;
            BottomTip bottomTip = (BottomTip) order;
            String url = bottomTip.getNewDataSource() ? bottomTip.getAppPromotionUrl() : bottomTip.getLink();
            String tipChannel = bottomTip.getChannel();
            // An explicit channel on the BottomTip wins. Otherwise the channel comes from the
            // chosen URL: an empty getChannel() with getNewDataSource() false derives it from
            // getLink().
            if (PriceUtil.isValidString(tipChannel)) {
                channel = tipChannel;
            } else {
                channel = GendanManager.getH5ChannelCode(url);
            }
            return channel;
        }
    }

    private static String lookupPid(int moduleType, String fallbackPid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(moduleType), fallbackPid}, null, changeQuickRedirect, true, 5047, new Class[]{Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TaobaoUtil receives both the module type and fallbackPid and decides which pid to
        // return.
        return TaobaoUtil.getInstance().getPid(moduleType, fallbackPid);
    }
}
