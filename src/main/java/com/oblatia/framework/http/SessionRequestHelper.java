package com.oblatia.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.core.FrameworkDocker;

/**
 * Builds the request protocol (ProtocolParams) of the signed-in session: the real token with the
 * "XDS" scheme, else the virtual token with the "VDS" scheme, and the theme. The other headers
 * (mode, statinfo, channel, version, ...) ProtocolParams fills in fresh when the request is built.
 */
public class SessionRequestHelper {
    protected final Context context;

    /**
     * A protocol for a context with nothing set beyond the context.
     */
    public static class DefaultRequest extends ProtocolParams {
        public DefaultRequest(Context context) {
            super(context);
        }
    }

    public SessionRequestHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A new protocol of the current session.
     */
    public ProtocolParams build() {
        return applyAuthHeaders(context, new DefaultRequest(context));
    }

    public ProtocolParams getCommonParams() {
        return build();
    }

    public ProtocolParams getClient() {
        return build();
    }

    public ProtocolParams getRequestParams() {
        return build();
    }

    public ProtocolParams getProtocolConfig() {
        return build();
    }

    public ProtocolParams getProtocolParams() {
        return build();
    }

    /**
     * Puts the session's token (real first, else virtual) and theme on params and returns it.
     */
    public static <T extends ProtocolParams> T applyAuthHeaders(Context context, T params) {
        if (params == null) {
            return null;
        }
        if (params.getContext() == null && context != null) {
            params.setContext(context);
        }
        FrameworkDocker docker = FrameworkDocker.getInstance();
        String realToken = docker.getRealToken();
        if (!TextUtils.isEmpty(realToken)) {
            params.setToken(realToken);
            params.setAuthType(ProtocolParams.AUTH_TYPE_XDS);
        } else {
            String virtualToken = docker.getVirtualToken();
            if (!TextUtils.isEmpty(virtualToken)) {
                params.setToken(virtualToken);
                params.setAuthType(ProtocolParams.AUTH_TYPE_VDS);
            }
        }
        int themeId = docker.getThemeId();
        if (themeId > 0) {
            params.setThemeId(String.valueOf(themeId));
        }
        return params;
    }

    public static ProtocolParams createParams(Context context, ProtocolParams params) {
        return applyAuthHeaders(context, params);
    }

    public static ProtocolParams createBizProtocol(Context context, ProtocolParams params) {
        return applyAuthHeaders(context, params);
    }

    public static ProtocolParams createProtocol(Context context, ProtocolParams params) {
        return applyAuthHeaders(context, params);
    }

    public static ProtocolParams create(Context context, ProtocolParams params) {
        return applyAuthHeaders(context, params);
    }

    public static ProtocolParams buildParams(Context context, ProtocolParams params) {
        return applyAuthHeaders(context, params);
    }
}
