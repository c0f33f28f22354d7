/*
 * Builds and sends the home screen's HTTP requests and post-processes category data. loadAdData
 * and loadCategoryGoods each fill RequestParams, pick a URL from ApiConfig, issue an asynchronous
 * GET through HttpClientUtil, and turn the handler callbacks into RequestCallBack onSuccess or
 * onFail. The goodsNews flag, set beforehand through setGoodsNews, changes the module code of the
 * ad request and the URL of the goods request. getTopSearch reads cached data from the shared
 * Session, and mergePageIndex carries per-category page positions from an old category list into a
 * new one.
 */
package com.quasalia.ui.main.request;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.TopSearchEntity;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.apache.http.Header;

public class HomeDataLoader {

    private Session session;
    /**
     * Read when a request is built, not when its response arrives, so it must be set before a load
     * call; false selects the haojia1 module and the category goods URL.
     */
    private boolean goodsNews = false;

    public static ChangeQuickRedirect patchRedirect;
    public void setGoodsNews(boolean goodsNews){
        this.goodsNews = goodsNews;
    }

    public HomeDataLoader() {
        session = Session.getInstance();
    }

    public TopSearchEntity getTopSearch() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3784, new Class[0], TopSearchEntity.class);
        if (patchResult.isSupported)
            return (TopSearchEntity) patchResult.result;
        Object data = session.getHomeTopSearchData();
        // Makes no network call: converts whatever the Session cached for the home top search into
        // a TopSearchEntity through safeTypeConvert.
        return TypeConvertUtil.safeTypeConvert(data, TopSearchEntity.class);
    }

    public void loadAdData(Context context, String pageIndex, String settingKey, RequestCallBack requestCallBack) {
        Object[] args = new Object[4];
        args[0] = context;
        args[1] = pageIndex;
        args[2] = settingKey;
        args[3] = requestCallBack;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Context.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        paramTypes[3] = RequestCallBack.class;
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3785, paramTypes, Void.TYPE);
        if (patchResult.isSupported)
            return;
        RequestParams params = new RequestParams();
        // The pageIndex argument travels as the key parameter; adCode is fixed and settingKey is
        // passed through unchanged.
        params.put("key", pageIndex);
        params.put("moduleCode", goodsNews ? "goodsnews" : "haojia1");
        params.put("adCode", "adflag570");
        params.put("settingKey", settingKey);

        // The callbacks run when the GET completes and capture requestCallBack, which may be null,
        // so every path checks it before use.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            // Each anonymous handler has its own static redirect, separate from the outer class's,
            // so a patch can target it on its own.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bOutResponse) {
                Object[] args = new Object[3];
                args[0] = statusCode;
                args[1] = headers;
                args[2] = bOutResponse;
                Class[] paramTypes = new Class[3];
                paramTypes[0] = Integer.TYPE;
                paramTypes[1] = Header[].class;
                paramTypes[2] = byte[].class;
                PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3788, paramTypes, Void.TYPE);
                if (patchResult.isSupported)
                    return;
                // An empty body is reported as onFail here, unlike loadCategoryGoods, which
                // reports it as onSuccess(null); a non-empty body is decoded with the platform
                // default charset.
                if (StringHelper.isNotEmpty(bOutResponse)) {
                    if (requestCallBack != null) {
                        requestCallBack.onSuccess(new String(bOutResponse));
                    }
                } else {
                    if (requestCallBack != null) {
                        requestCallBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bOutResponse, Throwable error) {
                Object[] args = new Object[4];
                args[0] = statusCode;
                args[1] = headers;
                args[2] = bOutResponse;
                args[3] = error;
                Class[] paramTypes = new Class[4];
                paramTypes[0] = Integer.TYPE;
                paramTypes[1] = Header[].class;
                paramTypes[2] = byte[].class;
                paramTypes[3] = Throwable.class;
                PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3789, paramTypes, Void.TYPE);
                if (patchResult.isSupported)
                    return;
                if (requestCallBack != null) {
                    requestCallBack.onFail();
                }
            }
        };
        // This request carries the session token, read at send time from the Session taken in the
        // constructor.
        HttpClientUtil.getInstance()
                .get(context, ApiConfig.getInstance().getHomeModuleUrl(),
                        params, session.getToken(), handler);
    }

    /**
     * 请求分类的商品
     */
    public void loadCategoryGoods(Context context, String pageIndex, int categoryId, String ccode, RequestCallBack requestCallBack) {
        Object[] args = new Object[5];
        args[0] = context;
        args[1] = pageIndex;
        args[2] = Integer.valueOf(categoryId);
        args[3] = ccode;
        args[4] = requestCallBack;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Context.class;
        paramTypes[1] = String.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = String.class;
        paramTypes[4] = RequestCallBack.class;
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3786, paramTypes, Void.TYPE);
        if (patchResult.isSupported)
            return;
        RequestParams params = new RequestParams();
        // Parameter names do not follow argument names: pageIndex is sent as code, ccode as key
        // and categoryId as pageIndex, while the ccode parameter always carries the fixed value
        // haojia_jx.
        params.put("code", pageIndex);
        params.put("key", ccode);
        params.put("pageIndex", categoryId);
        params.put("ccode", "haojia_jx");
        // goodsNews picks the goods-news URL over the category goods URL; unlike loadAdData, no
        // session token is passed to get.
        HttpClientUtil.getInstance()
                .get(context, goodsNews ? ApiConfig.getInstance().getGoodsNewsUrl() : ApiConfig.getInstance().getCategoryGoodsUrl()
                        , params, new com.loopj.android.http.AsyncHttpResponseHandler() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bOutResponse) {
                        Object[] args = new Object[3];
                        args[0] = statusCode;
                        args[1] = headers;
                        args[2] = bOutResponse;
                        Class[] paramTypes = new Class[3];
                        paramTypes[0] = Integer.TYPE;
                        paramTypes[1] = Header[].class;
                        paramTypes[2] = byte[].class;
                        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3790, paramTypes, Void.TYPE);
                        if (patchResult.isSupported)
                            return;
                        if (StringHelper.isNotEmpty(bOutResponse)) {
                            if (requestCallBack != null)
                                requestCallBack.onSuccess(new String(bOutResponse));
                        } else {
                            // An empty body still counts as success and reaches the callback as
                            // null, so callers must handle a null string.
                            if (requestCallBack != null) requestCallBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bOutResponse, Throwable error) {
                        Object[] args = new Object[4];
                        args[0] = statusCode;
                        args[1] = headers;
                        args[2] = bOutResponse;
                        args[3] = error;
                        Class[] paramTypes = new Class[4];
                        paramTypes[0] = Integer.TYPE;
                        paramTypes[1] = Header[].class;
                        paramTypes[2] = byte[].class;
                        paramTypes[3] = Throwable.class;
                        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3791, paramTypes, Void.TYPE);
                        if (patchResult.isSupported)
                            return;
                        if (requestCallBack != null) {
                            requestCallBack.onFail();
                        }
                    }
                });
    }

    public CategoryBarEntity mergePageIndex(CategoryBarEntity oldData, CategoryBarEntity newData) {
        Object[] args = new Object[2];
        args[0] = oldData;
        args[1] = newData;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = CategoryBarEntity.class;
        paramTypes[1] = CategoryBarEntity.class;
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, patchRedirect, false, 3787, paramTypes, CategoryBarEntity.class);
        if (patchResult.isSupported)
            return (CategoryBarEntity) patchResult.result;
        // Both inputs must be non-null to merge, otherwise newData is returned as is, possibly
        // null. The merge edits newData's category objects in place and compares each new name
        // with every old one.
        if (oldData != null && newData != null) {
            ArrayList<CategoryBarEntity.CategoryEntity> categories_old = oldData.getCategories();
            ArrayList<CategoryBarEntity.CategoryEntity> categories_new = newData.getCategories();
            for (int i = 0; i < categories_new.size(); ++i) {
                String key = categories_new.get(i).getName();
                for (int j = 0; j < categories_old.size(); ++j) {
                    String markName = categories_old.get(j).getName();
                    // Old entries whose name StringHelper.isNotEmpty rejects never match, and the
                    // break makes the first matching old entry win. For example, old [A:3, B:5]
                    // and new [B, C] give B pageIndex 5, while C keeps its own value.
                    if (StringHelper.isNotEmpty(markName) && markName.equals(key)) {
                        categories_new.get(i).setPageIndex(categories_old.get(j).getPageIndex());
                        break;
                    }
                }
            }
            return newData;
        }
        return newData;
    }
}
