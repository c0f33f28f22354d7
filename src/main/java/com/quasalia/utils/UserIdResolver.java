/*
 * Finds the current user id for the external shop. It first uses the id TaobaoUtil holds when one
 * is bound. Otherwise it reads the unb or munb value from WebView cookies, first for the given URL
 * and then for a default link.
 */
package com.quasalia.utils;

import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.TaobaoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 读取淘宝用户ID
 */
public class UserIdResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

   public static String resolveUserId(String url){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url},null,changeQuickRedirect,true,4557,new Class[]{String.class},String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        //用户是否绑定淘宝ID
        String userId = TaobaoUtil.getInstance().getTbUserId();
        // The cookies are tried only when PriceUtil.isValidString rejects the bound id.
        if(!PriceUtil.isValidString(userId)){
          // 用户没有绑定用户ID 手动获取cookie ID
          userId= parseUserNick(getCookieForUrl(url));
            if(!PriceUtil.isValidString(userId)){
                // 使用默认地址读取cookie
                userId= parseUserNick(getCookieForUrl(""));
            }
        }
        // Returns the bound id, a cookie value, or an empty string when every source fails.
        return userId;
    }

    /**
     * 根据指定的url，从cookiemanager中读取cookie
     * @param href 地址，无效时使用默认地址
     * @return cookie
     */
    public  static String getCookieForUrl(String href) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{href},null,changeQuickRedirect,true,4558,new Class[]{String.class},String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // Any href that PriceUtil rejects is replaced by a fixed default link before the cookie
        // lookup.
        String link = !PriceUtil.isValidString(href) ? "https://s.click.taobao.com/t" : href;
        String cookies= CookieManager.getInstance().getCookie(link);
        // Logs at error level whether the alibc session holds an access token. The cookie string
        // itself is returned unchanged.
        Log.e("weburlrequest:","topAssessToken:"+(AlibcLogin.getInstance().getSession().topAccessToken != null));
    return cookies;
    }

    /**
     * 从cookie中读取用户标识
     * @param cookie cookie内容
     * @return 用户标识，读取不到时为空字符串
     */
    private static String parseUserNick(String cookie) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cookie},null,changeQuickRedirect,true,4559,new Class[]{String.class},String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        String userNick = "";
        try {
            // unb is tried first, and munb only when unb yields nothing valid. Any exception from
            // the regex helper gives an empty string.
            if(PriceUtil.isValidString(cookie)){
                userNick = RegexUtil.getUserNick(cookie, "unb");
            }
            if(PriceUtil.isValidString(userNick)){
                return userNick;
            }
            if(PriceUtil.isValidString(cookie)){
                userNick  = RegexUtil.getUserNick(cookie, "munb");
            }
            if(PriceUtil.isValidString(userNick)){
                return userNick;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

}
