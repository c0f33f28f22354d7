package com.oblatia.framework.imageuploader.qiniu;

import com.oblatia.framework.http.api.ApiBase;

/**
 * Server APIs of the Qiniu upload: the upload tokens for a scope of file names.
 */
public class API extends ApiBase {
    public static final API QINIU_TOKEN_GET = new API("SERVER_FRIEND", "/v2/qiniu_token", 0);

    public API(String hostKey, String path, int method) {
        super(hostKey, path, method);
    }
}
