package com.oblatia.ecomain.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.UrlConstants;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;

import java.io.Serializable;

/**
 * Data of the sale home: channel header settings, the channel list, the top market and the search
 * hot words, each loaded in the background and handed to the callback with the url it came from.
 * Channel header settings and hot words are also kept in a local cache.
 */
public class SaleHomeModel {
    private static final String COMMON_CACHE = "sale_channel_common";
    private static final String HOT_WORD_CACHE = "sale_search_hot_words";
    private final DataManager dataManager = new DataManager();

    public interface Request {
        HttpResult run(HttpHelper httpHelper, Context context);
    }

    /**
     * Runs the request off the main thread and parses the answer as BaseModel of the callback's
     * data class; status true goes to loadSyccess(url, data), anything else to loadFail.
     */
    @SuppressWarnings("unchecked")
    public static void load(final String url, final Request request, final ReLoadCallBack callBack) {
        final Context context = ApplicationHolder.getContext();
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        return null;
                    }
                    HttpResult result = request.run(new HttpHelper(), context);
                    if (result != null && result.isSuccess() && result.getResult() instanceof String) {
                        Class dataClass = callBack.getDataClass();
                        if (dataClass == null) {
                            dataClass = String.class;
                        }
                        return new Gson().fromJson((String) result.getResult(), TypeToken.getParameterized(BaseModel.class, dataClass).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object object) {
                if (!(object instanceof BaseModel)) {
                    callBack.loadFail(-1, "");
                    return;
                }
                BaseModel model = (BaseModel) object;
                if (model.status) {
                    callBack.loadSyccess(url, (Serializable) model.data);
                } else {
                    callBack.loadFail(model.code, model.msg);
                }
            }
        });
    }

    public SaleChannelCommomDo getSaleChannelCommomCache() {
        return dataManager.getCache(ApplicationHolder.getContext(), COMMON_CACHE, SaleChannelCommomDo.class);
    }

    public void saveSaleChannelCommomCache(SaleChannelCommomDo data) {
        dataManager.saveCache(ApplicationHolder.getContext(), data, COMMON_CACHE);
    }

    public void saveHotWordListCache(SearchKeyWordModel model) {
        dataManager.saveCache(ApplicationHolder.getContext(), model, HOT_WORD_CACHE);
    }

    public void loadChannelCommomData(final long channelType, ReLoadCallBack callBack) {
        load(UrlConstants.channelCommonUrl, new Request() {
            @Override
            public HttpResult run(HttpHelper httpHelper, Context context) {
                return EcoApiClient.getInstance().getChannelCommon(httpHelper, context);
            }
        }, callBack);
    }

    public void loadChannelTypeListData(final long channelType, ReLoadCallBack callBack) {
        load(UrlConstants.channelListUrl, new Request() {
            @Override
            public HttpResult run(HttpHelper httpHelper, Context context) {
                return EcoApiClient.getInstance().getAllChannels(httpHelper, context);
            }
        }, callBack);
    }

    public void loadMarketData(final long channelType, ReLoadCallBack callBack) {
        load(UrlConstants.channelTopMarketUrl, new Request() {
            @Override
            public HttpResult run(HttpHelper httpHelper, Context context) {
                return EcoApiClient.getInstance().requestWebUrl(httpHelper, context, UrlConstants.channelTopMarketUrl, "channel_type=" + channelType);
            }
        }, callBack);
    }

    public void loadSearchHotWordList(ReLoadCallBack callBack) {
        load(UrlConstants.searchKeywordListUrl, new Request() {
            @Override
            public HttpResult run(HttpHelper httpHelper, Context context) {
                return EcoApiClient.getInstance().getSearchKeywordList(httpHelper, context);
            }
        }, callBack);
    }
}
