/*
 * Adds shared headers to requests for trusted domains, merges JSON body fields into their params,
 * and shows server error messages from responses. intercept checks host plus path with
 * DomainManager, and fillDefaultHeaders then sets each header only when the request lacks a value,
 * drawing on channel, token, device and package data. Paths containing "/v2/" get a reduced stat
 * string and skip the platform, version, channel and client fields. onResponse parses the code and
 * message of "/v2/" responses and may show the message as a toast.
 */
package com.oblatia.framework.ui.header;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.common.LegacyChannelType;
import com.oblatia.framework.common.ResultHolder;
import com.oblatia.framework.device.DeviceStatusManager;
import com.oblatia.framework.http.ErrorCodes;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.mountain.CallExecutor;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.request.model.RequestInfo;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 统一Header拦截器
 */
public class HeaderInterceptor implements CallExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Header key constants
    private static final String ACCEPT_HEADER = "Accept";
    private static final String ACCEPT_ALL_VALUE = "*/*";
    private static final String CONNECTION_HEADER = "Connection";
    private static final String KEEP_ALIVE_VALUE = "keep-alive";
    private static final String UA_KEY = "ua";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String VERSION_KEY = "version";
    private static final String V_KEY = "v";
    private static final String PLATFORM_KEY = "platform";
    private static final String ANDROID_VALUE = "android";
    private static final String CLIENT_KEY = "client";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String MYCLIENT_KEY = "myclient";
    private static final String BUNDLE_ID_KEY = "bundleid";
    private static final String STAT_INFO_KEY = "statinfo";
    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String XDS_PREFIX = "XDS ";
    private static final String AUTHORIZATION_VIRTUAL_HEADER = "Authorization-Virtual";
    private static final String VDS_PREFIX = "VDS ";
    private static final String CONTENT_SIGNATURE_HEADER = "Content-Signature";
    private static final String MODE_KEY = "mode";
    private static final String SOURCE_KEY = "source";

    /**
     * Only set at its declaration and passed down to buildUserAgent, so the built UA here always
     * carries the client marker.
     */
    private boolean enabled = true;

    /**
     * Returns the same request, changed in place; an exception is printed, and the request keeps
     * whatever changes were made before it.
     */
    @Override
    public HttpRequest intercept(HttpRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 14483, new Class[]{HttpRequest.class}, HttpRequest.class);
        if (proxyResult.isSupported) {
            return (HttpRequest) proxyResult.result;
        }
        try {
            // Host plus path, with no scheme or query, e.g. host "api.x" and path "/v2/user" give
            // "api.x/v2/user"; the trust check and the v2 test both use this string.
            String url = request.getHttpUrl().host() + request.getPath();
            boolean allowThisRequest;
            boolean isV2Request;

            allowThisRequest = com.oblatia.framework.http.DomainManager.getInstance().isTrustedDomain(url);
            isV2Request = url.contains("/v2/");

            if (allowThisRequest) {
                // Requests that skip default headers still get their body merged below.
                if (!request.isSkipDefaultHeaders()) {
                    fillDefaultHeaders(request, isV2Request, enabled);
                }
            }

            // Merge body JSON params into request params
            if (allowThisRequest) {
                // Only top-level keys are copied, each as a string; a body that is not a JSON
                // object throws, after headers have already been set.
                if (request.hasJsonBody()) {
                    String body = request.getBody();
                    JSONObject jsonobject = new JSONObject(body);
                    Iterator<String> iterator = jsonobject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonobject.getString(key);
                        request.putParam(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Returns the response unchanged; showing a toast is its only effect.
     */
    @Override
    public HttpResponse onResponse(HttpResponse response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14484, new Class[]{HttpResponse.class}, HttpResponse.class);
        if (proxyResult.isSupported) {
            return (HttpResponse) proxyResult.result;
        }

        try {
            if (response != null) {
                String url = response.getRequest().url().toString();
                RequestInfo requestInfo = buildRequestItem(url, response.getRequest().method());
                // The toast path runs when no RequestInfo was built or when
                // shouldSkipErrorHandling returns true for it.
                if (requestInfo == null || ErrorCodes.shouldSkipErrorHandling(requestInfo)) {
                    if (url.contains("/v2/")) {
                        if (response.getBody() != null) {
                            com.alibaba.fastjson.JSONObject jSONObject = JSON.parseObject(response.getBody());
                            // A missing code keeps status 0 and a missing message keeps "", and
                            // either one blocks the toast; e.g. {"code":1001,"message":"x"} on a
                            // path that is not whitelisted, where 1001 is not a login code, shows
                            // "x".
                            int status = 0;
                            String msg = "";
                            if (jSONObject.containsKey("code")) {
                                status = jSONObject.getInteger("code");
                            }
                            if (jSONObject.containsKey("message")) {
                                msg = jSONObject.getString("message");
                            }
                            if (!ErrorCodes.isWhitelistedPath(requestInfo.url) && status != 0 && !StringUtils2.isNullOrEmpty(msg) && !ErrorCodes.isLoginCode(status)) {
                                FrameworkDocker.getInstance().showToastAction(ApplicationHolder.getContext(), msg);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public int getPriority() {
        // Integer.MAX_VALUE, so no other executor can report a higher priority.
        return Integer.MAX_VALUE;
    }

    /**
     * Maps the method to a code: GET 0, POST 1, PUT 2, DELETE 3, HEAD 4, OPTIONS 5, TRACE 6, PATCH
     * 7; matching is case-sensitive and any other name also gives 0. Returns null only when url or
     * method is null.
     */
    private RequestInfo buildRequestItem(String url, String method) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, method}, this, changeQuickRedirect, false, 14485, new Class[]{String.class, String.class}, RequestInfo.class);
        if (proxyResult.isSupported) {
            return (RequestInfo) proxyResult.result;
        }

        int resultCode = 0;
        if (url == null || method == null) {
            return null;
        }
        if (method.equals("GET")) {
            resultCode = 0;
        }
        if (method.equals("POST")) {
            resultCode = 1;
        }
        if (method.equals("PUT")) {
            resultCode = 2;
        }
        if (method.equals("DELETE")) {
            resultCode = 3;
        }
        if (method.equals("HEAD")) {
            resultCode = 4;
        }
        if (method.equals("OPTIONS")) {
            resultCode = 5;
        }
        if (method.equals("TRACE")) {
            resultCode = 6;
        }
        if (method.equals("PATCH")) {
            resultCode = 7;
        }
        // The last two RequestInfo fields are left null.
        return new RequestInfo(
                url,
                resultCode,
                null,
                null
        );
    }

    /**
     * 设置通用header（参数、UA、鉴权等）
     */
    private void fillDefaultHeaders(HttpRequest request, boolean isV2, boolean enabled) {
        // Every header below is set only when the request has no non-empty value for it, so values
        // the caller set win; enabled is used only by buildUserAgent.
        if (PatchProxy.proxy(new Object[]{request, new Byte(isV2 ? (byte) 1 : (byte) 0), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14486, new Class[]{HttpRequest.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }

        if (request == null) {
            return;
        }
        try {
            if (StringUtils2.isEmpty(request.getHeaders().get(ACCEPT_HEADER))) {
                request.setHeader(ACCEPT_HEADER, ACCEPT_ALL_VALUE);
            }
            if (StringUtils2.isEmpty(request.getHeaders().get(CONNECTION_HEADER))) {
                request.setHeader(CONNECTION_HEADER, KEEP_ALIVE_VALUE);
            }
            if (StringUtils2.isEmpty(request.getHeaders().get(MYCLIENT_KEY))) {
                request.setHeader(MYCLIENT_KEY, ChannelUtil.getChannel(ApplicationHolder.getContext()));
            }
            //source
            if (StringUtils2.isEmpty(request.getHeaders().get(SOURCE_KEY))) {
                request.setHeader(SOURCE_KEY, ChannelUtil.getChannelLog());
            }
            // Authorization "XDS <token>" comes first; the virtual header "VDS <token>" is tried
            // only when there is no real token or Authorization is already set.
            String token = FrameworkDocker.getInstance().getRealToken();
            if (!StringUtils2.isEmpty(token) && StringUtils2.isEmpty(request.getHeaders().get(AUTHORIZATION_HEADER))) {
                request.setHeader(AUTHORIZATION_HEADER, XDS_PREFIX + token);
            } else {
                String tokenVirtual = FrameworkDocker.getInstance().getVirtualToken();
                if (!StringUtils2.isEmpty(tokenVirtual) && StringUtils2.isEmpty(request.getHeaders().get(AUTHORIZATION_VIRTUAL_HEADER))) {
                    request.setHeader(AUTHORIZATION_VIRTUAL_HEADER, VDS_PREFIX + tokenVirtual);
                }
            }
            String allStatParam = ChannelUtil.getRequestParams(ApplicationHolder.getContext());
            if (StringUtils2.isNotEmpty(allStatParam) && StringUtils2.isEmpty(request.getHeaders().get(STAT_INFO_KEY))) {
                // v2 requests get the stat string after ChannelUtil.stripChannelFields; other
                // requests get it in full.
                if (!isV2) {
                    request.setHeader(STAT_INFO_KEY, allStatParam);
                } else {
                    request.setHeader(STAT_INFO_KEY, ChannelUtil.stripChannelFields(allStatParam));
                }
            }
            if (StringUtils2.isEmpty(request.getHeaders().get(DEVICE_ID_KEY))) {
                request.setHeader(DEVICE_ID_KEY, DeviceUtils2.getImeiFromMap(ApplicationHolder.getContext()));
            }
            if (StringUtils2.isEmpty(request.getHeaders().get(MODE_KEY))) {
                String hostMode = FrameworkDocker.getInstance().getMode() + "";
                request.setHeader(MODE_KEY, hostMode);
            }
            // A missing ua gets the full built UA string; an existing one only gets the client
            // marker appended.
            if (StringUtils2.isEmpty(request.getHeaders().get(UA_KEY))) {
                request.setHeader(UA_KEY, buildUserAgent(enabled));
            } else {
                //存在ua字段，增强UA特征
                String defaultUA = request.getHeaders().get(UA_KEY);
                // The client marker is appended only once. The "QuavoLixClient/" check stops a
                // second append if the request passes through again. For example, "App/1.0"
                // becomes "App/1.0 QuavoLixClient/2.0.0 (channel)".
                if (!StringUtils2.isEmpty(defaultUA) && !defaultUA.contains("QuavoLixClient/")) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(defaultUA); // AppName/0.0.0
                    builder.append(" QuavoLixClient/2.0.0 (" + ChannelUtil.getChannel(ApplicationHolder.getContext()) + ")");
                    request.removeHeader(UA_KEY);
                    request.setHeader(UA_KEY, builder.toString());
                }
            }
            // Same rules as ua, applied to the standard User-Agent header.
            if (StringUtils2.isEmpty(request.getHeaders().get(USER_AGENT_HEADER))) {
                request.setHeader(USER_AGENT_HEADER, buildUserAgent(enabled));
            } else {
                //存在User-Agent字段，增强UA特征
                String defaultUA = request.getHeaders().get(USER_AGENT_HEADER);
                if (!StringUtils2.isEmpty(defaultUA) && !defaultUA.contains("QuavoLixClient/")) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(defaultUA); // AppName/0.0.0
                    builder.append(" QuavoLixClient/2.0.0 (" + ChannelUtil.getChannel(ApplicationHolder.getContext()) + ")");
                    request.removeHeader(USER_AGENT_HEADER);
                    request.setHeader(USER_AGENT_HEADER, builder.toString());
                }
            }

            //加入设备状态header
            ResultHolder<String> deviceResult = DeviceStatusManager.getInstance().loadStatus(ApplicationHolder.getContext());
            // "is-em" is added only when loadStatus returns a successful result; null or failure
            // leaves it out.
            if (deviceResult != null && deviceResult.isSuccess() && StringUtils2.isEmpty(request.getHeaders().get("is-em"))) {
                request.setHeader("is-em", deviceResult.getValue());
            }

            // version and v share one value and are set only when version is missing, so an
            // existing version leaves v unset as well; channel_id and bundleid both take the
            // channel code.
            if (!isV2) {
                if (StringUtils2.isEmpty(request.getHeaders().get(PLATFORM_KEY))) {
                    request.setHeader(PLATFORM_KEY, ANDROID_VALUE);
                }
                if (StringUtils2.isEmpty(request.getHeaders().get(VERSION_KEY))) {
                    String version = PackageUtil.getVersionName(ApplicationHolder.getContext());
                    request.setHeader(VERSION_KEY, version);
                    request.setHeader(V_KEY, version);
                }
                String channelId = ChannelUtil.getChannelCode(ApplicationHolder.getContext());
                if (StringUtils2.isEmpty(request.getHeaders().get(CHANNEL_ID_KEY))) {
                    request.setHeader(CHANNEL_ID_KEY, channelId);
                }
                if (StringUtils2.isEmpty(request.getHeaders().get(BUNDLE_ID_KEY))) {
                    request.setHeader(BUNDLE_ID_KEY, channelId);
                }
                if (StringUtils2.isEmpty(request.getHeaders().get(CLIENT_KEY))) {
                    // The client type is sent as its decimal text.
                    request.setHeader(CLIENT_KEY, String.valueOf(LegacyChannelType.getType()));
                }
            }
        } catch (Exception e) {
            // A failing step skips the remaining headers; headers set before it stay on the
            // request.
            e.printStackTrace();
        }
    }

    private String buildUserAgent(boolean enabled) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14487, new Class[]{boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds package name, "/", and version name, e.g. "pkg/1.2.3", then appends "
        // QuavoLixClient/2.0.0 (channel)" when enabled. Any failure gives "", and the caller sets
        // that as the header value.
        String defaultUA = "";
        try {
            Context context = ApplicationHolder.getContext();
            String appName = context.getPackageName();
            // getPackageInfo throws if the package is not found, which sends control to the catch
            // and yields "".
            String currentVersion = context.getPackageManager().getPackageInfo(appName, 0).versionName;
            defaultUA = appName + "/" + currentVersion;
            if (enabled) {
                defaultUA += " QuavoLixClient/2.0.0 (" + ChannelUtil.getChannel(context) + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
            defaultUA = "";
        }
        return defaultUA;
    }
}
