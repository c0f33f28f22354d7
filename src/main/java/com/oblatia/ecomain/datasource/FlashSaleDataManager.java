/*
 * Holds the flash-sale schedule (a list of date entries plus the server's current time) and
 * answers per-position questions about it. It also keeps one goods-list fragment per position, and
 * each of those fragments shares this manager. loadFlashSale fetches the schedule through
 * TaskDispatcher and SalesApi. On success it replaces the model, drops every cached fragment,
 * records whether the serialized date list differs from the last load, and copies the server time
 * into currentTime, which isDateActive compares against. Until a load succeeds, queries run on an
 * empty model created on demand, so counts are zero and lookups fall back to defaults.
 * loadFlashSaleList and loadValidCheck are separate fetches that pass their results straight to
 * their callbacks.
 */
package com.oblatia.ecomain.datasource;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.model.FlashSaleListDataModel;
import com.oblatia.ecomain.model.FlashSaleValidCheckModel;
import com.oblatia.ecomain.remote.SalesApi;
import com.oblatia.ecomain.sale.FlashSalePresenter;
import com.oblatia.ecomain.ui.flashsale.FlashSaleGoodsListFragment;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;

import java.lang.reflect.Modifier;
import java.util.List;

public class FlashSaleDataManager {
    /**
     * Passed to every PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method returns the proxied result (or just returns, for void methods) and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static final int MODE_ALL = 3;
    /**
     * getDateStatus falls back to MODE_ONGOING (2) when there is no date entry to read a status
     * from.
     */
    public static final int MODE_ONGOING = 2;
    public static final int MODE_UPCOMING = 1;
    public static final int MODE_ENDED = MODE_ALL;

    public static final int PAGE_SIZE = MODE_ALL;

    private Context context;
    private Gson gson;

    private FlashSaleCommonDataModel dataModel;
    /**
     * Holds one fragment per date position. It is cleared on each successful loadFlashSale, so
     * fragments are rebuilt for the new schedule.
     */
    private SparseArray<FlashSaleGoodsListFragment> fragments;
    /**
     * Server time copied from the last successful loadFlashSale whose data was non-null. It stays
     * 0 before that, so isDateActive compares start and end times against 0 until a load
     * completes.
     */
    private long currentTime;
    /**
     * Reset to false at the start of every loadFlashSale and set by updateCacheState after a
     * successful one. It is read through isChanged.
     */
    private boolean changed;
    /**
     * JSON of the date list from the previous load, or null before the first one. updateCacheState
     * compares each new serialization against it.
     */
    private String lastJson;
    private FlashSalePresenter listener;

    public void setListener(@NonNull FlashSalePresenter listener) {
        this.listener = listener;
    }

    public FlashSalePresenter getListener() {
        return listener;
    }

    /**
     * Returns the date's own status, or MODE_ONGOING when the date list is null or empty. An
     * out-of-range position reads the first date's status, because getDateBean resolves it to
     * index 0.
     */
    public int getDateStatus(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10195, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        ensureDataModel();
        int status = MODE_ONGOING;
        FlashSaleCommonDataModel.DateListBean bean = getDateBean(position);
        if (bean != null) {
            status = bean.status;
        }
        return status;
    }

    /**
     * Active means currentTime lies within start_time and end_time, both ends inclusive. With
     * start 100 and end 200, a currentTime of 200 is active and 201 is not. When there is no date
     * entry at all, the result is true.
     */
    public boolean isDateActive(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10196, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean ret = false;
        FlashSaleCommonDataModel.DateListBean bean = getDateBean(position);
        if (bean != null) {
            long startTime = bean.start_time;
            long endTime = bean.end_time;
            if (currentTime >= startTime && currentTime <= endTime) {
                ret = true;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns 0 when there is no date list. As with the other per-position getters, an
     * out-of-range position reads the first date.
     */
    public long getDateStartTime(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10197, new Class[]{Integer.TYPE}, Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }
        long startTime = 0L;
        FlashSaleCommonDataModel.DateListBean bean = getDateBean(position);
        if (bean != null) {
            startTime = bean.start_time;
        }
        return startTime;
    }

    public FlashSaleDataManager(Context context) {
        this.context = context;

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields marked final, transient or static are skipped when this Gson serializes or
        // parses.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gson = gsonBuilder.create();

        fragments = new SparseArray<FlashSaleGoodsListFragment>();
    }

    /**
     * Creates an empty model on demand, so accessors never dereference a null dataModel. This
     * covers the time before the first load and any load that returned null data.
     */
    private void ensureDataModel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataModel == null) {
            dataModel = new FlashSaleCommonDataModel();
        }
    }

    /**
     * Apart from the patch path, the result is never null, because an empty model is created when
     * none is set.
     */
    public FlashSaleCommonDataModel getDataModel() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10199, new Class[0], FlashSaleCommonDataModel.class);
        if (patchResult.isSupported) {
            return (FlashSaleCommonDataModel) patchResult.result;
        }
        ensureDataModel();
        return dataModel;
    }

    /**
     * Null is accepted. The next accessor that calls ensureDataModel replaces it with an empty
     * model.
     */
    public void setDataModel(FlashSaleCommonDataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Checks the model passed in, not the stored one. It is true only for a non-null model whose
     * date_list has at least one entry.
     */
    public boolean hasDateList(FlashSaleCommonDataModel dataModel) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{dataModel}, this, patchRedirect, false, 10200, new Class[]{FlashSaleCommonDataModel.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (dataModel != null && dataModel.date_list != null && dataModel.date_list.size() > 0) {
            return true;
        }
        return false;
    }

    public int getDateCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10201, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Yields 0 when date_list is null, including on the empty model made by ensureDataModel.
        ensureDataModel();
        return dataModel.date_list != null ? dataModel.date_list.size() : 0;
    }

    /**
     * Returns null when the date list is null or empty. With three dates, position 5 or -1 both
     * yield the entry at index 0.
     */
    public FlashSaleCommonDataModel.DateListBean getDateBean(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10202, new Class[]{Integer.TYPE}, FlashSaleCommonDataModel.DateListBean.class);
        if (patchResult.isSupported) {
            return (FlashSaleCommonDataModel.DateListBean) patchResult.result;
        }
        ensureDataModel();
        FlashSaleCommonDataModel.DateListBean dateListBean = null;
        if (dataModel.date_list != null && dataModel.date_list.size() > 0) {
            // out-of-range positions fall back to the first date
            if (position < 0 || position >= dataModel.date_list.size()) {
                position = 0;
            }
            dateListBean = dataModel.date_list.get(position);
        }
        return dateListBean;
    }

    /**
     * Returns the cached fragment for this position, or builds one and caches it. A new fragment
     * gets the position in its arguments under "flash_sale_current_page_index" and receives this
     * manager through setDataManager. The null branch recreates the SparseArray if it is missing.
     */
    public FlashSaleGoodsListFragment getOrCreateFragment(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10203, new Class[]{Integer.TYPE}, FlashSaleGoodsListFragment.class);
        if (patchResult.isSupported) {
            return (FlashSaleGoodsListFragment) patchResult.result;
        }
        FlashSaleGoodsListFragment fragment = null;
        if (fragments != null) {
            fragment = fragments.get(position);
        } else {
            fragments = new SparseArray<FlashSaleGoodsListFragment>();
        }
        if (fragment == null) {
            Bundle arguments = new Bundle();
            arguments.putInt("flash_sale_current_page_index", position);
            fragment = FlashSaleGoodsListFragment.newInstance(arguments);

            fragment.setDataManager(this);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Lookup only. Unlike getOrCreateFragment, it never creates a fragment, and it returns null
     * for an unknown position or an empty cache.
     */
    public FlashSaleGoodsListFragment findFragment(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 10204, new Class[]{Integer.TYPE}, FlashSaleGoodsListFragment.class);
        if (patchResult.isSupported) {
            return (FlashSaleGoodsListFragment) patchResult.result;
        }
        FlashSaleGoodsListFragment fragment = null;
        if (fragments != null && fragments.size() > 0) {
            fragment = fragments.get(position);
        }
        return fragment;
    }

    public void loadFlashSale(@NonNull final LoadCallBack<FlashSaleCommonDataModel> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, patchRedirect, false, 10205, new Class[]{LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the request, so isChanged reports false while the load is pending or
        // after it fails.
        changed = false;
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10209, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                // onFinish casts this result to BaseModel<FlashSaleCommonDataModel>.
                return SalesApi.fetchFlashSaleCommonData(context);
            }

            @Override
            public void onFinish(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 10210, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    // A null result sets status to true but still takes the failure branch because
                    // of the o != null test. Only a non-null result whose status is true counts as
                    // success.
                    boolean status = o != null ? ((BaseModel<FlashSaleCommonDataModel>) o).status : true;
                    if (o != null && status) {
                        // data may be null here. In that case currentTime keeps its previous
                        // value, and ensureDataModel later supplies an empty model.
                        dataModel = ((BaseModel<FlashSaleCommonDataModel>) o).data;
                        // The cached fragments were built for the previous schedule, so they are
                        // dropped, and getOrCreateFragment rebuilds them on demand.
                        fragments.clear();
                        // This must run after dataModel is assigned, because it serializes the new
                        // date list.
                        updateCacheState();
                        if (dataModel != null) {
                            currentTime = dataModel.current_time;
                        }
                        // The callback runs after the manager state is updated, so it can read
                        // isChanged and currentTime for this load.
                        callBack.loadSyccess(((BaseModel<FlashSaleCommonDataModel>) o).data);
                    } else {
                        // Every failure, whether a null result or a false status, is reported with
                        // code -1 and the load_fail string.
                        callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                    }
                }
            }
        });
    }

    /**
     * Compares the serialized date list with the previous one to tell whether it changed.
     */
    private void updateCacheState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the model or its date list is null, changed stays false and lastJson keeps the
        // previous JSON.
        if (dataModel != null && dataModel.date_list != null) {
            Gson gson = new Gson();
            List<FlashSaleCommonDataModel.DateListBean> data = dataModel.date_list;

            String oldJson = lastJson;
            lastJson = gson.toJson(data);
            // On the first load oldJson is null, so the list counts as changed. After that, only
            // an identical JSON string, with the same elements in the same order, counts as
            // unchanged.
            changed = true;
            if (lastJson.equals(oldJson)) {
                changed = false;
            }
            Logger.log("FlashSaleMainFragment", "old json: " + oldJson + "\n, new json: " + lastJson);
        }
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * offset and limit are forwarded unchanged to SalesApi.fetchFlashSaleList. The result goes
     * only to the callback and does not touch the manager's state.
     */
    public void loadFlashSaleList(final int offset, final int limit, @NonNull final LoadCallBack<FlashSaleListDataModel> callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(offset), new Integer(limit), callBack}, this, patchRedirect, false, 10207, new Class[]{Integer.TYPE, Integer.TYPE, LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10211, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                return SalesApi.fetchFlashSaleList(context, offset, limit);
            }

            @Override
            public void onFinish(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 10212, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    // Uses the same success rule as loadFlashSale: a null result or a false status
                    // ends in loadFail(-1, load_fail text).
                    boolean status = o != null ? ((BaseModel<FlashSaleListDataModel>) o).status : true;
                    if (o != null && status) {
                        callBack.loadSyccess(((BaseModel<FlashSaleListDataModel>) o).data);
                    } else {
                        callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                    }
                }
            }
        });
    }


    /**
     * Forwards dateTime and itemId to SalesApi.fetchFlashSaleValidCheck and hands the data to the
     * callback without storing it.
     */
    public void loadValidCheck(final int dateTime, final long itemId, @NonNull final LoadCallBack<FlashSaleValidCheckModel> callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(dateTime), new Long(itemId), callBack}, this, patchRedirect, false, 10208, new Class[]{Integer.TYPE, Long.TYPE, LoadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10213, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                return SalesApi.fetchFlashSaleValidCheck(context, dateTime, itemId);
            }

            @Override
            public void onFinish(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 10214, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    // Uses the same success rule as the other loaders: a null result or a false
                    // status ends in loadFail.
                    boolean status = o != null ? ((BaseModel<FlashSaleValidCheckModel>) o).status : true;
                    if (o != null && status) {
                        callBack.loadSyccess(((BaseModel<FlashSaleValidCheckModel>) o).data);
                    } else {
                        callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                    }
                }
            }
        });
    }

}
