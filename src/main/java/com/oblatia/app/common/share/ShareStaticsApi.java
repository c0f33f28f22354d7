/*
 * Defines the two share-statistics endpoints, which use the same server and path and differ only
 * in the mode passed to ApiBase; the server comes from the system property quasalia.server when it
 * is set.
 */
package com.oblatia.app.common.share;

import com.oblatia.framework.http.api.ApiBase;

public class ShareStaticsApi extends ApiBase {

    /**
     * ShareStaticsManager.fetchStatics uses this endpoint with a key/value Protocol2 body.
     */
    public static ShareStaticsApi FORM_ENDPOINT = new ShareStaticsApi(
            System.getProperty("quasalia.server", "https://share-stats.example"),
            "/v2/public_share",
            0);

    /**
     * reportPtk uses this endpoint with a JSON BodyProtocol.
     */
    public static ShareStaticsApi JSON_ENDPOINT = new ShareStaticsApi(
            System.getProperty("quasalia.server", "https://share-stats.example"),
            "/v2/public_share",
            1);

	public ShareStaticsApi(String protocol, String path, int mode) {
		super(protocol, path, mode);
	}
}
