/*
 * Lazily created singleton that starts login by dispatching URIs through UiInterpreter. It sends
 * either the plain login route, or the login route with a JSON parameter string built from a map.
 * It holds an application context and reloads it whenever the field is null. Its methods first
 * offer the call to PatchProxy through patchRedirect.
 */
package com.oblatia.ecobase.login;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.Map;

import org.json.JSONObject;

public class LoginHelper {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set on the first getInstance call and reused after that. The public constructor still allows
     * other instances.
     */
    private static LoginHelper instance;

    private Context context;

    public Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8343, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        // The constructor already reads the application context; this retries the lookup while the
        // field is still null.
        if (context == null) {
            context = ApplicationHolder.getContext();
        }
        return context;
    }

    public static LoginHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8344, new Class[0], LoginHelper.class);
        if (proxyResult.isSupported) {
            return (LoginHelper) proxyResult.result;
        }
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public LoginHelper() {
        context = ApplicationHolder.getContext();
    }


    /**
     * 启动登录界面
     */
    public void openLoginPage() {

        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens login with no parameters, using the single-URI form of dispatch.
        UiInterpreter.getInstance().dispatch("oblatia:///login");
    }

    /**
     * 带参数登录
     */
    public void loginWithParams(Map params) {
        if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 8346, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is serialised to JSON and passed as the parameter string of the oblatia "login"
        // dispatch.
        JSONObject jsonParams = new JSONObject(params);
        UiInterpreter.getInstance().dispatch("oblatia", "login", jsonParams.toString());
    }

}
