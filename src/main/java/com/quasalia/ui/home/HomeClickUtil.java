/*
 * Handles taps on home-feed items that are HyBridRecommand entities. onClickEvent drops other
 * objects and turns advance-notice ad banners into reminder requests. It then checks NetUtil.a:
 * when that passes, it stores a 1-based position and calls clickLogic; otherwise it shows the
 * show_not_network_tip toast. clickLogic decides whether login is required and sends a logged-out
 * user to the login page. Otherwise it runs onClickEventLogic, directly or after a successful
 * TaobaoUtil login. onClickEventLogic reports the click and dispatches by info type to a native
 * product page, a GendanManager link or switchToBannerType.
 */
package com.quasalia.ui.home;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.BaseClickUtil;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.banner.SortBannerHelper;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HomeClickUtil extends BaseClickUtil {
    /**
     * Hook read by PatchProxy.proxy in each method except the constructor; a supported result
     * replaces that method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mActivity = null;
    private Session mSession = null;

    /**
     * Values compared with getInfoType(); onClickEventLogic reports items of any other type but
     * opens nothing for them.
     */
    public final int ITEM_TYPE_AD = 1;
    public final int ITEM_TYPE_EVALUATION = 2;
    public final int ITEM_TYPE_PRODUCT = 3;

    public HomeClickUtil(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.mSession = Session.getInstance();
    }

    @Override
    public void onClickEvent(Object clickObject, int position) {
        if (PatchProxy.proxy(new Object[]{clickObject, new Integer(position)}, this, changeQuickRedirect, false, 3241,
                new Class[]{Object.class, int.class}, void.class).isSupported) {
            return;
        }
        // The instanceof test is also false for null, so null clicks end here.
        if (null == clickObject || !(clickObject instanceof HyBridRecommand)) {
            return;
        }
        HyBridRecommand entity = (HyBridRecommand) clickObject;
        // An ad with an advance notice goes to the reminder path and is never opened; bannerRemind
        // repeats the NetUtil.a check on its own.
        if (entity == null || isBannerRemind(entity)) {
            return;
        }
        if (NetUtil.a(mActivity)) {
            // Positions arrive 0-based and are stored 1-based, so the first item is stored as 1.
            entity.setPosition(position + 1);
            clickLogic(entity);
        } else {
            ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string
                    .show_not_network_tip));
        }
    }

    private boolean isBannerRemind(HyBridRecommand recommand) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recommand}, this, changeQuickRedirect, false, 3242,
                new Class[]{HyBridRecommand.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only info type 1 with advanceNotice 1 qualifies; in that case bannerRemind runs as a
        // side effect before true is returned.
        int infoType = recommand.getInfoType();
        int advanceNotice = recommand.getAdvanceNotice();
        boolean isRemind = false;
        if (infoType == ITEM_TYPE_AD && advanceNotice == 1) {
            bannerRemind(recommand);
            isRemind = true;
        }
        return isRemind;
    }

    /**
     * 登录后直接打开 tbsearch 类型的 banner
     */
    private boolean isBannerToSearch(HyBridRecommand recommand) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recommand}, this, changeQuickRedirect, false, 3243,
                new Class[]{HyBridRecommand.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Applies only when verifyLogin is 1, the session is logged in and the promotion URL
        // contains "/home/tbsearch". GendanManager then rewrites the URL with the user ID under
        // the "41" argument, StringUtils.appendClipBoard processes it, and it is opened with empty
        // extra strings.
        int verifyLogin = recommand.getVerifyLogin();
        String appPromotionUrl = recommand.getAppPromotionUrl();
        if (1 == verifyLogin && mSession.isLogin() && appPromotionUrl.contains("/home/tbsearch")) {
            String url = GendanManager.getInstance(mActivity.getApplicationContext()).getGendanUrlWithUserId("41", appPromotionUrl);
            PageNavigator.openMallDetailWithLogo(mActivity, StringUtils.appendClipBoard(url, mActivity), "", "");
            return true;
        }
        return false;
    }

    /**
     * 非广告类型 或者 广告类型是否登录是1;
     */
    private void clickLogic(HyBridRecommand recommand) {
        if (PatchProxy.proxy(new Object[]{recommand}, this, changeQuickRedirect, false, 3244,
                new Class[]{HyBridRecommand.class}, void.class).isSupported) {
            return;
        }
        int infotype = recommand.getInfoType();
        // Only ad items (type 1) whose verifyLogin is not 1 may skip login; every other case
        // requires it.
        boolean isBannerNeedLogin = true;
        if (infotype == 1) {
            if (recommand.getVerifyLogin() == 1) {
                isBannerNeedLogin = true;
            } else {
                isBannerNeedLogin = false;
            }
        } else {
            isBannerNeedLogin = true;
        }
        // isNeedLogin returns true when the click may proceed: either login is not required or the
        // session is already logged in.
        if (isNeedLogin(isBannerNeedLogin)) {

            // isAlibcLogin comes from BaseClickUtil. When it is false, onSuccess replays the click
            // after the TaobaoUtil login, and a failed login ends the click with no feedback.
            if(isAlibcLogin()){
                onClickEventLogic(recommand);
            }else{
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(int resultCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, patchRedirect, false, 3250,
                                new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        onClickEventLogic(recommand);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }

        } else {
            // A required login that is missing opens the login page, which gets the entity,
            // request code 301 and an umeng_come_from label; the click itself stops here.
            PageNavigator.openLoginWithSerializable(mActivity, true, 301, "umeng_come_from", "超高返商品", recommand, 1);
            return;
        }
    }

    /**
     * 登录后的处理
     */
    public void onClickEventLogic(HyBridRecommand recommand) {
        if (PatchProxy.proxy(new Object[]{recommand}, this, changeQuickRedirect, false, 3245,
                new Class[]{HyBridRecommand.class}, void.class).isSupported) {
            return;
        }
        int type = recommand.getInfoType();
        // The match-order report runs for every item before dispatch, including types that match
        // none of the three branches.
        PersonMatchOrderReporter.reportMatchOrder(mActivity, recommand);
        if (type == ITEM_TYPE_PRODUCT) {
            switchToNativeProductActivity(recommand);
        } else if (type == ITEM_TYPE_EVALUATION) {
            GendanManager.getInstance().goToGendangLink(mActivity, recommand.getAppPromotionUrl(), null);
        } else if (type == ITEM_TYPE_AD) {
            switchToBannerType(recommand);
        }
    }

    @Override
    public void switchToNativeProductActivity(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3246,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (obj != null && obj instanceof HyBridRecommand) {
            HyBridRecommand entity = (HyBridRecommand) obj;
            boolean mIsUseFhRelation = QuasaliaApplication.getInstance().isUseFhRelation();
            boolean mIsBindTbId = QuasaliaApplication.getInstance().isBindTbId();
            // When isUseFhRelation is true and isBindTbId is false, the getFHRelationTransferUrl()
            // value goes to jumpUseFhRelation instead of the product page.
            if(mIsUseFhRelation && !mIsBindTbId){
                jumpUseFhRelation(entity.getFHRelationTransferUrl());
            }else{
                // Otherwise the native detail page gets the entity and its product fields, tagged
                // with native_products_detail_recommend.
                PageNavigator.openNativeProductDetailWithRecommand(mActivity,entity,entity.getMallProductID(),
                        entity.getTitle(),entity.getVolume(),entity.getIsJu(),entity.getCcode(),"native_products_detail_recommend");
            }
        }
    }

    /**
     * banner 预告：设置提醒
     */
    private void bannerRemind(HyBridRecommand recommand) {
        if (PatchProxy.proxy(new Object[]{recommand}, this, changeQuickRedirect, false, 3247,
                new Class[]{HyBridRecommand.class}, void.class).isSupported) {
            return;
        }
        int advanceNotice = recommand.getAdvanceNotice();
        String id = recommand.getID();
        if (advanceNotice == 1) {
            if (NetUtil.a(mActivity)) {
                // The ID must parse as a decimal int, because Integer.valueOf throws
                // NumberFormatException otherwise; the parsed value goes to setPreviewBannerRemind
                // together with 1.
                SortBannerHelper.setPreviewBannerRemind(mActivity, Integer.valueOf(id).intValue(), 1);
            } else {
                ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R
                        .string.show_not_network_tip));
            }
        }
    }

    private void switchToBannerType(HyBridRecommand recommand) {
        if (PatchProxy.proxy(new Object[]{recommand}, this, changeQuickRedirect, false, 3248,
                new Class[]{HyBridRecommand.class}, void.class).isSupported) {
            return;
        }
        // TurnChain.goToPage gets the first chance at the URL; when it returns true, nothing else
        // runs.
        if (TurnChain.goToPage(mActivity, recommand.getAppPromotionUrl())) {
            return;
        }
        int wakeUpClientType = recommand.getWakeUpClientType();
        String clickUrlDefault = recommand.getAppPromotionUrl();
        // A URL rejected by PriceUtil.isValidString ends the click without feedback.
        if (!PriceUtil.isValidString(clickUrlDefault)) {
            return;
        }

        // AdJumpHandler.appendOpenJdStat extends the URL for wakeUpClientType, and the
        // open_jd_banner analytics event is logged when isJdWakeUpEnabled accepts that type.
        String clickUrl = AdJumpHandler.getInstance().appendOpenJdStat(clickUrlDefault, wakeUpClientType);
        if (AdJumpHandler.getInstance().isJdWakeUpEnabled(wakeUpClientType)) {
            AnalyticsUtil.onEvent(mActivity, "open_jd_banner");
        }
        int weakUpType = recommand.getWeakUpType();
        // weakUpType keeps the entity's value only when getWeakeUpTaobao() is 1 and
        // checkIsInstallTb returns true; if either test fails, it becomes 6.
        if (1 != recommand.getWeakeUpTaobao()) {
            weakUpType = 6;
        }
        //判断是否安装淘宝
        weakUpType = TaobaoUtil.getInstance().checkIsInstallTb(mActivity) ? weakUpType : 6;
        // wakeUpClientType is passed as text under the key wakeupclient to StringUtils.checkUnid;
        // GendanManager.comonAd then receives the result with the chosen weakUpType.
        clickUrl = StringUtils.checkUnid(clickUrl, String.valueOf(wakeUpClientType), "wakeupclient");
        GendanManager.getInstance(mActivity).comonAd(mActivity, clickUrl, "", weakUpType);
    }

    private boolean isNeedLogin(boolean isNeedLogin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isNeedLogin ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 3249, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True means the click may proceed: when login is required, this mirrors the session
        // state; when it is not, it is always true.
        if (isNeedLogin) {
            return mSession.isLogin();
        } else {
            return true;
        }
    }
}
