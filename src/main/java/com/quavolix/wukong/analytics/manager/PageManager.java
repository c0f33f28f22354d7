/*
 * Keeps process-wide bookkeeping for page-scoped exposure tracking. It holds sets of live and
 * removed page names, plus waiting and exposed entities grouped per page hashcode into
 * QuavolixPageModel buckets keyed by viewKey. Strategy managers put entities into the waiting
 * buckets and ask isInPage before exposing. Exposed entities are recorded separately so
 * isExposured can spot repeats, and removePage and the clean methods shrink that record. All four
 * collections are concurrent Guava or JDK structures.
 */
package com.quavolix.wukong.analytics.manager;

import com.google.common.collect.Sets;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.controller.BIController;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.oblatia.sdk.core.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面的暴光管理<br>
 */
public class PageManager {
    /**
     * Tracks live pages (mPage) and removed pages (mDeletePage). For each page hashcode it also
     * holds waiting and exposed entities, stored as a QuavolixPageModel keyed by viewKey.
     */
    private static final String TAG = "PageManager";
    /**
     * Names of live pages. RealTimeBIManager queries this set with entity.hashcode, so its entries
     * share the strings used as bucket keys.
     */
    private Set<String> mPage;
    /**
     * Pages marked removed by removePage. Entries leave only through removeDeletedPage.
     */
    private Set<String> mDeletePage;
    /**
     * Maps a page hashcode to its bucket of entities still waiting for exposure.
     */
    private ConcurrentHashMap<String, QuavolixPageModel> mWaiting;
    /**
     * Maps a page hashcode to its bucket of entities already exposed.
     */
    private ConcurrentHashMap<String, QuavolixPageModel> mExposued;

    private static PageManager instance;

    /**
     * Creates the shared instance lazily under the class lock. The constructor is public, though,
     * so separately constructed instances keep their own state.
     */
    public synchronized static PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    public PageManager() {
        super();
        mPage = Sets.newConcurrentHashSet();
        mDeletePage = Sets.newConcurrentHashSet();
        mWaiting = new ConcurrentHashMap<>();
        mExposued = new ConcurrentHashMap<>();
    }

    /**
     * A name already present is left alone. A null name throws, because the set is backed by a
     * ConcurrentHashMap.
     */
    public void addToPage(String pageName) {
        if (!mPage.contains(pageName)) {
            mPage.add(pageName);
        }
    }

    /**
     * Marks the page removed and drops its exposed bucket. The name stays in the live set and its
     * waiting bucket is kept; removeDestoryPage clears the live entry separately.
     */
    public void removePage(String pageName) {
        if (!mDeletePage.contains(pageName)) {
            mDeletePage.add(pageName);
        }
        if (mExposued.containsKey(pageName)) {
            mExposued.remove(pageName);
        }
    }

    /**
     * Null or empty input returns false before reaching the set, which would throw on null.
     */
    public boolean isInPage(String param) {
        if (StringUtils.isEmpty(param)) {
            return false;
        }
        return mPage.contains(param);
    }

    /**
     * Stores a new bucket holding only this entity, replacing any bucket already kept for the same
     * hashcode. Callers therefore check isInWaiting first and add to an existing bucket instead,
     * as RealTimeBIManager.doExposuereBefore does.
     */
    public void addToPageWaiting(QuavolixBiEntity entity) {
        if (entity != null && !StringUtils.isEmpty(entity.hashcode)) {
            QuavolixPageModel pageModel = new QuavolixPageModel();
            pageModel.putEntity(entity);
            mWaiting.put(entity.hashcode, pageModel);
        }
    }

    /**
     * Returns the page's waiting bucket, or null when the entity, its hashcode or the bucket is
     * missing.
     */
    public QuavolixPageModel isInWaiting(QuavolixBiEntity entity) {
        if (entity != null && !StringUtils.isEmpty(entity.hashcode)) {
            return mWaiting.get(entity.hashcode);
        }

        return null;
    }

    /**
     * 更新 entity
     *
     * @param entity
     * @return
     */
    public QuavolixBiEntity updateWaiting(QuavolixBiEntity entity) {
        if (entity != null && !StringUtils.isEmpty(entity.hashcode)) {
            QuavolixPageModel pageModel = mWaiting.get(entity.hashcode);
            if (pageModel != null) {
                pageModel.updateEntity(entity);
            }
        }

        return entity;
    }

    /**
     * 从等待队列所在页面中移除该 view 对应的 entity
     *
     * @param entity
     */
    public void removeViewFromWaiting(QuavolixBiEntity entity) {
        // Walks the bucket's keys and removes each one equal to entity.viewKey, which must
        // therefore be non-null. An emptied bucket stays in mWaiting.
        if (entity != null && !StringUtils.isEmpty(entity.hashcode)) {
            QuavolixPageModel pageModel = mWaiting.get(entity.hashcode);
            if (pageModel != null) {
                Map<String, QuavolixBiEntity> data = pageModel.getData();
                Iterator iterator = data.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (entity.viewKey.equals(key)) {
                        iterator.remove();
                    }

                }
            }
        }
    }

    /**
     * Returns the live map itself, so changes made through it act on this manager's state.
     */
    public ConcurrentHashMap<String, QuavolixPageModel> getWaiting() {
        return mWaiting;
    }

    /**
     * Counts entities across all waiting buckets, not pages.
     */
    public int getWaitingViewCount() {
        return getMapCount(mWaiting);
    }

    /**
     * True only when the page's exposed bucket contains the entity's viewKey. A missing bucket or
     * an empty hashcode gives false.
     */
    public boolean isExposured(QuavolixBiEntity entity) {
        boolean isInExposured = false;
        if (entity != null && !StringUtils.isEmpty(entity.hashcode)) {
            QuavolixPageModel pageModel = mExposued.get(entity.hashcode);
            if (pageModel != null) {
                Map<String, QuavolixBiEntity> data = pageModel.getData();
                if (data != null && data.containsKey(entity.viewKey)) {
                    isInExposured = true;
                }

                if (QuavolixBiAgent.isDebugLog()) {
                    if (!isInExposured) {
                        StringBuilder builder = new StringBuilder();
                        Set<Map.Entry<String, QuavolixBiEntity>> set = data.entrySet();
                        for (Map.Entry<String, QuavolixBiEntity> entry : set) {
                            QuavolixBiEntity value = entry.getValue();
                            builder.append(value.viewKey);
                            builder.append("-");
                        }
                    }
                }
            }
        }

        return isInExposured;
    }

    /**
     * Creates the page's exposed bucket on first use, then adds the entity to it. An entity with
     * an empty hashcode is ignored.
     */
    public void addToExposued(QuavolixBiEntity entity) {
        if (entity != null && !StringUtils.isEmpty(entity.hashcode)) {
            QuavolixPageModel pageModel = mExposued.get(entity.hashcode);
            if (pageModel == null) {
                pageModel = new QuavolixPageModel();
                mExposued.put(entity.hashcode, pageModel);
            }
            pageModel.putEntity(entity);
        }
    }

    /**
     * Looks the page up by the decimal string of obj.hashCode(); for example, hashCode 12345
     * selects key "12345". Only entities flagged ableClean are removed, and any exception during
     * the walk is printed and swallowed.
     */
    public void cleanExposuredView(final Object obj) {
        if (obj != null) {
            try {
                QuavolixPageModel pageModel = mExposued.get("" + obj.hashCode());
                if (pageModel != null) {
                    Map<String, QuavolixBiEntity> data = pageModel.getData();
                    Iterator<String> it = data.keySet().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        QuavolixBiEntity entity = data.get(key);
                        if (entity.ableClean) {
                            it.remove();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Scans every exposed page for the key equal to obj's hashCode string. It then removes
     * ableClean entities whose event name contains eventName as a substring, so "home" also clears
     * "home_banner". A null obj throws once an entry is checked, and the catch prints and swallows
     * that exception.
     */
    public void cleanExposuredViewByEventName(final Object obj, String eventName) {
        if (eventName != null) {
            try {
                for (Map.Entry<String, QuavolixPageModel> entity : mExposued.entrySet()) {
                    if (entity.getKey().equals("" + obj.hashCode())) {
                        QuavolixPageModel pageModel = entity.getValue();
                        if (pageModel != null) {
                            Map<String, QuavolixBiEntity> data = pageModel.getData();
                            Iterator<String> it = data.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                QuavolixBiEntity bi = data.get(key);
                                if (bi.ableClean && bi.eventname != null && bi.eventname.contains(eventName)) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public int getExposuedViewCount() {
        return getMapCount(mExposued);
    }

    /**
     * Sums bucket sizes; for example, buckets holding 3 and 4 entities give 7. A bucket removed
     * between the key walk and get() is skipped by the null check.
     */
    private int getMapCount(ConcurrentHashMap<String, QuavolixPageModel> map) {
        int count = 0;
        for (Object obj : map.keySet()) {
            QuavolixPageModel zuggageModel = map.get(obj);
            if (null != zuggageModel) {
                count += zuggageModel.getData().size();
            }
        }

        return count;
    }

    /**
     * Unlike isInPage, there is no empty check here, so a null name reaches the
     * ConcurrentHashMap-backed set, which rejects null.
     */
    public boolean isInDeletePage(String param) {
        return mDeletePage != null ? mDeletePage.contains(param) : false;
    }

    /**
     * Only the live set changes; the removed set and both entity maps are left as they are.
     */
    public void removeDestoryPage(String param) {
        if (mPage != null) {
            mPage.remove(param);
        }
    }

    public void removeDeletedPage(String param) {
        if (mDeletePage != null) {
            mDeletePage.remove(param);
        }
    }

    /**
     * Empty or unknown hashcodes do nothing. Otherwise each waiting entity of that page is handed
     * in turn to BIController.doExposureOnPausePage.
     */
    public void doExposureEntityOnPausePage(String hashcode) {
        if (StringUtils.isNotEmpty(hashcode) && mWaiting.containsKey(hashcode)) {
            QuavolixPageModel model = mWaiting.get(hashcode);
            Map<String, QuavolixBiEntity> data = model.getData();
            for (String viewKey : data.keySet()) {
                QuavolixBiEntity entity = data.get(viewKey);
                BIController.getInstance().doExposureOnPausePage(entity);
            }
        }
    }
}
