package com.oblatia.framework.util;

import org.json.JSONObject;

/**
 * Settings of the "statinfo" parameters that ChannelUtil builds for each request: the default
 * channel and an interceptor that sees (and may replace) the built parameters.
 */
public class StatInfoHelper {

    public interface Interceptor extends ChannelUtil.Interceptor2 {
        @Override
        JSONObject onIntercept(JSONObject params);
    }

    public static void setDefaultChannel(String channel) {
        ChannelUtil.setDefaultChannel(channel);
    }

    public static void setInterceptor(Interceptor interceptor) {
        ChannelUtil.setInterceptor(interceptor);
    }

    public static ChannelUtil.Interceptor2 getInterceptor() {
        return ChannelUtil.getInterceptor();
    }
}
