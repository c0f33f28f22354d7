/*
 * Watches HTTP responses for business error codes in their JSON body and turns them into feedback
 * for the user, while passing requests and responses through unchanged. onResponse parses the
 * body, lets codes 412, 403 and 11111001 through untouched, and sends every other code to
 * handleErrorResponse along with the request URL. There, ErrorCodes decides whether the code is
 * handled and whether the URL is exempt. Codes 5, 6 and 401 open a non-cancelable dialog, code 7
 * fires the registered logout action and opens a cancelable dialog, and other handled codes show a
 * toast. Any exception is printed and the original response is returned.
 */
package com.oblatia.framework.ui.header;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.UIAction;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.http.ErrorCodes;
import com.oblatia.framework.http.HttpActionRegistry;
import com.oblatia.framework.http.ToLoginAction;
import com.oblatia.sdk.common.http.mountain.CallExecutor;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.io.Serializable;

public class ErrorCodeInterceptor
        implements CallExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HttpRequest intercept(HttpRequest request) {
        return request;
    }

    @Override
    public HttpResponse onResponse(HttpResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14475,
                new Class[]{HttpResponse.class}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        try {
            // Failed responses and blank bodies are returned as they are, without parsing; a body
            // that is not JSON makes parseObject throw, and the catch below absorbs it.
            if ((!response.isFailed()) && (!StringUtils2.isBlank(response.getBody()))) {
                JSONObject body = JSON.parseObject(response.getBody());
                if (body.containsKey("code")) {
                    // getInteger converts the value to an Integer; e.g. the body
                    // {"code":5,"message":"m"} yields 5, which passes the check below and reaches
                    // handleErrorResponse.
                    int code = body.getInteger("code").intValue();
                    if ((code == 412) || (code == 403) || (code == 11111001)) {
                        return response;
                    }
                    handleErrorResponse(body, code, response.getRequest().url().toString());
                    return response;
                }
            } else {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    /**
     * Returns nothing to the caller; a ClassNotFoundException from the dialog path propagates to
     * onResponse, whose catch prints it.
     */
    private void handleErrorResponse(JSONObject body, int code, String url) throws ClassNotFoundException {
        if (PatchProxy.proxy(new Object[]{body, new Integer(code), url}, this, changeQuickRedirect, false, 14476,
                new Class[]{JSONObject.class, int.class, String.class}, void.class).isSupported)
            return;
        if ((!ErrorCodes.isHandledCode(code)) || (ErrorCodes.isWhitelistedPath(url)))
            return;
        // Without a "message" key, nothing is shown for any code.
        if (body.containsKey("message")) {
            String message = body.getString("message");
            if ((code == 5) || (code == 6) || (code == 401)) {
                showErrorDialog(message);
                return;
            }
            if (code == 7) {
                // On code 7 the registered ToLoginAction entry is used only if it is an Intent. It
                // receives the code as "http_logic_code", and a "LogoutRunnable" extra that is a
                // UIAction is fired with the application context before the dialog opens.
                Object loginAction = HttpActionRegistry.getActions().get(ToLoginAction.class);
                if ((loginAction != null) && ((loginAction instanceof Intent))) {
                    Intent intent = (Intent)loginAction;
                    intent.putExtra("http_logic_code", code);
                    Serializable logoutRunnable = intent.getSerializableExtra("LogoutRunnable");
                    if ((logoutRunnable != null) && ((logoutRunnable instanceof UIAction)))
                        ((UIAction) logoutRunnable).fire(ApplicationHolder.getContext(), null);
                }
                showAlertDialog(message, true);
                return;
            }
            // Any other handled code only shows the message as a toast through the shared
            // FrameworkDocker instance.
            FrameworkDocker.getInstance().showToastAction(ApplicationHolder.getContext(), message);
        }
    }

    private void showErrorDialog(String message) throws ClassNotFoundException {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14477,
                new Class[]{String.class}, void.class).isSupported)
            return;
        showAlertDialog(message, false);
    }

    private void showAlertDialog(String message, boolean cancelable) throws ClassNotFoundException {
        // For the proxy, the boolean is boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{message, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14478,
                new Class[]{String.class, boolean.class}, void.class).isSupported)
            return;
        // The activity class is looked up by name at runtime, so a missing class shows up as a
        // ClassNotFoundException for the caller rather than as a compile error.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        Intent intent = new Intent(ApplicationHolder.getContext(), Class.forName("com.oblatia.framework.ui.base.AlertDialogActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The dialog carries a new ToLoginAction only when one is registered; otherwise it opens
        // without an action and the missing registration is logged.
        if (HttpActionRegistry.getActions().get(ToLoginAction.class) != null)
            intent.putExtra("action", new ToLoginAction());
        else
            Logger.error("get Intent is null!! cannot process ERROR_TOKEN !");
        intent.putExtra("isCancel", cancelable);
        intent.putExtra("msg", message);
        ApplicationHolder.getContext().startActivity(intent);
    }
}
