/*
 * Fetches one page of data from ApiConfig's page data URL as the HTTP-backed PageLoader. loadPage
 * sends an asynchronous GET through HttpClientUtil and maps the handler callbacks onto
 * RequestCallBack: a non-empty body becomes its decoded string, an empty body becomes
 * onSuccess(null), and a request failure becomes onFail. Each method first offers its call to
 * PatchProxy and returns early when a patch handles it.
 */
package com.quasalia.ui.main.request;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.apache.http.Header;

public class HttpPageLoader implements PageLoader {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The parameters pageIndex and loadType here fill the interface's pageCode and pageIndex
     * slots; the string is sent as key and the integer as pageIndex.
     */
    @Override
    public void loadPage(Context context, String pageIndex, int loadType, RequestCallBack requestCallBack) {
        Object[] args = new Object[4];
        args[0] = context;
        args[1] = pageIndex;
        args[2] = Integer.valueOf(loadType);
        args[3] = requestCallBack;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Context.class;
        paramTypes[1] = String.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = RequestCallBack.class;
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3792, paramTypes, Void.TYPE);
        if (patchResult.isSupported)
            return;
        // No session token is attached to this request, unlike HomeDataLoader.loadAdData.
        RequestParams params = new RequestParams();
        params.put("key", pageIndex);
        params.put("pageIndex", loadType);
        HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getPageDataUrl(), params, new AsyncHttpResponseHandler() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess( int statusCode, Header[] headers, byte[] bOutResponse) {
                Object[] args = new Object[3];
                args[0] = statusCode;
                args[1] = headers;
                args[2] = bOutResponse;
                Class[] paramTypes = new Class[3];
                paramTypes[0] = Integer.TYPE;
                paramTypes[1] = Header[].class;
                paramTypes[2] = byte[].class;
                PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3793, paramTypes, Void.TYPE);
                if (patchResult.isSupported)
                    return;
                // The body is decoded with the platform default charset.
                if (StringHelper.isNotEmpty(bOutResponse)) {
                    if (requestCallBack != null) requestCallBack.onSuccess(new String(bOutResponse));
                } else {
                    // Empty responses are successes with a null payload, so callbacks must accept
                    // null rather than expect onFail.
                    if (requestCallBack != null) requestCallBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bOutResponse, Throwable throwable) {
                Object[] args = new Object[4];
                args[0] = statusCode;
                args[1] = headers;
                args[2] = bOutResponse;
                args[3] = throwable;
                Class[] paramTypes = new Class[4];
                paramTypes[0] = Integer.TYPE;
                paramTypes[1] = Header[].class;
                paramTypes[2] = byte[].class;
                paramTypes[3] = Throwable.class;
                PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3794, paramTypes, Void.TYPE);
                if (patchResult.isSupported)
                    return;
                if (requestCallBack != null) requestCallBack.onFail();
            }
        });
    }
}
