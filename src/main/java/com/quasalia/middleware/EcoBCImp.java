/*
 * Dispatches commands that arrive as encoded parameter strings. Each handle method decodes the
 * string with EcoProtocolHelper.parseParams, reads its fields and may send a statistics event. It
 * then navigates at once, or, when Session reports no login, opens LoginActivity tagged "eco" and
 * repeats the same navigation in onFinish once that tag comes back. Item-detail and URL-open
 * requests end in openItemDetail and stOpenDetail, which report a Recommand to
 * PersonMatchOrderReporter before choosing between TaobaoUtil, PageNavigator and GendanManager.
 * Each method of EcoBCImp first asks PatchProxy whether a patched replacement is registered for
 * its index, and returns that result instead when one is.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.account.activity.LoginActivity;
import com.quasalia.ui.eco.EcoCouponDialogActivity;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.entitys.EcoWebConpouVO;
import com.oblatia.ecobase.interaction.EcoProtocolHelper;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.UrlUtils;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.NetworkUtil;

import java.util.Map;

import org.json.JSONObject;

public class EcoBCImp {

    private final static String TAG = "EcoBCImp";
    /**
     * Hook that PatchProxy consults at the start of every method here; while it holds no patch,
     * the proxy calls report unsupported and the normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the context held by ApplicationHolder unless a patch supplies a different result.
     */
    private Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1355, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return ApplicationHolder.getContext();
    }

    /**
     * Opens a product detail page from a JSON command. It parses the item, channel, platform type
     * and pid, records statistics, and then calls openItemDetail with module type 6, deferring
     * that call until after login when no user is signed in. Any exception from parsing or
     * navigation is printed and swallowed, so a malformed params string simply does nothing.
     */
    public void handleTaeItemDetail(String params) {
        if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1356, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            //获取 json params  参数
            final String strParams = EcoProtocolHelper.parseParams(params);
            // new JSONObject throws JSONException for text that is not a JSON object; the outer
            // catch absorbs it before any statistic or navigation happens.
            JSONObject jsonObject = new JSONObject(strParams);
            //itemId
            final String itemId = ParamUtils.getStringValue(jsonObject,"item_id");
            //channel 渠道码
            String channelCode = ParamUtils.getStringValue(jsonObject,"channel");
            //ProductType 平台类型
            String productType = ParamUtils.getStringValue(jsonObject,"ProductType");
            //pid 商家pid
            String pid = ParamUtils.getStringValue(jsonObject,"pid");
            String openID = ParamUtils.getStringValue(jsonObject,"open_id");
            // Decides below whether page parameters are attached to the statistics.
            boolean is_novice_only = ParamUtils.getBooleanValue(jsonObject,"is_novice_only");
            //商品类型
            int shopType = ParamUtils.getIntValue(jsonObject,"shop_type");
            String adzone_id = ParamUtils.getStringValue(jsonObject,"adzone_id");
            // Read from the raw string rather than the JSONObject; only whether it is empty
            // matters for the event code below.
            String coupon_redirect_type = ParamUtils.getJsonString(strParams, "coupon_redirect_type");
            Logger.debug(TAG + ":handleTaeItemDetail:item_id:"+itemId+",pid:"+pid+",ProductType:"+productType+",channelCode:"+channelCode);
            Logger.debug(TAG + ":handleTaeItemDetail:strParams:"+strParams);
            // Statistics sit in their own try so that a failure there cannot stop the navigation
            // that follows.
            try {
                //商品详情统计
                if (!is_novice_only) {
                    final Map<String, Object> map = EcoStatisticsManager.getInstance().createParams();
                    map.put("pid", pid);
                    map.put("adzone_id", adzone_id);
                    map.put("view_type", "tbk_detail");
                    EcoStatisticsManager.getInstance().putPageParams(map);
                }
                // Example: coupon_redirect_type "1" gives event code "707000000"; a missing or
                // empty value gives "007000000".
                String matchString = TextUtils.isEmpty(coupon_redirect_type) ? "007000000"
                        : "707000000";
                EcoStatisticsManager.getInstance().sendDefaultEvent(matchString);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Login state is checked on every call; a user who logs in now is handled through the
            // callback below.
            if(!Session.newInstance(QuasaliaApplication.getContext()).isLogin()) {
                // The login screen is launched on MainActivity.getInstance(), not on the caller's
                // context, and carries the tag "eco" so that onFinish can recognise its own flow;
                // the captured locals are all effectively final.
                LoginActivity.enterActivity(MainActivity.getInstance(), new LoginActivity.ILoginResult() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(String mark) {
                        if(PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, 1366, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a finish carrying the "eco" tag resumes the detail open; any other
                        // mark, and onFail, drop the request.
                        if("eco".equals(mark)) {
                            openItemDetail(itemId,pid,productType,channelCode,6);
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                },"eco");
            }else{
                // Same call as the post-login path, so users who were already logged in and users
                // who just logged in reach the same page.
                openItemDetail(itemId,pid,productType,channelCode,6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an arbitrary URL command. It reads url, pid, item id, channel and platform type, sends
     * an event code chosen from the URL's shape, and passes the values to stOpenDetail with module
     * type 7, after login when needed. Only the statistics step is inside a try here; parsing and
     * navigation have no surrounding catch.
     */
    public void handleTaeSTOpen(String params) {
        if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1357, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取 json params  参数
        final String strParams = EcoProtocolHelper.parseParams(params);
        String url = ParamUtils.getJsonString(strParams, "url");
        String pid = ParamUtils.getJsonString(strParams, "pid");
        String itemId = ParamUtils.getJsonString(strParams, "item_id");
        String channelCode = ParamUtils.getJsonString(strParams, "channel");
        final String productType = ParamUtils.getJsonString(strParams, "ProductType");
        String coupon_redirect_type = ParamUtils.getJsonString(strParams, "coupon_redirect_type");
        Logger.debug(TAG + ":handleTaeSTOpen:url:"+url+",strParams:"+strParams);
        try {
            // The default code applies to URLs that UrlUtils does not recognise as item URLs. An
            // item URL switches to "007000000", and an item URL with a non-empty
            // coupon_redirect_type to "707000000".
            String matchString = "012000000";
            if (UrlUtils.isTaobaoItemUrl(url)) {
                matchString = "007000000";
                if (!TextUtils.isEmpty(coupon_redirect_type)) {
                    matchString = "707000000";
                }
            }
            EcoStatisticsManager.getInstance().sendDefaultEvent(matchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!Session.newInstance(QuasaliaApplication.getContext()).isLogin()) {
            LoginActivity.enterActivity(MainActivity.getInstance(), new LoginActivity.ILoginResult() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(String mark) {
                    if(PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, 1367, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if("eco".equals(mark)) {
                        // Argument order differs from openItemDetail: url, channel and type come
                        // first, then module 7, then the item id as mall product id, then pid.
                        stOpenDetail(url,channelCode,productType,7,itemId,pid);
                    }
                }

                @Override
                public void onFail() {

                }
            },"eco");
        }else{
            stOpenDetail(url,channelCode,productType,7,itemId,pid);
        }
    }


    /**
     * Opens the order list page. The URL comes from ApiConfig.getMyOrderUrl and is passed to
     * GendanManager.goToGendangLink together with the title and the fixed value 2, after login
     * when needed.
     */
    public void handleTaeMyOrder(String params) {
        if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取 json params  参数
        final String strParams = EcoProtocolHelper.parseParams(params);
        String title = ParamUtils.getJsonString(strParams, "title");
        String orderStatus = ParamUtils.getJsonString(strParams, "orderStatus");
        Logger.debug(TAG + ":handleTaeMyOrder:strParams:"+strParams);
        // A null or empty title is replaced before the login branch, so both paths show the same
        // heading.
        if(TextUtils.isEmpty(title)) {
            title = "我的订单";
        }
        if(!Session.newInstance(QuasaliaApplication.getContext()).isLogin()) {
            // title is reassigned above and is therefore not effectively final; this copy is what
            // lets the callback capture it.
            final String finalTitle = title;
            LoginActivity.enterActivity(MainActivity.getInstance(), new LoginActivity.ILoginResult() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(String mark) {
                    if(PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, 1368, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if("eco".equals(mark)) {
                        // The order URL is fetched inside the callback, when login finishes,
                        // rather than before the login screen opens.
                        String orderUrl = ApiConfig.getInstance().getMyOrderUrl(QuasaliaApplication.getContext());
                        GendanManager.getInstance(MainActivity.getInstance()).goToGendangLink(MainActivity.getInstance(), orderUrl, "", finalTitle, 2, "");
                    }
                }

                @Override
                public void onFail() {

                }
            },"eco");
        }else{
            String orderUrl = ApiConfig.getInstance().getMyOrderUrl(QuasaliaApplication.getContext());
            GendanManager.getInstance(MainActivity.getInstance()).goToGendangLink(MainActivity.getInstance(), orderUrl, "", title, 2, "");
        }
    }

    /**
     * Cart counterpart of handleTaeMyOrder. It takes the URL from ApiConfig.getMyCartUrl, falls
     * back to the title "购物车", and calls goToGendangLink with the fixed value 1 instead of 2.
     */
    public void handleTaeMyCart(String params) {
        if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取 json params  参数
        final String strParams = EcoProtocolHelper.parseParams(params);
        String title = ParamUtils.getJsonString(strParams, "title");
        if(TextUtils.isEmpty(title)) {
            title = "购物车";
        }
        Logger.debug(TAG + ":handleTaeMyCart:strParams:"+strParams);
        if(!Session.newInstance(QuasaliaApplication.getContext()).isLogin()) {
            // Needed for the same reason as in handleTaeMyOrder: title is reassigned and cannot be
            // captured directly.
            final String finalTitle = title;
            LoginActivity.enterActivity(MainActivity.getInstance(), new LoginActivity.ILoginResult() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(String mark) {
                    if(PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, 1369, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if("eco".equals(mark)) {
                        String cartUrl = ApiConfig.getInstance().getMyCartUrl();
                        GendanManager.getInstance(MainActivity.getInstance()).goToGendangLink(MainActivity.getInstance(), cartUrl, "", finalTitle, 1, "");
                    }
                }

                @Override
                public void onFail() {

                }
            },"eco");
        }else{
            String cartUrl = ApiConfig.getInstance().getMyCartUrl();
            GendanManager.getInstance(MainActivity.getInstance()).goToGendangLink(MainActivity.getInstance(), cartUrl, "", title, 1, "");
        }
    }

    /**
     * Opens a web link through goToGendangLink with an empty title, the fixed value 1 and the
     * request's channel. Before that it rewrites two tokens in the URL and sends the same
     * URL-shaped event code as handleTaeSTOpen.
     */
    public void handleTaeWeb(String params) {
        if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1360, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //获取 json params  参数
        final String strParams = EcoProtocolHelper.parseParams(params);
        String url = ParamUtils.getJsonString(strParams, "url");
        // The token usertype is set to "3" and then paraname to "unid"; the item-URL check and
        // both navigation paths use the rewritten URL.
        url = StringUtils.replaceTokenReg(url, "usertype", "3");
        url = StringUtils.replaceTokenReg(url, "paraname", "unid");
        String channelCode = ParamUtils.getJsonString(strParams, "channel");
        Logger.debug(TAG + ":handleTaeWeb:url:"+url+",strParams:"+strParams);
        // Copies are taken after the rewrite so that the login callback opens exactly the URL the
        // direct path would.
        final String finalUrl = url;
        final String finalChannelCode = channelCode;

        String coupon_redirect_type = ParamUtils.getJsonString(strParams, "coupon_redirect_type");
        Logger.debug(TAG + ":handleTaeWeb:strParams:"+strParams);
        try {
            String matchString = "012000000";
            if (UrlUtils.isTaobaoItemUrl(url)) {
                matchString = "007000000";
                if (!TextUtils.isEmpty(coupon_redirect_type)) {
                    matchString = "707000000";
                }
            }
            EcoStatisticsManager.getInstance().sendDefaultEvent(matchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!Session.newInstance(QuasaliaApplication.getContext()).isLogin()) {
            LoginActivity.enterActivity(MainActivity.getInstance(), new LoginActivity.ILoginResult() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(String mark) {
                    if(PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, 1370, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if("eco".equals(mark)) {
                        GendanManager.getInstance(MainActivity.getInstance()).goToGendangLink(MainActivity.getInstance(), finalUrl, "", "", 1, finalChannelCode);
                    }
                }

                @Override
                public void onFail() {

                }
            },"eco");
        }else{
            GendanManager.getInstance(MainActivity.getInstance()).goToGendangLink(MainActivity.getInstance(), url, "", "", 1, channelCode);
        }
    }

    /**
     * Shows a coupon dialog. It builds an EcoWebConpouVO from the command's coupon URL, redirect
     * URL, coupon type, ids, channel and product type, and opens EcoCouponDialogActivity on the
     * current activity or context. Nothing happens when no context is available, when the network
     * is down, or when params is empty; no login is asked for.
     */
    public void handleTaeCouponInner(String params) {
        if(PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = EcoProtocolHelper.getCurrentActivityOrContext();
        if(context != null) {
            // The network check runs before the empty-params check, so an offline user sees the
            // network_broken toast even for an empty command.
            if(!checkNetWorkAndShowToastInfo(context, R.string.network_broken)) return;
            if( TextUtils.isEmpty(params) ) { return; }

            try {
                //获取 json params  参数
                String strParams = EcoProtocolHelper.parseParams(params);
                JSONObject jsonObject = new JSONObject(strParams);
                //couponUrl
                String couponUrl = ParamUtils.getStringValue(jsonObject,"coupon_url");
                //redirectUrl
                String redirectUrl = ParamUtils.getStringValue(jsonObject,"redirect_url");
                //couponType
                int couponType =ParamUtils.getIntValue(jsonObject,"coupon_type");
                //itemId
                String itemId =ParamUtils.getStringValue(jsonObject,"item_id");
                //商家pid
                String pid =ParamUtils.getStringValue(jsonObject,"pid");
                String numIid =ParamUtils.getStringValue(jsonObject,"num_iid");
                //channel 渠道码
                String channel =ParamUtils.getStringValue(jsonObject,"channel");
                //ProductType 平台类型
                String productType =ParamUtils.getStringValue(jsonObject,"product_type");
                Logger.debug(TAG + ":handleTaeCouponInner:strParams:"+strParams);
                EcoWebConpouVO boxModel = new EcoWebConpouVO();
                boxModel.setItem_id(itemId);
                boxModel.mPid = pid;
                boxModel.mNumIID = numIid;
                boxModel.channel = channel;
                boxModel.productType = productType;
                boxModel.setShowClose(true);
                // Example: coupon_type 1 marks the coupon as TaoQuan; any other value does not.
                boolean isTaoQuan = (couponType==1);
                boxModel.setTaoQuan(isTaoQuan);
                boxModel.setUrl(couponUrl);
                boxModel.setRedirect_url(redirectUrl);
                EcoCouponDialogActivity.entry(context, boxModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts SearchTaobaoActivity with search_come_from set to "tm_page", from the current
     * activity when one is available.
     */
    public void handleEcoSearch() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = EcoProtocolHelper.getCurrentActivityOrContext();
        Intent intent = new Intent(context, SearchTaobaoActivity.class);
        intent.putExtra("search_come_from", "tm_page");
        // with no activity in front the context is the application's, which starts it in a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //如果网络断开了，toast提示信息，返回false
    public boolean checkNetWorkAndShowToastInfo(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, this, changeQuickRedirect, false, 1363, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The application context is used for both the connectivity check and the toast, so the
        // toast is tied to the application rather than to the calling activity; the message text
        // is still resolved from resId through the given context's resources.
        if (!NetworkUtil.isNetworkConnected(context.getApplicationContext())) {
            ToastUtils.showToast(context.getApplicationContext(), context.getResources().getString(resId));
            return false;
        }
        return true;
    }

    /**
     * Opens a URL for a product. With channelCode and ProductType both valid per
     * PriceUtil.isValidString, it uses TaobaoUtil.showTaobaoDetail4Url when isOpenTb accepts the
     * type, and PageNavigator.openEcoMallProduct otherwise. Any other combination falls back to a
     * GendanManager link.
     */
    public void stOpenDetail(String url, String channelCode, String ProductType, int moduleType, String mallProductId,String pid) {
        if(PatchProxy.proxy(new Object[]{url, channelCode, ProductType, new Integer(moduleType), mallProductId, pid}, this, changeQuickRedirect, false, 1364, new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Recommand recommand = new Recommand();
        recommand.setProductType(ProductType);
        recommand.setMallProductID(mallProductId);
        recommand.setModuleType(moduleType);
        recommand.setChannelCode(channelCode);
        recommand.setPid(pid);
        // Reporting happens before the branch, so every path records the request, including the
        // plain web-link fallback.
        PersonMatchOrderReporter.reportMatchOrder(ApplicationHolder.getContext(), recommand);

        if(PriceUtil.isValidString(channelCode) && PriceUtil.isValidString(ProductType)){
            //打开淘宝客店铺
            if (TaobaoUtil.getInstance().isOpenTb(ProductType)) {
                TaobaoUtil.getInstance().showTaobaoDetail4Url(MainActivity.getInstance(),url,channelCode);
            }else {
                PageNavigator.openEcoMallProduct(MainActivity.getInstance(), "", "", channelCode, moduleType, url);
            }
        }else{
            //打开网页
            //检测已经安装淘宝 redirectType=1 ；否则 redirectType=6
            int redirectType =(TaobaoUtil.getInstance().checkIsInstallTb(MainActivity.getInstance()))?1:6;
            // Example: a request with an empty channelCode lands here even when ProductType is
            // set. This goToGendangLink overload takes redirectType before channelCode and ends
            // with the fixed value 1.
            GendanManager.getInstance(MainActivity.getInstance()).goToGendangLink(MainActivity.getInstance(), url, "", redirectType, channelCode, 1);
        }
    }


    /**
     * Opens a product by item id. It reports the Recommand for personal matching, then calls
     * TaobaoUtil.showTaobao4pid with that same Recommand when isOpenTb accepts productType, and
     * otherwise PageNavigator.openCommonProductByChannel keyed by channel and module type.
     */
    public void openItemDetail(String itemId,String pid,String productType,String channelCode,int moduleType) {
        if(PatchProxy.proxy(new Object[]{itemId, pid, productType, channelCode, new Integer(moduleType)}, this, changeQuickRedirect, false, 1365, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Recommand recommand = new Recommand();
        recommand.setMallProductID(itemId);
        recommand.setProductType(productType);
        recommand.setModuleType(moduleType);
        recommand.setChannelCode(channelCode);
        recommand.setPid(pid);
        //个性化打点
        PersonMatchOrderReporter.reportMatchOrder(ApplicationHolder.getContext(), recommand);

        if (TaobaoUtil.getInstance().isOpenTb(productType)) {
            // The Recommand just reported is passed on, so the detail flow receives the same
            // values.
            TaobaoUtil.getInstance().showTaobao4pid(MainActivity.getInstance(), itemId, pid, recommand);
        }else{
            PageNavigator.openCommonProductByChannel(MainActivity.getInstance(), itemId, pid, channelCode, moduleType);
        }
    }
}
