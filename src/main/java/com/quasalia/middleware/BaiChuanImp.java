/*
 * Decides whether a product tapped in the app can be opened as a detail page in the Taobao app,
 * and opens it when it can. The method returns false at once when that app is not installed.
 * Otherwise it branches on whether the object is a Recommand or a BottomTip, reports the match
 * order, and filters by product type, mall and TaobaoUtil switches. It then opens the page either
 * by product id or by promotion URL. The result is true only when an open call has returned; any
 * other object type, a null object or an exception yields false.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.TaobaoUtil;
import com.oblatia.framework.summer.Protocol;
import com.library.util.Logger;

@Protocol("BaiChuanFunction")
public class BaiChuanImp {
    public boolean showTaobaoDetail(Activity activity,Object object){
        boolean isOpenSuccess = false;
        try {
            boolean isTaobaoInstall = AppUtils.isAppInstalled(activity,"com.taobao.taobao");
            Logger.debug("isTaobaoInstall:" + isTaobaoInstall);
            if (!isTaobaoInstall){
                return false;
            }
            if (object != null && object instanceof Recommand){
                Recommand recommend = (Recommand)object;
                String mallIdentifer = recommend.getMallIdentifier();
                boolean isTb = TaobaoUtil.getInstance().isTbOrTmall(mallIdentifer);
                String fType = recommend.getProductType();
                String URL = recommend.getAppPromotionUrl();
                // The report is sent before the type checks, so a match order is reported even for
                // product types that are then refused.
                PersonMatchOrderReporter.reportMatchOrder(activity, recommend);
                // The product type picks the route: "chaogaofan" and "lingquanjian" are refused,
                // and "quasalia" never sets the flag. Every other type must pass isTbOrTmall
                // before the switches are consulted.
                if ("chaogaofan".equals(fType)) {
                    //超高返，禁止打开详情页
                    return false;
                } else if ("lingquanjian".equals(fType)) {
                    // 商品类型为“lingquanjian”时，此接口应禁止掉
                    return false;
                } else if ("quasalia".equals(fType)) {
                    // "quasalia" is rejected early only for a URL with this conversion path;
                    // otherwise it falls through and still returns false.
                    if (PriceUtil.isValidString(URL) && URL.contains("m.shop.example/shop/tdjconver")) {
                        return false;
                    }
                    // 判断是否走自己服务器
                } else {
                    if (!isTb) return false;
                    int moduleType = recommend.getModuleType();
                    // getPid takes the module type and the item's own pid, and the same module
                    // type is passed on to the open calls.
                    String pid = TaobaoUtil.getInstance().getPid(moduleType,recommend.getPid());
                    boolean isNeedGoDetail = TaobaoUtil.getInstance().checkProductSwitch(fType);
                    // With the switch on, only "zhekou" opens a page; any other type leaves the
                    // result false.
                    if (isNeedGoDetail) {
                        boolean isNeedIdWithPid = TaobaoUtil.getInstance().isNeedIdWithPid();
                        int isGaoYong = recommend.getIsGaoYong();
                        String productID = recommend.getMallProductID();
                        String channel = recommend.getChannelCode();
                        if ("zhekou".equals(fType)) {
                            // The page opens by id when TaobaoUtil asks for id with pid, by
                            // promotion URL when isGaoYong is 1, and by id otherwise. For example,
                            // isNeedIdWithPid false with isGaoYong 1 takes the URL path.
                            if(isNeedIdWithPid){
                                TaobaoUtil.getInstance().showTaobaoDetailId(activity,productID,pid,moduleType,recommend);
                            }else if (isGaoYong == 1) {
                                TaobaoUtil.getInstance().showTaobaoDetail4Url(activity, URL, pid,channel, productID, moduleType,false, fType);
                            } else {
                                TaobaoUtil.getInstance().showTaobaoDetailId(activity,productID,pid,moduleType,recommend);
                            }
                            // This is set only after the open call returns, so if that call
                            // throws, the catch path leaves the result false.
                            isOpenSuccess = true;
                        }
                    } else {
                        isOpenSuccess = false;
                    }
                }
            }else if (object != null && object instanceof BottomTip){
                BottomTip bottomTip = (BottomTip) object;
                String URL;
                String mallIdentifer;
                // New-source tips take the URL and mall from the promotion fields, and older ones
                // use the link and source mall.
                if (bottomTip.getNewDataSource()){
                    URL = bottomTip.getAppPromotionUrl();
                    mallIdentifer =  bottomTip.getMallIdentifier();
                }else {
                    URL = bottomTip.getLink();
                    mallIdentifer =  bottomTip.getSourceMall();
                }
                PersonMatchOrderReporter.reportMatchOrder(activity, bottomTip);
                // BottomTip always uses pid type 5, both to resolve the pid and as the module type
                // for every open call below.
                int pidType = 5;
                String channelOriginPid = bottomTip.getPid();
                String pid = TaobaoUtil.getInstance().getPid(pidType, channelOriginPid);
                String fType = bottomTip.getProductType();
                boolean activeTb = bottomTip.isActiveTb();
                boolean isTb = TaobaoUtil.getInstance().isTbOrTmall(mallIdentifer);
                int openAppType = bottomTip.getOpenAppType();
                // openAppType 1 opens by URL at once, ahead of the mall and product-type checks.
                // It uses the Taobao id or, when that is not a valid string, the tip's own ID.
                if (openAppType == 1) {
                    String productID = bottomTip.getTbid();
                    if (!PriceUtil.isValidString(productID)) {
                        productID = bottomTip.getID();
                    }
                    TaobaoUtil.getInstance().showTaobaoDetail4Url(activity, URL, pid, bottomTip.getChannel(), productID, pidType,false,fType);
                    isOpenSuccess = true;
                } else if (PriceUtil.isValidString(fType)) {

                    // When a product type is present, non-Taobao malls and the types "quasalia",
                    // "putongfan" and "chaogaofan" are refused before the switch is checked.
                    if (!isTb) return false;
                    if ("quasalia".equals(fType) || "putongfan".equals(fType) || "chaogaofan".equals(fType)) {
                        //超高返不能走APP详情页的提示框
                        return false;
                    } else {
                        boolean isNeedGoDetail = TaobaoUtil.getInstance().checkProductSwitch(fType);
                        if (isNeedGoDetail) {
                            // Even with the switch on, "lingquanjian" and every type other than
                            // "zhekou" end with false.
                            if ("lingquanjian".equals(fType)) {
                                isOpenSuccess = false;
                            } else {
                                boolean isNeedIdWithPid = TaobaoUtil.getInstance().isNeedIdWithPid();
                                int isGaoYong = bottomTip.getIsGaoYong();
                                String productID = bottomTip.getTbid();
                                String channel = bottomTip.getChannel();
                                if ("zhekou".equals(fType)) {
                                    // For "zhekou", the id path is used when TaobaoUtil needs id
                                    // with pid. Otherwise isGaoYong 1 with a valid URL opens by
                                    // URL, and every other case falls back to the id path.
                                    if (isNeedIdWithPid) {
                                        TaobaoUtil.getInstance().showTaobaoDetailId(activity, productID, pid, pidType,bottomTip);
                                        isOpenSuccess = true;
                                    } else {
                                        if (isGaoYong == 1) {
                                            if (PriceUtil.isValidString(URL)) {
                                                TaobaoUtil.getInstance().showTaobaoDetail4Url(activity, URL, pid, channel, productID, pidType,false, fType);
                                            } else {
                                                TaobaoUtil.getInstance().showTaobaoDetailId(activity, productID, pid, pidType,bottomTip);
                                            }
                                        } else {
                                            TaobaoUtil.getInstance().showTaobaoDetailId(activity, productID, pid, pidType,bottomTip);
                                        }
                                        isOpenSuccess = true;
                                    }
                                } else {
                                    isOpenSuccess = false;
                                }

                            }
                        } else {
                            isOpenSuccess = false;
                        }
                    }
                } else {
                    // With no product type, only an active-Taobao tip is opened, by URL and with
                    // the same id fallback as the openAppType 1 branch.
                    if (activeTb) {
                        String productID = bottomTip.getTbid();
                        if (!PriceUtil.isValidString(productID)) {
                            productID = bottomTip.getID();
                        }
                        TaobaoUtil.getInstance().showTaobaoDetail4Url(activity, URL, pid, bottomTip.getChannel(), productID, pidType,false, fType);
                        isOpenSuccess = true;
                    } else {
                        isOpenSuccess = false;
                    }
                }
            }
        }catch (Exception e){
            // Exceptions from any step are printed and swallowed. The flag keeps the value it had,
            // which is false unless an open call had already returned.
            e.printStackTrace();
        }
        return isOpenSuccess;
    }
}
