/*
 * Turns page URLs into statistics events by checking whether they contain EcoTaePageEnum paths.
 * trackPages handles routed jumps: the first listed page whose path occurs in the URL picks a
 * source code, and trackPage may switch EcoStatisticsManager to that source. onPageChanged handles
 * navigation inside the page: it caches the item id from item URLs, then asks the manager which
 * source is ahead and, for that source, tries narrower trackers that send events and switch the
 * source. The instance state these methods share is the cached params map and a Handler used for
 * posted events, and order-submit events reuse the item params cached by an earlier item page.
 */
package com.oblatia.ecobase.statistics;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.otherstatistics.ActionModel;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 淘宝页面跳转统计跟踪器
 */
public class EcoTaeStatisticsTracker {
    /**
     * Robust hot-patch hook: when a patch is loaded for one of the methods below, PatchProxy.proxy
     * reports isSupported and that method returns the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Bound to the Looper of the thread that builds the tracker, so that thread must have one; the
     * logistics, rate, order-detail and refund trackers post their work here.
     */
    private Handler handler = new Handler();

    /**
     * Keeps the application context, not the one passed in, so the tracker holds no Activity; a
     * null context throws NullPointerException here.
     */
    public EcoTaeStatisticsTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 需要覆盖响应路由跳转的页面
     * 
     * @param url
     */
    public void trackPages(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8506, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Checks run in this order and stop at the first page whose path the URL contains, so a
        // URL holding two paths counts for the earlier one; pages can share a source, e.g. both
        // order-submit pages map to 033 and all three item-detail pages to 007.
        if (trackPage(url, EcoTaePageEnum.ORDER_DETAIL, StatisticsCodes.CODE_035_72)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.TB_ORDER_SUBMIT, StatisticsCodes.CODE_033_64)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.TMAIL_ORDER_SUBMIT, StatisticsCodes.CODE_033_64)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.LOGISTICS_DETAIL, StatisticsCodes.CODE_036_75)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.RATE_ADD, StatisticsCodes.CODE_037_78)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.TMALL_RATE_ADD, StatisticsCodes.CODE_037_78)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.TB_REFUND, StatisticsCodes.CODE_034_67)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.TMAIL_REFUND, StatisticsCodes.CODE_034_67)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.TB_CORE_DETAIL, StatisticsCodes.CODE_007_39)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.TMAIL_ITEM_DETAIL, StatisticsCodes.CODE_007_39)) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.CHAOSHI_DETAIL, StatisticsCodes.CODE_007_39)) {
            return;
        }
        // The cart page uses the literal source "009", the same literal onPageChanged tests for
        // its cart branch.
        if (trackPage(url, EcoTaePageEnum.CART, "009")) {
            return;
        }
        if (trackPage(url, EcoTaePageEnum.ORDER_LIST, StatisticsCodes.CODE_010_47)) {
            return;
        }
    }

    // 跟踪页面
    private boolean trackPage(String url, EcoTaePageEnum pageEnum, String source) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url, pageEnum, source}, this, changeQuickRedirect,
                false, 8507, new Class[]{String.class, EcoTaePageEnum.class, String.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        // Returns true whenever the path matches, whatever happens to the source, and that is what
        // stops trackPages. If the manager is not ahead for source, the controller's model is
        // popped with popModelForce and the check repeated; the second check must follow the pop,
        // since the pop is what can change its answer. Still not ahead puts the popped model, if
        // any, back with addModel, otherwise the manager switches to source.
        if (url.contains(pageEnum.getPath())) {
            if (!EcoStatisticsManager.getInstance().isAheadBySource(source)) {
                ActionModel actionModel = EcoStatisticsManager.getController().popModelForce();
                if (!EcoStatisticsManager.getInstance().isAheadBySource(source)) {
                    if (actionModel != null) {
                        EcoStatisticsManager.getController().addModel(actionModel);
                    }
                } else {
                    EcoStatisticsManager.getInstance().switchToSource(source);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 页面跳转之后,需要在此处理无法覆盖路由响应的内部跳转
     * 
     * @param url
     */
    public void onPageChanged(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8508, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Item URLs refresh the cached params before any branch below reads them through
        // getParams; a parse failure is printed and ignored so the source checks still run.
        try {
            if (UrlUtils.isTaobaoItemUrl(url)) {
                cacheParams(url);// 缓存跳转进入商详时的额外参数
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first source the manager reports as ahead is handled, tested in the order 039,
        // 007, 010, 009, 033, 035, 036, 037, 038. Example: with 007 ahead and an order-submit URL,
        // trackOrderSubmit sends a page event with 001000 and 033000000 plus the cached item
        // params, then switches to 033.
        if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_039_136)) {
            if (trackItemDetailPage(url)) {
                return;
            }
        } else if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_007_39)) {
            if (trackOrderSubmit(url, StatisticsCodes.CODE_001000_7, true)) {
                return;
            }

        } else if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_010_47)) {
            // The order-list source tries every entry page, in the order trackEntryPage fixes.
            trackEntryPage(url);
            return;
        } else if (EcoStatisticsManager.getInstance().isAheadBySource("009")) {
            if (trackItemDetailPage(url)) {
                return;
            } else {
                if (trackOrderSubmit(url, StatisticsCodes.CODE_001000_7, false)) {
                    return;
                }
            }
        } else if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_033_64)) {
            // After an order submit, a payment page sends the payment event under 001000;
            // otherwise an item page is tracked.
            if (trackPayment(url, StatisticsCodes.CODE_001000_7))
                return;
            else {
                if (trackItemDetailPage(url)) {
                    return;
                }
            }

        } else if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_035_72)) {
            // The empty parent code makes trackPayment merge the order id into the last model and
            // send the default event instead of a page event.
            if (trackPayment(url, ""))
                return;
            else {
                trackEntryPage(url);
                return;
            }
        } else if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_036_75)) {
            if (trackItemDetailPage(url)) {
                return;
            } else if (trackOrderDetailPage(url)) {
                return;
            }
        } else if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_037_78)) {
            // Rate and refund sources end here without tracking anything.
            return;
        } else if (EcoStatisticsManager.getInstance().isAheadBySource(StatisticsCodes.CODE_038_81)) {
            return;
        }
    }

    /**
     * Tries each tracker in turn until one matches: order detail, payment, refund, rate,
     * logistics, then item detail. The order decides the page when a URL contains several paths; a
     * URL matching none records nothing.
     */
    private void trackEntryPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8509, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (trackOrderDetailPage(url)) {
            return;
        } else if (trackPayment(url, "")) {
            return;
        } else if (trackRefundPage(url)) {
            return;
        } else if (trackRatePage(url)) {
            return;
        } else if (trackLogisticsPage(url)) {
            return;
        } else if (trackItemDetailPage(url)) {
            return;
        }
    }

    /**
     * The source switch to 036 and the 001000 page event are posted to the handler rather than run
     * now, so true means posted, not yet sent.
     */
    private boolean trackLogisticsPage(String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8510,
                new Class[]{String.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        if (url.contains(EcoTaePageEnum.LOGISTICS_DETAIL.getPath())) {
            // postAtTime takes an absolute uptime; 10 ms is already past, so the runnable runs as
            // soon as the handler's queue reaches it, after the current call has returned.
            handler.postAtTime(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8521, new Class[0], void.class).isSupported) {
                        return;
                    }
                    EcoStatisticsManager.getInstance()
                            .switchToSource(StatisticsCodes.CODE_036_75);
                    EcoStatisticsManager.getInstance().sendPageEvent(
                            StatisticsCodes.CODE_001000_77, "", "", 0, new HashMap<String, String>());
                }
            }, 10);
            return true;
        }
        return false;
    }

    /**
     * Same posted pattern as trackLogisticsPage for either rate-add path, switching to 037 and
     * sending CODE_001000_80, which resolves to "001000".
     */
    private boolean trackRatePage(String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8511,
                new Class[]{String.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        if (url.contains(EcoTaePageEnum.RATE_ADD.getPath())
                || url.contains(EcoTaePageEnum.TMALL_RATE_ADD.getPath())) {
            handler.postAtTime(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8522, new Class[0], void.class).isSupported) {
                        return;
                    }
                    EcoStatisticsManager.getInstance()
                            .switchToSource(StatisticsCodes.CODE_037_78);
                    EcoStatisticsManager.getInstance().sendPageEvent(
                    		StatisticsCodes.CODE_001000_80, "", "", 0, new HashMap<String, String>());
                }
            }, 10);
            return true;
        }
        return false;
    }

    /**
     * Same posted pattern, switching to 035 before sending CODE_001000_74.
     */
    private boolean trackOrderDetailPage(String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8512,
                new Class[]{String.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        if (url.contains(EcoTaePageEnum.ORDER_DETAIL.getPath())) {
            handler.postAtTime(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8523, new Class[0], void.class).isSupported) {
                        return;
                    }
                    EcoStatisticsManager.getInstance().switchToSource(
                            StatisticsCodes.CODE_035_72);
                    EcoStatisticsManager.getInstance().sendPageEvent(
                            StatisticsCodes.CODE_001000_74, "", "", 0, new HashMap<String, String>());
                }
            }, 10);
            return true;
        }
        return false;
    }

    /**
     * Either refund path switches to 038, while trackPages gives refund pages the source 034, then
     * sends CODE_001000_84.
     */
    private boolean trackRefundPage(String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8513,
                new Class[]{String.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }
        if (url.contains(EcoTaePageEnum.TB_REFUND.getPath())
                || url.contains(EcoTaePageEnum.TMAIL_REFUND.getPath())) {
            handler.postAtTime(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8524, new Class[0], void.class).isSupported) {
                        return;
                    }
                    EcoStatisticsManager.getInstance()
                            .switchToSource(StatisticsCodes.CODE_038_81);
                    EcoStatisticsManager.getInstance().sendPageEvent(
                    		StatisticsCodes.CODE_001000_84, "", "", 0, new HashMap<String, String>());
                }
            }, 10);
            return true;
        }
        return false;
    }

    /**
     * Matches either payment path and returns true on a match. A non-empty parentSourceCode sends
     * a page event with the 034000000 code, "0" and the order id map; an empty or null one takes
     * the 034 controller path below.
     */
    private boolean trackPayment(String url, String parentSourceCode) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url, parentSourceCode}, this, changeQuickRedirect,
                false, 8514, new Class[]{String.class, String.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }

        if (url.contains(EcoTaePageEnum.ALIPAY.getPath())
                || url.contains(EcoTaePageEnum.BATCH_PAYMENT.getPath())) {
            if (!TextUtils.isEmpty(parentSourceCode)) {
                EcoStatisticsManager.getInstance().sendPageEvent(parentSourceCode,
                        StatisticsCodes.CODE_034000000_68, "0", 0, parseOrderParams(url));
            } else {
                EcoStatisticsManager.getInstance().getControllerForSource(
                        StatisticsCodes.CODE_034_67);
                // The order id is merged into the last model's params before sendDefaultEvent
                // runs; with no model or no params the event goes out without it.
                ActionModel model = EcoStatisticsManager.getController().getLastModel();
                if (model != null && model.params != null) {
                    model.params.values.putAll(parseOrderParams(url));
                }
                EcoStatisticsManager.getInstance().sendDefaultEvent(
                		StatisticsCodes.CODE_034000000_68);
            }
            return true;
        }
        return false;
    }

    /**
     * isHasParams picks the cached item params from getParams or a fresh empty map; either way the
     * source is switched to 033 afterwards.
     */
    private boolean trackOrderSubmit(String url, String parentSourceCode, boolean isHasParams) {
        // The boolean reaches the patch hook boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url, parentSourceCode, new Byte(isHasParams ? (byte) 1
            : (byte) 0)}, this, changeQuickRedirect, false, 8515, new Class[]{String.class, String.class, boolean.class},
                boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }

        if (url.contains(EcoTaePageEnum.TB_ORDER_SUBMIT.getPath())
                || url.contains(EcoTaePageEnum.TMAIL_ORDER_SUBMIT.getPath())) {
            if (!TextUtils.isEmpty(parentSourceCode)) {
                Map<String, String> params = isHasParams ? getParams() : new HashMap<String, String>();
                EcoStatisticsManager.getInstance().sendPageEvent(parentSourceCode,
                        StatisticsCodes.CODE_033000000_65, "", 0, params);
            } else {
                EcoStatisticsManager.getInstance().getControllerForSource(
                        StatisticsCodes.CODE_033_64);
                EcoStatisticsManager.getController().doStatistic(getContext(),
                        StatisticsCodes.CODE_033000000_65);
            }
            EcoStatisticsManager.getInstance().switchToSource(
                    StatisticsCodes.CODE_033_64);
            return true;
        }
        return false;
    }

    /**
     * Any of the three item-detail paths records 007000000 on the 007 controller and switches to
     * 007.
     */
    private boolean trackItemDetailPage(String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8516,
                new Class[]{String.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        }

        if (url.contains(EcoTaePageEnum.TB_CORE_DETAIL.getPath())
                || url.contains(EcoTaePageEnum.TMAIL_ITEM_DETAIL.getPath())
                || url.contains(EcoTaePageEnum.CHAOSHI_DETAIL.getPath())) {
            EcoStatisticsManager.getInstance().getControllerForSource(
                    StatisticsCodes.CODE_007_39);
            EcoStatisticsManager.getController().doStatistic(getContext(),
                    StatisticsCodes.CODE_007000000_40);
            EcoStatisticsManager.getInstance().switchToSource(
                    StatisticsCodes.CODE_007_39);
            return true;
        }
        return false;
    }

    /**
     * Item params from the last URL given to cacheParams; null until the first call.
     */
    private Map<String, String> params;

    /**
     * 缓存商详规定格式URL的参数
     * 
     * @param url
     */
    public void cacheParams(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8517, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Replaces the whole cache, so a URL without an id still resets it, to an item_id of "" or
        // null.
        params = parseItemParams(url);
    }

    public Map<String, String> getParams() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8518,
                new Class[0], Map.class);
        if (localPatchProxyResult.isSupported) {
            return (Map<String, String>) localPatchProxyResult.result;
        }
        // Created lazily so callers never get null; the cached map itself is returned, so a change
        // by a caller shows up in later events.
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * 解析淘宝商详URL获取商品ID，结果键为 "item_id"
     * 
     * @param url
     * @return
     */
    public Map<String, String> parseItemParams(String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8519,
                new Class[]{String.class}, Map.class);
        if (localPatchProxyResult.isSupported) {
            return (Map<String, String>) localPatchProxyResult.result;
        }
        Map<String, String> paramsMap = ParamUtils.parseQueryParams(url);

        Map<String, String> returnMap = new ArrayMap<>();
        try {
            // Example: if the parsed query holds id=123 the result is {item_id=123}; a null or
            // empty parse gives item_id "", and a parse without id gives item_id null.
            returnMap.put("item_id", paramsMap != null && paramsMap.size() > 0 ? paramsMap.get("id")
                    : "");
        } catch (Exception e) {
            // Any exception is printed and the map is returned as built so far, possibly empty.
            e.printStackTrace();
        }
        return returnMap;
    }

    /**
     * 解析淘宝订单详情URL获取订单ID
     * @param url
     * @return
     */
    public Map<String, String> parseOrderParams(String url) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8520,
                new Class[]{String.class}, Map.class);
        if (localPatchProxyResult.isSupported) {
            return (Map<String, String>) localPatchProxyResult.result;
        }
        Map<String, String> paramsMap = ParamUtils.parseQueryParams(url);
        Map<String, String> returnMap = new ArrayMap<>();
        String orderId = "";
        // The first non-empty of orderId, pay_order_id, bizOrderId and parentBizOrderId wins.
        // Example: pay_order_id=42 with bizOrderId=7 gives 42; with none of these keys the value
        // ends as null, and a null or empty parse leaves "".
        if (paramsMap != null && paramsMap.size() > 0) {
            orderId = paramsMap.get("orderId");
            if (TextUtils.isEmpty(orderId))
                orderId = paramsMap.get("pay_order_id");
            if(TextUtils.isEmpty(orderId))
                orderId=paramsMap.get("bizOrderId");
            if(TextUtils.isEmpty(orderId))
                orderId=paramsMap.get("parentBizOrderId");
        }
        // The orderId key is always present, so trackPayment always adds it, even when empty.
        returnMap.put("orderId", orderId);

        return returnMap;
    }

}
