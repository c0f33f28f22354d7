/*
 * Builds requests for HTTP calls. It owns an AppHttpClient created from the constructor's context
 * and produces the protocol objects that carry headers, version, device and channel data, and the
 * session token. getVelmefenProtocol relies on SessionRequestHelper for auth headers, while
 * getHttpBizProtocol(Context) fills a new ProtocolParams itself through initProtocol and
 * getUserAgent. requestWithoutParse adds common parameters to a Protocol2 body through
 * RequestSigner and executes it with a new HttpHelper, returning the unparsed HttpResult. Each
 * method other than the constructor starts with a PatchProxy check and skips its body, returning
 * the redirect's result where one is expected, when that check reports support.
 */
package com.quasalia.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvotix.utils.AppSettingUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.http.AppHttpClient;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.http.SessionRequestHelper;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.DeviceUtils2;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

public class BaseMYManager extends VelmefenManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per manager in the constructor; getHttpBizProtocol() reads its protocol params.
     */
    private AppHttpClient httpProtocolHelper;
    /**
     * Public and read at call time by getVelmefenProtocol and getHttpBizProtocol();
     * getHttpBizProtocol(Context) uses its own argument instead.
     */
    public Context mContext;

    /**
     * initProtocol writes headers under these same two names, spelled as literals.
     */
    public static final String KEY_USER_AGENT = "User-Agent";
    public static final String KEY_APP_ID = "app_id";

    public BaseMYManager(Context mContext) {
        this.mContext = mContext;
        this.httpProtocolHelper = new AppHttpClient(this.mContext);
    }

    /**
     * Builds a new ProtocolParams on each call, with auth headers applied before buildParams().
     */
    public ProtocolParams getVelmefenProtocol() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 827, new Class[0], ProtocolParams.class);
        if (result.isSupported) {
            return (ProtocolParams) result.result;
        } else {
            ProtocolParams protocolParams = new ProtocolParams(this.mContext);
            // The object returned by applyAuthHeaders is the one that gets built and returned,
            // whether or not it is protocolParams itself.
            ProtocolParams velmefenProtocol = SessionRequestHelper.applyAuthHeaders(this.mContext, protocolParams);
            velmefenProtocol.buildParams();
            return velmefenProtocol;
        }
    }

    /**
     * 获取protocol数据，用于http请求
     */
    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], HttpBizProtocol.class);
        if (result.isSupported) {
            return (HttpBizProtocol) result.result;
        } else {
            return AppHttpClient.createBizProtocol(this.mContext, this.httpProtocolHelper.getProtocolParams());
        }
    }

    /**
     * 获取protocol数据，用于http请求
     */
    public ProtocolParams getHttpBizProtocol(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 829, new Class[]{Context.class}, ProtocolParams.class);
        if (result.isSupported) {
            return (ProtocolParams) result.result;
        } else {
            // Despite sharing its name with the HttpBizProtocol getter, this overload returns a
            // new ProtocolParams filled by initProtocol for the given context rather than
            // mContext.
            ProtocolParams protocolParams = new ProtocolParams(context);
            this.initProtocol(context, protocolParams);
            return protocolParams;
        }
    }

    /**
     * 生成HTTP头用的User-Agent
     */
    private String getUserAgent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 830, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Requires PackageUtil.getPackageInfo to return non-null info; its package name is
            // then looked up in the PackageManager to get the version name.
            String packageName = PackageUtil.getPackageInfo(context).packageName;
            String userAgent = "";
            try {
                // Joins package name and version with a slash, e.g. package a.b at version 2.1
                // gives a.b/2.1; if the lookup throws NameNotFoundException the empty string is
                // returned.
                userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return userAgent;
        }
    }

    /**
     * 初始化protocol对象属性
     */
    private void initProtocol(Context context, ProtocolParams protocol) {
        if (!PatchProxy.proxy(new Object[]{context, protocol}, this, changeQuickRedirect, false, 831, new Class[]{Context.class, ProtocolParams.class}, Void.TYPE).isSupported) {
            Map<String, String> headers = protocol.getHeaders();
            // Map.put replaces any value already stored under User-Agent or app_id.
            headers.put("User-Agent", this.getUserAgent(context));
            headers.put("app_id", AppSettingUtil.getInstance().getOblatiaClientId());
            // String.valueOf turns a null versionName into the text "null" instead of failing.
            protocol.setVersion(String.valueOf(PackageUtil.getPackageInfo(context).versionName));
            protocol.setBundleId(ChannelUtil.getChannelCode(context));
            protocol.setDeviceId(DeviceUtils2.getDeviceId(context));
            protocol.setMyClient(ChannelUtil.getChannel(context));
            // The token is read from the FrameworkDocker singleton on each call, so every new
            // protocol gets the current token, sent with auth type 0.
            String token = FrameworkDocker.getInstance().getRealToken();
            protocol.setAuthType(0);
            protocol.setToken(token);
            protocol.setStatInfo(ChannelUtil.getRequestParams(context));
        }
    }

    public static String getCurrentGTMTime() {
        // Static, so PatchProxy receives null as the instance and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 832, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Calendar currentTime = (Calendar) Calendar.getInstance().clone();
            // Date.toGMTString formats the current instant as day, abbreviated month, year and
            // HH:mm:ss followed by GMT.
            return currentTime.getTime().toGMTString();
        }
    }

    public HttpResult requestWithoutParse(String url, int method, Protocol2 bizProtocol, ProtocolParams protocol) throws ParseException, IOException, HttpException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(method), bizProtocol, protocol}, this, changeQuickRedirect, false, 833, new Class[]{String.class, Integer.TYPE, Protocol2.class, ProtocolParams.class}, HttpResult.class);
        if (result.isSupported) {
            return (HttpResult) result.result;
        } else {
            // Common parameters from protocol are merged into the body first, and the Protocol2
            // returned by addCommonParams replaces the argument, so that version is what gets
            // sent.
            bizProtocol = RequestSigner.addCommonParams(bizProtocol, protocol);
            // A new HttpHelper is made per call; parse, IO and HTTP exceptions pass to the caller,
            // and no response parsing happens here.
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.execute(url, method, protocol, bizProtocol);
        }
    }

}
