package com.oblatia.ecomain.model;

import android.content.Context;

import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.UrlConstants;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;

/**
 * Data of one sale channel: its brand list page by page and its market (banners, categories,
 * shop windows), handed to the callback with the url they came from.
 */
public class SaleChannelModel {

    public void loadChannelBrandData(final int page, final long channelId, final long brandId, ReLoadCallBack callBack) {
        SaleHomeModel.load(UrlConstants.channelBrandUrl, new SaleHomeModel.Request() {
            @Override
            public HttpResult run(HttpHelper httpHelper, Context context) {
                return EcoApiClient.getInstance().getPagedChannelList(httpHelper, context, page, channelId, brandId);
            }
        }, callBack);
    }

    public void loadChannelMarketData(final long channelId, final long brandId, ReLoadCallBack callBack) {
        SaleHomeModel.load(UrlConstants.channelMarketUrl, new SaleHomeModel.Request() {
            @Override
            public HttpResult run(HttpHelper httpHelper, Context context) {
                return EcoApiClient.getInstance().getChannelList(httpHelper, context, channelId, brandId);
            }
        }, callBack);
    }
}
