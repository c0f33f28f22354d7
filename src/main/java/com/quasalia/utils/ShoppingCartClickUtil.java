/*
 * Handles clicks on items in the savings shopping cart. It checks the app login and the alibc
 * login, reports the order match, and then routes the item by its redirect type to a native
 * product page, a keyword search or a web page. onClickEvent is the entry point and
 * onClickEventLogic does the reporting and dispatch, while the private helpers open each
 * destination. openTbApp launches the external shopping app or falls back to its mobile site. The
 * activity passed to the constructor is used for all navigation.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.base.BaseClickUtil;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity.ShopEntity.CartEntity;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 购物车中商品点击操作
 */
public class ShoppingCartClickUtil extends BaseClickUtil{
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mActivity;
    /**
     * Taken once in the constructor from Session.getInstance. Its login state is read again on
     * each click.
     */
    private Session mSession;

    public ShoppingCartClickUtil(Activity activity){
        super(activity);
        mActivity = activity;
        mSession = Session.getInstance();
    }

    @Override
    public void onClickEvent(Object object, final int position) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(position)}, this, changeQuickRedirect, false, 5093, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any object that is not a CartEntity, null included, is ignored.
        if(object != null && object instanceof CartEntity) {
            // Declared final so the login callback below can still reach the item after this
            // method has returned.
            final SaveMoneyCartEntity.ShopEntity.CartEntity tempGoods = (CartEntity) object;
            if (mSession.isLogin()) {
                // If the app session is logged in but the alibc check fails, the click waits for a
                // TaobaoUtil login and continues only on success. A failed login does nothing.
                if (isAlibcLogin()) {
                    onClickEventLogic((CartEntity) object);
                } else {
                    TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(int loginResult) {
                            if (PatchProxy.proxy(new Object[]{new Integer(loginResult)}, this, changeQuickRedirect, false, 5101, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            onClickEventLogic(tempGoods);
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
            } else {
                // Without an app login, the item is handed to the login page through PageNavigator
                // instead of being opened.
                PageNavigator.openLoginWithSerializable(mActivity, true, 301, "umeng_come_from", "超高返商品", tempGoods, 1);
            }
        }
    }

    public void onClickEventLogic(SaveMoneyCartEntity.ShopEntity.CartEntity tempGoods){
        if (PatchProxy.proxy(new Object[]{tempGoods}, this, changeQuickRedirect, false, 5094, new Class[]{SaveMoneyCartEntity.ShopEntity.CartEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The match-order report is sent before navigation for every redirect type. Values other
        // than 1, 2 and 3 are reported but navigate nowhere.
        PersonMatchOrderReporter.reportMatchOrder(this.mActivity, tempGoods);
        switch (tempGoods.getRedirectType()){
            case 1:
                switchToNativeProductActivity(tempGoods);
                break;
            case 2:
                switchToNativeSearchTaobaoResultActivity(tempGoods.getTitle());
                break;
            case 3:
                onWebClickEvent(tempGoods.getRedirectUrl());
                break;
        }
    }

    /**
     * 跳转至本地服务商品Activity
     */
    @Override
    public void switchToNativeProductActivity(Object tempGoods) {
        if (PatchProxy.proxy(new Object[]{tempGoods}, this, changeQuickRedirect, false, 5095, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base implementation runs first for any argument. The branch below acts only on a
        // CartEntity.
        super.switchToNativeProductActivity(tempGoods);
        if(tempGoods != null && tempGoods instanceof CartEntity) {
            CartEntity localGoods = (CartEntity) tempGoods;
            boolean useFhRelation = QuasaliaApplication.getInstance().isUseFhRelation();
            boolean bindTbId = QuasaliaApplication.getInstance().isBindTbId();

            // When the app uses the relation flow and no id is bound, the item's transfer URL is
            // opened instead of the native detail page.
            if (useFhRelation && !bindTbId){
                jumpUseFhRelation(localGoods.getFHRelationTransferUrl());
            }else {
                PageNavigator.openNativeProductDetailWithRecommand(mActivity , localGoods , localGoods.getMallProductID() , localGoods.getTitle()
                        , localGoods.getVolume() , localGoods.getIsJu() , "gouwuche" , "native_products_detail_recommend");
            }
        }
    }

    /**
     * 跳转至淘宝搜索结果Activity
     * @param keyWord 关键词
     */
    private void switchToNativeSearchTaobaoResultActivity(String keyWord) {
        if (PatchProxy.proxy(new Object[]{keyWord}, this, changeQuickRedirect, false, 5096, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageNavigator.openNativeSearchCategory(mActivity , keyWord
                , 4 , 0 , null , "");
    }

    /**
     * 跳转或加载网页进行跳转
     * @param url 跳转地址
     */
    private void switchToCommonActivity(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5097, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GendanManager.getInstance().goToGendangLink(mActivity , url , null);
    }

    /**
     * 网页类型跳转
     * @param webUrl 跳转地址
     */
    private void onWebClickEvent(String webUrl) {
        if (PatchProxy.proxy(new Object[]{webUrl}, this, changeQuickRedirect, false, 5098, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is passed through StringUtils.replaceTokenReg twice, first with usertype and 1
        // and then with paraname and token. The result is what gets opened.
        String mallUrl = StringUtils.replaceTokenReg(StringUtils.replaceTokenReg(webUrl , "usertype" , "1"), "paraname" , "token");
        switchToCommonActivity(mallUrl);
    }

    /**
     * 店铺点击跳转
     * @param webUrl 跳转地址
     */
    public void onShopClickEvent(String webUrl){
        if (PatchProxy.proxy(new Object[]{webUrl}, this, changeQuickRedirect, false, 5099, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shop links take the same rewrite-and-open path as item web links.
        onWebClickEvent(webUrl);
    }

    /**
     * 打开淘宝App
     */
    public void openTbApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The result of checkIsInstallTb decides between launching the installed app and
            // opening its mobile site.
            boolean isInstall = TaobaoUtil.getInstance().checkIsInstallTb(mActivity);
            if (isInstall) {
                Intent intent = new Intent();
                // The explicit component, together with the MAIN action and LAUNCHER category,
                // starts the app at its welcome screen. NEW_TASK places it in its own task.
                ComponentName cn = new ComponentName("com.taobao.taobao", "com.taobao.tao.welcome.Welcome");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                mActivity.startActivity(intent);
            } else {
                switchToCommonProductActivity("https://m.taobao.com");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any launch failure, such as startActivity not finding the component, falls back to
            // the same web page used when the app is not installed.
            switchToCommonProductActivity("https://m.taobao.com");
        }
    }

}
