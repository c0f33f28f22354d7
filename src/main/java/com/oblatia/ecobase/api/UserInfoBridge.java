/*
 * Answers React Native requests for the current user's profile. getUserInfo gathers the stored
 * coin count, avatar, nickname and a localized login-type label into a map and converts it to
 * JSON. It nests that object under "userInfo" beside an "isLogin" flag and passes the result to
 * the supplied callback once. getLoginTypeName turns the user stub's login type code into a
 * display string from resources.
 */
package com.oblatia.ecobase.api;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.manager.EcoUserManager;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.ecobase.utils.MapUtils;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提供给RN的 用户信息桥接类
 */
public class UserInfoBridge {

    /**
     * Robust redirect field shared by both static methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Context context, Callback callback) {

        // If a redirect handles the call, this method never invokes the callback.
        if (PatchProxy.proxy(new Object[]{context,callback}, null, changeQuickRedirect, true, 8219, new Class[]{Context.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        Map userInfoMap = new HashMap();

        // Coin is read from a per-user key formed by joining the user id and "coin", defaulting to
        // 0.
        userInfoMap.put("coin", SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(context) + "coin", context, 0));
        // The stub getter is called a second time for the value; an empty avatar is replaced by
        // "", and the nickname below follows the same rule.
        userInfoMap.put("avatar", StringUtils2.isEmpty(ProtocolInterpreter.getDefault().create(IEcoUserStub.class).getAvatar()) ? "" : ProtocolInterpreter.getDefault().create(IEcoUserStub.class).getAvatar());
        userInfoMap.put("nickName", StringUtils2.isEmpty(ProtocolInterpreter.getDefault().create(IEcoUserStub.class).getNickName()) ? "" : ProtocolInterpreter.getDefault().create(IEcoUserStub.class).getNickName());
        userInfoMap.put("loginTypeName", getLoginTypeName(context));

        JSONObject userInfoJsonObject = MapUtils.toJsonObject(userInfoMap);


        Map map = new HashMap();

        // Login state comes from EcoUserManager, while the profile fields come from the user stub.
        map.put("isLogin", EcoUserManager.getInstance().isLoggedIn());
        map.put("userInfo", userInfoJsonObject);

        JSONObject jsonObject = MapUtils.toJsonObject(map, false);
        // The callback receives one JSONObject holding isLogin and the nested userInfo.
        callback.invoke(jsonObject);

    }

    /**
     * 获取登录类型名称
     */
    public static String getLoginTypeName(Context context) {
        String loginTypeName = "";
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8220, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        // Codes are matched case-sensitively; a null code or an unlisted one, e.g. "QQ", leaves
        // the label as "".
        String loginTypeCode = ProtocolInterpreter.getDefault().create(IEcoUserStub.class).getLoginTypeName();
        if (loginTypeCode != null) {
            if (loginTypeCode.equals("qq")) {
                loginTypeName = context.getResources().getString(R.string.login_via_tencent);
            } else if (loginTypeCode.equals("sina")) {
                loginTypeName = context.getResources().getString(R.string.login_via_sina_weibo);
            } else if (loginTypeCode.equals("email")) {
                loginTypeName = context.getResources().getString(R.string.login_email);
            } else if (loginTypeCode.equals("phone")) {
                loginTypeName = context.getResources().getString(R.string.login_phone);
            } else if (loginTypeCode.equals("wechat")) {
                loginTypeName = context.getResources().getString(R.string.login_wechat);
            }

        }
        return loginTypeName;
    }

}
