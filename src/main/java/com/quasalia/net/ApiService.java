/*
 * Declares the Retrofit endpoints shared by both factories; CreditApiFactory and LoginApiFactory
 * each build an instance of it against their own base URL and client.
 */
package com.quasalia.net;

import com.quasalia.entity.CreditInfo;
import com.quasalia.ui.account.model.LoginResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {

    /**
     * The leading "/" makes Retrofit resolve this path from the host root, dropping any path the
     * base URL carries.
     */
    @GET("/my/GetTabsFromSetting")
    Observable<CreditInfo> getCreditInfo();

    @FormUrlEncoded
    @POST("/login/MobileAuthCodeV2")
    Observable<LoginResult> requestMobileAuthCode(@Field("registerInfoSec") String key,
                                          @Field("authCodeKey") String authCodeKey,
                                          @Field("authCode") String authCode);
}
