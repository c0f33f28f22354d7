/*
 * Base for Tencent-backed channels. init creates the Tencent SDK instance from the QQ appId, and
 * the helpers flatten an auth response into a Bundle, resolve the app name for share requests and
 * check that the SDK instance matches the configured appId. Subclasses reach the SDK through the
 * protected tencent field and keep their login and third-party auth listeners in the fields
 * declared here.
 */
package com.oblatia.framework.share.sdk.qq;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.sdk.AuthListener;
import com.oblatia.framework.share.sdk.PlatformConfigs;
import com.oblatia.framework.share.sdk.ShareChannel;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.ShareListener;
import com.oblatia.framework.share.sdk.util.LogUtils;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TencentSsoHandler extends ShareChannel {
    /**
     * Patch hook consulted by the PatchProxy guards in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    // qq登录监听
    protected ShareListener loginListener;
    // 第三方登录监听
    protected ShareListener authListener;
    // 腾讯API
    protected Tencent tencent;
    private static final String logTag="QuavolixTencentSSOHandler";
    protected AuthListener appInfo;

    /**
     * Dismissed when a QQ auth completes.
     */
    protected ProgressDialog progressDialog = null;

    // QQ平台appId配置
    public PlatformConfigs.QQConfig config = null;

    @Override
    public void init(Context context,    PlatformConfigs.PlatformConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, this, quickRedirect, false, 13630, new Class[]{Context.class,  PlatformConfigs.PlatformConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(context, config);
        // Requires a PlatformConfigs.QQConfig; any other Platform type throws ClassCastException
        // here. A null config fails at the appId read below.
        this.config = (PlatformConfigs.QQConfig) config;
        LogUtils.info("appid","appid qq:"+this.config.appId);
        // A null instance is only logged, and isAppIdValid then returns false.
        tencent = Tencent.createInstance(this.config.appId, context);
        if (tencent == null) {
             LogUtils.error(logTag, "Tencent变量初始化失败，请检查你的"
                    + "app id跟AndroidManifest.xml文件中AuthActivity"
                    + "的scheme是否填写正确");
        }
    }


    /**
     * Always returns a Bundle, which is empty when the response is null, blank or not JSON. Each
     * known field is copied as a string with an empty default. ret is read as an int and defaults
     * to -1, so a missing ret becomes "-1". openid is stored a second time as uid, the key
     * TokenStore reads.
     */
    public Bundle parseAuthResponse(Object response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 13631, new Class[]{Object.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle map = new Bundle();
        if (response != null) {
            String r = response.toString().trim();
            if (!TextUtils.isEmpty(r)) {
                JSONObject jsResponse = null;
                try {
                    jsResponse = new JSONObject(r);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsResponse != null) {
                    map.putString("auth_time", jsResponse.optString("auth_time", ""));
                    map.putString("pay_token", jsResponse.optString("pay_token", ""));
                    map.putString("pf", jsResponse.optString("pf", ""));
                    map.putString("ret", String.valueOf(jsResponse.optInt("ret", -1)));
                    map.putString("sendinstall", jsResponse.optString("sendinstall", ""));
                    map.putString("page_type", jsResponse.optString("page_type", ""));
                    map.putString("appid", jsResponse.optString("appid", ""));
                    map.putString("openid", jsResponse.optString("openid", ""));
                    map.putString("uid", jsResponse.optString("openid", ""));
                    map.putString("expires_in", jsResponse.optString("expires_in", ""));
                    map.putString("pfkey", jsResponse.optString("pfkey", ""));
                    map.putString("access_token", jsResponse.optString("access_token", ""));
                }
            }
        }
        return map;
    }

    
    /**
     * 获取appName
     */
    public String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 13632, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty ShareConfig.appName wins; otherwise the application label is used, and the
        // result stays empty when there is no context or no label.
        String appName = "";
        if (!TextUtils.isEmpty(ShareConfig.appName)) {
            appName = ShareConfig.appName;
        } else {
            if(getContext() != null){
                CharSequence txt = getContext().getApplicationInfo().loadLabel(getContext().getPackageManager());
                if (!TextUtils.isEmpty(txt)) {
                    appName = txt.toString();
                }
            }
           
        }
        return appName;
    }
    public boolean isAppIdValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 13633, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the SDK instance exists and reports the same appId as the configuration.
        return tencent != null && tencent.getAppId().equals(config.appId);
    }

}
