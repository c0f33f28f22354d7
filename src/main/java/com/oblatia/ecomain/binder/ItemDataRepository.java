/*
 * Fetches a brand area's item list and an activity list from EcoApiClient and parses the JSON
 * string result into TaeItemModel or TaeHuodongModel. It also saves and reads those models as
 * object cache files through FileUtils. A fetch returns null when the network is down, the request
 * fails, the result is not a String or parsing throws. A cache load returns null when the file is
 * missing or holds another type. A save and a later load only meet when given the same ids while
 * DateFormatUtils.formatDate gives the same value, since both build the file name from these.
 */
package com.oblatia.ecomain.binder;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.DateFormatUtils;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.TaeHuodongModel;
import com.oblatia.ecomain.model.TaeItemModel;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.FileUtils;
import com.oblatia.sdk.core.NetworkUtil;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 功能描述：数据仓库
 */
public class ItemDataRepository {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix of item-list cache files, whose full name is prefix_brandAreaId_currBrandAreaId_date.
     */
    private final String itemListCacheFile = "tae_item_list_cache_file";
    private final String huodongCacheFile = "today_huodong_cache_file";
    private final String categoryListCacheFile = "today_category_list_cache_file";
    private static final String SALE_BANNER_HISTORY_KEY = "today_sale_banner_history";
    private static ItemDataRepository instance;
    /**
     * Public flag read and written from outside; no method here changes it.
     */
    public boolean refreshing;//是否正在刷新

    public static ItemDataRepository getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10010, new Class[0], ItemDataRepository.class);
        if (proxyResult.isSupported) {
            return (ItemDataRepository) proxyResult.result;
        } else {
            // Created on first call and then shared.
            if (instance == null)
                instance = new ItemDataRepository();
            return instance;
        }

    }

    public TaeItemModel fetchItemList(Context context, long brandAreaId, long currBrandAreaId, long sourceId,int isHidden,int getHidden, String floors, String floorSourceId, String seriesId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(brandAreaId), new Long(currBrandAreaId), new Long(sourceId), new Integer(isHidden), new Integer(getHidden), floors, floorSourceId, seriesId}, this, changeQuickRedirect, false, 10011, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, TaeItemModel.class);
        if (proxyResult.isSupported) {
            return (TaeItemModel) proxyResult.result;
        } else {
            TaeItemModel itemModel = null;
            try {
                // When offline this returns null without telling the user, unlike fetchHuodong.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    HttpResult result = EcoApiClient.getInstance().getBrandAreaItems(
                            new HttpHelper(), context, brandAreaId, currBrandAreaId, sourceId,isHidden, getHidden, floors, floorSourceId, seriesId);
                    if (result != null && result.isSuccess()) {
                        Object obj = result.getResult();
                        // Only a String result is parsed; any other type leaves the model null.
                        if (obj != null && obj instanceof String) {
                            JSONObject jsonObject = new JSONObject((String) obj);
                            itemModel = new TaeItemModel(jsonObject);
                        }
                    }
                }
            } catch (Exception e) {
                // Network and JSON exceptions are printed and swallowed, so callers only see null.
                e.printStackTrace();
            }
            return itemModel;
        }
    }

    public void saveItemCache(Context context, TaeItemModel itemModel, long brandAreaId, long currBrandAreaId) {
        if (PatchProxy.proxy(new Object[]{context, itemModel, new Long(brandAreaId), new Long(currBrandAreaId)}, this, changeQuickRedirect, false, 10012, new Class[]{Context.class, TaeItemModel.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null model is not written, so any earlier file under the same name is kept.
        if (itemModel != null) {
            try {
                StringBuilder cacheFileName = new StringBuilder();
                // Ids 12 and 34 give tae_item_list_cache_file_12_34_ followed by the formatted
                // current date, so a file saved under one formatted value is not found once it
                // changes.
                cacheFileName.append(itemListCacheFile).append("_").append(brandAreaId).append("_").append(currBrandAreaId).append("_").append(DateFormatUtils.formatDate(Calendar.getInstance()));
                FileUtils.saveObject(context, itemModel, cacheFileName.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TaeItemModel loadItemCache(Context context, long brandAreaId, long currBrandAreaId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(brandAreaId), new Long(currBrandAreaId)}, this, changeQuickRedirect, false, 10013, new Class[]{Context.class, Long.TYPE, Long.TYPE}, TaeItemModel.class);
        if (proxyResult.isSupported) {
            return (TaeItemModel) proxyResult.result;
        }
        TaeItemModel itemModel = null;
        try {
            StringBuilder cacheFileName = new StringBuilder();
            // Must build exactly the same name as saveItemCache, or the cache is never found.
            cacheFileName.append(itemListCacheFile).append("_").append(brandAreaId).append("_").append(currBrandAreaId).append("_").append(DateFormatUtils.formatDate(Calendar.getInstance()));
            Object obj = FileUtils.readObject(context, cacheFileName.toString());
            // The instanceof check turns a file holding any other serialized type into null.
            if (obj != null && obj instanceof TaeItemModel) {
                itemModel = (TaeItemModel) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemModel;
    }

    public TaeHuodongModel fetchHuodong(Context context, long huodongId, int pageSize, String huodongNewId, String next_huodong_ID) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(huodongId), new Integer(pageSize), huodongNewId, next_huodong_ID}, this, changeQuickRedirect, false, 10014, new Class[]{Context.class, Long.TYPE, Integer.TYPE, String.class, String.class}, TaeHuodongModel.class);
        if (proxyResult.isSupported) {
            return (TaeHuodongModel) proxyResult.result;
        } else {
            TaeHuodongModel huodongModel = null;
            try {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    HttpResult result = EcoApiClient.getInstance().getActivityListWithSource(
                            new HttpHelper(), context, huodongId, pageSize, huodongNewId, next_huodong_ID);
                    if (result != null && result.isSuccess()) {
                        Object obj = result.getResult();
                        if (obj != null && obj instanceof String) {
                            JSONObject jsonObject = new JSONObject((String) obj);
                            huodongModel = new TaeHuodongModel(jsonObject);
                        }
                    }
                } else {
                    // When offline, the user sees the network_broken message and null is returned.
                    ToastUtils.showToast(context, context.getResources().getString(R.string.network_broken));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return huodongModel;
        }
    }

    public void saveHuodongCache(Context context, TaeHuodongModel huodongModel, long perBrandAreaId) {
        if (PatchProxy.proxy(new Object[]{context, huodongModel, new Long(perBrandAreaId)}, this, changeQuickRedirect, false, 10015, new Class[]{Context.class, TaeHuodongModel.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (huodongModel != null) {
            try {
                StringBuilder cacheFileName = new StringBuilder();
                // Keyed only by perBrandAreaId and date, unlike the item cache, which uses two
                // ids.
                cacheFileName.append(huodongCacheFile).append("_").append(perBrandAreaId).append("_").append(DateFormatUtils.formatDate(Calendar.getInstance()));
                FileUtils.saveObject(context, huodongModel, cacheFileName.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TaeHuodongModel loadHuodongCache(Context context, long perBrandAreaId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(perBrandAreaId)}, this, changeQuickRedirect, false, 10016, new Class[]{Context.class, Long.TYPE}, TaeHuodongModel.class);
        if (proxyResult.isSupported) {
            return (TaeHuodongModel) proxyResult.result;
        }
        TaeHuodongModel huodongModel = null;
        try {
            StringBuilder cacheFileName = new StringBuilder();
            // Repeats the name built in saveHuodongCache so the saved file is found again.
            cacheFileName.append(huodongCacheFile).append("_").append(perBrandAreaId).append("_").append(DateFormatUtils.formatDate(Calendar.getInstance()));
            Object obj = FileUtils.readObject(context, cacheFileName.toString());
            // Any object other than a TaeHuodongModel yields null.
            if (obj != null && obj instanceof TaeHuodongModel) {
                huodongModel = (TaeHuodongModel) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return huodongModel;
    }

}
