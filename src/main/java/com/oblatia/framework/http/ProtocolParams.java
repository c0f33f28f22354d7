/*
 * Holds per-request settings such as token, mode, channel, version, device and theme values, and
 * turns them into the HTTP header map sent with a request. buildParams always writes the generic
 * Accept, encoding and connection headers and an optional content signature. Only for the app's
 * own domain does it then add identity, auth, stat and platform headers, using app-derived
 * defaults where a field is empty. setOwnDomain, setAuthType and setSkipPlatformParams edit that
 * same map immediately, pruning or adding entries without a rebuild. copy yields a clone with its
 * own header map, so later edits don't leak between requests.
 */
package com.oblatia.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.abtest.ABTestManager;
import com.oblatia.framework.common.LegacyChannelType;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppInfo;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * http 请求参数基类
 */
public class ProtocolParams implements HttpBizProtocol, Cloneable {
    /**
     * Header key names written by buildParams; clearHeaders removes entries by these same
     * constants.
     */
    public static final String USER_AGENT_KEY = "ua";
    static final String API_VERSION_KEY = "v";
    static final String PLATFORM_KEY = "platform";
    static final String DEVICE_ID_KEY = "device_id";
    static final String MY_CLIENT_KEY = "myclient";
    static final String THEME_ID_KEY = "themeid";
    static final String EXP_KEY = "exp";
    static final String ISOL_KEY = "isol";

    /**
     * Fixed names and values for the generic headers that are sent to every domain.
     */
    private static final String HEADER_ACCEPT = "Accept";
    private static final String ACCEPT_ALL = "*/*";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String ENCODING_GZIP_DEFLATE = "gzip, deflate";
    private static final String HEADER_CONNECTION = "Connection";
    private static final String CONNECTION_KEEP_ALIVE = "keep-alive";
    private static final String HEADER_VERSION = "version";
    private static final String PLATFORM_ANDROID = "android";
    private static final String HEADER_CLIENT = "client";
    private static final String HEADER_BUNDLE_ID = "bundleid";
    private static final String HEADER_STAT_INFO = "statinfo";
    private static final String HEADER_CHANNEL_ID = "channel_id";

    // 保存头部信息
    protected HashMap<String, String> headers = new HashMap<>();

    /**
     * 是否跳过平台参数
     */
    private boolean skipPlatformParams = false;

    /**
     * Cloneable support routes through copy, so a clone gets its own headers map instead of
     * sharing the source's.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    protected Context context;

    public ProtocolParams(Context context) {
        this.context = context;
    }

    // 返回头部信息
    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy; V2Interceptor edits it in place and hands it to the
        // request.
        return headers;
    }

    // 添加头部参数
    public void putHeader(String key, String value) {
        headers.put(key, value);
    }

    public boolean isOwnDomain() {
        return ownDomain;
    }

    /**
     * 添加头之前先要设置该值，确保该值为true时才会添加参数
     *
     * @param ownDomain 所走域名是否为自有域名 false：否
     */
    public void setOwnDomain(boolean ownDomain) {
        // Switching to a foreign domain strips headers from any earlier build at once. Switching
        // back adds nothing until buildParams runs again.
        this.ownDomain = ownDomain;
        if (!this.ownDomain) {
            clearHeaders();
        }
    }

    public boolean isAppendUserAgent() {
        return appendUserAgent;
    }

    public void setAppendUserAgent(boolean appendUserAgent) {
        this.appendUserAgent = appendUserAgent;
    }

    /**
     * Both default to true, so a fresh instance builds the own-domain header set and permits the
     * user-agent suffix.
     */
    private boolean ownDomain = true;
    private boolean appendUserAgent = true;

    /**
     * Removes the content signature and the identity, auth, stat and platform keys. Accept,
     * Accept-Encoding, Connection, session-id, exp and isol entries stay in the map.
     */
    private void clearHeaders() {
        try {
            headers.remove(HEADER_CONTENT_SIGNATURE);
            headers.remove(MY_CLIENT_KEY);
            headers.remove(SOURCE_KEY);
            headers.remove(HEADER_AUTHORIZATION_VIRTUAL);
            headers.remove(HEADER_AUTHORIZATION);
            headers.remove(HEADER_STAT_INFO);
            headers.remove(DEVICE_ID_KEY);
            headers.remove(MODE_KEY);
            headers.remove(THEME_ID_KEY);
            headers.remove(USER_AGENT_KEY);
            headers.remove(PLATFORM_KEY);
            headers.remove(HEADER_VERSION);
            headers.remove(API_VERSION_KEY);
            headers.remove(HEADER_CLIENT);
            headers.remove(HEADER_BUNDLE_ID);
            headers.remove(HEADER_CHANNEL_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主题id
     */
    protected String themeId;
    /**
     * 自定义用户标识，为空时使用默认值
     */
    protected String myClient;

    /**
     * app版本
     */
    protected String version;
    /**
     * client 参数，为空时使用默认类型
     */
    protected String client;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getMyClient() {
        return myClient;
    }

    public void setMyClient(String myClient) {
        this.myClient = myClient;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(String statInfo) {
        this.statInfo = statInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Auth header pairs: the XDS prefix goes with Authorization and the VDS prefix with
     * Authorization-Virtual; authType picks which pair buildParams writes.
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String AUTH_PREFIX_XDS = "XDS ";
    public static final String HEADER_AUTHORIZATION_VIRTUAL = "Authorization-Virtual";
    public static final String AUTH_PREFIX_VDS = "VDS ";
    public static final String HEADER_CONTENT_SIGNATURE = "Content-Signature";
    public static final String MODE_KEY = "mode";
    public static final String SOURCE_KEY = "source";
    protected String token;
    /**
     * 模式
     */
    protected String mode;
    /**
     * app内具体渠道
     */
    protected String source;
    /**
     * app安装渠道
     */
    protected String bundleId;
    /**
     * 数据统计信息
     */
    protected String statInfo;
    /**
     * 设备Id
     */
    protected String deviceId;
    /**
     * 0 (AUTH_TYPE_XDS) selects Authorization; any other value selects Authorization-Virtual.
     */
    protected int authType;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
        // Drops the other scheme's header so a map built under the previous type never carries
        // both. For example, switching from 0 to 1 removes Authorization, and the next build adds
        // Authorization-Virtual.
        if (authType == 0) {
            headers.remove(HEADER_AUTHORIZATION_VIRTUAL);
        } else {
            headers.remove(HEADER_AUTHORIZATION);
        }
    }

    public static final int AUTH_TYPE_XDS = 0;
    public static final int AUTH_TYPE_VDS = 1;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * HttpBizProtocol entry point; it is identical to buildParams and returns the same live map.
     */
    @Override
    public Map<String, String> buildHeaders() {
        return buildParams();
    }

    @Cost
    public Map<String, String> buildParams() {
        // Only logs the missing values; the build still proceeds, and mode and stat info get
        // defaults below.
        if (StringUtils2.isBlank(token) || StringUtils2.isBlank(mode) || StringUtils2.isBlank(statInfo)) {
            Logger.log("protocol params have empty value!!");
        }
        // These three headers, plus the content signature, reach every domain because they are
        // written before the own-domain return.
        headers.put(HEADER_ACCEPT, ACCEPT_ALL);
        headers.put(HEADER_ACCEPT_ENCODING, ENCODING_GZIP_DEFLATE);
        headers.put(HEADER_CONNECTION, CONNECTION_KEEP_ALIVE);

        // Content-Signature
        String contentSignatureValue = getContentSignature();
        if (StringUtils2.isNotEmpty(contentSignatureValue)) {
            headers.put(HEADER_CONTENT_SIGNATURE, contentSignatureValue);
        }


        // Foreign domains stop here with only the generic headers and the optional signature.
        if (!isOwnDomain()) {
            Logger.log("不是示例域名，不加任何參數");
            return headers;
        }
        // myclient
        if (StringUtils2.isNotEmpty(myClient)) {
            headers.put(MY_CLIENT_KEY, myClient);
        } else {
            // Without a custom value, the app channel from ChannelUtil is used.
            headers.put(MY_CLIENT_KEY, ChannelUtil.getChannel(context));
        }
        // source
        if (StringUtils2.isNotEmpty(source)) {
            headers.put(SOURCE_KEY, source);
        } else {
            headers.put(SOURCE_KEY, ChannelUtil.getChannelLog());
        }
        // With no token, no auth header is written here, and one left in the map from an earlier
        // build is not removed.
        if (!StringUtils2.isEmpty(token)) {
            if (authType == AUTH_TYPE_XDS) {
                headers.put(HEADER_AUTHORIZATION, AUTH_PREFIX_XDS + token);
            } else {
                headers.put(HEADER_AUTHORIZATION_VIRTUAL, AUTH_PREFIX_VDS + token);
            }
        }
        if (StringUtils2.isNotEmpty(statInfo)) {
            if (!isSkipPlatformParams()) {// 未跳过平台参数时设置所有
                headers.put(HEADER_STAT_INFO, statInfo);
            } else {// 跳过平台参数需要去掉关键参数后再设置
                headers.put(HEADER_STAT_INFO, ChannelUtil.stripChannelFields(statInfo));
            }

        } else {
            // With no caller stat info, one is generated from the context; the skip flag selects
            // getRequestParams or buildRequestParams(context, true).
            if (!isSkipPlatformParams()) {
                headers.put(HEADER_STAT_INFO, ChannelUtil.getRequestParams(context));
            } else {
                headers.put(HEADER_STAT_INFO, ChannelUtil.buildRequestParams(context, true));
            }

        }
        if (StringUtils2.isNotEmpty(deviceId)) {
            headers.put(DEVICE_ID_KEY, deviceId);
        } else {
            headers.put(DEVICE_ID_KEY, DeviceUtils2.getImeiFromMap(context));
        }

        if (StringUtils2.isNotEmpty(mode)) {
            headers.put(MODE_KEY, mode);
        } else {
            // Concatenating with "" turns FrameworkDocker's mode into header text.
            headers.put(MODE_KEY, FrameworkDocker.getInstance().getMode() + "");
        }
        if (StringUtils2.isNotEmpty(getThemeId())) {
            headers.put(THEME_ID_KEY, getThemeId());
        }
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put(USER_AGENT_KEY, userAgent);
        }
        // The session id is fetched through the IStat service on every build and is added only
        // when non-empty.
        String sessionId = ProtocolInterpreter.getDefault().create(IStat.class).getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            headers.put("session-id", sessionId);
        }
        if (!isSkipPlatformParams()) {// 未跳过平台参数时设置所有，否则不设置后面这些参数
            headers.put(PLATFORM_KEY, PLATFORM_ANDROID);
            if (StringUtils2.isEmpty(version)) {
                // Resolved defaults are stored back into version and bundleId, so later builds and
                // addPlatformHeaders reuse them instead of resolving again.
                version = AppInfo.getVersionName(context);
            }
            headers.put(HEADER_VERSION, version);
            // The same version string goes under both version and v; bundleId likewise fills both
            // bundleid and channel_id below.
            headers.put(API_VERSION_KEY, version);
            if (StringUtils2.isEmpty(bundleId)) {
                bundleId = ChannelUtil.getChannelCode(context);
            }
            headers.put(HEADER_BUNDLE_ID, bundleId);
            headers.put(HEADER_CHANNEL_ID, bundleId);
            if (StringUtils2.isNotEmpty(client)) {
                headers.put(HEADER_CLIENT, client);
            } else {
                // The default client value is the legacy channel type rendered as text.
                headers.put(HEADER_CLIENT, LegacyChannelType.getType() + "");
            }
        }
        // A/B test values are read from the ABTestManager singleton at build time and are added
        // for own-domain requests whatever the skip flag says.
        String exp = ABTestManager.getInstance().getExp();
        String isol = ABTestManager.getInstance().getIsol();

        if(!TextUtils.isEmpty(exp)) headers.put(EXP_KEY, exp);
        if(!TextUtils.isEmpty(isol)) headers.put(ISOL_KEY, isol);

        return headers;
    }

    /**
     * Removes the six platform keys written by addPlatformHeaders and by the platform block of
     * buildParams.
     */
    private void removePlatformHeaders() {
        try {
            headers.remove(PLATFORM_KEY);
            headers.remove(HEADER_VERSION);
            headers.remove(API_VERSION_KEY);
            headers.remove(HEADER_CLIENT);
            headers.remove(HEADER_BUNDLE_ID);
            headers.remove(HEADER_CHANNEL_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the platform headers without a full rebuild, resolving and caching version and
     * bundleId as buildParams does; client is added only when a custom value is set.
     */
    private void addPlatformHeaders() {
        headers.put(PLATFORM_KEY, PLATFORM_ANDROID);
        if (StringUtils2.isEmpty(version)) {
            version = AppInfo.getVersionName(context);
        }
        headers.put(HEADER_VERSION, version);
        headers.put(API_VERSION_KEY, version);
        if (StringUtils2.isEmpty(bundleId)) {
            bundleId = ChannelUtil.getChannelCode(context);
        }
        headers.put(HEADER_BUNDLE_ID, bundleId);
        headers.put(HEADER_CHANNEL_ID, bundleId);
        if (StringUtils2.isNotEmpty(client)) {
            headers.put(HEADER_CLIENT, client);
        }
    }

    public boolean isSkipPlatformParams() {
        return skipPlatformParams;
    }

    /**
     * Acts on the current map at once. true removes the platform headers, while false re-adds them
     * only for own-domain requests. The stat info header keeps its old form until the next
     * buildParams.
     */
    public void setSkipPlatformParams(boolean skipPlatformParams) {
        this.skipPlatformParams = skipPlatformParams;
        if (this.skipPlatformParams) {
            removePlatformHeaders();
        } else if (isOwnDomain()) {
            addPlatformHeaders();
        }
    }


    /**
     * 设备信息
     */
    protected String userAgent;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Package-private getter; buildParams sends this signature to every domain whenever it is
     * non-empty.
     */
    String getContentSignature() {
        return contentSignature;
    }

    public void setContentSignature(String contentSignature) {
        this.contentSignature = contentSignature;
    }

    private String contentSignature;

    /**
     * super.clone copies every field shallowly, so the header map is replaced with a fresh HashMap
     * holding the same entries, while the strings and the context stay shared.
     */
    public ProtocolParams copy() {
        ProtocolParams params = null;
        try {
            params = (ProtocolParams) super.clone();
            params.headers = new HashMap<>();
            params.headers.putAll(headers);
        } catch (Exception e) {
            // On failure the exception is printed and null is returned, and clone passes that null
            // on.
            e.printStackTrace();
        }
        return params;
    }

}
