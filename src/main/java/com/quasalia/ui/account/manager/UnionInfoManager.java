/*
 * Keeps one shared manager that posts a third-party platform user's profile to the server and
 * holds the current AccessToken in memory. saveUnionInfo turns a PlatFormInfo into form parameters
 * and sends them asynchronously through HttpClientUtil. Its response handler parses the body into
 * a BaseEntry and only logs the outcome. The token is written through setToken and clearToken and
 * read through getToken and isTokenExpired. isTokenExpired counts a missing token as expired. Most
 * methods first ask PatchProxy whether a Robust patch replaces them.
 */
package com.quasalia.ui.account.manager;

import android.content.Context;
import android.util.Log;

import com.quasalia.entity.BaseEntry;
import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.ui.account.taobao.AccessToken;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.apache.http.Header;

public class UnionInfoManager {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call that no patch answers, and then reused.
     */
    private static UnionInfoManager instance;
    /**
     * Null until setToken is called, and null again after clearToken; it lives only in memory.
     */
    private AccessToken token;

    public static UnionInfoManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2882,
                new Class[0], UnionInfoManager.class);
        if (result.isSupported) {
            return (UnionInfoManager) result.result;
        }
        // Lazy creation: later calls return the same object.
        if (instance == null) {
            instance = new UnionInfoManager();
        }
        return instance;
    }


    /**
     * 上传平台登录信息
     * @param context
     * @param platFormInfo 平台用户信息
     */
    public void saveUnionInfo(final Context context, final PlatFormInfo platFormInfo){
        // Nothing is sent when a patch handles the call, when platFormInfo is null, or when
        // NetUtil reports no network. In each of those cases the method returns silently.
        if (!PatchProxy.proxy(new Object[]{context, platFormInfo}, this, changeQuickRedirect, false, 2883,
                new Class[]{Context.class, PlatFormInfo.class}, void.class).isSupported
                && platFormInfo != null && NetUtil.isNetworkAvailable(context, true)){
            RequestParams params = new RequestParams();
            // Keys are sent as form field names exactly as written.
            params.put("UninonId", platFormInfo.userId);
            params.put("NickName", platFormInfo.userName);
            params.put("HeadImg", platFormInfo.userIcon);
            // Sex codes: "f" gives 2, "m" gives 1, and anything else gives 0, including null,
            // because equals is called on the literal. For example, sex "m" is sent as Sex=1.
            int sex = 0;
            if ("f".equals(platFormInfo.sex)) {
                sex = 2;
            } else if ("m".equals(platFormInfo.sex)) {
                sex = 1;
            }
            params.put("Sex", sex);
            params.put("SourceFrom", platFormInfo.platform);
            params.put("Country", platFormInfo.country);
            params.put("Province", platFormInfo.province);
            params.put("City", platFormInfo.city);


            // The post is asynchronous, so saveUnionInfo returns before the server answers. The
            // caller learns nothing of the result; it is only logged.
            HttpClientUtil.getInstance().post(context, AccountUrls.getInstance().saveUnionInfoUrl(), params, new AsyncHttpResponseHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, response}, this,
                            changeQuickRedirect, false, 2885,
                            new Class[]{int.class, Header[].class, byte[].class}, void.class).isSupported) {
                        return;
                    }
                    // The body is parsed only when PriceUtil.hasBytes accepts the response bytes.
                    if (PriceUtil.hasBytes(response)){
                        // Bytes are decoded with the platform default charset.
                        String jsonStr = new String(response);
                        BaseEntry baseEntry = JsonUtil.fromJson(jsonStr, BaseEntry.class);
                        // An rt of 1 is logged as success and 0 as failure; any other rt value is
                        // not logged.
                        if (baseEntry.getRt() == 1) {
                            Log.e("saveUnionInfo:", "success");//保存成功
                        } else if (baseEntry.getRt() == 0) {
                            Log.e("saveUnionInfo:", "failure");//保存失败
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this,
                            changeQuickRedirect, false, 2886,
                            new Class[]{int.class, Header[].class, byte[].class, Throwable.class},
                            void.class).isSupported) {
                        // The failure body is only logged; no retry is made and the error object
                        // is not used.
                        PriceUtil.logBytes("onFailure:", responseBody);
                    }
                }
            });
        }

    }

    public AccessToken getToken() {
        return token;
    }

    /**
     * 判断token是否过期，没有token也视为过期
     */
    public boolean isTokenExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2884,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null token gives true; for example, after clearToken this returns true unless a patch
        // answers.
        return token == null ? true : token.isExpire();
    }

    public void clearToken() {
        // Drops the in-memory token, so isTokenExpired reports expired until a new token is set.
        this.token = null;
    }

    public void setToken(AccessToken token) {
        this.token = token;
    }

}
