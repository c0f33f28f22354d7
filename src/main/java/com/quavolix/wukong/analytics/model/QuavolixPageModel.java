/*
 * Keeps one page's exposure entities in a synchronized, insertion-ordered map keyed by view key.
 * Callers check a key with isContainViewKey, copy the stored exposure state onto a new entity with
 * updateEntity, then store it with putEntity, which replaces the old entry.
 */
package com.quavolix.wukong.analytics.model;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class QuavolixPageModel {

    // 记录当前注册的view List
    private Map<String, QuavolixBiEntity> mDataMap = Collections.synchronizedMap(
            new LinkedHashMap<String, QuavolixBiEntity>());

    public boolean isContainViewKey(String viewKey) {
        return mDataMap.containsKey(viewKey);
    }

    /**
     * Returns the live synchronized map, not a copy, so iterating it needs a synchronized block on
     * the map itself.
     */
    public Map<String, QuavolixBiEntity> getData() {
        return mDataMap;
    }

    /**
     * Copies the stored entity's visibility, start time and both exposure flags onto the incoming
     * entity, so its tracking continues. It does not store the entity, and it does nothing for
     * null or for an unknown key.
     */
    public void updateEntity(QuavolixBiEntity updateEntity) {
        if (updateEntity != null && mDataMap.containsKey(updateEntity.viewKey)) {
            QuavolixBiEntity entity = mDataMap.get(updateEntity.viewKey);
            updateEntity.isVisiable = entity.isVisiable;
            updateEntity.beginTime = entity.beginTime;
            updateEntity.everVisiableExposured = entity.everVisiableExposured;
            updateEntity.everInvisiableExposured = entity.everInvisiableExposured;
        }
    }

    public void putEntity(QuavolixBiEntity updateEntity) {
        if (updateEntity != null) {
            // Putting an existing key replaces the value but keeps that key's original position in
            // the LinkedHashMap order.
            mDataMap.put(updateEntity.viewKey, updateEntity);
        }
    }
}
