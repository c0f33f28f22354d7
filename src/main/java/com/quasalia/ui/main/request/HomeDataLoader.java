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

/**
 * Builds and sends the home screen requests. Results arrive on RequestCallBack as the raw body
 * string. A null callback is allowed, and every path checks for it.
 */
public class HomeDataLoader {

    private Session session;
    /**
     * Switches the module code in loadAdData and the URL in loadCategoryGoods. It is read when a
     * request is built, so changing it does not affect requests already sent.
     */
    private boolean goodsNews = false;

    public static ChangeQuickRedirect patchRedirect;
    public void setGoodsNews(boolean goodsNews){
        this.goodsNews = goodsNews;
    }

    public HomeDataLoader() {
        session = Session.getInstance();
    }

    /**
     * Reads cached search data from Session without making a network request.
     */
    public TopSearchEntity getTopSearch() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3784, new Class[0], TopSearchEntity.class);
        if (localPatchProxyResult.isSupported)
            return (TopSearchEntity) localPatchProxyResult.result;
        Object data = session.getHomeTopSearchData();
        return TypeConvertUtil.safeTypeConvert(data, TopSearchEntity.class);
    }

    public void loadAdData(Context context, String pageIndex, String settingKey, RequestCallBack requestCallBack) {
        Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = context;
        arrayOfObject[1] = pageIndex;
        arrayOfObject[2] = settingKey;
        arrayOfObject[3] = requestCallBack;
        Class[] arrayOfClass = new Class[4];
        arrayOfClass[0] = Context.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = String.class;
        arrayOfClass[3] = RequestCallBack.class;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3785, arrayOfClass, Void.TYPE);
        if (localPatchProxyResult.isSupported)
            return;
        RequestParams params = new RequestParams();
        params.put("key", pageIndex);
        // The module code depends on goodsNews: "goodsnews" when set, "haojia1" otherwise.
        params.put("moduleCode", goodsNews ? "goodsnews" : "haojia1");
        params.put("adCode", "adflag570");
        params.put("settingKey", settingKey);

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bOutResponse) {
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = i;
                arrayOfObject[1] = headers;
                arrayOfObject[2] = bOutResponse;
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Header[].class;
                arrayOfClass[2] = byte[].class;
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3788, arrayOfClass, Void.TYPE);
                if (localPatchProxyResult.isSupported)
                    return;
                // An empty body here counts as failure and calls onFail. For the same case,
                // loadCategoryGoods and HttpPageLoader pass null to onSuccess instead.
                if (StringHelper.isNotEmpty(bOutResponse)) {
                    if (requestCallBack != null) {
                        // new String(byte[]) decodes with the platform default charset, which is
                        // UTF-8 on Android.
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
                Object[] arrayOfObject = new Object[4];
                arrayOfObject[0] = statusCode;
                arrayOfObject[1] = headers;
                arrayOfObject[2] = bOutResponse;
                arrayOfObject[3] = error;
                Class[] arrayOfClass = new Class[4];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Header[].class;
                arrayOfClass[2] = byte[].class;
                arrayOfClass[3] = Throwable.class;
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3789, arrayOfClass, Void.TYPE);
                if (localPatchProxyResult.isSupported)
                    return;
                if (requestCallBack != null) {
                    requestCallBack.onFail();
                }
            }
        };
        // This request carries the session token, and its handler reports to the requestCallBack
        // passed in.
        HttpClientUtil.getInstance()
                .get(context, ApiConfig.getInstance().getHomeModuleUrl(),
                        params, session.getToken(), handler);
    }

    /**
     * 请求分类的商品
     */
    public void loadCategoryGoods(Context context, String pageIndex, int categoryId, String ccode, RequestCallBack requestCallBack) {
        Object[] arrayOfObject = new Object[5];
        arrayOfObject[0] = context;
        arrayOfObject[1] = pageIndex;
        arrayOfObject[2] = Integer.valueOf(categoryId);
        arrayOfObject[3] = ccode;
        arrayOfObject[4] = requestCallBack;
        Class[] arrayOfClass = new Class[5];
        arrayOfClass[0] = Context.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = Integer.TYPE;
        arrayOfClass[3] = String.class;
        arrayOfClass[4] = RequestCallBack.class;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3786, arrayOfClass, Void.TYPE);
        if (localPatchProxyResult.isSupported)
            return;
        RequestParams params = new RequestParams();
        params.put("code", pageIndex);
        params.put("key", ccode);
        params.put("pageIndex", categoryId);
        params.put("ccode", "haojia_jx");
        // The URL is chosen by goodsNews at the moment of the call.
        HttpClientUtil.getInstance()
                .get(context, goodsNews ? ApiConfig.getInstance().getGoodsNewsUrl() : ApiConfig.getInstance().getCategoryGoodsUrl()
                        , params, new com.loopj.android.http.AsyncHttpResponseHandler() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bOutResponse) {
                        Object[] arrayOfObject = new Object[3];
                        arrayOfObject[0] = i;
                        arrayOfObject[1] = headers;
                        arrayOfObject[2] = bOutResponse;
                        Class[] arrayOfClass = new Class[3];
                        arrayOfClass[0] = Integer.TYPE;
                        arrayOfClass[1] = Header[].class;
                        arrayOfClass[2] = byte[].class;
                        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3790, arrayOfClass, Void.TYPE);
                        if (localPatchProxyResult.isSupported)
                            return;
                        if (StringHelper.isNotEmpty(bOutResponse)) {
                            if (requestCallBack != null)
                                requestCallBack.onSuccess(new String(bOutResponse));
                        } else {
                            // An empty body is reported as onSuccess(null), so callers must accept
                            // a null string as a successful empty result.
                            if (requestCallBack != null) requestCallBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bOutResponse, Throwable error) {
                        Object[] arrayOfObject = new Object[4];
                        arrayOfObject[0] = statusCode;
                        arrayOfObject[1] = headers;
                        arrayOfObject[2] = bOutResponse;
                        arrayOfObject[3] = error;
                        Class[] arrayOfClass = new Class[4];
                        arrayOfClass[0] = Integer.TYPE;
                        arrayOfClass[1] = Header[].class;
                        arrayOfClass[2] = byte[].class;
                        arrayOfClass[3] = Throwable.class;
                        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3791, arrayOfClass, Void.TYPE);
                        if (localPatchProxyResult.isSupported)
                            return;
                        if (requestCallBack != null) {
                            requestCallBack.onFail();
                        }
                    }
                });
    }

    /**
     * Carries each category's pageIndex from oldData over to the category with the same name in
     * newData, so a refresh keeps the page each tab had reached. newData's categories are changed
     * in place and newData is returned. If either argument is null, newData is returned untouched.
     */
    public CategoryBarEntity mergePageIndex(CategoryBarEntity oldData, CategoryBarEntity newData) {
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = oldData;
        arrayOfObject[1] = newData;
        Class[] arrayOfClass = new Class[2];
        arrayOfClass[0] = CategoryBarEntity.class;
        arrayOfClass[1] = CategoryBarEntity.class;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, patchRedirect, false, 3787, arrayOfClass, CategoryBarEntity.class);
        if (localPatchProxyResult.isSupported)
            return (CategoryBarEntity) localPatchProxyResult.result;
        if (oldData != null && newData != null) {
            ArrayList<CategoryBarEntity.CategoryEntity> categories_old = oldData.getCategories();
            ArrayList<CategoryBarEntity.CategoryEntity> categories_new = newData.getCategories();
            // Example: old [A:3, B:1] and new [B, C] give B a pageIndex of 1, while C keeps its
            // own. The cost is the new size times the old size.
            for (int i = 0; i < categories_new.size(); ++i) {
                String key = categories_new.get(i).getName();
                for (int j = 0; j < categories_old.size(); ++j) {
                    String markName = categories_old.get(j).getName();
                    // Old categories with an empty name never match, and the first old match wins.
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
