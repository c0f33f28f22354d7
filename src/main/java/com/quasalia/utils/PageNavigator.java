/*
 * Collects static helpers that each build an explicit Intent for one screen, attach extras under
 * fixed string keys, and start that screen from the caller's Context or Activity; the class keeps
 * no state of its own. Many helpers are thin wrappers that fill in defaults and delegate to a
 * fuller variant, for example the search wrappers passing event type 2 and tab 0. The login
 * helpers start the screen for a result and decide where the slide-up animation pair goes. Several
 * helpers hand a callback to the target by writing a static field on the target class before
 * startActivity, so every launch shares that one slot.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasalia.R;
import com.quasalia.api.ScrollOffset;
import com.quasalia.entity.AdData;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.FindItem;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.Store;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.ui.ConversationActivity;
import com.quasalia.ui.NativeProductsDetailActivity;
import com.quasalia.ui.NewMyOrderActivity;
import com.quasalia.ui.PayTipsActivity;
import com.quasalia.ui.ProtocalActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.SettingActivity;
import com.quasalia.ui.account.activity.AccountLoginActivity;
import com.quasalia.ui.account.activity.LoginActivity;
import com.quasalia.ui.account.activity.SendVerificationCodeActivity;
import com.quasalia.ui.account.activity.SetPwdActivity;
import com.quasalia.ui.account.activity.UserAddressActivity;
import com.quasalia.ui.account.activity.UserInfoActivity;
import com.quasalia.ui.account.activity.UserNichenActivity;
import com.quasalia.ui.cart.CartActivity;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.braribex.entity.SecondAd;
import com.talvotix.callback.FetchDataCallBack;
import com.library.util.StringHelper;
import com.dalvatia.BaseBrowerActivity;
import com.dalvatia.BrowerActivity;
import com.dalvatia.ChaoGaoFanBrandActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ForgetPwdActivity;
import com.dalvatia.InformActivity;
import com.dalvatia.JinPaiBarActivity;
import com.dalvatia.MallDetailActivity;
import com.dalvatia.MyOrderActivity;
import com.dalvatia.NinePointNineActivity;
import com.dalvatia.NoticeBuyActivity;
import com.dalvatia.SearchTaobaoResultActivity;
import com.dalvatia.TenPictureDetailActivity;
import com.dalvatia.TiXianActivity;
import com.dalvatia.ZenJiFenActivity;

import java.util.ArrayList;

/**
 * 跳转页面控制
 */
public class PageNavigator {

    /**
     * Starts the login screen for a result, so the caller's onActivityResult receives requestCode
     * when that screen finishes. FLAG_ACTIVITY_CLEAR_TOP brings an existing login instance in the
     * task forward and closes the screens above it, instead of stacking a second copy.
     */
    public static void openLoginForResult(Activity activity, boolean isInTalentActivity,
                                          int requestCode, String fromKey, String fromValue, String loginPhoneNumber) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The origin extra is stored under a key the caller chooses. When fromKey fails
        // PriceUtil.isValidString, fromValue is dropped even if it is set.
        if (PriceUtil.isValidString(fromKey)) {
            intent.putExtra(fromKey, fromValue);
        }
        // The number travels under phone_number, the same key the verification-code and
        // set-password helpers fill.
        if (PriceUtil.isValidString(loginPhoneNumber)) {
            intent.putExtra("phone_number", loginPhoneNumber);
        }
        // The animation is applied only after the start call, because overridePendingTransition
        // affects just the transition that was last requested.
        activity.startActivityForResult(intent, requestCode);
        // When isInTalentActivity is true, the same animation pair is passed to
        // ScrollOffset.setOffset instead of being applied to this activity. In that case the
        // activity gets no override here.
        if (isInTalentActivity) {
            ScrollOffset.setOffset(R.anim.push_bottom_in, R.anim.no_anim);
        } else {
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }

    }


    /**
     * Works the same way as openLoginForResult, but carries one serializable payload under the
     * single key cgfData, and type picks the class that obj is cast to. A cast throws
     * ClassCastException if obj is of another class, while a null obj passes any cast and is
     * stored as null. A type with no branch, such as 0 or 5, leaves the bundle empty, but the
     * bundle is still attached.
     */
    public static void openLoginWithSerializable(Activity activity, boolean isInTalentActivity, int requestCode,
                                                 String fromKey, String fromValue, Object obj, int type) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (PriceUtil.isValidString(fromKey)) {
            intent.putExtra(fromKey, fromValue);
        }
        Bundle bundle = new Bundle();
        // Because every branch writes cgfData, the key alone does not tell which class is inside.
        // Types 9, 11 and 12 all store a String.
        if (type == 1) {
            bundle.putSerializable("cgfData", (Recommand) obj);
        } else if (type == 2) {
            bundle.putSerializable("cgfData", (Banner) obj);
        } else if (type == 3) {
            bundle.putSerializable("cgfData", (BannerMall) obj);
        } else if (type == 4) {
            bundle.putSerializable("cgfData", (Store) obj);
        } else if (type == 6) {
            bundle.putSerializable("cgfData", (FindItem) obj);
        } else if (type == 7) {
            bundle.putSerializable("cgfData", (BottomTip) obj);
        } else if (type == 8) {
            bundle.putSerializable("cgfData", (PinnedBanner) obj);
        } else if (type == 9) {
            bundle.putSerializable("cgfData", (String) obj);
        } else if (type == 10) {
            bundle.putSerializable("cgfData", (SecondAd) obj);
        } else if (type == 11) {
            bundle.putSerializable("cgfData", (String) obj);
        } else if (type == 12) {
            bundle.putSerializable("cgfData", (String) obj);
        } else if (type == 13) {
            bundle.putSerializable("cgfData", (AdData) obj);
        }

        // putExtras merges the bundle's entries into the intent's extras, next to the fromKey
        // extra already put.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        if (isInTalentActivity) {
            ScrollOffset.setOffset(R.anim.push_bottom_in, R.anim.no_anim);
        } else {
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }

    }

    /**
     * Login launch that also forwards a tab choice. tabIndex and tabPosition are each sent only
     * when zero or more, so passing -1 leaves that extra out rather than sending a negative value.
     */
    public static void openLoginWithTabs(Activity activity, boolean isInTalentActivity,
                                         int requestCode, String fromKey, String fromValue, int tabIndex, int tabPosition) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (PriceUtil.isValidString(fromKey)) {
            intent.putExtra(fromKey, fromValue);
        }
        if (tabIndex >= 0) {
            intent.putExtra("tab_index", tabIndex);
        }
        if (tabPosition >= 0) {
            intent.putExtra("tab_position", tabPosition);
        }

        activity.startActivityForResult(intent, requestCode);
        if (isInTalentActivity) {
            ScrollOffset.setOffset(R.anim.push_bottom_in, R.anim.no_anim);
        } else {
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        }

    }


    /**
     * Opens the web screen with the URL under web_link and the title under web_title, the two keys
     * every browser helper here shares. show_right_button is added only in this variant.
     */
    public static void openBrowserWithRightButton(Context context, String url, String title, boolean isShowRightButton) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("show_right_button", isShowRightButton);
        context.startActivity(intent);
    }

    /**
     * Minimal browser launch; the option extras that the other variants set are simply absent
     * here.
     */
    public static void openBrowser(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * popType goes under is_need_search_pop as an int, the same key that
     * openBrowserWithFetchCallback fills.
     */
    public static void openBrowserWithSearchPop(Context context, String url, String title, int popType) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("is_need_search_pop", popType);
        context.startActivity(intent);
    }

    /**
     * BottomTip is also passed to putSerializable in openLoginWithSerializable, so here it goes
     * through as a Serializable extra under bottom_tip.
     */
    public static void openBrowserWithBottomTip(Context context, String url, String title, BottomTip tip) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("bottom_tip", tip);
        context.startActivity(intent);
    }

    /**
     * Adds the pull-to-refresh switch under web_isneedpulltorefresh. Note that the parameter order
     * puts the boolean before url and title.
     */
    public static void openBrowserWithRefresh(Context context, boolean isNeedPull2Refresh,
                                              String url, String title) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("web_isneedpulltorefresh", isNeedPull2Refresh);
        context.startActivity(intent);
    }

    /**
     * topBarType is sent under webview_topbar_type. Here url comes first and title last, with the
     * int between them, unlike openBrowser.
     */
    public static void openBrowserWithTopbarType(Context context, String url, int topBarType, String title) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("webview_topbar_type", topBarType);
        context.startActivity(intent);
    }

    /**
     * Puts the top-bar extra and the pull-to-refresh extra of the two previous helpers into one
     * intent.
     */
    public static void openBrowserWithTopbarAndRefresh(Context context, boolean isNeedPull2Refresh,
                                                       String url, int topBarType, String title) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("webview_topbar_type", topBarType);
        intent.putExtra("web_isneedpulltorefresh", isNeedPull2Refresh);
        context.startActivity(intent);
    }

    public static void openBrowserWithTipAndProductId(Context context, BottomTip tip, String url, String title,
                                                      boolean isNeedProductId) {
        Intent intent = new Intent(context, BrowerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this helper be called with a non-Activity context such as
        // the application context, which Android otherwise refuses for startActivity. The same
        // flag is set in each later browser helper down to openBrowserWithCode.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bottom_tip", tip);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        // web_isneed_productid is set only by this helper; every other launch leaves it absent.
        intent.putExtra("web_isneed_productid", isNeedProductId);
        context.startActivity(intent);
    }

    public static void openBrowserWithTip(Context context, BottomTip tip, String url, String title) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bottom_tip", tip);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Besides the pop type, this helper passes a callback that cannot travel inside the intent. It
     * does so by writing the callback to the static BrowerActivity.fetchDataCallBack.
     */
    public static void openBrowserWithFetchCallback(Context context, String url, String title, int popType, FetchDataCallBack fetchDataCallBack) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("is_need_search_pop", popType);
        // Both branches amount to a plain assignment, so a null argument clears any callback an
        // earlier launch left. The field is static, so after two launches in a row only the second
        // callback remains.
        if (fetchDataCallBack != null) {
            BrowerActivity.fetchDataCallBack = fetchDataCallBack;
        } else {
            BrowerActivity.fetchDataCallBack = null;
        }

        // The field is assigned before startActivity, so it already holds this call's callback
        // when the launch is requested.
        context.startActivity(intent);
    }

    /**
     * come_from is put unconditionally here, unlike openCommonProduct, which drops a value that
     * fails PriceUtil.isValidString.
     */
    public static void openBrowserFromSource(Context context, String url, String title, String comeFrom) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("come_from", comeFrom);
        context.startActivity(intent);
    }

    /**
     * Adds open_tb_type to the come_from launch; openBrowserWithCode extends this once more.
     */
    public static void openBrowserFromSourceWithTbType(Context context, String url, String title, String comeFrom, int openTBType) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("come_from", comeFrom);
        intent.putExtra("open_tb_type", openTBType);
        context.startActivity(intent);
    }

    /**
     * Largest browser variant: it sends the come_from and open_tb_type extras, plus
     * mBrowerActivityCODE as an int under BrowerActivityCODE.
     */
    public static void openBrowserWithCode(Context context, String url, String title, String comeFrom, int openTBType, int mBrowerActivityCODE) {
        Intent intent = new Intent(context, BrowerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("come_from", comeFrom);
        intent.putExtra("open_tb_type", openTBType);
        intent.putExtra("BrowerActivityCODE", mBrowerActivityCODE);
        context.startActivity(intent);
    }

    /**
     * Opens the product page. When a tip is given, it first copies the tip's getNeedRefreshPrePage
     * value and the new url into the calling screen through that screen's setters, but only if the
     * caller is one of three known screen types.
     */
    public static void openCommonProduct(Context context, BottomTip tip, Recommand tagTarget, String comeFrom, String url, String title) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        // A null tip skips both the caller update and the bottom_tip extra. A context of any other
        // type still gets the extra, but no setter is called on it.
        if (tip != null) {
            // The checks run in this order and only the first matching type is updated, which
            // matters if one of these classes extends another.
            if (context instanceof CommonProductActivity) {
                ((CommonProductActivity) context).setNeedRefreshPrePage(tip.getNeedRefreshPrePage());
                ((CommonProductActivity) context).setNeedRefreshPrePageURL(url);
            } else if (context instanceof ChaoGaoFanBrandActivity) {
                ((ChaoGaoFanBrandActivity) context).setNeedRefreshPrePage(tip.getNeedRefreshPrePage());
                ((ChaoGaoFanBrandActivity) context).setNeedRefreshPrePageURL(url);
            } else if (context instanceof BaseBrowerActivity) {
                ((BaseBrowerActivity) context).setNeedRefreshPrePage(tip.getNeedRefreshPrePage());
                ((BaseBrowerActivity) context).setNeedRefreshPrePageURL(url);
            }

            intent.putExtra("bottom_tip", tip);
        }
        // Skipping a null tagTarget means the intent has no project_info key at all, rather than a
        // key holding null.
        if (tagTarget != null) {
            intent.putExtra("project_info", tagTarget);
        }
        // comeFrom is sent only when it passes PriceUtil.isValidString.
        if (PriceUtil.isValidString(comeFrom)) {
            intent.putExtra("come_from", comeFrom);
        }
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Detail variant that sends identifiers directly: product_id, brand_id, sid and the int
     * enterType. come_from gets the same validity check as in openCommonProduct.
     */
    public static void openCommonProductDetail(Context context, String url,
                                               String title, String productId, String brandId,
                                               String sid, int enterType, String comeFrom) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("product_id", productId);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("sid", sid);
        intent.putExtra("enterType", enterType);
        if (PriceUtil.isValidString(comeFrom)) {
            intent.putExtra("come_from", comeFrom);
        }
        context.startActivity(intent);
    }

    /**
     * Forwards to openEcoMallProduct with an empty web link, so on this path web_link is always
     * present but empty.
     */
    public static void openCommonProductByChannel(Context context, String productId, String pid, String channelCode,
                                                  int moduleType) {
        openEcoMallProduct(context, productId, pid, channelCode, moduleType, "");
    }

    /**
     * Fills the eco_ prefixed keys, which are separate from the product_id key that
     * openCommonProductDetail uses. A product id sent here is therefore not found under
     * product_id.
     */
    public static void openEcoMallProduct(Context context, String productId, String pid, String channelCode,
                                          int moduleType, String webLinkUrl) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        intent.putExtra("eco_mall_product_id", productId);
        intent.putExtra("eco_pid", pid);
        intent.putExtra("eco_channel_code", channelCode);
        intent.putExtra("eco_module_type", moduleType);
        intent.putExtra("web_link", webLinkUrl);
        context.startActivity(intent);
    }

    /**
     * from_type and open_search_common are fixed at 1 for every call; only the url and
     * shop_channel_code vary.
     */
    public static void openShopCommonProduct(Context context, String url, String channelCode) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("shop_channel_code", channelCode);
        intent.putExtra("from_type", 1);
        intent.putExtra("open_search_common", 1);
        context.startActivity(intent);
    }

    /**
     * Brand page launch with just the shared link and title pair.
     */
    public static void openBrandPage(Context context, String brandLink, String title) {
        Intent intent = new Intent(context, ChaoGaoFanBrandActivity.class);
        intent.putExtra("web_link", brandLink);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Works the same way as openBrandPage, but adds the Recommand under project_info, and only
     * when it is non-null.
     */
    public static void openBrandPageWithRecommand(Context context, String brandLink, String title, Recommand mSearchBrandInfo) {
        Intent intent = new Intent(context, ChaoGaoFanBrandActivity.class);
        intent.putExtra("web_link", brandLink);
        intent.putExtra("web_title", title);
        if (mSearchBrandInfo != null) {
            intent.putExtra("project_info", mSearchBrandInfo);
        }
        context.startActivity(intent);
    }

    /**
     * The cart screen gets the shared web_link and web_title pair, with no flags set.
     */
    public static void openCart(Context context, String url, String title) {
        Intent intent = new Intent(context, CartActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Same link-and-title pattern, aimed at ZenJiFenActivity.
     */
    public static void openZenJiFen(Context context, String zengjifenLink, String title) {
        Intent intent = new Intent(context, ZenJiFenActivity.class);
        intent.putExtra("web_link", zengjifenLink);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Mall detail launch with two links: shopDetailLink goes under shop_detail_link and url under
     * web_link. The percentage and logo strings go under fan_huan_percentage and
     * fan_huan_mall_logo.
     */
    public static void openMallDetail(Context context, String shopDetailLink, String url,
                                      String title, String percentage, String logo) {

        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("shop_detail_link", shopDetailLink);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_percentage", percentage);
        intent.putExtra("fan_huan_mall_logo", logo);
        context.startActivity(intent);
    }

    /**
     * Shorter mall variant that leaves out shop_detail_link and fan_huan_percentage.
     */
    public static void openMallDetailWithLogo(Context context, String url, String title, String logo) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_mall_logo", logo);
        context.startActivity(intent);
    }

    /**
     * Adds the BottomTip under bottom_tip to the logo variant.
     */
    public static void openMallDetailWithTip(Context context, String url, String title, String logo, BottomTip bottomTip) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        intent.putExtra("fan_huan_mall_logo", logo);
        intent.putExtra("bottom_tip", bottomTip);
        context.startActivity(intent);
    }

    /**
     * Default search result. It passes eventType 2 and tab 0 to openSearchResultWithType, which
     * then passes enterType 0 and a null comeFrom to openSearchTaobaoResult. Since 0 is not above
     * 0, search_module_type is left out.
     */
    public static void openSearchResult(Activity activity, String url, String keyword) {
        openSearchResultWithType(activity, url, keyword, 2, 0);
    }

    public static void openSearchResultWithType(Activity activity, String url, String keyword, int eventType, int index) {
        openSearchTaobaoResult(activity, url, keyword, eventType, index, 0, null);
    }

    public static void openSearchTaobaoResult(Activity activity, String url, String keyword, int eventType,
                                              int index, int enterType, String comeFrom) {
        Intent intent = new Intent(activity, SearchTaobaoResultActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_click_type", eventType);
        intent.putExtra("search_result_default_tab", index);
        // Only a positive enterType is sent, so 0 or a negative value leaves search_module_type
        // absent.
        if (enterType > 0) {
            intent.putExtra("search_module_type", enterType);
        }
        // The origin is tested with StringHelper.isNotEmpty here, while most other helpers in this
        // class test strings with PriceUtil.isValidString.
        if (StringHelper.isNotEmpty(comeFrom)) {
            intent.putExtra("search_come_from", comeFrom);
        }
        activity.startActivity(intent);
    }

    /**
     * Search result launch that always sends the module type and the origin. It also sends a
     * Recommand entity under search_pop_good and its position under search_pop_good_pos.
     */
    public static void openSearchTaobaoResultWithPop(Activity activity, String url, String keyword, int enterModule,
                                                     String comeFrom, Recommand mSearchEntity, int popPosition) {
        Intent intent = new Intent(activity, SearchTaobaoResultActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_module_type", enterModule);
        intent.putExtra("search_come_from", comeFrom);
        intent.putExtra("search_pop_good", mSearchEntity);
        intent.putExtra("search_pop_good_pos", popPosition);
        activity.startActivity(intent);
    }

    /**
     * Delegates with eventType 2, the same default the other search wrappers use.
     */
    public static void openNativeSearchCategory(Activity activity, String keyword, int from,
                                                int defaultTab, H5NativeSearchConfig config, String comeFrom) {
        openNativeSearchCategoryWithType(activity, keyword, from, defaultTab, config, comeFrom, 2);
    }

    /**
     * Native category results. Every extra here is put unconditionally, including a config that
     * may be null.
     */
    public static void openNativeSearchCategoryWithType(Activity activity, String keyword, int from,
                                                        int defaultTab, H5NativeSearchConfig config, String comeFrom, int eventType) {
        Intent intent = new Intent(activity, NativeSearchResultCategoryActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_module_type", from);
        intent.putExtra("search_result_default_tab", defaultTab);
        intent.putExtra("search_come_from", comeFrom);
        intent.putExtra("h5_native_search_config", config);
        intent.putExtra("search_click_type", eventType);
        activity.startActivity(intent);
    }

    /**
     * Pop variant of the category screen: it carries the Recommand entity and its position in
     * place of the search config and the event type.
     */
    public static void openNativeSearchCategoryWithPop(Activity activity, String keyword, int from,
                                                       int defaultTab, String comeFrom, Recommand mSearchGoodsAdEntity, int popPosition) {
        Intent intent = new Intent(activity, NativeSearchResultCategoryActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("search_module_type", from);
        intent.putExtra("search_result_default_tab", defaultTab);
        intent.putExtra("search_come_from", comeFrom);
        intent.putExtra("search_pop_good", mSearchGoodsAdEntity);
        intent.putExtra("search_pop_good_pos", popPosition);
        activity.startActivity(intent);
    }

    /**
     * Opens the search input with no keyword by forwarding null to openSearchTaobao.
     */
    public static void openSearchTaobaoDefault(Activity activity) {
        openSearchTaobao(activity, null);
    }

    /**
     * Search input screen with the full set of options. Only the keyword is filtered through
     * PriceUtil.isValidString; the other values are always put.
     */
    public static void openSearchTaobaoWithConfig(Activity context, String keyWords, String enterFrom,
                                                  H5NativeSearchConfig config, int FROM,
                                                  boolean isNativeSearchType, int eventType, int defaultTab) {
        Intent intent = new Intent(context, SearchTaobaoActivity.class);
        if (PriceUtil.isValidString(keyWords)) {
            intent.putExtra("keyword", keyWords);
        }
        intent.putExtra("search_come_from", enterFrom);
        intent.putExtra("h5_native_search_config", config);
        intent.putExtra("search_module_type", FROM);
        intent.putExtra("isnative_search_type", isNativeSearchType);
        intent.putExtra("search_click_type", eventType);
        intent.putExtra("search_result_default_tab", defaultTab);
        context.startActivity(intent);
    }

    /**
     * Fills in eventType 2 and defaultTab 0 and forwards to openSearchTaobaoWithConfig.
     */
    public static void openSearchTaobaoWithDefaults(Activity context, String keyWords, String enterFrom,
                                                    H5NativeSearchConfig config, int FROM, boolean isNativeSearchType) {
        openSearchTaobaoWithConfig(context, keyWords, enterFrom, config, FROM, isNativeSearchType, 2, 0);
    }

    /**
     * Minimal search input launch; a keyword that fails the validity check is simply not sent.
     */
    public static void openSearchTaobao(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchTaobaoActivity.class);
        if (PriceUtil.isValidString(keyword)) {
            intent.putExtra("keyword", keyword);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the code-entry screen and hands it the login result listener through the static
     * SendVerificationCodeActivity.mILoginResult, assigned before the start call. Each call
     * replaces the previous listener, including with null.
     */
    public static void openVerificationCode(Activity activity, String loginPhoneNumber, String comeFrom,
                                            AccountLoginActivity.ILoginResult mILoginResult) {
        Intent intent = new Intent(activity, SendVerificationCodeActivity.class);
        intent.putExtra("phone_number", loginPhoneNumber);
        intent.putExtra("come_from", comeFrom);
        SendVerificationCodeActivity.mILoginResult = mILoginResult;
        // CLEAR_TOP reuses an existing code screen in the task and closes the screens above it, so
        // repeated launches do not pile up copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // An exit animation of 0 means the current screen plays no exit animation while the new
        // one slides in. Unlike the login helpers, there is no ScrollOffset branch here.
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * Works the same way as openVerificationCode, with an added origin string. It writes the same
     * static listener, so the two helpers share one slot.
     */
    public static void openVerificationCodeWithOrigin(Activity activity, String loginPhoneNumber, String comeFrom, String origin,
                                                      AccountLoginActivity.ILoginResult mILoginResult) {
        Intent intent = new Intent(activity, SendVerificationCodeActivity.class);
        intent.putExtra("phone_number", loginPhoneNumber);
        intent.putExtra("come_from", comeFrom);
        intent.putExtra("origin", origin);
        SendVerificationCodeActivity.mILoginResult = mILoginResult;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }


    /**
     * Set-password counterpart: the listener goes to the static SetPwdActivity.mILoginResult, a
     * slot separate from the one the verification screen uses.
     */
    public static void openSetPassword(Activity activity, String loginPhoneNumber, String comeFrom,
                                       AccountLoginActivity.ILoginResult mILoginResult) {
        Intent intent = new Intent(activity, SetPwdActivity.class);
        intent.putExtra("phone_number", loginPhoneNumber);
        intent.putExtra("come_from", comeFrom);
        SetPwdActivity.mILoginResult = mILoginResult;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }


    /**
     * Protocol screen with no extras; openProtocolWithText adds protocol_and_policy.
     */
    public static void openProtocol(Context context) {
        context.startActivity(new Intent(context, ProtocalActivity.class));
    }

    /**
     * The title string is the only value sent, and it travels under protocol_and_policy.
     */
    public static void openProtocolWithText(Context context, String title) {
        Intent intent = new Intent(context, ProtocalActivity.class);
        intent.putExtra("protocol_and_policy", title);
        context.startActivity(intent);
    }


    /**
     * Passes the link and title under the shared web keys, with no flags.
     */
    public static void openForgetPassword(Context context, String link, String title) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("web_link", link);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * 金牌返利吧
     */
    public static void openJinPaiBar(Context pContext, String pTitle, String pWebLink) {
        // The title is put before the link here; the order of putExtra calls has no effect on the
        // resulting extras.
        Intent mNativeJPBarIntent = new Intent(pContext, JinPaiBarActivity.class);
        mNativeJPBarIntent.putExtra("web_title", pTitle);
        mNativeJPBarIntent.putExtra("web_link", pWebLink);
        pContext.startActivity(mNativeJPBarIntent);
    }


    /**
     * Same link-and-title pattern as the other web-backed screens, aimed at
     * TenPictureDetailActivity.
     */
    public static void openTenPictureDetail(Context context, String url, String title) {
        Intent intent = new Intent(context, TenPictureDetailActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);

        context.startActivity(intent);
    }

    public static void openNinePointNine(Context context, String url, String title) {
        Intent intent = new Intent(context, NinePointNineActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void openNoticeBuy(Context context, String url, String title) {
        Intent intent = new Intent(context, NoticeBuyActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        // setFlags replaces any flags already on the intent rather than adding to them. Since the
        // intent is new, the result is CLEAR_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Launch with no extras. The user info, UserNichenActivity, address, settings and about
     * helpers below follow the same bare pattern.
     */
    public static void openConversation(Context context) {
        Intent intent = new Intent(context, ConversationActivity.class);
        context.startActivity(intent);
    }

    public static void openUserInfo(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    public static void openMyOrder(Context context, String url, String title) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * Carries a list of links under web_links via putStringArrayListExtra, in place of the single
     * web_link that openMyOrder sends.
     */
    public static void openNewMyOrder(Context context, ArrayList<String> links, String title) {
        Intent intent = new Intent(context, NewMyOrderActivity.class);
        intent.putStringArrayListExtra("web_links", links);
        intent.putExtra("web_title", title);

        context.startActivity(intent);
    }

    public static void openUserNichen(Context context) {
        Intent intent = new Intent(context, UserNichenActivity.class);
        context.startActivity(intent);
    }

    public static void openUserAddress(Context context) {
        Intent intent = new Intent(context, UserAddressActivity.class);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openAboutQuasalia(Context context) {
        Intent intent = new Intent(context, AboutQuasaliaActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a Context, although only startActivity is used on it.
     */
    public static void openWithdraw(Activity pActivity, String url, String title) {
        Intent mIntent = new Intent(pActivity, TiXianActivity.class);
        mIntent.putExtra("web_link", url);
        mIntent.putExtra("web_title", title);
        pActivity.startActivity(mIntent);
    }

    public static void openInform(Context context, String url, String title) {
        Intent intent = new Intent(context, InformActivity.class);
        intent.putExtra("web_link", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);

    }

    /**
     * Native detail page keyed by product_id. The title, volume, is_ju and ccode values are all
     * put as given, without checks.
     */
    public static void openNativeProductDetail(Context context, String productId, String productTitle,
                                               String volume, boolean isJu, String ccode) {
        Intent intent = new Intent(context, NativeProductsDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("title", productTitle);
        intent.putExtra("volume", volume);
        intent.putExtra("is_ju", isJu);
        intent.putExtra("ccode", ccode);
        context.startActivity(intent);
    }

    /**
     * Adds the Recommand under project_info and the origin under come_from. Neither is checked for
     * null or validity here, unlike in openCommonProduct.
     */
    public static void openNativeProductDetailWithRecommand(Context context, Recommand bottomTabsEntity,
                                                            String productId, String productTitle, String volume,
                                                            boolean isJu, String ccode, String comeFrom) {
        Intent intent = new Intent(context, NativeProductsDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("title", productTitle);
        intent.putExtra("project_info", bottomTabsEntity);
        intent.putExtra("volume", volume);
        intent.putExtra("is_ju", isJu);
        intent.putExtra("ccode", ccode);
        intent.putExtra("come_from", comeFrom);
        context.startActivity(intent);
    }

    /**
     * Tip variant: it sends bottom_tip instead of project_info, and no come_from.
     */
    public static void openNativeProductDetailWithTip(Context context, BottomTip tip, String productId, String title,
                                                      String volume, boolean isJu, String ccode) {
        Intent intent = new Intent(context, NativeProductsDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("title", title);
        intent.putExtra("bottom_tip", tip);
        intent.putExtra("volume", volume);
        intent.putExtra("is_ju", isJu);
        intent.putExtra("ccode", ccode);
        context.startActivity(intent);
    }

    /**
     * The pay tips screen gets the Recommand under project_info, along with keyword, ccode and the
     * is_from_login flag.
     */
    public static void openPayTips(Activity activity, Recommand tabsEntity, String keyword, String ccode,
                                   boolean isFromLogin) {
        Intent intent = new Intent(activity, PayTipsActivity.class);
        intent.putExtra("project_info", tabsEntity);
        intent.putExtra("keyword", keyword);
        intent.putExtra("is_from_login", isFromLogin);
        intent.putExtra("ccode", ccode);
        activity.startActivity(intent);
    }

    /**
     * Same extras as openPayTips, with the BottomTip under bottom_tip in place of project_info.
     */
    public static void openPayTipsWithTip(Activity activity, BottomTip tip, String keyword, String ccode,
                                          boolean isFromLogin) {
        Intent intent = new Intent(activity, PayTipsActivity.class);
        intent.putExtra("bottom_tip", tip);
        intent.putExtra("keyword", keyword);
        intent.putExtra("is_from_login", isFromLogin);
        intent.putExtra("ccode", ccode);
        activity.startActivity(intent);
    }
}
