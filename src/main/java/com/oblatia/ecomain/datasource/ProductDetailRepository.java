/*
 * Fetches one item's detail by id as a TaskDispatcher task and reports it through a LoadCallBack.
 * onExcute requests it from EcoApiClient and parses the String body with a Gson built in the
 * constructor; onFinish passes the parsed RecommendDetailModel to loadSyccess or reports
 * loadFail(-1) with the load_fail string.
 */
package com.oblatia.ecomain.datasource;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.RecommendDetailModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;

import java.lang.reflect.Modifier;

/**
 * 详情资源库
 */

public class ProductDetailRepository {

    public static final String ITEM_ID_PARAM = "item_id";

    public static final String DETAIL_PATH = "/tae/item/detail";
    /**
     * Used for the network check, the API call and the failure message.
     */
    private Context context;

    private Gson gson;

    public ProductDetailRepository(Context context) {
        this.context = context;
        GsonBuilder gb = new GsonBuilder();
        // Final, transient and static fields are excluded, replacing Gson's default exclusion of
        // only transient and static.
        gb.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gson = gb.create();
    }


    /**
     * 加载详情
     */
    public void loadRecommendDetail(final long itemId, final LoadCallBack<RecommendDetailModel> callback) {
        // onExcute returns null on no network, an HTTP failure, a non-String body or any
        // exception. onFinish reports that null case, and a body with status false, as loadFail(-1).
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // Same getItemList endpoint as ChannelRepository.loadItemStatus, but here
                        // the body is parsed into typed RecommendDetailModel data.
                        HttpResult response = EcoApiClient.getInstance().getItemList(new HttpHelper(), context, itemId);
                        if (response != null && response.isSuccess()) {
                            Object responseData = response.getResult();
                            if (responseData instanceof String) {
                                // The TypeToken subclass preserves the generic argument so data is
                                // built as a RecommendDetailModel.
                                return gson.fromJson((String) responseData, new TypeToken<BaseModel<RecommendDetailModel>>() {
                                }.getType());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object response) {
                try {
                    if (callback != null) {
                        // || short-circuits on null, so the cast and the status read happen only
                        // on a parsed response.
                        if (response == null || !((BaseModel<RecommendDetailModel>) response).status) {
                            callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                        } else {
                            // Only a parsed body with status true reaches loadSyccess,
                            // and its data may still be null.
                            BaseModel<RecommendDetailModel> result = (BaseModel<RecommendDetailModel>) response;
                            RecommendDetailModel data = result.data;
                            callback.loadSyccess(data);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the callback's own methods are printed and not passed on.
                    e.printStackTrace();
                }
            }
        });

    }
}
