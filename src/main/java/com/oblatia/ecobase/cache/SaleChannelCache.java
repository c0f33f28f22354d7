/*
 * Fetches sale channel data over the network (the top-level channel list, market data for a
 * channel and brand, paged brand lists and common channels), parses the JSON body with Gson into
 * BaseModel wrappers, and passes the outcome to the caller's callback. Each loader sends its
 * request from onExcute and handles the returned object in onFinish, where a successful payload is
 * also written to a file cache. The private save methods and public read methods build the same
 * key, ending with the current date from DateFormatUtils.formatDate, so a read finds an entry only
 * while that formatted value matches the one at save time. Any failure in onExcute becomes null
 * and a loadFail with code -1.
 */
package com.oblatia.ecobase.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.oblatia.app.common.util.DateFormatUtils;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.UrlConstants;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.data.LoadListCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.NetworkUtil;

import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.List;

public class SaleChannelCache {
    /**
     * Shared by all four loaders; the constructor configures it to skip final, transient and
     * static fields.
     */
    private Gson gson;
    /**
     * Cache key prefixes: list and common keys are joined directly to the date, while market and
     * brand keys add "_"-separated ids first. Changing a value makes files saved under the old key
     * unreachable.
     */
    public static final String listCacheKey = "tae_channel_list_cache";
    public static final String marketCacheKey = "tae_channel_marhet_cache";
    public static final String brandCacheKey = "tae_channel_brand_cache";
    public static final String commonCacheKey = "tae_channel_commom_cache";

    /**
     * Used for the network check, the API client, string resources and the file cache in every
     * method.
     */
    private android.content.Context context;

    public SaleChannelCache(android.content.Context context) {
        this.context = context;
        GsonBuilder builder = new GsonBuilder();
        // This replaces Gson's default exclusion of transient and static fields, so final fields
        // are also ignored when parsing and writing.
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gson = builder.create();
    }

    //获取一级分类
    public void loadChannelList(final LoadListCallBack<SaleChannelTypeDo> callback) {
        // onFinish inspects the object returned by onExcute, and a null return is the only failure
        // signal between them.
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    // With no network the request is skipped and null is returned.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        HttpResult result = EcoApiClient.getInstance().getAllChannels(new HttpHelper(), context);
                        if (result.isSuccess()) {
                            Object object = result.getResult();
                            // Only a String body is parsed; any other result type falls through to
                            // null.
                            if (object instanceof String) {
                                // The anonymous TypeToken subclass keeps the full generic type, so
                                // Gson builds the nested SaleChannelTypeDoJson instead of a
                                // generic map.
                                return gson.fromJson((String) object, new TypeToken<BaseModel<SaleChannelTypeDo.SaleChannelTypeDoJson>>() {
                                }.getType());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Request and parse exceptions are swallowed here and end as a null result,
                    // which onFinish reports as code -1.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object obj) {
                // A null here covers every onExcute failure and is reported with code -1 and the
                // localized load_fail text.
                if (obj == null) {
                    if (callback != null)
                        callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                } else {
                    // obj is cast to a model of the JSON wrapper, and only its channel_list is passed
                    // on and cached.
                    BaseModel<SaleChannelTypeDo.SaleChannelTypeDoJson> output = (BaseModel<SaleChannelTypeDo.SaleChannelTypeDoJson>) obj;
                    // A false status means the server answered but refused; its own code and msg
                    // are forwarded and nothing is cached.
                    if (output.status) {
                        if (callback != null)
                            callback.loadSyccess(UrlConstants.channelListUrl, output.data.channel_list);
                        // Caching happens after the callback; saveChannelList ignores a null list.
                        saveChannelList(context, output.data.channel_list);
                    } else {
                        if (callback != null)
                            callback.loadFail(output.code, output.msg);
                    }
                }
            }
        });
    }

    //获取marketurl
    public void loadSaleMarket(final long channelid, final long brand_id, final LoadCallBack<SaleMarketDo> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // The same channelid and brand_id go into the request and the cache key,
                        // so readSaleMarket must be called with this pair to find the entry.
                        HttpResult result = EcoApiClient.getInstance().getChannelList(new HttpHelper(), context, channelid, brand_id);
                        if (result.isSuccess()) {
                            Object object = result.getResult();
                            if (object instanceof String) {
                                return gson.fromJson((String) object, new TypeToken<BaseModel<SaleMarketDo>>() {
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
            public void onFinish(Object obj) {
                if (obj == null) {
                    if (callback != null)
                        callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                } else {
                    BaseModel<SaleMarketDo> output = (BaseModel<SaleMarketDo>) obj;
                    if (output.status) {
                        if (callback != null)
                            callback.loadSyccess(output.data);
                        // The market data is cached after the caller is notified, under a key
                        // built from both ids.
                        saveSaleMarket(context, output.data, channelid, brand_id);
                    } else {
                        if (callback != null)
                            callback.loadFail(output.code, output.msg);
                    }
                }
            }
        });
    }

    //获取品牌列表
    public void loadChannelBrands(final int page, final long channelid, final long brand_id, final LoadCallBack<ChannelBrandListDo> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // Each page is requested separately, and each is cached under its own
                        // page-specific key.
                        HttpResult result = EcoApiClient.getInstance().getPagedChannelList(new HttpHelper(), context, page, channelid, brand_id);
                        if (result.isSuccess()) {
                            Object object = result.getResult();
                            if (object instanceof String) {
                                return gson.fromJson((String) object, new TypeToken<BaseModel<ChannelBrandListDo>>() {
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
            public void onFinish(Object obj) {
                if (obj == null) {
                    if (callback != null)
                        callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                } else {
                    BaseModel<ChannelBrandListDo> output = (BaseModel<ChannelBrandListDo>) obj;
                    if (output.status) {
                        // Unlike the other loaders, the page is written before the callback runs.
                        saveChannelBrands(context, output.data, page, channelid, brand_id);
                        if (callback != null)
                            callback.loadSyccess(output.data);
                    } else {
                        if (callback != null)
                            callback.loadFail(output.code, output.msg);
                    }
                }
            }
        });
    }

    //常用频道
    public void loadCommonChannels(final LoadCallBack<SaleChannelCommomDo> callback) {
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        HttpResult result = EcoApiClient.getInstance().getChannelCommon(new HttpHelper(), context);
                        if (result.isSuccess()) {
                            Object object = result.getResult();
                            if (object instanceof String) {
                                return gson.fromJson((String) object, new TypeToken<BaseModel<SaleChannelCommomDo>>() {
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
            public void onFinish(Object obj) {
                if (obj == null) {
                    if (callback != null)
                        callback.loadFail(-1, context.getResources().getString(R.string.load_fail));
                } else {
                    BaseModel<SaleChannelCommomDo> output = (BaseModel<SaleChannelCommomDo>) obj;
                    if (output.status) {
                        if (callback != null)
                            callback.loadSyccess(output.data);
                        saveCommonChannels(context, output.data);
                    } else {
                        if (callback != null)
                            callback.loadFail(output.code, output.msg);
                    }
                }
            }
        });
    }

    //保存品牌列表
    private void saveChannelBrands(Context context, ChannelBrandListDo data, int page, long channelid, long brand_id) {
        // A successful response with null data writes nothing, leaving any earlier file for the
        // same key untouched.
        if (data == null) return;
        try {
            // Example: page 2, channel 15, brand 0 gives "tae_channel_brand_cache_2_15_0_"
            // followed by the formatted current date.
            FileUtils.saveObject(context, data, brandCacheKey + "_" + page + "_" + channelid + "_" + brand_id + "_" + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取品牌列表
    public ChannelBrandListDo readChannelBrands(Context context, int page, long channelid, long brand_id) {
        // Stays null when no file exists, when reading throws, or when the stored object is not a
        // ChannelBrandListDo, because the ClassCastException is caught too.
        ChannelBrandListDo data = null;
        try {
            // The date is recomputed at read time, so a formatted date different from the one at
            // save time gives a different key and a null result.
            data = (ChannelBrandListDo) FileUtils.readObject(context, brandCacheKey + "_" + page + "_" + channelid + "_" + brand_id + "_" + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    //保存常用频道列表
    private void saveCommonChannels(Context context, SaleChannelCommomDo data) {
        if (data == null) return;
        try {
            // No separator sits between prefix and date, and readCommonChannels must build exactly
            // the same string.
            FileUtils.saveObject(context, data, commonCacheKey + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取常用频道列表
    public SaleChannelCommomDo readCommonChannels(Context context) {
        SaleChannelCommomDo data = null;
        try {
            // Returns null on a missing file, a read error or a failed cast.
            data = (SaleChannelCommomDo) FileUtils.readObject(context, commonCacheKey + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    //保存品牌分类列表
    private void saveChannelList(Context context, List<SaleChannelTypeDo> data) {
        if (data == null) return;
        try {
            // The whole list is stored as one object under a single dated key.
            FileUtils.saveObject(context, data, listCacheKey + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取品牌分类列表
    public List<SaleChannelTypeDo> readChannelList(Context context) {
        List<SaleChannelTypeDo> data = null;
        try {
            // The cast to List is unchecked, so element types are not verified here; wrong element
            // types would only fail where elements are used.
            data = (List<SaleChannelTypeDo>) FileUtils.readObject(context, listCacheKey + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    //保存marketurl
    private void saveSaleMarket(Context context, SaleMarketDo data, long channelid, long brand_id) {
        if (data == null) return;
        try {
            // Example: channelid 7 and brand_id 3 give "tae_channel_marhet_cache_7_3_" followed by
            // the formatted date.
            FileUtils.saveObject(context, data, marketCacheKey + "_" + channelid + "_" + brand_id + "_" + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //读取marketurl
    public SaleMarketDo readSaleMarket(Context context, long channelid, long brand_id) {
        SaleMarketDo data = null;
        try {
            // The key matches saveSaleMarket only for the same ids and the same formatted date;
            // otherwise null is returned.
            data = (SaleMarketDo) FileUtils.readObject(context, marketCacheKey + "_" + channelid + "_" + brand_id + "_" + DateFormatUtils.formatDate(Calendar.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
