/*
 * Lets an implementer supply the HttpBizProtocol client on request.
 */
package com.quavolix.android.react.lifecycle;

import com.oblatia.sdk.common.http.HttpBizProtocol;

public interface HttpClientProvider {
    /**
     * @return 返回httpWrapper
     */
    public HttpBizProtocol getHttpClient();
}
