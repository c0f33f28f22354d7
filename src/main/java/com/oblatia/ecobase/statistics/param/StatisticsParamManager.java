/*
 * Keeps one PageParamStore per page key in a process-wide singleton and routes all per-page
 * statistics calls to it. A page must be registered with registerPage before setPageInfo,
 * setParamSource, putComponentData, putActionFilter, putActionGuard or putCondition have any
 * effect; calls for an unregistered key are dropped silently. Reads on an unknown page fall back:
 * getPageInfo gives an empty map, getPageInfoValue gives "", getCondition and getParamSource give
 * null, and guards and filters pass. resolveComponentParams joins component data with values from
 * the page's parameter source.
 */
package com.oblatia.ecobase.statistics.param;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.statistics.condition.ActionCondition;
import com.oblatia.ecobase.statistics.condition.ActionFilter;
import com.oblatia.ecobase.statistics.condition.ActionGuard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 页面级参数控制总协调器（单例）
 */
public class StatisticsParamManager {
    public static ChangeQuickRedirect patchRedirect;
    public static final String PAGE_KEY = "page_key";
    public static final String COMPONENT_ID = "component_id";
    public static final String CONDITION_KEY = "condition_key";
    private static final String WILDCARD_VALUE = "?";
    private static Map<String, String> cachedParams;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StatisticsParamManager instance = null;
    /**
     * One store per page key, added by registerPage and removed by unregisterPage.
     */
    private Map<String, PageParamStore> pageStores;

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static StatisticsParamManager getInstance() {
        StatisticsParamManager manager = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8566, new Class[0], StatisticsParamManager.class);
        if (proxy.isSupported) {
            manager = (StatisticsParamManager) proxy.result;
        } else {
            if (instance == null) {
                synchronized (StatisticsParamManager.class) {
                    if (instance == null) {
                        instance = new StatisticsParamManager();
                    }
                }
            }
            manager = instance;
        }

        return manager;
    }

    private StatisticsParamManager() {
        pageStores = new HashMap<>();
    }

    public void registerPage(String pageKey) {
        if (!PatchProxy.proxy(new Object[]{pageKey}, this, patchRedirect, false, 8567, new Class[]{String.class}, Void.TYPE).isSupported) {
            // While a non-null store exists, registering again is a no-op, so a repeat call keeps
            // the page's data.
            boolean ifNeeded = !pageStores.containsKey(pageKey) || null == pageStores.get(pageKey);
            if (ifNeeded) {
                pageStores.put(pageKey, PageParamStore.Factory.create(pageKey));
            }
        }

    }

    public void setPageInfo(String pageKey, Map<String, String> pageInfo) {
        // Empty or unknown page keys, and null or empty info maps, are ignored, so this cannot
        // clear page info.
        if (!PatchProxy.proxy(new Object[]{pageKey, pageInfo}, this, patchRedirect, false, 8568, new Class[]{String.class, Map.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(pageKey) && pageInfo != null && pageInfo.size() != 0) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                store.setPageInfo(pageInfo);
            }
        }
    }

    /**
     * Returns "" when either key is empty or the page is unregistered, but null when the page
     * exists and lacks the key; callers must handle both.
     */
    public String getPageInfoValue(String pageKey, String key) {
        String value = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey, key}, this, patchRedirect, false, 8569, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            value = (String) proxy.result;
        } else if (!TextUtils.isEmpty(pageKey) && !TextUtils.isEmpty(key)) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                value = store.getPageInfoValue(key);
            }
        }

        return value;
    }

    /**
     * An unregistered page gives a new empty map; otherwise the result is the store's map without
     * the two PAGE_INFO_* keys.
     */
    public Map getPageInfo(String pageKey) {
        Map value = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey}, this, patchRedirect, false, 8570, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            value = (Map) proxy.result;
        } else {
            Map emptyInfo = new HashMap();
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                value = store.getFilteredPageInfo();
            } else {
                value = emptyInfo;
            }
        }

        return value;
    }

    /**
     * Ignored for an empty page key, an unregistered page or a null source.
     */
    public void setParamSource(String pageKey, DataParamSource paramSource) {
        if (!PatchProxy.proxy(new Object[]{pageKey, paramSource}, this, patchRedirect, false, 8571, new Class[]{String.class, DataParamSource.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(pageKey) && paramSource != null) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                store.setParamSource(paramSource);
            }
        }

    }

    /**
     * Null when the page is unregistered or no source was set.
     */
    public DataParamSource getParamSource(String pageKey) {
        DataParamSource value = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey}, this, patchRedirect, false, 8572, new Class[]{String.class}, DataParamSource.class);
        if (proxy.isSupported) {
            value = (DataParamSource) proxy.result;
        } else {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                value = store.getParamSource();
            }
        }

        return value;
    }

    /**
     * Drops the store and everything it holds. Later calls for the key act as for an unregistered
     * page until registerPage is called again.
     */
    public void unregisterPage(String pageKey) {
        if (!PatchProxy.proxy(new Object[]{pageKey}, this, patchRedirect, false, 8573, new Class[]{String.class}, Void.TYPE).isSupported) {
            pageStores.remove(pageKey);
        }
    }

    /**
     * Data values are literal parameters or "?" placeholders that resolveComponentParams fills
     * from the parameter source.
     */
    public void putComponentData(String pageKey, String componentId, Map<String, String> data) {
        if (!PatchProxy.proxy(new Object[]{pageKey, componentId, data}, this, patchRedirect, false, 8574, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(pageKey) && !TextUtils.isEmpty(componentId) && data != null) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                store.putComponentData(componentId, data);
            }
        }
    }

    /**
     * Builds a new map from the component's entries. Each literal value is copied as is, and each
     * "?" is replaced by the source's value for the same key under paramSourceType. For example,
     * component data {a=?, b=x} with source {a=1} gives {a=1, b=x}. A "?" key the source lacks is
     * left out. Empty keys, an unknown page or an unknown component give an empty map.
     */
    public Map<String, String> resolveComponentParams(String pageKey, String componentId, int paramSourceType) {
        Map<String, String> totalParam = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey, componentId, paramSourceType}, this, patchRedirect, false, 8575, new Class[]{String.class, String.class, Integer.TYPE}, Map.class);
        if (proxy.isSupported) {
            totalParam = (Map) proxy.result;
        } else {
            totalParam = new HashMap();
            if (!TextUtils.isEmpty(pageKey) && !TextUtils.isEmpty(componentId)) {
                PageParamStore store = pageStores.get(pageKey);
                if (store != null) {
                    Map<String, String> componentKeys = store.getComponentData(componentId);
                    if (componentKeys != null && componentKeys.size() > 0) {
                        Iterator iterator = componentKeys.entrySet().iterator();

                        Entry entry;
                        while (iterator.hasNext()) {
                            entry = (Entry) iterator.next();
                            String key = (String) entry.getKey();
                            String mapKey = (String) entry.getValue();
                            // "?" 表示该值需从参数源中按同名 key 取得
                            if ("?".equals(mapKey)) {
                                Map<String, String> paramSources = store.getSourceData(paramSourceType);
                                if (paramSources != null && paramSources.size() > 0) {
                                    Iterator sourceIterator = paramSources.entrySet().iterator();

                                    while (sourceIterator.hasNext()) {
                                        Entry<String, String> entrySouce = (Entry) sourceIterator.next();
                                        // Only the source entry with the same key is taken; an
                                        // empty component key is never filled.
                                        if (!TextUtils.isEmpty(key) && key.equals(entrySouce.getKey())) {
                                            totalParam.put(key, entrySouce.getValue());
                                        }
                                    }
                                }
                            } else {
                                totalParam.put(key, mapKey);
                            }
                        }
                    }
                }
            }
        }

        return totalParam;
    }

    /**
     * No checks here beyond the page lookup. An unregistered page drops the call, and the store
     * ignores an empty key or null filter.
     */
    public void putActionFilter(String pageKey, String filterKey, ActionFilter filter) {
        if (!PatchProxy.proxy(new Object[]{pageKey, filterKey, filter}, this, patchRedirect, false, 8576, new Class[]{String.class, String.class, ActionFilter.class}, Void.TYPE).isSupported) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                store.putActionFilter(filterKey, filter);
            }
        }
    }

    /**
     * As putActionFilter: an unregistered page drops the call, and the store ignores an empty key
     * or null guard.
     */
    public void putActionGuard(String pageKey, String guardKey, ActionGuard guard) {
        if (!PatchProxy.proxy(new Object[]{pageKey, guardKey, guard}, this, patchRedirect, false, 8577, new Class[]{String.class, String.class, ActionGuard.class}, Void.TYPE).isSupported) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                store.putActionGuard(guardKey, guard);
            }
        }
    }

    /**
     * With no store for the page the guard passes, the same as an unregistered guard key inside a
     * store; only a registered guard can block.
     */
    public boolean isGuardPassed(String pageKey, String guardKey) {
        boolean allowed = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey, guardKey}, this, patchRedirect, false, 8578, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            allowed = (Boolean) proxy.result;
        } else {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                allowed = store.isGuardPassed(guardKey);
            } else {
                allowed = true;
            }
        }

        return allowed;
    }

    /**
     * Same defaults as isGuardPassed: an unknown page or unregistered filter key gives true.
     */
    public boolean isFilterPassed(String pageKey, String filterKey) {
        boolean enabled = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey, filterKey}, this, patchRedirect, false, 8579, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            enabled = (Boolean) proxy.result;
        } else {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                enabled = store.isFilterPassed(filterKey);
            } else {
                enabled = true;
            }
        }

        return enabled;
    }

    /**
     * An unregistered page drops the call; the store ignores an empty key or null condition.
     */
    public void putCondition(String pageKey, String conditionKey, ActionCondition condition) {
        if (!PatchProxy.proxy(new Object[]{pageKey, conditionKey, condition}, this, patchRedirect, false, 8580, new Class[]{String.class, String.class, ActionCondition.class}, Void.TYPE).isSupported) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                store.putCondition(conditionKey, condition);
            }
        }
    }

    /**
     * Null for an empty key, an unregistered page or an unknown condition key.
     */
    public ActionCondition getCondition(String pageKey, String conditionKey) {
        ActionCondition condition = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageKey, conditionKey}, this, patchRedirect, false, 8581, new Class[]{String.class, String.class}, ActionCondition.class);
        if (proxy.isSupported) {
            condition = (ActionCondition) proxy.result;
        } else if (!TextUtils.isEmpty(pageKey) && !TextUtils.isEmpty(conditionKey)) {
            PageParamStore store = pageStores.get(pageKey);
            if (store != null) {
                condition = store.getCondition(conditionKey);
            }
        }

        return condition;
    }
}
