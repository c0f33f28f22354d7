/*
 * Supplies an HttpBizProtocol whose header map carries a "myclient" entry set to the value
 * ChannelUtil.getChannel returns. The provider builds one HeaderMap when it is constructed and
 * hands it out, and attachHeaders puts the same entry on any other client.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;

import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;

import java.util.HashMap;
import java.util.Map;

public class HttpClientProvider {
    HttpBizProtocol client;
    private Context context;

    public HttpClientProvider(Context context) {
        this.context = context;
        // 统一httpclient配置
        client = new HeaderMap(this.context);
    }

    public HttpBizProtocol getClient() {
        return client;
    }

    /**
     * Writes into the map that the given client's getHeaders returns, then returns that same
     * client so calls can be chained.
     */
    public HttpBizProtocol attachHeaders(Context context, HttpBizProtocol mClient) {
        mClient.getHeaders().put("myclient", ChannelUtil.getChannel(context));
        return mClient;
    }

    public static class HeaderMap implements HttpBizProtocol {
        private HashMap headers = new HashMap();

        public HeaderMap(Context context) {
            headers.put("myclient", ChannelUtil.getChannel(context));
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
