/*
 * Static search helpers: second-level category lists, two forms of keyword search and two forms of
 * TaoBao item search. Each method checks the network and builds its query as a sorted map,
 * separate arguments or a hand-written string. It sends the query through the EcoApiClient
 * singleton and uses Gson to parse a successful string body into the BaseModel type it returns. No
 * network, a failed result, a null or non-string body, or a caught exception each gives null,
 * which SearchLoader and TaeTipsLoader turn into their error callbacks. A hot patch can take over
 * each method first through PatchProxy.
 */
package com.oblatia.ecomain.remote;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtil;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class SearchApi {
    /**
     * Static patch hook read by every method here; the null target in each proxy call goes with
     * the static flag.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 获取第二次分类列表
     *
     * @param context 上下文
     */
    public static BaseModel<SecondClassifyModle> fetchSecondClassify(Context context, String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, id}, null, patchRedirect, true, 10137, new Class[]{Context.class, String.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<SecondClassifyModle>) proxyResult.result;
        } else {
            // model is never assigned; it is the null fallback for every path that does not parse
            // a body.
            BaseModel<SecondClassifyModle> model = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // The id is appended as is. For example, id "12" gives "category_id=12", and a
                    // null id gives "category_id=null".
                    String param = "category_id=" + id;
                    HttpResult result = EcoApiClient.getInstance().getCategoryClientItemList(new HttpHelper(), context, param);
                    // A null result throws here and is caught below, so it also ends in null.
                    if (result.isSuccess()) {
                        Object resultObj = result.getResult();

                        if (null != resultObj && resultObj instanceof String) {
                            // The TypeToken keeps the generic argument so Gson fills
                            // SecondClassifyModle inside BaseModel.
                            Type type = new TypeToken<BaseModel<SecondClassifyModle>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }
    }

    /**
     * 搜索列表
     *
     * @param context                        上下文
     */
    public static BaseModel<SearchResultModel> searchResults(Context context, SearchResultParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, params}, null, patchRedirect, true, 10138, new Class[]{Context.class, SearchResultParams.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<SearchResultModel>) proxyResult.result;
        } else {
            BaseModel<SearchResultModel> model = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // The keys iterate in sorted order: category_ids, isAssociation, keyword,
                    // page, sort_type. A null params throws before the request is sent, is caught,
                    // and the method returns null.
                    TreeMap<String, String> paramsMap = new TreeMap<String, String>();
                    paramsMap.put("page", "" + params.page);
                    // categrotIds and keyword are put without a null check. TreeMap accepts null
                    // values, so a missing one is still passed to getSearchList as null.
                    paramsMap.put("category_ids", params.categrotIds);
                    paramsMap.put("sort_type", "" + params.sortType);
                    paramsMap.put("keyword", params.keyword);
                    // Non-string fields become text by concatenation; for example, a page of 1 is
                    // sent as "1".
                    paramsMap.put("isAssociation", "" + params.isAssociation);

                    HttpResult result = EcoApiClient.getInstance().getSearchList(new HttpHelper(), context, paramsMap);
                    if (result.isSuccess()) {
                        Object resultObj = result.getResult();

                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<SearchResultModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }
    }

    /**
     * 搜索列表
     */
    public static BaseModel<SearchResultModel> searchResultsPaged(Context context, int page, String keyword,
                                                    int sortType, String cids) {
        // The int arguments are boxed for the proxy's Object array, and int.class stays in the
        // signature array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(page), keyword, new Integer(sortType), cids}, null, patchRedirect, true, 10139, new Class[]{Context.class, int.class, String.class, int.class, String.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<SearchResultModel>) proxyResult.result;
        } else {
            BaseModel<SearchResultModel> model = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // The page, keyword, sort type and category ids go to getCategorySearch as
                    // separate arguments rather than as a map.
                    HttpResult result = EcoApiClient.getInstance().getCategorySearch(new HttpHelper(), context, page, keyword, sortType, cids);
                    if (result.isSuccess()) {
                        Object resultObj = result.getResult();

                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<SearchResultModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }
    }

    /**
     * 获取淘宝结果列表
     *
     * @param context  上下文
     * @param page     页码
     * @param keywords 关键词
     */
    public static BaseModel<SearchResultTBModel> searchTaoBaoResults(Context context, int page,
                                                       String keywords) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(page), keywords}, null, patchRedirect, true, 10140, new Class[]{Context.class, int.class, String.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<SearchResultTBModel>) proxyResult.result;
        } else {
            BaseModel<SearchResultTBModel> model = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // The query is built by hand and keywords is percent-encoded. For example,
                    // page 2 and "dress" give "page=2&keyword=dress".
                    String param = "page=" + page + "&keyword=" + Uri.encode(keywords);
                    // The finished query string is the only request input passed to
                    // getSearchTbItemList.
                    HttpResult result = EcoApiClient.getInstance().getSearchTbItemList(new HttpHelper(), context, param);
                    if (result.isSuccess()) {
                        Object resultObj = result.getResult();

                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<SearchResultTBModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }
    }

    /**
     * 搜索轮淘数据结果
     */

    public static BaseModel<SearchResultTBModel> searchTaoBaoResultsByParams(Context context,
                                                               SearchResultParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, params}, null, patchRedirect, true, 10141, new Class[]{Context.class, SearchResultParams.class}, BaseModel.class);
        if (proxyResult.isSupported) {
            return (BaseModel<SearchResultTBModel>) proxyResult.result;
        } else {
            // model is the null fallback for every path that does not parse a body.
            BaseModel<SearchResultTBModel> model = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    TreeMap<String, String> paramsMap = new TreeMap<String, String>();
                    // taoBaoPage is sent, not page, so this paging can differ from the page that
                    // searchResults sends.
                    paramsMap.put("page", "" + params.taoBaoPage);

                    // The keyword sent depends on isRecommend. With keyword "a" and originKeyword
                    // "b", "b" is sent when isRecommend is true and "a" when it is false.
                    if (params.isRecommend) {
                        paramsMap.put("keyword", params.originKeyword);
                    } else {
                        paramsMap.put("keyword", params.keyword);
                    }

                    // Here the keyword goes in a map and is not passed through Uri.encode.
                    HttpResult result = EcoApiClient.getInstance().getMappedSearchTbItemList(new HttpHelper(), context, paramsMap);
                    if (result.isSuccess()) {
                        Object resultObj = result.getResult();

                        if (null != resultObj && resultObj instanceof String) {
                            Type type = new TypeToken<BaseModel<SearchResultTBModel>>() {
                            }.getType();
                            return new Gson().fromJson((String) resultObj, type);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }
    }
}
