/*
 * Loads search keywords and keyword search results from the API on TaskDispatcher tasks and
 * reports them through LoadCallBack. The latest keyword list is also cached to storage via
 * DataManager. Each onExcute checks connectivity, calls EcoApiClient, and parses a String body
 * into BaseModel with the Gson built in the constructor. No network, a failed request, a
 * non-String body or any exception yields null. onFinish turns null or a false status into
 * loadFail(-1, load_fail text) and otherwise passes the data on.
 */
package com.oblatia.ecomain.datasource;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SearchItemModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;

import java.lang.reflect.Modifier;

public class SearchDataLoader {
    public static ChangeQuickRedirect patchRedirect;

    private static final String CACHE_KEY = "tae_search_keyword_list_cache";
    private Context context;
    private Gson gson;

    public SearchDataLoader(Context context) {
        this.context = context;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields marked final, transient or static in the models are neither filled from nor
        // written to JSON by this Gson.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gson = gsonBuilder.create();

    }

    /**
     * The keyword list is written to the cache only after a successful load, and only after the
     * callback has received it.
     */
    public void loadSearchKeywords(final LoadCallBack<SearchKeyWordModel> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, patchRedirect, false, 10215, new Class[]{LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10219, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                BaseModel<SearchKeyWordModel> baseModel = null;
                try {
                    // Returning null here skips the request, and onFinish reports a failure.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        return null;
                    }
                    HttpHelper helper = new HttpHelper();
                    HttpResult httpResult = EcoApiClient.getInstance().getSearchKeywordList(helper, context);
                    if (httpResult.isSuccess()) {
                        Object object = httpResult.getResult();
                        // Only a String body is parsed. Any other result leaves baseModel null.
                        if (object instanceof String) {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds data as a SearchKeyWordModel rather than a generic map.
                            baseModel = gson.fromJson((String) object, new TypeToken<BaseModel<SearchKeyWordModel>>() {
                            }.getType());
                        }
                    }
                } catch (Exception e) {
                    // Request and parsing exceptions are swallowed, and the method returns
                    // whatever baseModel holds at that point, normally null.
                    e.printStackTrace();
                }
                return baseModel;
            }

            @Override
            public void onFinish(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 10220, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    // A null result sets status to true but still fails the o != null test. Only a
                    // non-null result with a true status reaches loadSyccess.
                    boolean status = o != null ? ((BaseModel<SearchKeyWordModel>) o).status : true;
                    if (o != null && status) {
                        callBack.loadSyccess(((BaseModel<SearchKeyWordModel>) o).data);
                        // The boolean returned by saveKeywordCache is ignored, so a failed save
                        // does not affect the callback.
                        saveKeywordCache(context, ((BaseModel<SearchKeyWordModel>) o).data);
                    } else {
                        callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                    }
                }
            }
        });
    }

    /**
     * Returns DataManager.saveCache's result. The file name is "SearchKeyWordModel" from
     * getSimpleName, which is the same name getKeywordCache reads.
     */
    public boolean saveKeywordCache(Context context, SearchKeyWordModel items) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, items}, this, patchRedirect, false, 10216, new Class[]{Context.class, SearchKeyWordModel.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        String fileName = SearchKeyWordModel.class.getSimpleName();
        DataManager dataManager = new DataManager();
        return dataManager.saveCache(context, items, fileName);
    }

    /**
     * Returns null if reading throws. Otherwise it returns whatever DataManager.getCache returns
     * for the shared file name.
     */
    public SearchKeyWordModel getKeywordCache(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 10217, new Class[]{Context.class}, SearchKeyWordModel.class);
        if (patchResult.isSupported) {
            return (SearchKeyWordModel) patchResult.result;
        }
        SearchKeyWordModel object = null;
        try {
            String fileName = SearchKeyWordModel.class.getSimpleName();
            DataManager dataManager = new DataManager();
            object = dataManager.getCache(context, fileName, SearchKeyWordModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * keyword and page are passed to getKeywordCount. Parsing and failure handling follow
     * loadSearchKeywords, except that nothing is cached here.
     */
    public void loadSearchItems(final String keyword, final int page, final LoadCallBack<SearchItemModel> callBack) {
        if (PatchProxy.proxy(new Object[]{keyword, new Integer(page), callBack}, this, patchRedirect, false, 10218, new Class[]{String.class, Integer.TYPE, LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10221, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                BaseModel<SearchItemModel> baseModel = null;
                try {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        return null;
                    }
                    HttpHelper helper = new HttpHelper();
                    HttpResult httpResult = EcoApiClient.getInstance().getKeywordCount(helper, context, keyword, page);
                    if (httpResult.isSuccess()) {
                        Object object = httpResult.getResult();
                        if (object instanceof String) {
                            baseModel = gson.fromJson((String) object, new TypeToken<BaseModel<SearchItemModel>>() {
                            }.getType());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return baseModel;
            }

            @Override
            public void onFinish(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 10222, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    boolean status = o != null ? ((BaseModel<SearchItemModel>) o).status : true;
                    if (o != null && status) {
                        callBack.loadSyccess(((BaseModel<SearchItemModel>) o).data);
                    } else {
                        callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                    }
                }
            }
        });
    }
}
