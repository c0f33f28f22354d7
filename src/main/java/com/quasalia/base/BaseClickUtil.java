/*
 * Gives product routers a shared base that holds the activity used for navigation.
 * jumpUseFhRelation rewrites a product URL with the session token, openNativeType 1 and
 * useFhRelation 1, then opens it in the common product page.
 */
package com.quasalia.base;

import android.app.Activity;
import android.content.Context;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.PageNavigator;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseClickUtil implements ProductRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    Activity mActivity;

    public BaseClickUtil(Activity activity) {
        mActivity = activity;
    }


    @Override
    public boolean isAlibcLogin() {
        // When the session's Taobao authorization plan is off, this returns true without asking
        // TaobaoUtil, so callers treat the user as logged in.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 812, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (Session.getInstance().getTbAuthorizationPlan()) {
            return TaobaoUtil.getInstance().isAlibcLogin();
        }
        return true;
    }

    @Override
    public String getUseFhRelationUrl(String productUrl) {
        String resultUrl;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productUrl}, this, changeQuickRedirect, false, 813, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The three replacements run in order on a reassigned productUrl, so if a later call
        // throws, the returned URL keeps the replacements that already succeeded.
        try {
            productUrl = StringUtils.replaceTokenReg(productUrl, "token", Session.getInstance().getToken());
            productUrl = StringUtils.replaceTokenReg(productUrl, "openNativeType", String.valueOf(1));
            resultUrl = StringUtils.replaceTokenReg(productUrl, "useFhRelation", "1");
        } catch (Exception e) {
            resultUrl = productUrl;
            e.printStackTrace();
        }
        return resultUrl;
    }

    @Override
    public void onClickEvent(Object object, int from) {
    }

    @Override
    public void jumpUseFhRelation(String url) {
        // Rewrites the URL through getUseFhRelationUrl before opening it.
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 814, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.switchToCommonProductActivity(this.getUseFhRelationUrl(url));
        }
    }

    @Override
    public void switchToCommonProductActivity(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 815, new Class[]{String.class}, Void.TYPE).isSupported) {
            PageNavigator.openCommonProduct((Context) mActivity, (BottomTip) null, (Recommand) null, "come_from_app_cgf_product", url, "");
        }
    }

    @Override
    public void switchToNativeProductActivity(Object object) {

    }
}
