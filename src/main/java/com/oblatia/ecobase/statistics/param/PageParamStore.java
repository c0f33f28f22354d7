/*
 * Holds the statistics state of one page: its page info map, component data keyed by component id,
 * a parameter source, and keyed filters, guards and conditions. StatisticsParamManager creates one
 * per page key through Factory.create and forwards its per-page calls here. Source parameters are
 * merged on demand, not cached, so a source set later is seen by the next read. A missing filter
 * or guard counts as passing. Each method first lets PatchProxy substitute a patch result.
 */
package com.oblatia.ecobase.statistics.param;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.statistics.condition.ActionCondition;
import com.oblatia.ecobase.statistics.condition.ActionFilter;
import com.oblatia.ecobase.statistics.condition.ActionGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 页面参数控制实体
 */
public class PageParamStore {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Source type values passed through getSourceData to DataParamSource.getParamsForSource; this
     * class attaches no meaning of its own to them.
     */
    public static final int SOURCE_TYPE_0 = 0;
    public static final int SOURCE_TYPE_1 = 1;
    public static final int SOURCE_TYPE_2 = 2;
    public static final int SOURCE_TYPE_3 = 3;
    /**
     * These two keys are left out of getFilteredPageInfo but stay readable through
     * getPageInfoValue.
     */
    public static final String PAGE_INFO_HOME_SOURCE_KEY = "page_info_home_source";
    public static final String PAGE_INFO_SOURCE_ID_KEY = "page_info_source_id";
    private String pageKey;
    private DataParamSource paramSource;
    private Map<String, String> pageInfo;
    private Map<String, ActionFilter> filters;
    private Map<String, ActionGuard> guards;
    private Map<String, Map<String, String>> componentData; // 按组件 id 存储的组件数据
    private List<Map<String, String>> sourceMaps; // 存储源数据
    private Map<String, ActionCondition> conditions; // 存储组件条件

    public PageParamStore(String pageKey) {
        this.pageKey = pageKey;
        this.pageInfo = new HashMap<>();
        this.filters = new HashMap<>();
        this.guards = new HashMap<>();
        this.componentData = new HashMap<>();
        this.sourceMaps = new ArrayList<>();
        for (int i = 0; i <= 3; i++) {
            sourceMaps.add(new HashMap<String, String>());
        }
        this.conditions = new HashMap<>();
    }

    /**
     * Stores the caller's map by reference, not a copy, so later changes by the caller show
     * through. StatisticsParamManager.setPageInfo passes only non-empty maps.
     */
    public void setPageInfo(Map<String, String> pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getPageInfoValue(String key) {
        String value = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 8553, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            value = (String) proxy.result;
        } else {
            // Returns null when the key is absent.
            value = pageInfo.get(key);
        }

        return value;
    }

    /**
     * Builds a new map on each call holding every page info entry except the two PAGE_INFO_* keys.
     * For example, {a=1, page_info_source_id=9} gives {a=1}. A null pageInfo gives an empty map.
     */
    public Map getFilteredPageInfo() {
        Map mTotalParam = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8554, new Class[0], Map.class);
        if (proxy.isSupported) {
            mTotalParam = (Map) proxy.result;
        } else {
            mTotalParam = new HashMap();
            if (this.pageInfo != null) {
                Iterator iterator = this.pageInfo.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry<String, String> entry = (Entry) iterator.next();
                    String key = entry.getKey();
                    if (!PAGE_INFO_HOME_SOURCE_KEY.equals(key) && !PAGE_INFO_SOURCE_ID_KEY.equals(key)) {
                        mTotalParam.put(key, entry.getValue());
                    }
                }
            }
        }

        return mTotalParam;
    }

    /**
     * A repeat componentId replaces the earlier map, which is kept by reference. Its values are
     * either literal parameters or "?" placeholders that
     * StatisticsParamManager.resolveComponentParams fills in.
     */
    public void putComponentData(String componentId, Map<String, String> data) {
        if (!PatchProxy.proxy(new Object[]{componentId, data}, this, patchRedirect, false, 8555, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            this.componentData.put(componentId, data);
        }
    }

    public Map<String, String> getComponentData(String componentId) {
        Map<String, String> mapData = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{componentId}, this, patchRedirect, false, 8556, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            mapData = (Map) proxy.result;
        } else {
            mapData = (Map) this.componentData.get(componentId);
        }

        return mapData;
    }

    /**
     * Nothing is cached. Each call rebuilds the merged map from the current source, and with no
     * source set the result is an empty map.
     */
    public Map<String, String> getSourceData(int sourceType) {
        Map<String, String> param = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sourceType}, this, patchRedirect, false, 8557, new Class[]{Integer.TYPE}, Map.class);
        if (proxy.isSupported) {
            param = (Map) proxy.result;
        } else {
            param = this.collectParams(this.paramSource, sourceType);
        }

        return param;
    }

    public DataParamSource getParamSource() {
        return this.paramSource;
    }

    /**
     * A null source is ignored, so once a source is set it can be replaced but not cleared.
     */
    public void setParamSource(DataParamSource paramSource) {
        if (paramSource != null) {
            this.paramSource = paramSource;
        }

    }

    /**
     * Merge order sets precedence: base, then page, then extra, then the per-type map, each putAll
     * overwriting equal keys. For example, base {k=a} and type map {k=b} give k=b. Null maps from
     * the source are skipped.
     */
    private Map<String, String> collectParams(DataParamSource paramSource, int sourceType) {
        Map<String, String> params = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramSource, sourceType}, this, patchRedirect, false, 8558, new Class[]{DataParamSource.class, Integer.TYPE}, Map.class);
        if (proxy.isSupported) {
            params = (Map) proxy.result;
        } else {
            params = new HashMap();
            if (paramSource != null) {
                Map<String, String> basicParams = paramSource.getBaseParams();
                if (basicParams != null) {
                    params.putAll(basicParams);
                }

                Map<String, String> pageParams = paramSource.getPageParams();
                if (pageParams != null) {
                    params.putAll(pageParams);
                }

                Map<String, String> extraParams = paramSource.getExtraParams();
                if (extraParams != null) {
                    params.putAll(extraParams);
                }

                Map<String, String> sourceParams = paramSource.getParamsForSource(sourceType);
                if (sourceParams != null) {
                    params.putAll(sourceParams);
                }
            }
        }

        return params;
    }

    /**
     * Empty keys and null filters are ignored; a repeat key replaces the previous filter.
     */
    public void putActionFilter(String key, ActionFilter filter) {
        if (!PatchProxy.proxy(new Object[]{key, filter}, this, patchRedirect, false, 8559, new Class[]{String.class, ActionFilter.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(key) && filter != null) {
            this.filters.put(key, filter);
        }

    }

    /**
     * Same rules as putActionFilter: an empty key or null guard is ignored, and a repeat key
     * replaces.
     */
    public void putActionGuard(String key, ActionGuard guard) {
        if (!PatchProxy.proxy(new Object[]{key, guard}, this, patchRedirect, false, 8560, new Class[]{String.class, ActionGuard.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(key) && guard != null) {
            this.guards.put(key, guard);
        }

    }

    /**
     * A key with no registered guard counts as allowed, so only a registered guard whose
     * isAllowed() is false blocks. Since empty keys are never stored, a null or empty key always
     * passes.
     */
    public boolean isGuardPassed(String guardKey) {
        boolean isAllowd = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{guardKey}, this, patchRedirect, false, 8561, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            isAllowd = (Boolean) proxy.result;
        } else {
            isAllowd = this.guards.get(guardKey) == null || this.guards.get(guardKey).isAllowed();
        }

        return isAllowd;
    }

    /**
     * Same default as isGuardPassed: an unregistered key passes, otherwise the filter's
     * isEnabled() decides.
     */
    public boolean isFilterPassed(String filterKey) {
        boolean isEnable = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filterKey}, this, patchRedirect, false, 8562, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            isEnable = (Boolean) proxy.result;
        } else {
            isEnable = this.filters.get(filterKey) == null || this.filters.get(filterKey).isEnabled();
        }

        return isEnable;
    }

    /**
     * Empty keys and null conditions are ignored; a repeat key replaces.
     */
    public void putCondition(String key, ActionCondition condition) {
        if (!PatchProxy.proxy(new Object[]{key, condition}, this, patchRedirect, false, 8563, new Class[]{String.class, ActionCondition.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(key) && condition != null) {
            this.conditions.put(key, condition);
        }

    }

    /**
     * Returns null for an unknown key; unlike guards and filters, there is no passing default.
     */
    public ActionCondition getCondition(String key) {
        ActionCondition condition = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 8564, new Class[]{String.class}, ActionCondition.class);
        if (proxy.isSupported) {
            condition = (ActionCondition) proxy.result;
        } else {
            condition = this.conditions.get(key);
        }

        return condition;
    }

    /**
     * Creation point used by StatisticsParamManager.registerPage; it goes through PatchProxy, so a
     * patch can supply the returned store instead.
     */
    public static class Factory {
        public static ChangeQuickRedirect patchRedirect;

        public Factory() {
        }

        public static PageParamStore create(String pageKey) {
            PageParamStore factory = null;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey}, null, patchRedirect, true, 8565, new Class[]{String.class}, PageParamStore.class);
            if (proxy.isSupported) {
                factory = (PageParamStore) proxy.result;
            } else {
                factory = new PageParamStore(pageKey);
            }

            return factory;
        }
    }
}
