/*
 * Builds tracked outbound links for product, banner and activity targets and opens them, either in
 * the in-app browser through IActivityJump or through BannerToTbUtil.gotoTb. The usertype and
 * paraname query parameters of the target decide how the user identity is attached: a session
 * token, the raw user id, an encrypted id fetched over HTTP, or a channel id from
 * StringUtils.getQuasaliaChannelId. One lazily created instance holds encryptionId, a mutable
 * identity that asynchronous encrypt-unid responses overwrite and that later anonymous type 3
 * jumps reuse. Static helpers parse query strings and map an ad slot type, productType and url
 * onto the channel code constants below. Several entry points hand the whole job to an
 * IGendanManager obtained from ProtocolInterpreter.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.talvotix.R;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.common.ApiUrlBuilder;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IGendanManager;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟单管理
 *
 */
public class GendanManager {
    // 拼接淘宝跟单的后缀
    public static final String TAOBAOCODE = "n";
    // mallCode:淘宝跟单
    public static final String MALLCODE = "41";
    // activitycode：需要加密后面跟n
    public static final String BANNERCODE = "44";
    // activitycode：需要加密后面跟n
    public static final String JS_JD_BANNERCODE = "43";
    // 口令填写份额单独的channelCode
    public static final String KQTXRCODE = "43";
    // mallCode：jd品id
    public static final String JD_BANNERCODE = "42";
    /**
     * Paired with CHAOGAOFAN in dealProductType as the code returned when comeFrom is 0, the
     * productType matches none of the listed types and the url lacks the marketplace keywords.
     */
    public static final String CGFCODE = "46";
    public static final String NOCODE = "";
    /**
     * Code returned by dealProductType for the discount productType with comeFrom 0 when the url
     * lacks the marketplace keywords; DISCOUNT is used when they are present.
     */
    public static final String DISCOUNT_MALL = "50";
    public static final String SEARCH_POP_DISCOUNT = "nh";
    public static final String DISCOUNT_PRODUCT_TYPE = "zhekou";

    // 淘宝客活动
    public static final String CHAOGAOFAN = "r";
    /**
     * These short codes are the keyword-url side of the pairs that dealProductType picks when
     * comeFrom is 0, and each has a numeric partner for other urls.
     */
    public static final String DISCOUNT = "ka";
    public static final String LINGQUANJIAN = "ic";
    public static final String NOMAL_RETURN = "mc";
    /**
     * Besides pairing with NOMAL_RETURN, this is the non-keyword code in the fallback branches of
     * dealNinePointNineProductType and dealSearchResultType.
     */
    public static final String NOMAL_RETURN_MALL = "84";

    /**
     * Category variants that dealProductType uses when comeFrom is not 0. Each is paired with the
     * matching *_CATEGORY_MALL code below.
     */
    public static final String CHAOGAOFAN_CATEGORY = "ru";
    public static final String DISCOUNT_CATEGORY = "nu";
    public static final String LINGQUANJIAN_CATEGORY = "qu";
    public static final String NOMAL_RETURN_CATEGORY = "mu";
    /**
     * Numeric partners for the codes above, returned by dealProductChannelCode when the url is
     * empty or contains none of the marketplace keywords.
     */
    public static final String LINGQUANJIAN_MALL = "49";
    public static final String LINGQUANJIAN_CATEGORY_MALL = "37";
    public static final String DISCOUNT_CATEGORY_MALL = "38";
    public static final String NOMAL_RETURN_CATEGORY_MALL = "40";
    public static final String CHAOGAOFAN_CATEGORY_MALL = "35";

    // 推送消息的activityCode
    public static final String MSGCODE = "45";
    // 首页搜索 关键字入口
    // 首页超高返
    public static final String SEARCH_HOME_CHAOGAOFAN = "ko";
    // 首页领券入口 h5open
    public static final String SEARCH_HOME_LINGQUANJIAN = "qe";
    // 首页领券入口 sqopen
    public static final String SEARCH_HOME_LINGQUANJIAN_OUTSIDE = "sq";
    // 首页返还入口
    public static final String SEARCH_HOME_QUASALIA = "me";
    // 首页折扣入口
    public static final String SEARCH_HOME_DISCOUNT = "kc";
    public static final String SEARCH_POP_LINGQUANJIAN = "ki";
    public static final String SEARCH_POP_CHAOGAOFAN = "ri";
    public static final String SEARCH_POP_NOMAL_RETURN = "ak";
    public static final String SEARCH_HOME_LINGQUANJIAN_SQ = "qs";
    // 首页商品搜索
    public static final String SEARCH_HOME_NOMAL_RETURN = "k";

    // 9.9超高返
    public static final String SEARCH_NINE_CHAOGAOFAN = "rw";
    // 9.9领券入口 h5open
    public static final String SEARCH_NINE_LINGQUANJIAN = "qw";
    // 9.9领券入口 sqopen
    public static final String SEARCH_NINE_LINGQUANJIAN_OUTSIDE = "sw";
    // 9.9返还入口
    public static final String SEARCH_NINE_QUASALIA = "mw";
    // 9.9折扣入口
    public static final String SEARCH_NINE_DISCOUNT = "nw";
    public static final String SEARCH_NINE_LINGQUANJIAN_SQ = "qt";
    // 9.9商品搜索
    public static final String SEARCH_NINE_NOMAL_RETURN = "lw";
    // 9.9超高返品类入口
    public static final String NINE_CHAOGAOFAN = "rp";
    // 9.9 超高返列表
    public static final String NINE_CHAOGAOFAN_MALL = "85";
    // 9.9领券品类入口
    public static final String NINE_LINGQUANJIAN = "qp";
    // 9.9 领券列表
    public static final String NINE_LINGQUANJIAN_MALL = "61";
    // 9.9 返还品类入口
    public static final String NINE_NOMAL_RETURN = "m";
    // 9.9 返还列表
    public static final String NINE_NOMAL_RETURN_MALL = "27";
    // 9.9 折扣品类入口
    public static final String NINE_DISCOUNT = "np";
    // 9.9 折扣列表
    public static final String NINE_DISCOUNT_MALL = "83";
    // usertype：cps类型标识
    public static final String USERTYPE = "usertype";
    // unid：用户标识
    public static final String UNID = "unid";
    // paraname：跟单参数名字
    public static final String PARANAME = "paraname";
    // 产品id
    public static final String PRODUCTID = "id";
    // 多个订单id
    public static final String ORDERID = "orderids";
    // 购物结束回到APP接口获取订单和token
    public static final String PAYORDERID = "pay_order_id";

    // 普通返还productType
    public static final String NOMAL_PRODUCT_TYPE = "putongfan";
    /**
     * This is the productType value that the three mapping methods match for the normal-return
     * codes.
     */
    public static final String QUASALIA_PRODUCT_TYPE = "quasalia";
    // 超高返productType
    public static final String CHAOGAOFAN_PRODUCT_TYPE = "chaogaofan";
    // 领券productType
    public static final String LINGQUANJIAN_PRODUCT_TYPE = "lingquanjian";
    public static final String ZHANWAILINGQUANJIAN_PRODUCT_TYPE = "zhanwailingquanjian";


    // 全局unid
    private String encryptionId = "947" + "n";

    /**
     * volatile lets the double-checked locking in both getInstance overloads publish a fully
     * constructed instance to other threads.
     */
    private static volatile GendanManager uniqueInstance;
    /**
     * Initialised on construction from ApplicationHolder, so every instance holds the application
     * context whatever constructor argument was given. Session, NetUtil and ToastUtil calls use it
     * rather than the calling Activity.
     */
    private Context mAppContext = ApplicationHolder.getApplication();

    /**
     * The Context argument is not stored; mAppContext comes from ApplicationHolder instead.
     */
    @Deprecated
    public GendanManager(Context context) {
    }

    /**
     * Shares uniqueInstance with the no-argument getInstance, so whichever overload runs first
     * creates the single instance for both.
     */
    @Deprecated
    public static GendanManager getInstance(Context context) {
        // The unsynchronised check lets calls after the first skip the lock.
        if (uniqueInstance == null) {
            synchronized (GendanManager.class) {
                // 进入同步方法后再检测一次，如果仍是null，才创建实例
                if (uniqueInstance == null) {
                    uniqueInstance = new GendanManager(context);
                }
            }
        }
        return uniqueInstance;
    }

    public GendanManager() {
    }

    /**
     * Lazily creates the shared instance with double-checked locking on the class object.
     */
    public static GendanManager getInstance() {
        if (uniqueInstance == null) {
            synchronized (GendanManager.class) {
                // 进入同步方法后再检测一次，如果仍是null，才创建实例
                if (uniqueInstance == null) {
                    uniqueInstance = new GendanManager();
                }
            }
        }
        return uniqueInstance;
    }

    public static String getParaNameValue(String url, String name) {
        String result = "";
        try {
            List<NameValuePair> parse = parseQuery(url);
            if (StringHelper.isNotEmpty(parse)) {
                for (NameValuePair nameValuePair : parse) {
                    String nName = nameValuePair.getName();
                    String nValue = nameValuePair.getValue();
                    // A matching name with an empty value does not stop the loop, so in
                    // "?paraname=&paraname=id" the second pair wins and "id" is returned.
                    if (nName.equals(name) && StringHelper.isNotEmpty(nValue)) {
                        return nValue;
                    }
                    // Logs only the pairs examined before a match, because a match returns before
                    // reaching this line.
                    Logger.debug("name:" + nName + " ,value:" + nValue);
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers get "" instead of a failure.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cleans the url with StringUtils.replaceSpecialCharset and parses it with java.net.URI. The
     * raw, still percent-encoded query is then split into pairs by URIBuilder.parseQuery. An empty
     * url and a url that URI.create rejects both yield null.
     */
    public static List<NameValuePair> parseQuery(@NonNull String url) {
        Object o = null;
        if (StringHelper.isNotEmpty(url)) {
            // URI.create throws IllegalArgumentException on characters that RFC 2396 forbids, such
            // as spaces, so the url is cleaned before parsing.
            String safeUrl = StringUtils.replaceSpecialCharset(url);
            URI createUri;
            try {
                createUri = URI.create(safeUrl);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("parseQuery:链接包含特殊字符");
                // A malformed url is logged and reported to the caller as null, not as an empty
                // list.
                return (List<NameValuePair>) o;
            }
            if (createUri != null) {
                // getRawQuery keeps percent escapes such as %24, so the pairs come back as they
                // appear in the link.
                return URIBuilder.parseQuery(createUri.getRawQuery());
            }
        }
        return (List<NameValuePair>) o;
    }

    /**
     * 获取跟单链接
     *
     * @param activityCode
     * @param url
     */
    public String getGendanUrl(String activityCode, String url) {
        // A non-null activityCode plus a non-empty session user id selects a channel id built by
        // getQuasaliaChannelId. Otherwise the bare literal "947" is inserted, not a channel id
        // derived from it.
        String gendanUrl = "";
        String userId = Session.newInstance(mAppContext).getUserId();
        if (activityCode != null && StringHelper.isNotEmpty(userId)) {
            String quasaliaChannelId = StringUtils.getQuasaliaChannelId(activityCode, userId);
            // "%24UserID" is the percent-encoded form of "$UserID". Without either placeholder the
            // identity goes into the unid parameter via replaceTokenReg; with one, replaceUserId
            // substitutes it.
            if (!url.contains("$UserID") && !url.contains("%24UserID")) {// URL编码
                gendanUrl = StringUtils.replaceTokenReg(url, UNID, quasaliaChannelId);
            } else {
                gendanUrl = StringUtils.replaceUserId(url, quasaliaChannelId);
            }
        } else {
            if (!url.contains("$UserID") && !url.contains("%24UserID")) {// URL编码
                gendanUrl = StringUtils.replaceTokenReg(url, UNID, "947");
            } else {
                gendanUrl = StringUtils.replaceUserId(url, "947");
            }
        }
        return gendanUrl;
    }

    /**
     * Unlike getGendanUrl, any existing unid parameter receives the raw user id. Urls without one
     * get the placeholder replaced and a unid parameter added with the channel id. Callers in this
     * class pass "" as activityCode, which is non-null, so a logged-in user takes the first
     * branch.
     */
    public String getGendanUrlWithUserId(String activityCode, String url) {
        String userId = Session.newInstance(mAppContext).getUserId();
        String gendanUrl = "";
        if (activityCode != null && StringHelper.isNotEmpty(userId)) {
            // A "unid=" substring anywhere in the url matches, whatever value follows it, so
            // replaceTokenReg is used whenever the parameter is already present.
            if (url.contains("unid=null") || url.contains("unid=0") || url.contains("unid=")) {
                gendanUrl = StringUtils.replaceTokenReg(url, UNID, userId);
            } else {
                // Both the $UserID placeholder and the added unid parameter receive the same
                // channel id, so the link carries it in both places when the placeholder exists.
                String quasaliaChannelId = StringUtils.getQuasaliaChannelId(activityCode, userId);
                String userIdUrl = StringUtils.replaceUserId(url, quasaliaChannelId);
                gendanUrl = StringUtils.addUnid(userIdUrl, quasaliaChannelId);
            }
        } else {
            // With no user or a null activityCode, "947" fills both the placeholder and the added
            // unid parameter.
            String userIdUrl = StringUtils.replaceUserId(url, "947");
            gendanUrl = StringUtils.addUnid(userIdUrl, "947");
        }
        return gendanUrl;
    }

    /**
     * 按usertype拼接跟单参数后跳转
     *
     * @param activity
     * @param target
     * @param statisCode
     * @param title
     * @param moduleCode
     * @param channelCode
     */
    public void goToGendangLink(Activity activity, final String target, final String statisCode, final String title, final int moduleCode, final String channelCode) {
        // The usertype value picks the strategy. A numeric value selects a cps type, a non-numeric
        // one opens the target unchanged, and a missing one falls back to the encrypted-unid or
        // user-id paths at the end.
        String cps = getParaNameValue(target, USERTYPE);
        // Read once before any branch. The type 3 response handler runs later, but it only uses
        // the channel code and target captured here.
        final String userId = Session.getInstance().getUserId();
        if (StringHelper.isNotEmpty(cps)) {
            if (StringUtils.isNumeric(cps)) {
                final Integer cpsType = Integer.parseInt(cps);
                final String paraName = getParaNameValue(target, PARANAME);

                // A non-empty paraname names the parameter that receives the identity, and the
                // switch below fills it per cps type. Without paraname only cps type 4 is acted
                // on.
                if (StringHelper.isNotEmpty(paraName)) {//前端提交订单处理
                    String currTarget;
                    switch (cpsType) {
                        case 1:
                            // cps type 1 puts the session token into the paraname parameter. The
                            // resulting url then goes through StringUtils.getBasicUrl before it is
                            // opened.
                            String token = Session.newInstance(mAppContext).getToken();
                            if (StringHelper.isNotEmpty(token)) {
                                // The token is URL-encoded so that characters such as '+', '/' or
                                // '=' do not break the query string. The deprecated one-argument
                                // URLEncoder.encode uses the platform default charset.
                                token = URLEncoder.encode(token);
                            }
                            currTarget = StringUtils.addGendanPara(target, paraName, token);
                            String baseUrl = StringUtils.getBasicUrl(activity, currTarget);
                            StringUtils.checkUrl(activity, baseUrl);
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(baseUrl, title, statisCode);
                            break;
                        case 2:
                            String value;
                            // cps type 2 puts the raw user id into the paraname parameter, or
                            // "947" when no user is logged in.
                            if (!StringHelper.isNotEmpty(userId)) {
                                value = "947";
                            } else {
                                value = userId;
                            }
                            currTarget = StringUtils.addGendanPara(target, paraName, value);
                            StringUtils.checkUrl(activity, currTarget);
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(currTarget, title, statisCode);
                            break;
                        case 3:
                            // cps type 3 with a logged-in user asks the encrypt-unid endpoint for
                            // an encrypted id; without a user it reuses the stored encryptionId.
                            // The jump happens only inside the response handler, after this method
                            // has returned.
                            if (StringHelper.isNotEmpty(userId)) {
                                if (NetUtil.isNetworkAvailable(mAppContext, true)) {
                                    RequestParams params = new RequestParams();
                                    params.put(UNID, userId);
                                    // The request carries the plain user id as the unid parameter.
                                    // The handler below runs asynchronously on completion.
                                    HttpClientUtil.getInstance().get(mAppContext, ApiUrlBuilder.getInstance().getEncryptUnidUrl(), params, new AsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            if (StringHelper.isNotEmpty(responseBody)) {
                                                // The body is decoded with the platform default
                                                // charset before JSON parsing.
                                                String json = new String(responseBody);
                                                if (StringHelper.isNotEmpty(json)) {
                                                    Logger.debug("获取结果" + json);
                                                    String temChannelCode = channelCode;
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(json);
                                                        if (jsonObject != null && jsonObject.has("rt")) {
                                                            int rt = jsonObject.getInt("rt");
                                                            // Only rt equal to 1 leads to a jump. Any other rt,
                                                            // or a body without rt, ends without feedback to the
                                                            // user.
                                                            if (rt == 1) {
                                                                if (!StringHelper.isNotEmpty(temChannelCode)) {
                                                                    // An empty channel code falls back to TAOBAOCODE, so
                                                                    // unidstring "abc" with channel code "" gives
                                                                    // encryptionId "abcn".
                                                                    temChannelCode = TAOBAOCODE;
                                                                }
                                                                String unidString = null;
                                                                if (jsonObject.has("unidstring")){
                                                                    unidString = jsonObject.getString("unidstring");
                                                                }

                                                                // Overwrites the shared field, so later anonymous
                                                                // type 3 jumps on this instance send this value
                                                                // until resetEncryptionId or setEncryptionId changes
                                                                // it.
                                                                encryptionId = unidString + temChannelCode;
                                                                String tokenedUrl = StringUtils.addGendanPara(target, paraName, encryptionId);
                                                                StringUtils.checkUrl(activity, tokenedUrl);
                                                                // This overload also passes 0 and moduleCode, unlike
                                                                // the three-argument calls in the other branches.
                                                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tokenedUrl, title, statisCode, 0, moduleCode);
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        // A failed request shows a toast and does not open the
                                        // target.
                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                            // 请求失败
                                            ToastUtil.getInstance(mAppContext).showShort("连接失败，检查网络再试试");
                                        }
                                    });
                                } else {
                                    ToastUtil.getInstance(mAppContext).showShort(mAppContext.getResources().getString(R.string.no_network));
                                }
                            } else {
                                // Anonymous users get the stored encryptionId, which is "947n"
                                // until a response or a setter changes it.
                                currTarget = StringUtils.addGendanPara(target, paraName, encryptionId);
                                StringUtils.checkUrl(activity, currTarget);
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(currTarget, title, statisCode);
                            }
                            break;
                        /**口令接口返回跟单链接，需要拼接用户id以及channelCode*/
                        case 4:
                            // cps type 4 builds a channel id from BANNERCODE and the user id, or
                            // from "947" when no user is logged in. checkUnid then replaces the
                            // paraname parameter if present or adds it otherwise.
                            String rq43ChannelCode;
                            if (StringHelper.isNotEmpty(userId)) {
                                rq43ChannelCode = StringUtils.getQuasaliaChannelId(BANNERCODE, userId);
                            } else {
                                rq43ChannelCode = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                            }
                            // checkUrl receives the original target here, before checkUnid adds
                            // the channel id.
                            StringUtils.checkUrl(activity, target);
                            String tokenedUrl = StringUtils.checkUnid(target, rq43ChannelCode, paraName);
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tokenedUrl, title, statisCode);
                            break;
                        // Numeric cps types other than 1 to 4 with a paraname open nothing.
                        default:
                            break;
                    }
                } else {//后端提交订单处理
                    // Without paraname only cps type 4 is acted on; any other numeric type opens
                    // nothing.
                    if (cpsType == 4) {
                        String channelCode1 = "";
                        String userId1 = Session.newInstance(mAppContext).getUserId();
                        if (StringHelper.isNotEmpty(userId1)) {
                            channelCode1 = StringUtils.getQuasaliaChannelId(BANNERCODE, userId1);
                        } else {
                            channelCode1 = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                        }
                        String tempUrl;
                        // 进行url处理
                        if (!target.contains("$UserID") && !target.contains("%24UserID")) {// URL编码
                            // Without a placeholder the channel id is appended as "&unid=…". This
                            // assumes target already has a query, which holds whenever usertype
                            // was read from it.
                            tempUrl = target + "&" + UNID + "=" + channelCode1;
                        } else {
                            tempUrl = StringUtils.replaceUserId(target, channelCode1);
                        }
                        StringUtils.checkUrl(activity, tempUrl);
                        // "mallnew" links open in the browser when isJDMall matches. Otherwise
                        // they go to the IGendanManager mall detail page, which receives the url
                        // with the channel id already added.
                        if (tempUrl.contains("mallnew")) {
                            if (isJDMall(tempUrl)) {//京东商品走跟单链接
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tempUrl, title, statisCode);
                            } else {
                                ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(activity, tempUrl);
                            }
                        } else {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tempUrl, title, statisCode);
                        }

                    }
                }
            } else {
                // A usertype that isNumeric rejects opens the target unchanged, with no identity
                // added.
                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(target, title, statisCode);
            }
        } else {
            // Module codes 1 and 2 get an encrypted unid from BaseUtil with the channel code
            // suffix, written into the unid parameter by checkUnid. Other module codes use
            // getGendanUrlWithUserId.
            if (moduleCode == 1 || moduleCode == 2) {
                final String finalChannelCode = channelCode;
                BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                    @Override
                    public void onSuccess(String unid) {
                        String cCode = finalChannelCode;
                        if (!StringHelper.isNotEmpty(cCode)) {
                            // As in cps type 3, an empty channel code falls back to TAOBAOCODE.
                            // Here the result is not stored in encryptionId.
                            cCode = TAOBAOCODE;
                        }
                        String unidString = unid + cCode;
                        // 判断目标中是否有unid字段，有就替换，没有就添加
                        String tokenedUrl = StringUtils.checkUnid(target, unidString, UNID);
                        UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tokenedUrl, title, statisCode, 0, moduleCode);
                    }

                    @Override
                    public void onFail(String errMsg) {
                    }
                });
            } else {
                StringUtils.checkUrl(activity, target);
                // "" is a non-null activityCode, so a logged-in user's raw id or channel id is
                // inserted and anonymous users get "947".
                String gendanUrl = getGendanUrlWithUserId("", target);
                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(gendanUrl, title, statisCode);
            }
        }
    }

    /**
     * 通过请求跟单接口，更改openH5方式
     *
     * @param activity
     * @param target
     * @param statisCode
     * @param title
     * @param moduleType
     * @param channelCode
     * @param type         区分是Tb还是H5 0 h5 1 tb
     */
    public void goToGendanLink(Activity activity, final String target, final String statisCode, final String title, final int moduleType, final String channelCode, final int type) {

        // GendanController builds the final url asynchronously. Routing happens in onFinish and
        // uses the returned url, while the usertype is still read from the original target.
        GendanController.getInstance(activity).getJoinUserInfo(target, channelCode, moduleType, new GendanController.JoinUserInfoCallback() {

            @Override
            public void onFinish(int resultCode, String url) {
                String cps = getParaNameValue(target, USERTYPE);
                final String userId = Session.getInstance().getUserId();
                if (StringHelper.isNotEmpty(cps)) {
                    // Only usertype 3 inspects resultCode. On success type 1 goes to gotoTb;
                    // otherwise the browser opens, passing moduleType only when a user is logged
                    // in.
                    if (StringUtils.isNumeric(cps) && Integer.parseInt(cps) == 3) {
                        if (resultCode == GendanController.getInstance(activity).SUCCESS) {
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, url);
                            } else {
                                if (StringHelper.isNotEmpty(userId)) {
                                    UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, title, statisCode, type, moduleType);
                                } else {
                                    UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, title, statisCode, type);
                                }
                            }
                        } else if (resultCode == GendanController.getInstance(activity).FAIL) {
                            ToastUtil.getInstance(mAppContext).showShort(activity.getResources().getString(R.string.no_network));
                        } else if (resultCode == GendanController.getInstance(activity).NOT_NETWORK) {
                            ToastUtil.getInstance(mAppContext).showShort(activity.getResources().getString(R.string.no_network));
                        }
                    } else if (url.contains("mallnew")) {
                        if (isJDMall(url)) {//京东商品走跟单链接
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, url);
                            } else {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, title, statisCode, type);
                            }
                        } else {
                            ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(activity, url);
                        }
                    } else {
                        if (type == 1) {
                            BannerToTbUtil.getInstance().gotoTb(activity, url);
                        } else {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, title, statisCode, type);
                        }
                    }
                } else {
                    // With no usertype, type 1 goes to gotoTb. Module types 1 and 2 pass 0 in
                    // place of type together with moduleType to the browser.
                    if (type == 1) {
                        BannerToTbUtil.getInstance().gotoTb(activity, url);
                    } else {
                        if (moduleType == 1 || moduleType == 2) {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, title, statisCode, 0, moduleType);
                        } else {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, title, statisCode, type);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param activity
     * @param target
     * @param statisCode
     */
    public void goToGendangLink(Activity activity, final String target, final String statisCode) {
        // Uses an empty title, module code 0 and an empty channel code, so a target without
        // usertype ends in getGendanUrlWithUserId.
        goToGendangLink(activity, target, statisCode, "", 0, "");
    }

    /**
     * @param target
     * @param statisCode
     * @param type       区分是Tb还是H5 0 h5 1 tb
     */
    public void goToGendangLink(Activity activity, final String target, final String statisCode, int type) {
        // Resolves to the overload ordered (int type, String channelCode, int moduleType). The
        // other six-argument overload takes (String title, int moduleCode, String channelCode),
        // and argument types alone pick between them.
        goToGendangLink(activity, target, statisCode, type, "", 0);
    }

    /**
     * @param activity
     * @param tartget
     * @param statisCode
     * @param type       区分是Tb还是H5 0 h5 1 tb
     * @param channelCode
     * @param moduleType
     */
    public void goToGendangLink(Activity activity, final String tartget, final String statisCode, int type, String channelCode, int moduleType) {
        // Follows the same cps-type rules as the title-taking overload, but the title is always
        // "". Each jump sends type 1 to BannerToTbUtil.gotoTb and any other type to the browser
        // with that type.
        String cps = getParaNameValue(tartget, USERTYPE);
        String  userId = Session.newInstance(mAppContext).getUserId();
        if (StringHelper.isNotEmpty(cps)) {
            if (StringUtils.isNumeric(cps)) {
                Integer cpsType = Integer.parseInt(cps);
                String paraName = getParaNameValue(tartget, PARANAME);
                String currTarget;
                if (StringHelper.isNotEmpty(paraName)) {//前端提交
                    switch (cpsType) {
                        case 1:
                            String token = Session.newInstance(mAppContext).getToken();
                            if (StringHelper.isNotEmpty(token)) {//传token前进行编码
                                token = URLEncoder.encode(token);
                            }
                            // The token variable is reused to hold the url with the token added,
                            // and getBasicUrl then works on that url.
                            token = StringUtils.addGendanPara(tartget, paraName, token);
                            String baseUrl = StringUtils.getBasicUrl(activity, token);
                            StringUtils.checkUrl(activity, baseUrl);
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, baseUrl);
                            } else {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(baseUrl, "", statisCode, type);
                            }
                            break;
                        case 2:
                            String value;
                            // An absent user is replaced by "947" before the value is added under
                            // paraname.
                            if (!StringHelper.isNotEmpty(userId)) {//若用户为空统一传去处理,947
                                value = "947";
                            } else {
                                value = userId;
                            }
                            currTarget = StringUtils.addGendanPara(tartget, paraName, value);
                            StringUtils.checkUrl(activity, currTarget);
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, currTarget);
                            } else {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(currTarget, "", statisCode, type);
                            }
                            break;
                        case 3:
                            if (StringHelper.isNotEmpty(userId)) {
                                if (NetUtil.isNetworkAvailable(mAppContext, true)) {
                                    RequestParams params = new RequestParams();
                                    params.put(UNID, userId);
                                    // Same request as the other overload; the response handler
                                    // decides between gotoTb and the browser from type.
                                    HttpClientUtil.getInstance().get(mAppContext, ApiUrlBuilder.getInstance().getEncryptUnidUrl(), params, new AsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                            if (StringHelper.isNotEmpty(responseBody)) {
                                                String json = new String(responseBody);
                                                if (StringHelper.isNotEmpty(json)) {
                                                    Logger.debug("获取结果" + json);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(json);
                                                        if (jsonObject != null && jsonObject.has("rt")) {
                                                            int rt = jsonObject.getInt("rt");
                                                            if (rt == 1) {
                                                                String tempchannelCode = channelCode;
                                                                if (!StringHelper.isNotEmpty(tempchannelCode)) {
                                                                    tempchannelCode = TAOBAOCODE;
                                                                }
                                                                String unidString = null;
                                                                if (jsonObject.has("unidstring")) {
                                                                    unidString = jsonObject.getString("unidstring");
                                                                }

                                                                // Shares encryptionId with the other overload, so a
                                                                // response here also changes what anonymous type 3
                                                                // jumps send later.
                                                                encryptionId = unidString + tempchannelCode;
                                                                String tokenedUrl = StringUtils.addGendanPara(tartget, paraName, encryptionId);
                                                                StringUtils.checkUrl(activity, tokenedUrl);
                                                                if (type == 1) {
                                                                    BannerToTbUtil.getInstance().gotoTb(activity, tokenedUrl);
                                                                } else {
                                                                    UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tokenedUrl, "", statisCode, type);
                                                                }
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                            // 请求失败
                                            ToastUtil.getInstance(mAppContext).showShort("连接失败，检查网络再试试");
                                        }
                                    });
                                } else {
                                    ToastUtil.getInstance(mAppContext).showShort(mAppContext.getResources().getString(R.string.no_network));
                                }
                            } else {
                                // Anonymous users get the stored encryptionId, "947n" by default.
                                currTarget = StringUtils.addGendanPara(tartget, paraName, encryptionId);
                                StringUtils.checkUrl(activity, currTarget);
                                if (type == 1) {
                                    BannerToTbUtil.getInstance().gotoTb(activity, currTarget);
                                } else {
                                    UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(currTarget, "", statisCode, type);
                                }
                            }
                            break;
                        /**口令接口返回跟单链接，需要拼接用户id以及channelCode*/
                        case 4:
                            String rq43ChannelCode;
                            if (StringHelper.isNotEmpty(userId)) {
                                rq43ChannelCode = StringUtils.getQuasaliaChannelId(BANNERCODE, userId);
                            } else {
                                rq43ChannelCode = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                            }
                            // As in the other overload, the url is checked before checkUnid adds
                            // the channel id under paraname.
                            StringUtils.checkUrl(activity, tartget);
                            String tokenedUrl = StringUtils.checkUnid(tartget, rq43ChannelCode, paraName);
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, tokenedUrl);
                            } else {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tokenedUrl, "", statisCode, type);
                            }
                            break;
                        default:
                            break;
                    }
                } else {//后端提交
                    if (cpsType == 4) {
                        String finChannelCode = "";
                        String userId1 = Session.newInstance(mAppContext).getUserId();
                        if (StringHelper.isNotEmpty(userId1)) {
                            finChannelCode = StringUtils.getQuasaliaChannelId(BANNERCODE, userId1);
                        } else {
                            finChannelCode = StringUtils.getQuasaliaChannelId(BANNERCODE, "947");
                        }
                        // tempUrl first holds only the channel id and is then replaced by the full
                        // url built from it.
                        String tempUrl = finChannelCode;
                        // 进行url处理
                        if (!tartget.contains("$UserID") && !tartget.contains("%24UserID")) {// URL编码
                            // With no $UserID placeholder the channel id is appended as a unid
                            // parameter after '&'.
                            tempUrl = tartget + "&" + UNID + "=" + tempUrl;
                        } else {
                            tempUrl = StringUtils.replaceUserId(tartget, tempUrl);
                        }
                        StringUtils.checkUrl(activity, tempUrl);
                        if (tempUrl.contains("mallnew")) {
                            if (isJDMall(tempUrl)) {//京东商品走跟单链接
                                if (type == 1) {
                                    BannerToTbUtil.getInstance().gotoTb(activity, tempUrl);
                                } else {
                                    UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tempUrl, "", statisCode, type);
                                }
                            } else {
                                ProtocolInterpreter.getDefault().create(IGendanManager.class).gotoMallDetail(activity, tempUrl);
                            }
                        } else {
                            if (type == 1) {
                                BannerToTbUtil.getInstance().gotoTb(activity, tempUrl);
                            } else {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tempUrl, "", statisCode, type);
                            }
                        }
                    }
                }
            } else {
                // A non-numeric usertype opens the target as given and ignores type, so this path
                // never reaches gotoTb.
                UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tartget, "", statisCode);
            }
        } else {
            // Only module type 1 takes the encrypted-unid path here, while the title-taking
            // overload also accepts 2.
            if (moduleType == 1) {
                final String finalChannelCode = channelCode;
                BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {
                    @Override
                    public void onSuccess(String unid) {
                        String cCode = finalChannelCode;
                        if (!StringHelper.isNotEmpty(cCode)) {
                            cCode = TAOBAOCODE;
                        }
                        String unidString = unid + cCode;
                        // 判断目标中是否有unid字段
                        String tokenedUrl = StringUtils.checkUnid(tartget, unidString, UNID);
                        if (type == 1) {
                            BannerToTbUtil.getInstance().gotoTb(activity, tokenedUrl);
                        } else {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(tokenedUrl, "", statisCode, type);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                    }
                });
            } else {
                StringUtils.checkUrl(activity, tartget);
                // An empty but non-null activityCode makes getGendanUrlWithUserId use the
                // logged-in user's id when there is one.
                String gendanUrl = getGendanUrlWithUserId("", tartget);
                if (type == 1) {
                    BannerToTbUtil.getInstance().gotoTb(activity, gendanUrl);
                } else {
                    UiInterpreter.getInstance().create(IActivityJump.class).switchToBrowerActivity(gendanUrl, "", statisCode, type);
                }
            }
        }
    }

    /**
     * 打开跟单链接
     *
     * @param target
     */
    public void openGendangLink(final Activity activity, Object data, String target, int eventSwitch) {
        // All routing for this form is done by the IGendanManager implementation that
        // ProtocolInterpreter supplies.
        ProtocolInterpreter.getDefault().create(IGendanManager.class).openGendangLink(activity, data, target, eventSwitch);
    }

    /**
     * 打开跟单链接
     *
     * @param target
     */
    public void openPBGendangLink(final Activity activity, Object data, String target) {
        // Forwards unchanged to the IGendanManager implementation, like the four-argument
        // openGendangLink.
        ProtocolInterpreter.getDefault().create(IGendanManager.class).openPBGendangLink(activity, data, target);
    }

    /**
     * 超高返品牌页或跟单链接跳转
     *
     * @param mAppContext
     * @param target
     * @param umengCode
     */
    public void openBubbleGendanLink(final Activity mAppContext, final String target, final String umengCode) {
        // The parameter named mAppContext is an Activity and hides the field of that name in this
        // method. Brand-topic links open without a login check; all other targets, empty ones
        // included, go to the three-argument goToGendangLink.
        if (StringHelper.isNotEmpty(target) && target.contains("/home/highreturntopic")) {
            UiInterpreter.getInstance().create(IActivityJump.class).switchToChaoGaoFanBrandActivity(target, "");
        } else {
            goToGendangLink(mAppContext, target, umengCode);
        }
    }

    /**
     * 打开跟单链接
     *
     * @param target         目标
     * @param haveToInnerUrl 是否有$ToInnerUrl标识，1：是;0：不是
     */
    public void openGendangLink(Activity activity, String haveToInnerUrl, final String target, String umengCode, int toTb) {
        // An empty target opens nothing. When haveToInnerUrl is "1" an anonymous user is sent to
        // login first. Otherwise login is required only for the "home/highreturntopic" brand page,
        // and other targets go through the three-argument goToGendangLink.
        if (StringHelper.isNotEmpty(target)) {
            if (StringHelper.isNotEmpty(haveToInnerUrl) && "1".equals(haveToInnerUrl)) {
                if (!Session.newInstance(mAppContext).isLogin()) {
                    // umengCode is handed to the login screen, as it is to the gendan jump below.
                    UiInterpreter.getInstance().create(IActivityJump.class).switchToLoginActivity(umengCode);
                } else {
                    if (StringHelper.isNotEmpty(target)) {
                        if (target.contains("home/highreturntopic")) {
                            if (Session.newInstance(mAppContext).isLogin()) {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToChaoGaoFanBrandActivity(target, "");
                            } else {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToLoginActivity(umengCode);
                            }
                        } else {
                            goToGendangLink(activity, target, umengCode);
                        }
                    }
                }
            } else {
                if (StringHelper.isNotEmpty(target)) {
                    // Without the "1" flag, only the brand topic page needs a logged-in user.
                    if (target.contains("home/highreturntopic")) {
                        if (Session.newInstance(mAppContext).isLogin()) {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToChaoGaoFanBrandActivity(target, "");
                        } else {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToLoginActivity(umengCode);
                        }
                    } else {
                        goToGendangLink(activity, target, umengCode);
                    }
                }
            }
        }
    }

    /**
     * 打开跟单链接
     *
     * @param target         目标
     * @param haveToInnerUrl 是否有$ToInnerUrl标识，1：是;0：不是
     */
    public void openGendangLink(Activity activity, String haveToInnerUrl, final String target, String umengCode, int moduleType, int toTb) {
        // Same login and brand-page rules as the five-argument form. Here toTb and moduleType are
        // passed to the type-based goToGendangLink with an empty channel code.
        if (StringHelper.isNotEmpty(target)) {
            if (StringHelper.isNotEmpty(haveToInnerUrl) && "1".equals(haveToInnerUrl)) {
                if (!Session.newInstance(mAppContext).isLogin()) {
                    UiInterpreter.getInstance().create(IActivityJump.class).switchToLoginActivity(umengCode);
                } else {
                    if (StringHelper.isNotEmpty(target)) {
                        if (target.contains("home/highreturntopic")) {
                            if (Session.newInstance(mAppContext).isLogin()) {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToChaoGaoFanBrandActivity(target, "");
                            } else {
                                UiInterpreter.getInstance().create(IActivityJump.class).switchToLoginActivity(umengCode);
                            }
                        } else {
                            goToGendangLink(activity, target, umengCode, toTb, "", moduleType);
                        }
                    }
                }
            } else {
                if (StringHelper.isNotEmpty(target)) {
                    if (target.contains("home/highreturntopic")) {
                        if (Session.newInstance(mAppContext).isLogin()) {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToChaoGaoFanBrandActivity(target, "");
                        } else {
                            UiInterpreter.getInstance().create(IActivityJump.class).switchToLoginActivity(umengCode);
                        }
                    } else {
                        // toTb becomes the type argument, so 1 sends the finished url to
                        // BannerToTbUtil.gotoTb.
                        goToGendangLink(activity, target, umengCode, toTb, "", moduleType);
                    }
                }
            }
        }
    }

    /**
     * 重置EncryptionId
     */
    public void resetEncryptionId() {
        // The int 947 concatenated with "n" gives "947n", the same value encryptionId starts with.
        encryptionId = 947 + TAOBAOCODE;
    }

    /**
     * 设置EncryptionId
     */
    public void setEncryptionId(String encryptionId) {
        // The value set here is what anonymous cps type 3 jumps send until a successful
        // encrypt-unid response or resetEncryptionId replaces it.
        this.encryptionId = encryptionId;
    }

    /**
     * The test is a plain substring check on the whole url. A target without "usertype" is first
     * rewritten by StringUtils.getUrlTokenBasic and then opened with toTb as the type.
     */
    public void comonAd(Activity context, String target, String umengCode, int toTb) {
        if (StringHelper.isNotEmpty(target)) {
            if (!target.contains("usertype")) {
                target = StringUtils.getUrlTokenBasic(context, target);
            }
            goToGendangLink(context, target, umengCode, toTb);
        }
    }

    /**
     * Forwards to the IGendanManager implementation from ProtocolInterpreter.
     */
    public void comonAd(Activity context, Object data, String target, int eventSwitch) {
        ProtocolInterpreter.getDefault().create(IGendanManager.class).comonAd(context, data, target, eventSwitch);
    }

    /**
     *
     * @param type 广告位类型
     * @param productType
     * @param productId
     * @param url
     * @param nameActvityCode
     * @param returnSubType
     * @param comeFrom
     * @return
     */
    public static String getChannelCode(int type, String productType, String productId, String url, int nameActvityCode, int returnSubType, int comeFrom) {

        // A non-empty productId is returned unchanged and overrides every other argument.
        // Otherwise type 1 uses the 9.9 mapping, 2 and 8 the search mapping with type forced to 2,
        // and 3, 9 and 10 the search mapping with their own type. Every other type uses
        // dealProductType with comeFrom. For example, type 8 with productType "chaogaofan" and a
        // url without the marketplace keywords returns NINE_CHAOGAOFAN_MALL, "85".
        String channelCode = "";
        if (!StringHelper.isNotEmpty(productId)) {//当跟单产品id为空时，需要根据productType和category拼接channelCode
            if (type == 1) { //点位在9.9
                channelCode = dealNinePointNineProductType(productType, url);
            } else if (type == 2 || type == 8) {
                // Passing 2 instead of type makes ProductCodeUtil return the same codes for slot
                // types 2 and 8.
                channelCode = dealSearchResultType(productType, 2, url, nameActvityCode, returnSubType);
            } else if (type == 3 || type == 9 || type == 10) {
                channelCode = dealSearchResultType(productType, type, url, nameActvityCode, returnSubType);
            } else {
                channelCode = dealProductType(productType, comeFrom, url);
            }
        } else {
            channelCode = productId;//已有productId时，直接传递
        }
        return channelCode;
    }

    /**
     * Public entry for the unid-based channel code that dealH5channelCode extracts.
     */
    public static String getH5ChannelCode(String url) {
        return dealH5channelCode(url);
    }

    /**
     * 处理H5跳转跟单活动的channelCode
     *
     * @param url
     * @return
     */
    private static String dealH5channelCode(String url) {
        // Reads the unid parameter of the url and passes it to RegexUtil.getLastLowCase. An absent
        // or empty unid yields "".
        String cps7Channel;
        String channelCodeParam = getParaNameValue(url, UNID);
        if (StringHelper.isNotEmpty(channelCodeParam)) {
            cps7Channel = RegexUtil.getLastLowCase(channelCodeParam);
        } else {
            cps7Channel = "";
        }
        return cps7Channel;
    }

    /**
     * 处理9块9的productType
     *
     * @param productType
     * @param url
     * @return
     */
    private static String dealNinePointNineProductType(String productType, String url) {
        // Switching on a String compares with equals, and the isNotEmpty guard keeps null out of
        // the switch. The default and empty cases pair NINE_NOMAL_RETURN with NOMAL_RETURN_MALL
        // ("84"), while the quasalia case pairs it with NINE_NOMAL_RETURN_MALL ("27").
        String channelCode;
        if (StringHelper.isNotEmpty(productType)) {
            switch (productType) {
                case QUASALIA_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_NOMAL_RETURN, NINE_NOMAL_RETURN_MALL, url);
                    break;
                case CHAOGAOFAN_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_CHAOGAOFAN, NINE_CHAOGAOFAN_MALL, url);
                    break;
                case LINGQUANJIAN_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_LINGQUANJIAN, NINE_LINGQUANJIAN_MALL, url);
                    break;
                case DISCOUNT_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(NINE_DISCOUNT, NINE_DISCOUNT_MALL, url);
                    break;
                default:
                    channelCode = dealProductChannelCode(NINE_NOMAL_RETURN, NOMAL_RETURN_MALL, url);
                    break;
            }
        } else {
            channelCode = dealProductChannelCode(NINE_NOMAL_RETURN, NOMAL_RETURN_MALL, url);
        }
        return channelCode;
    }

    /**
     * 根据不同淘宝链接获取不同channelCode
     *
     * @param taobaoCode
     * @param otherCode
     * @param url
     * @return
     */
    private static String dealProductChannelCode(String taobaoCode, String otherCode, String url) {
        String channelCode;
        if (!StringHelper.isNotEmpty(url)
                || !url.contains("taobao") && !url.contains("tmall") && !url.contains("淘宝") && !url.contains("天猫")) {
            channelCode = otherCode;
        } else {
            channelCode = taobaoCode;
        }
        return channelCode;
    }

    /**
     * 处理搜索结果商品的productType,根据type进行区分
     *
     * @param productType
     * @param type
     * @param url
     * @param sortType
     * @param subType
     * @return
     */
    private static String dealSearchResultType(String productType, int type, String url, int sortType, int subType) {
        // getChannelCode passes nameActvityCode in as sortType and returnSubType in as subType.
        // Codes with the keyword urls come from ProductCodeUtil, keyed by slot type. The
        // non-keyword codes are fixed 9.9 list codes, except the default branches, which use
        // NOMAL_RETURN_MALL.
        String channelCode;
        if (StringHelper.isNotEmpty(productType)) {
            switch (productType) {
                case QUASALIA_PRODUCT_TYPE: {
                    // subType 5 or 14, and subType 0 with sortType 998 or 999, take the
                    // getQuasaliaProductCode variant. Every other combination takes
                    // getNomalQuasaliaProductCode.
                    if (subType != 5 && subType != 14) {
                        if (subType == 0) {
                            if (sortType == 998 || sortType == 999) {
                                channelCode = dealProductChannelCode(ProductCodeUtil.getQuasaliaProductCode(type), NINE_NOMAL_RETURN_MALL, url);
                            } else {
                                channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(type), NINE_NOMAL_RETURN_MALL, url);
                            }
                        } else {
                            channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(type), NINE_NOMAL_RETURN_MALL, url);
                        }
                    } else {
                        // 试用
                        channelCode = dealProductChannelCode(ProductCodeUtil.getQuasaliaProductCode(type), NINE_NOMAL_RETURN_MALL, url);
                    }
                    break;
                }
                case DISCOUNT_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(ProductCodeUtil.getDiscountProductCode(type), NINE_DISCOUNT_MALL, url);
                    break;
                case CHAOGAOFAN_PRODUCT_TYPE:
                    channelCode = dealProductChannelCode(ProductCodeUtil.getChaoGaoFanProductCode(type), NINE_CHAOGAOFAN_MALL, url);
                    break;
                case LINGQUANJIAN_PRODUCT_TYPE:
                    // sortType 0 or 1 selects the outside coupon code and 996 the community one;
                    // any other sortType selects the default coupon code.
                    if (sortType == 0 || sortType == 1) {
                        channelCode = dealProductChannelCode(ProductCodeUtil.getLQJOutsideProductCode(type), NINE_LINGQUANJIAN_MALL, url);
                    } else if (sortType == 996) {//领券购-社区
                        channelCode = dealProductChannelCode(ProductCodeUtil.getLQJSQProductCode(type), NINE_LINGQUANJIAN_MALL, url);
                    } else {
                        channelCode = dealProductChannelCode(ProductCodeUtil.getLQJProductCode(type), NINE_LINGQUANJIAN_MALL, url);
                    }
                    break;
                default:
                    channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(type), NOMAL_RETURN_MALL, url);
                    break;
            }
        } else {
            channelCode = dealProductChannelCode(ProductCodeUtil.getNomalQuasaliaProductCode(type), NOMAL_RETURN_MALL, url);
        }
        return channelCode;
    }

    /**
     * 处理非9块9的productType
     *
     * @param productType
     * @param type
     * @return
     */
    private static String dealProductType(String productType, int type, String url) {
        // The type parameter receives comeFrom. 0 selects the base codes and any other value the
        // category codes. equals on the constant tolerates a null productType, which falls to the
        // chaogaofan pair; comeFrom 3, productType null and an empty url give
        // CHAOGAOFAN_CATEGORY_MALL, "35".
        String channelCode = "";
        if (type == 0) {

            if (DISCOUNT_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(DISCOUNT, DISCOUNT_MALL, url);
            } else if (LINGQUANJIAN_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(LINGQUANJIAN, LINGQUANJIAN_MALL, url);
            } else if (QUASALIA_PRODUCT_TYPE.equals(productType)) {
                channelCode = dealProductChannelCode(NOMAL_RETURN, NOMAL_RETURN_MALL, url);
            } else {
                channelCode = dealProductChannelCode(CHAOGAOFAN, CGFCODE, url);
            }
        } else {

            if (DISCOUNT_PRODUCT_TYPE.equals(productType)) {//折扣品类
                channelCode = dealProductChannelCode(DISCOUNT_CATEGORY, DISCOUNT_CATEGORY_MALL, url);
            } else if (LINGQUANJIAN_PRODUCT_TYPE.equals(productType)) {//领券品类
                channelCode = dealProductChannelCode(LINGQUANJIAN_CATEGORY, LINGQUANJIAN_CATEGORY_MALL, url);
            } else if (QUASALIA_PRODUCT_TYPE.equals(productType)) {//普通返还品类
                channelCode = dealProductChannelCode(NOMAL_RETURN_CATEGORY, NOMAL_RETURN_CATEGORY_MALL, url);
            } else {//超高返
                channelCode = dealProductChannelCode(CHAOGAOFAN_CATEGORY, CHAOGAOFAN_CATEGORY_MALL, url);
            }
        }
        return channelCode;
    }

    /**
     * 判断是不是京东商城的链接
     *
     * @param url
     * @return
     */
    public boolean isJDMall(final String url) {
        // The mallCode parameter name and its literal value are both compared case-sensitively,
        // and an empty url returns false before any parsing.
        return StringHelper.isNotEmpty(url) && "360buy".equals(getParaNameValue(url, "mallCode"));
    }
}
