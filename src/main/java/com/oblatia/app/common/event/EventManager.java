package com.oblatia.app.common.event;

import android.content.Context;

import com.oblatia.app.common.http.AppHttpClient;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;

import org.json.JSONObject;

/**
 * Sends push-click / push-arrived reports, event logs and device info to the statistics server.
 * Every upload is a POST with a JSON body; a failure gives an HttpResult that is not successful.
 */
public class EventManager extends FrameworkManager {

    private static final String HOST = System.getProperty("quasalia.server", "http://s.seeyouyima.com");
    static final String URL_PUSH_CLICK = HOST + "/v2/push_click";
    static final String URL_PUSH_ARRIVED = HOST + "/v2/push_arrived";
    static final String URL_EVENT_LOGS = HOST + "/v2/event_logs";
    static final String URL_DEVICE_INFO = HOST + "/v2/device_info";

    private Context context;
    private AppHttpClient httpProtocol;

    public EventManager(Context context) {
        super();
        this.context = context;
        httpProtocol = new AppHttpClient(this.context);
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return AppHttpClient.buildParams(context, httpProtocol.getCommonParams());
    }

    public HttpResult uploadNotify(int nid, int genre, int eid, String pushTime, String recvTime, String action) {
        try {
            JSONObject json = buildPush(nid, genre, eid, pushTime, recvTime);
            json.put("action", action);
            return post(URL_PUSH_CLICK, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResult();
        }
    }

    public HttpResult uploadNotifyRaw(String json) {
        return post(URL_PUSH_CLICK, json);
    }

    public HttpResult uploadPushArrived(int nid, int genre, int eid, String pushTime, String recvTime) {
        try {
            return post(URL_PUSH_ARRIVED, buildPush(nid, genre, eid, pushTime, recvTime).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResult();
        }
    }

    public HttpResult uploadPushArrivedJson(String json) {
        return post(URL_PUSH_ARRIVED, json);
    }

    public HttpResult uploadEventLogs(String json) {
        return post(URL_EVENT_LOGS, json);
    }

    public HttpResult uploadDeviceInfo(String json) {
        return post(URL_DEVICE_INFO, json);
    }

    private JSONObject buildPush(int nid, int genre, int eid, String pushTime, String recvTime) throws Exception {
        JSONObject json = new JSONObject();
        json.put("nid", nid);
        json.put("genre", genre);
        json.put("eid", eid);
        json.put("push_time", pushTime);
        json.put("recv_time", recvTime);
        return json;
    }

    private HttpResult post(String url, String body) {
        try {
            HttpResult result = requestWithoutParse(new HttpHelper(), url, Protocol2.METHOD_POST, new BodyProtocol(body, null));
            return result != null ? result : new HttpResult();
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResult();
        }
    }
}
