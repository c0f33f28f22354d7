package com.quasalia.search;

import com.quasalia.entity.TaoBaoProductBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit API of the Taobao mobile product search (RetrofitHelper.BASE_URL): the query keys
 * (q, page, ...) go into the URL as given.
 */
public interface ProductSearchApi {
    @GET("search")
    Observable<TaoBaoProductBean> search(@QueryMap Map<String, String> params);
}
