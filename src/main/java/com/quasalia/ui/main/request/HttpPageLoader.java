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

/**
 * PageLoader that fetches one page with a GET to the page data URL. While patchRedirect is null,
 * each method runs its own body.
 */
public class HttpPageLoader implements PageLoader {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The interface names its second and third arguments pageCode and pageIndex. Here they are
     * sent as "key" and "pageIndex".
     */
    @Override
    public void loadPage(Context context, String pageIndex, int loadType, RequestCallBack requestCallBack) {
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = context;
        arrayOfObject[1] = pageIndex;
        arrayOfObject[2] = Integer.valueOf(loadType);
        arrayOfObject[3] = requestCallBack;
        Class[] arrayOfClass = new Class[4];
        arrayOfClass[0] = Context.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = Integer.TYPE;
        arrayOfClass[3] = RequestCallBack.class;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3792, arrayOfClass, Void.TYPE);
        if (localPatchProxyResult.isSupported)
            return;
        RequestParams params = new RequestParams();
        params.put("key", pageIndex);
        params.put("pageIndex", loadType);
        HttpClientUtil.getInstance().get(context, ApiConfig.getInstance().getPageDataUrl(), params, new AsyncHttpResponseHandler() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess( int i, Header[] headers, byte[] bOutResponse) {
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = i;
                arrayOfObject[1] = headers;
                arrayOfObject[2] = bOutResponse;
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Header[].class;
                arrayOfClass[2] = byte[].class;
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3793, arrayOfClass, Void.TYPE);
                if (localPatchProxyResult.isSupported)
                    return;
                // An empty body gives onSuccess(null), and onFail is called only from onFailure. A
                // null callback is skipped on both paths.
                if (StringHelper.isNotEmpty(bOutResponse)) {
                    if (requestCallBack != null) requestCallBack.onSuccess(new String(bOutResponse));
                } else {
                    if (requestCallBack != null) requestCallBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bOutResponse, Throwable throwable) {
                Object[] arrayOfObject = new Object[4];
                arrayOfObject[0] = i;
                arrayOfObject[1] = headers;
                arrayOfObject[2] = bOutResponse;
                arrayOfObject[3] = throwable;
                Class[] arrayOfClass = new Class[4];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Header[].class;
                arrayOfClass[2] = byte[].class;
                arrayOfClass[3] = Throwable.class;
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3794, arrayOfClass, Void.TYPE);
                if (localPatchProxyResult.isSupported)
                    return;
                if (requestCallBack != null) requestCallBack.onFail();
            }
        });
    }
}
