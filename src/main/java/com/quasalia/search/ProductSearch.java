/*
 * Runs product searches through a shared Retrofit service created on first use, either from a
 * keyword and page or from a map the caller builds.
 */
package com.quasalia.search;

import com.quasalia.entity.TaoBaoProductBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ProductSearch {
    // 对象容器
    protected static final Object lock = new Object();

    static ProductSearchApi apiInstance = null;

    public static ProductSearchApi getApi(){
        // 同步
        synchronized (lock) {
            if (apiInstance == null) {
                apiInstance = new RetrofitHelper().getApi();
            }
            return apiInstance;
        }
    }


    /**
     * 根据关键词进行商品搜索
     * @param q
     * @param page
     * @return
     */
    public static Observable<TaoBaoProductBean> searchByKeyword(String q, String page){
        Map<String, String> attrs = new HashMap<>();
        // For example, q "shoes" and page "2" become the map {q=shoes, page=2} handed to search.
        attrs.put("q",q);
        attrs.put("page",page);
        return getApi().search(attrs);
    }

    public static Observable<TaoBaoProductBean> searchByParams(Map<String,String> params){
        return getApi().search(params);
    }


}
