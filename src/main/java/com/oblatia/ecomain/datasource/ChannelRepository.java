/*
 * Runs each server request as a TaskDispatcher task and reports the outcome through a
 * LoadCallBack. In every method, onExcute checks the network, calls one EcoApiClient endpoint with
 * a new HttpHelper, and parses a String body into a BaseModel with the shared Gson; any other case
 * yields null. onFinish then calls loadSyccess when the model's status is true, passing its data
 * for the typed calls or null for the calls that only confirm success, and otherwise calls
 * loadFail(-1) with the load_fail string. The Context and Gson set in the constructor are shared
 * by all tasks.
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
import com.oblatia.ecomain.model.ChannelItemModel;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.model.CollectionItemModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.NetworkUtil;

import java.lang.reflect.Modifier;
import java.util.List;
import java.util.TreeMap;

/**
 * 频道资源库
 */

public class ChannelRepository {

    /**
     * Used for the network check, passed to every API call, and read for the failure message.
     */
    private Context context;
    /**
     * Created once in the constructor and reused by every task to parse responses.
     */
    private Gson gson;

    public ChannelRepository(Context context) {
        this.context = context;
        GsonBuilder gb = new GsonBuilder();
        // Calling this replaces Gson's default exclusion of transient and static fields, so final
        // fields of the models are skipped as well when parsing.
        gb.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gson = gb.create();
    }

    /**
     * 加载商品列表
     */
    public void loadChannelItems(final TreeMap<String, String> params, final LoadCallBack<ChannelItemModel> callback) {
        // onFinish casts its argument to BaseModel, so it relies on receiving what onExcute
        // returned: the parsed model or null.
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // The sorted TreeMap of parameters is passed to the API unchanged.
                        HttpResult response = EcoApiClient.getInstance().getItemListMapped(new HttpHelper(), context, params);
                        // A null or unsuccessful result, or a body that is not a String, falls
                        // through to return null, the same as having no network.
                        if (response != null && response.isSuccess()) {
                            Object responseData = response.getResult();
                            if (responseData instanceof String) {
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson fills data as a ChannelItemModel instead of a generic map.
                                return gson.fromJson((String) responseData, new TypeToken<BaseModel<ChannelItemModel>>() {
                                }.getType());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as malformed JSON, is printed and the task returns null,
                    // which onFinish turns into loadFail.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object response) {
                try {
                    // With a null callback the result is dropped, though the request has still
                    // been made.
                    if (callback != null) {
                        // && short-circuits, so status is read only on a non-null response; a
                        // status of false is treated like no response at all.
                        if (response != null && ((BaseModel<ChannelItemModel>) response).status) {
                            BaseModel<ChannelItemModel> result = (BaseModel<ChannelItemModel>) response;
                            ChannelItemModel data = result.data;
                            // data is passed through as parsed and can be null even when status is
                            // true.
                            callback.loadSyccess(data);
                        } else {
                            // All failures share code -1 and the load_fail text, so a caller
                            // cannot tell a network outage from a server refusal.
                            callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown by the callback itself is caught and printed, not
                    // propagated.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 加载商品列表
     */
    public void loadChannelItemsByKey(final String key, final LoadCallBack<ChannelItemModel> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // Same flow and result handling as loadChannelItems, but the request is
                        // identified by one key string instead of a parameter map.
                        HttpResult response = EcoApiClient.getInstance().getChannelItem(new HttpHelper(), context, key);
                        if (response != null && response.isSuccess()) {
                            Object responseData = response.getResult();
                            if (responseData instanceof String) {
                                return gson.fromJson((String) responseData, new TypeToken<BaseModel<ChannelItemModel>>() {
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
                        if (response != null && ((BaseModel<ChannelItemModel>) response).status) {
                            BaseModel<ChannelItemModel> result = (BaseModel<ChannelItemModel>) response;
                            ChannelItemModel data = result.data;
                            callback.loadSyccess(data);
                        } else {
                            // Fails with -1 on a status-false body as well as on any null result
                            // from onExcute.
                            callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * 获取商品状态
     */
    public void loadItemStatus(final long itemId, final LoadCallBack<BaseModel> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // Uses getItemList with the id; ProductDetailRepository calls the same
                        // endpoint but keeps the typed data.
                        HttpResult response = EcoApiClient.getInstance().getItemList(new HttpHelper(), context, itemId);
                        if (response != null && response.isSuccess()) {
                            Object responseData = response.getResult();
                            if (responseData instanceof String) {
                                // Parsed as a raw BaseModel because only its status is used; no
                                // data type is needed.
                                return gson.fromJson((String) responseData, new TypeToken<BaseModel>() {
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
                        if (response != null && ((BaseModel) response).status) {
                            // A successful call carries no payload, so the callback receives null.
                            callback.loadSyccess(null);
                        } else {
                            callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Sends the item id to addItemFavorite and, like loadItemStatus, reports only whether the
     * returned status was true, with loadSyccess(null) on success.
     */
    public void loadItemCollection(final long itemId, final LoadCallBack<BaseModel> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        HttpResult response = EcoApiClient.getInstance().addItemFavorite(new HttpHelper(), context, itemId);
                        if (response != null && response.isSuccess()) {
                            Object responseData = response.getResult();
                            if (responseData instanceof String) {
                                return gson.fromJson((String) responseData, new TypeToken<BaseModel>() {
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
                        // Status true from the favorite request is the only success signal.
                        if (response != null && ((BaseModel) response).status) {
                            callback.loadSyccess(null);
                        } else {
                            callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 上传浏览数据
     */
    public void reportViewedItems(final List<ChannelViewItemModel> items, final LoadCallBack<BaseModel> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // Ids are joined with commas. A single item gives the bare id. With more
                        // items a comma goes between each pair of ids, so ids 5 and 7 give "5,7".
                        StringBuilder sb = new StringBuilder();
                        // A null list or a model with a null item throws here; the catch turns
                        // that into a null result and loadFail. An empty list still sends the
                        // request with an empty string.
                        for (ChannelViewItemModel model : items) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(model.item.id);
                        }
                        // Ids are joined only after the network check passes, so nothing is built
                        // when offline.
                        HttpResult response = EcoApiClient.getInstance().getOptionalItemList(new HttpHelper(), context, sb.toString());
                        if (response != null && response.isSuccess()) {
                            Object responseData = response.getResult();
                            if (responseData instanceof String) {
                                // Parsed untyped, like the other status-only calls.
                                return gson.fromJson((String) responseData, new TypeToken<BaseModel>() {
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
                        if (response != null && ((BaseModel) response).status) {
                            // Only status decides success here; the body's data is ignored and
                            // null is reported.
                            callback.loadSyccess(null);
                        } else {
                            callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取可收藏商品
     */
    public void loadCollectionItem(final String key, final LoadCallBack<CollectionItemModel> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // Fetched by key and parsed as a BaseModel of CollectionItemModel, whose
                        // data, unlike the status-only calls, reaches loadSyccess.
                        HttpResult response = EcoApiClient.getInstance().getPushItem(new HttpHelper(), context, key);
                        if (response != null && response.isSuccess()) {
                            Object responseData = response.getResult();
                            if (responseData instanceof String) {
                                return gson.fromJson((String) responseData, new TypeToken<BaseModel<CollectionItemModel>>() {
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
                        // Cast after the null check; a status-false body goes to loadFail even if
                        // it carries data.
                        if (response != null && ((BaseModel<CollectionItemModel>) response).status) {
                            BaseModel<CollectionItemModel> result = (BaseModel<CollectionItemModel>) response;
                            CollectionItemModel data = result.data;
                            callback.loadSyccess(data);
                        } else {
                            // Same -1 failure path as every other method in this class.
                            callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
