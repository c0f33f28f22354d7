/*
 * Decides where a tap on a search-result item leads: the relation landing page, a pay-tip page,
 * the Taobao app, a common product web page, a bottom popup or a native detail page.
 * onSearchResultClick is the entry point; it stamps the item with module type, 1-based position,
 * keyword and source, then either calls openRelationUrl or passes the login and Alibc checks
 * before openSearchProduct. That method picks openProductWithPlan or onProductClick from a session
 * switch. The activity, module type, popup helper and Session are fixed at construction, and the
 * Session flags read at each step choose the branch.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.api.TrackingHelper;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.fragment.NativeSearchResultFragment;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.Logger;

/**
 * @Description: 搜索结果商品点击跳转工具类，用于同时兼容关联购和直接跳转淘宝逻辑
 */
public class SearchResultClickHandler {
    /**
     * Used with two boundaries: buildPromotionUrl sends openNativeType "2" only for keywords
     * longer than 15, while isKeywordValid accepts 15 or more, so a 15-character keyword is valid
     * yet still gets "1".
     */
    public  static final int KEYWORD_LENGTH_THRESHOLD = 15;
    private Activity mActivity;
    private int moduleType;
    /**
     * May be null; onProductClick then skips the popup branch.
     */
    private BottomPopUpsUtil popUpsUtil;
    private Session session;

    public SearchResultClickHandler(Activity activity, int moduleType, BottomPopUpsUtil popUpsUtil) {
        super();
        mActivity = activity;
        this.moduleType = moduleType;
        this.popUpsUtil = popUpsUtil;
        session = Session.newInstance(QuasaliaApplication.getContext());
    }

    public void onSearchResultClick(Recommand itemDate, int position, String keyword, String comeFrom) {
        // Null items and items that are not SearchResultData.ResultBean are ignored with no
        // feedback.
        if (null != itemDate && itemDate instanceof SearchResultData.ResultBean) {
            SearchResultData.ResultBean recommand = (SearchResultData.ResultBean) itemDate;
            recommand.convertToRecommand();
            recommand.setModuleType(moduleType);
            // Index and position are both 1-based, so adapter position 0 is stored as 1.
            recommand.setIndex(position + 1);
            recommand.setPosition(position + 1);
            recommand.setKeyword(keyword);
            recommand.setComeFrom(comeFrom);

            final String sid = String.valueOf(recommand.getSid());
            final String userType = String.valueOf(recommand.getUserType());
            final String numIid = recommand.getNumIid();
            final String urlLink = recommand.getItemUrl();


            boolean useFhRelation = QuasaliaApplication.getInstance().isUseFhRelation();
            boolean isBindTbId = QuasaliaApplication.getInstance().isBindTbId();
            Logger.debug("ClickSearch==>useFhRelation:" + useFhRelation);
            // The relation landing page is used only when relation is on and no Taobao id is
            // bound; otherwise the normal product path runs.
            if (useFhRelation && !isBindTbId) {//使用返还关联时跳转到返还关联的落地页
                openRelationUrl(recommand, keyword);
            } else {
                String logoUrl = session.getMallIconConfig();
                if (PriceUtil.isValidString(logoUrl)) {
                    String mallLogoUrl = ImageLoaderUtils.buildLogoUrl(logoUrl, recommand.getSourceMall(), 4);
                    recommand.setMallIconUrl(mallLogoUrl);
                }
                String productType = recommand.getProductType();
                //来源为打折，或来源为cps返还且不是全屏弹窗
                if ("zhekou".equals(productType)
                        || "quasalia".equals(productType) && PopTypeUtil.getPopType(recommand, false) != BottomTipNewUtil.modeFullDialog) {
                    recommand.setNotShowPopAnimationView(true);
                }
                if ("quasalia".equals(productType) || "putongfan".equals(productType)) {//来源为cps返还或普通返
                    // The animation stays enabled only when the red-packet pay tip is open and the
                    // user has not switched it.
                    if (session.getIsOpenRedPacketPayTip() && !session.getUserSwitchRedPacketTip()) {
                        recommand.setNotShowPopAnimationView(false);
                    } else {
                        recommand.setNotShowPopAnimationView(true);
                    }
                }
                AnalyticsUtil.onEvent(mActivity, AnalyticsUtil.searchResultProductClick);
                if (session.isLogin()) {
                    if (!isAlibcAuthorized()) {
                        // On Alibc login failure the tap is dropped, because onFailure does
                        // nothing.
                        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {

                            @Override
                            public void onSuccess(int i) {
                                openSearchProduct(recommand, keyword);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        });
                    } else {
                        openSearchProduct(recommand, keyword);
                    }
                } else {
                    // A logged-out user goes to login with the item attached instead of opening
                    // anything.
                    PageNavigator.openLoginWithSerializable(mActivity, false, 323, "come_from", "", recommand, 1);
                }
            }
        }
    }

    /**
     * Returns true whenever the Taobao authorization plan is off; only when it is on does the
     * result depend on the Alibc login state.
     */
    private boolean isAlibcAuthorized() {
        boolean isAuthorized = true;
        if (session.getTbAuthorizationPlan()) {//开启淘宝授权方案时需要已登录阿里百川
            isAuthorized = TaobaoUtil.getInstance().isAlibcLogin();
        }
        return isAuthorized;
    }

    private void openRelationUrl(final SearchResultData.ResultBean recommand, final String keyword) {
        AnalyticsUtil.onEvent(mActivity, AnalyticsUtil.searchResultProductClick);
        if (session.isLogin()) {
            // The URL is built and stored on the item before the authorization check, so it is set
            // even if the Alibc login then fails.
            final String url = buildPromotionUrl(recommand.getFHRelationTransferUrl(), keyword);
            recommand.setAppPromotionUrl(url);
            if (!isAlibcAuthorized()) {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {

                    @Override
                    public void onSuccess(int i) {
                        openUrl(url);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            } else {
                openUrl(url);
            }
        } else {
            PageNavigator.openLoginWithSerializable(mActivity, false, 323, "come_from", "", recommand, 1);

        }
    }

    private void openUrl(String url) {
        PageNavigator.openCommonProduct(mActivity, null, null, "come_from_app_cgf_product", url, "");
    }

    /**
     * Unlike openRelationUrl, this opens the page with no login or authorization check; the item
     * is converted first before its transfer URL is read.
     */
    public void openPromotionUrl(Recommand recommand, String keyword) {
        if (recommand != null && recommand instanceof SearchResultData.ResultBean) {
            ((SearchResultData.ResultBean) recommand).convertToRecommand();
            String url = buildPromotionUrl(recommand.getFHRelationTransferUrl(), keyword);
            recommand.setAppPromotionUrl(url);
            this.openUrl(url);
        }
    }

    /**
     * Passes the token, openNativeType and useFhRelation names and values to
     * StringUtils.replaceTokenReg. A 20-character keyword gives "2", while a null or rejected
     * keyword becomes "" and gives "1". On an exception the URL is returned as far as it had been
     * rewritten.
     */
    private String buildPromotionUrl(String url, String keyword) {
        String tempUrl = url;
        try {
            tempUrl = StringUtils.replaceTokenReg(url, "token", session.getToken());
            keyword = PriceUtil.isValidString(keyword) ? keyword : "";
            String openNativeType = "1";
            if (keyword.length() > KEYWORD_LENGTH_THRESHOLD) {
                openNativeType = "2";
            }
            tempUrl = StringUtils.replaceTokenReg(tempUrl, "openNativeType", openNativeType);
            tempUrl = StringUtils.replaceTokenReg(tempUrl, "useFhRelation", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempUrl;
    }


    private void openSearchProduct(SearchResultData.ResultBean recommand, String keyword) {
        // The session switch chooses between the plan flow and the plain click flow, always with
        // isCategoryActivity false.
        if (session.getOpenSearchGoodsAPlan()) {
            openProductWithPlan(recommand, keyword, false);
        } else {
            onProductClick(recommand, keyword, false);
        }
    }

    /**
     * Reloads the category fragment first, then removes spaces (only the ' ' character) before
     * testing the keyword. For example, "a b c d e f g h" (15 characters) becomes 8 characters and
     * counts as short.
     */
    private void openProductWithPlan(Recommand recommand, String keyword, boolean isCategoryActivity) {
        refreshCategoryFragment(isCategoryActivity);
        if (keyword != null && keyword.length() > 0) {
            keyword = keyword.replaceAll(" ", "");
        }
        recommand.setOpenDetailType(1);

        if (session.getIsOpenRedPacketPayTip() && !session.getUserSwitchRedPacketTip()) {
            recommand.setNotShowPopAnimationView(true);
        }
        // Long keywords go to the pay tip or straight to Taobao; short ones go to the pay tip, to
        // Taobao if the short-keyword switch is on, and otherwise to the native detail page.
        if (isKeywordValid(keyword)) {
            if (AdJumpHandler.getInstance().needRedPacketTip(recommand.getProductType(), recommand.getIsJu(), recommand.getSuperReturnPrice())) {
                PageNavigator.openPayTips(mActivity, recommand, keyword, SearchModeUtil.getSearchMode(moduleType, false), isCategoryActivity);

            } else {
                jumpToTaobao(recommand, keyword);

            }
        } else {
            if (AdJumpHandler.getInstance().needRedPacketTip(recommand.getProductType(), recommand.getIsJu(), recommand.getSuperReturnPrice())) {
                PageNavigator.openPayTips(mActivity, recommand, keyword, SearchModeUtil.getSearchMode(moduleType, false), isCategoryActivity);
            } else if (session.getOpenTbForShortKeyword()) {
                jumpToTaobao(recommand, keyword);
            } else {
                // In any other activity a short keyword with both switches off opens nothing.
                if (mActivity instanceof NativeSearchResultCategoryActivity) {
                    reportClick(recommand, keyword);
                    PageNavigator.openNativeProductDetailWithRecommand(mActivity, recommand, recommand.getNumIid(), recommand.getTitle(), recommand.getVolume(),
                            recommand.getIsJu(), SearchModeUtil.getSearchMode(moduleType, false), "native_search_result");
                }
            }

        }
    }

    /**
     * Sends the final price when PriceUtil.isValidString accepts it and the last price otherwise;
     * the position goes as a string, such as "1" for the first item.
     */
    private void reportClick(Recommand recommand, String keyword) {
        if (null != recommand) {
            TrackingHelper.reportClickDetailed(recommand.getAppPromotionUrl(), session.getUserId(),
                    keyword, recommand.getID(), recommand.getMallProductID(), "", String.valueOf(recommand.getPosition()), recommand.getProductType()
                    , PriceUtil.isValidString(recommand.getFinallyPrice()) ? recommand.getFinallyPrice() : recommand.getLastPrice(),
                    recommand.getReturnPrice(), recommand.getComeFrom());
        }
    }

    private void jumpToTaobao(Recommand recommand, String keyword) {
        // This condition is the exact negation of the one in openProductWithPlan, so the flag ends
        // up true in both cases unless the earlier code already set it.
        if (!session.getIsOpenRedPacketPayTip() || session.getUserSwitchRedPacketTip()) {
            recommand.setNotShowPopAnimationView(true);
        }

        // The match-order report is sent before every branch that follows.
        PersonMatchOrderReporter.reportMatchOrder(mActivity, recommand);
        // With a usable cash gift, the gold transfer URL gets the session token and is stored back
        // on the item before the page opens.
        if (session.isOpenUseCashGift(recommand.isHasCashGift())) {
            String url = recommand.getGoldTransforUrl();
            url = StringUtils.replaceTokenReg(url, "token", session.getToken());
            recommand.setGoldTransforUrl(url);
            PageNavigator.openCommonProduct(mActivity, null, recommand, "come_from_app_cgf_product", url, "");
        } else {
            // Without the Taobao app, or when its product switch rejects this product type, the
            // promotion URL opens as a web page; a click report is sent only when the Taobao app
            // is opened.
            if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                PageNavigator.openCommonProduct(mActivity, null, recommand, "come_from_app_cgf_product", recommand.getAppPromotionUrl(), "");
            } else {
                if (TaobaoUtil.getInstance().checkProductSwitch(recommand.getProductType())) {
                    reportClick(recommand, keyword);
                    TaobaoUtil.getInstance().showTaobao4pid(mActivity, recommand.getNumIid(), recommand.getPid(), recommand);
                } else {
                    PageNavigator.openCommonProduct(mActivity, null, recommand, "come_from_app_cgf_product", recommand.getAppPromotionUrl(), "");
                }
            }

        }

    }


    /**
     * Public, so category screens can call it directly with isCategoryActivity true; here the flag
     * is set only when both red-packet settings are true.
     */
    public void onProductClick(Recommand recommand, String keyword, boolean isCategoryActivity) {
        refreshCategoryFragment(isCategoryActivity);
        boolean useTaobaoA = session.getOpenSearchGoodsAPlan();
        if (session.getIsOpenRedPacketPayTip() && session.getUserSwitchRedPacketTip()) {
            recommand.setNotShowPopAnimationView(true);
        }
        // Only the plan switch together with a category caller diverts to openProductWithPlan;
        // every other case uses the cash gift, popup or Taobao detail order below.
        if (useTaobaoA && isCategoryActivity) {
            openProductWithPlan(recommand, keyword, isCategoryActivity);
        } else {
            if (null != recommand) {
                if (recommand instanceof SearchResultData.ResultBean) {
                    ((SearchResultData.ResultBean) recommand).convertToRecommand();
                }
                if (session.isOpenUseCashGift(recommand.isHasCashGift())) {
                    PersonMatchOrderReporter.reportMatchOrder(mActivity, recommand);
                    String url = recommand.getGoldTransforUrl();
                    url = StringUtils.replaceTokenReg(url, "token", session.getToken());
                    recommand.setGoldTransforUrl(url);
                    PageNavigator.openCommonProduct(mActivity, null, recommand, "come_from_app_cgf_product", url, "");
                } else {
                    // The popup takes priority when available and canShow accepts the item; the
                    // fourth argument is 0 for the "search_pop" source and 400 otherwise.
                    if (popUpsUtil != null && popUpsUtil.canShow(recommand)) {
                        if ("search_pop".equals(recommand.getComeFrom())) {
                            popUpsUtil.show(recommand, "", 0, 0, 2, keyword);
                        } else {
                            popUpsUtil.show(recommand, "", 0, 400, 2, keyword);

                        }
                    } else {
                        PersonMatchOrderReporter.reportMatchOrder(mActivity, recommand);
                        // The click is reported only when showTaobaoDetail returns true; otherwise
                        // productClick runs and the common product page opens with the promotion
                        // URL.
                        if (TaobaoUtil.getInstance().showTaobaoDetail(mActivity, recommand)) {
                            reportClick(recommand, keyword);
                        } else {
                            TaobaoUtil.getInstance().productClick(mActivity, recommand.getProductType(), recommand.getMallProductID(), recommand.getMallIdentifier());
                            PageNavigator.openCommonProduct(mActivity, null, recommand, "come_from_app_cgf_product", recommand.getAppPromotionUrl(), "");
                        }
                    }
                }
            }
        }
    }

    private void refreshCategoryFragment(boolean isCategoryActivity) {
        // Runs only when the host is the category activity and the caller passes true; it clears
        // the current fragment's UI and requests the search results again.
        if ((mActivity instanceof NativeSearchResultCategoryActivity) && isCategoryActivity) {
            NativeSearchResultFragment fragment = ((NativeSearchResultCategoryActivity) mActivity).getCurrentCategoryFragment();
            fragment.clearUIData();
            fragment.presenterGetSearchResult();
        }
    }

    public static boolean isKeywordValid(String keyword) {
        boolean isValid = false;
        // A null keyword is invalid, and "abcdefghijklmno" (15 characters) is valid.
        if (null != keyword && keyword.length() >= KEYWORD_LENGTH_THRESHOLD) {
            isValid = true;
        }
        return isValid;

    }
}
