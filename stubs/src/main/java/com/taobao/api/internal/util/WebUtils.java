// Stand-in for the Taobao TOP Java SDK's WebUtils (not served by any registry). Taobao's sign-in service can't be
// had here, so the token request fails as it would without that service.
package com.taobao.api.internal.util;

import java.io.IOException;
import java.util.Map;

public class WebUtils {
    private WebUtils() {
    }

    /** The Taobao sign-in service is not available: every POST fails. */
    public static String doPost(String url, Map<String, String> params, int connectTimeout, int readTimeout)
            throws IOException {
        throw new IOException("Taobao sign-in service not available: " + url);
    }
}
