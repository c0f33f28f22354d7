/*
 * Static request helpers for the sale pages. Each one checks the network, sends one request
 * through the EcoApiClient singleton, and parses a successful string body with Gson into a
 * BaseModel of its page's model type. Every failure path ends in a null return, whether it is no
 * network, an unsuccessful result, a null or non-string body, or an exception that is caught and
 * printed. Callers therefore treat null as the single error signal. Each method first calls
 * PatchProxy with a null target because it is static, and returns the patch's result unchanged
 * when the patch handles it. A new HttpHelper and Gson are made for each request.
 */
package com.oblatia.ecomain.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.UrlConstants;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.model.FlashSaleListDataModel;
import com.oblatia.ecomain.model.FlashSaleValidCheckModel;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtil;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class SalesApi {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 获取优惠券特价专场商品数据
     *
     * @param context 上下文
     */
    public static BaseModel<SpecialGoodsModel> fetchSpecialGoods(Context context, String page,
                                                   String nextId) {
        // The arguments are packed with their declared types so the proxy can match this
        // signature. The true flag goes with the null target for a static call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, page, nextId}, null, patchRedirect, true, 10132, new Class[]{Context.class, String.class, String.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<SpecialGoodsModel>) proxyResult.result;
        } else {
            // models is never assigned; it is the null fallback for every path that does not parse
            // a body.
            BaseModel<SpecialGoodsModel> models = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // page and nextId go to the client as given, with no check here. A null result
                    // would throw on isSuccess, be caught below, and end in null.
                    HttpResult result = EcoApiClient.getInstance().getBrandAreaWithNext(new HttpHelper(), context, page, nextId);
                    if (result.isSuccess()) {
                        Object resultObj = result.getResult();
                        // Only a String body is parsed; anything else falls through to the null
                        // return.
                        if (null != resultObj && resultObj instanceof String) {
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // builds SpecialGoodsModel inside BaseModel instead of untyped maps.
                            Type type = new TypeToken<BaseModel<SpecialGoodsModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return models;
        }
    }

    /**
     * 获取专场页面tab标签
     *
     * @param context 上下文
     */
    public static BaseModel<SpecialTabModel> fetchSpecialTabs(Context context, SpecialCouponFragmentModel params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, params}, null, patchRedirect, true, 10133, new Class[]{Context.class, SpecialCouponFragmentModel.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<SpecialTabModel>) proxyResult.result;
        } else {
            BaseModel<SpecialTabModel> specialTabModelBaseModel = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // The TreeMap iterates its keys in sorted order: brand_area_id,
                    // coupon_category_id, page.
                    TreeMap<String, String> parmas = new TreeMap<String, String>();
                    // With null params the map stays empty and the request is still sent with no
                    // parameters.
                    if (params != null) {
                        // Values become strings by concatenation. For example, a page of 3 gives
                        // "3", and an object field that is null would be sent as "null".
                        parmas.put("page", params.page + "");
                        parmas.put("brand_area_id", params.brand_area_id + "");
                        // coupon_category_id is added only when couponTabModel is present;
                        // otherwise the key is left out rather than sent empty.
                        if (params.couponTabModel != null) {
                            parmas.put("coupon_category_id", params.couponTabModel.coupon_category_id + "");
                        }
                    }
                    // All three keys go to the common item-list URL held in UrlConstants.
                    HttpResult result = EcoApiClient.getInstance().requestUrlWithMap(UrlConstants.itemListCommonUrl, parmas, new HttpHelper());
                    if (result.isSuccess()) {
                        Object resultObj = result.getResult();
                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<SpecialTabModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return specialTabModelBaseModel;
        }
    }

    /**
     * 获取特价头尾公用结构数据
     *
     * @param context 上下文
     */
    public static BaseModel<FlashSaleCommonDataModel> fetchFlashSaleCommonData(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 10134, new Class[]{Context.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<FlashSaleCommonDataModel>) proxyResult.result;
        } else {
            BaseModel<FlashSaleCommonDataModel> models = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    HttpResult result = EcoApiClient.getInstance().getFlashsaleBrandCommon(context, new HttpHelper());
                    // This checks result for null before calling isSuccess, so a null result
                    // reaches the null return without the catch.
                    if (null != result && result.isSuccess()) {
                        Object resultObj = result.getResult();
                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<FlashSaleCommonDataModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return models;
        }
    }

    /**
     * 特价荐物列表
     *
     * @param context   上下文
     */
    public static BaseModel<FlashSaleListDataModel> fetchFlashSaleList(Context context, int startDate,
                                                         int endDate) {
        // Both ints are boxed as Integer for the proxy's Object array, while the Class array keeps
        // int.class so the patch matches the primitive signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(startDate), new Integer(endDate)}, null, patchRedirect, true, 10135, new Class[]{Context.class, int.class, int.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<FlashSaleListDataModel>) proxyResult.result;
        } else {
            BaseModel<FlashSaleListDataModel> models = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // startDate and endDate are forwarded unchanged; no check that startDate comes
                    // before endDate is made here.
                    HttpResult result = EcoApiClient.getInstance().getPagedDateList(context, new HttpHelper(), startDate, endDate);
                    if (null != result && result.isSuccess()) {
                        Object resultObj = result.getResult();
                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<FlashSaleListDataModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return models;
        }
    }

    /**
     * 特价有效性校验
     */
    public static BaseModel<FlashSaleValidCheckModel> fetchFlashSaleValidCheck(Context context, int date,
                                                                 long id) {
        // id is boxed as Long and date as Integer, matching long.class and int.class in the
        // signature array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(date), new Long(id)}, null, patchRedirect, true, 10136, new Class[]{Context.class, int.class, long.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<FlashSaleValidCheckModel>) proxyResult.result;
        } else {
            BaseModel<FlashSaleValidCheckModel> models = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // The date and id go to getDateBrandList as given, and the parsed model is
                    // returned as the check's result.
                    HttpResult result = EcoApiClient.getInstance().getDateBrandList(context, new HttpHelper(), date, id);
                    if (null != result && result.isSuccess()) {
                        Object resultObj = result.getResult();
                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<FlashSaleValidCheckModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return models;
        }
    }
}
