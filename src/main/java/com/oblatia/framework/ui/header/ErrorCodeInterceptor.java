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
            if ((!response.isFailed()) && (!StringUtils2.isBlank(response.getBody()))) {
                JSONObject localObject = JSON.parseObject(response.getBody());
                if (localObject.containsKey("code")) {
                    int code = localObject.getInteger("code").intValue();
                    if ((code == 412) || (code == 403) || (code == 11111001)) {
                        return response;
                    }
                    handleErrorResponse(localObject, code, response.getRequest().url().toString());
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

    private void handleErrorResponse(JSONObject paramJSONObject, int paramInt, String paramString) throws ClassNotFoundException {
        if (PatchProxy.proxy(new Object[]{paramJSONObject, new Integer(paramInt), paramString}, this, changeQuickRedirect, false, 14476,
                new Class[]{JSONObject.class, int.class, String.class}, void.class).isSupported)
            return;
        if ((!ErrorCodes.isHandledCode(paramInt)) || (ErrorCodes.isWhitelistedPath(paramString)))
            return;
        if (paramJSONObject.containsKey("message")) {
            String message = paramJSONObject.getString("message");
            if ((paramInt == 5) || (paramInt == 6) || (paramInt == 401)) {
                showErrorDialog(message);
                return;
            }
            if (paramInt == 7) {
                Object localObject = HttpActionRegistry.getActions().get(ToLoginAction.class);
                if ((localObject != null) && ((localObject instanceof Intent))) {
                    Intent localIntent = (Intent)localObject;
                    localIntent.putExtra("http_logic_code", paramInt);
                    Serializable localSerializable = localIntent.getSerializableExtra("LogoutRunnable");
                    if ((localSerializable != null) && ((localSerializable instanceof UIAction)))
                        ((UIAction) localSerializable).fire(ApplicationHolder.getContext(), null);
                }
                showAlertDialog(message, true);
                return;
            }
            FrameworkDocker.getInstance().showToastAction(ApplicationHolder.getContext(), message);
        }
    }

    private void showErrorDialog(String paramString) throws ClassNotFoundException {
        if (PatchProxy.proxy(new Object[]{paramString}, this, changeQuickRedirect, false, 14477,
                new Class[]{String.class}, void.class).isSupported)
            return;
        showAlertDialog(paramString, false);
    }

    private void showAlertDialog(String paramString, boolean paramBoolean) throws ClassNotFoundException {
        if (PatchProxy.proxy(new Object[]{paramString, new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14478,
                new Class[]{String.class, boolean.class}, void.class).isSupported)
            return;
        Intent localIntent = new Intent(ApplicationHolder.getContext(), Class.forName("com.oblatia.framework.ui.base.AlertDialogActivity"));
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (HttpActionRegistry.getActions().get(ToLoginAction.class) != null)
            localIntent.putExtra("action", new ToLoginAction());
        else
            Logger.error("get Intent is null!! cannot process ERROR_TOKEN !");
        localIntent.putExtra("isCancel", paramBoolean);
        localIntent.putExtra("msg", paramString);
        ApplicationHolder.getContext().startActivity(localIntent);
    }
}
