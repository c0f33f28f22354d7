package com.oblatia.framework.statistics;

import android.content.Context;
import android.os.Build;

import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.statistics.apm.helper.SessionCreator;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The common parameters of GA requests. Keys starting with "-" go out as headers (without the
 * "-"), the others as parameters; on top come the session headers of ProtocolParams.
 */
public class GaParamsBuilder extends ProtocolParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GaParamsBuilder(Context context) {
        super(context);
    }

    public GaParamsBuilder addParam(String key, String value) {
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
        return this;
    }

    /**
     * User id, session, app version, channel and platform.
     */
    public GaParamsBuilder addDefaultParams() {
        Context context = getContext();
        addParam("-uid", String.valueOf(FrameworkDocker.getInstance().getUserId()));
        addParam("-mode", String.valueOf(FrameworkDocker.getInstance().getMode()));
        addParam("-session-id", SessionCreator.getInstance().getId());
        addParam("-platform", "android");
        if (context != null) {
            addParam("-v", PackageUtil.getVersionName(context));
            addParam("-myclient", ChannelUtil.getChannel(context));
        }
        return this;
    }

    /**
     * System facts of the device, for app-start and page events.
     */
    public GaParamsBuilder addSystemParams() {
        addParam("-os", "android");
        addParam("-os-version", Build.VERSION.RELEASE);
        addParam("-model", Build.MODEL);
        addParam("-brand", Build.BRAND);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> buildHeaders() {
        Map<String, String> headers = super.buildHeaders();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().startsWith("-")) {
                headers.put(entry.getKey().substring(1), entry.getValue());
            }
        }
        return headers;
    }

    /**
     * The parameters that are not headers.
     */
    public Map<String, String> getQueryParams() {
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().startsWith("-")) {
                query.put(entry.getKey(), entry.getValue());
            }
        }
        return query;
    }
}
