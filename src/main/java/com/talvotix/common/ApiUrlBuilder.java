package com.talvotix.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.core.ApplicationHolder;
import com.quasalia.api.ApiConfig;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;

import org.apache.http.Header;

/**
 * Base of the module URL builders (AccountUrls extends it). Every host is the one server
 * address ApiConfig reads from the system property "quasalia.server"; the host names only
 * tell the path prefix of each service.
 */
public class ApiUrlBuilder {
    /** Track type of ad data (banner clicks). */
    public static final String AD_DATA_KEY = "ad_data";

    private static ApiUrlBuilder instance;
    protected Session session;

    public ApiUrlBuilder(Session session) {
        this.session = session;
    }

    public static synchronized ApiUrlBuilder getInstance() {
        if (instance == null) {
            instance = new ApiUrlBuilder(Session.getInstance());
        }
        return instance;
    }

    protected String getServer() {
        return ApiConfig.getServerHost();
    }

    public String getGatewayHost() {
        return getServer();
    }

    public String getPassportHost() {
        return getServer() + "/passport";
    }

    public String getMobileHost() {
        return getServer() + "/m";
    }

    public String getTrackerHost() {
        return getServer() + "/tracker";
    }

    /** Scripts the web views run to hide app-download banners (a JSON array of scripts). */
    public String getAdStringUrl() {
        return getGatewayHost() + "/api/web/ad_scripts";
    }

    public String getEncryptUnidUrl() {
        return getGatewayHost() + "/api/user/encrypt_unid";
    }

    public String getAddTrackOrderUrl() {
        return getGatewayHost() + "/api/order/add_track";
    }

    public String getSendTrackUrl() {
        return getTrackerHost() + "/api/track/send";
    }

    /** Posts one tracking record; the answer is not used. */
    public void sendTrack(String type, String userId, String id, String mixId, String source,
                          String position, String action, String origin) {
        Context context = ApplicationHolder.getContext();
        if (context == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userid", userId == null ? "" : userId);
        params.put("id", id == null ? "" : id);
        params.put("mixid", mixId == null ? "" : mixId);
        params.put("source", source == null ? "" : source);
        params.put("position", position == null ? "" : position);
        params.put("action", action == null ? "" : action);
        params.put("origin", origin == null ? "" : origin);
        HttpClientUtil.getInstance().post(context, getSendTrackUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
