/*
 * Holds static rules for the visibility polling loop: when polling may stop, when an entity is
 * dropped, and which entity types need visibility checks. The only state is the time of the last
 * touch, which is shared across the process.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;

/**
 * 描述:记录最后一次的时间，超过5s，停止掉认证的轮询
 */
public class RuleManager {
    /**
     * Starts at zero, so before any touch the timeout condition already holds.
     */
    private static long lastTouchEventTime = 0;// 上个touch 事件的时间
    private static final long TOUCH_TIME_OUT = 5 * 1000;

    // 更新最后touch事件的时间
    public static void updateTouchTime() {
        lastTouchEventTime = System.currentTimeMillis();
    }

    // 是否需要停止轮询
    public static boolean canStopLooper() {
        // 1、进行轮询的view数量小于等于0了
        // 2、没有事件的时候。timeout停止认证
        boolean countFlag = (PageManager.getInstance().getWaitingViewCount() > 0 ? false : true);
        // Example: last touch at 10000 ms and now 15001 gives 5001 > 5000, so polling may stop; at
        // exactly 5000 it goes on. Either this or an empty waiting count alone is enough to stop.
        boolean timeOutFlag = (System.currentTimeMillis() - lastTouchEventTime > TOUCH_TIME_OUT ? true : false);

        return countFlag || timeOutFlag;
    }

    /**
     * 判断是否需要从队列中移除
     */
    public static boolean isNeedRemove(QuavolixBiEntity entity) {
        // A null entity is always dropped.
        if (entity == null) return true;
        View view = entity.view.get();
        // view已经被移除了
        boolean isCast = view == null;
        // Only unique-type entities whose view reference now returns null are dropped; other types
        // stay even without a view.
        return isCast && entity.type == QuavolixBiType.TYPE_EXPOSURE_UNIQUE;
    }

    /**
     * 判断是否需要认证是否曝光了
     */
    public static boolean isNotExposureTime(QuavolixBiEntity entity) {
        // Unique and repeat types always give true; both real-time types give true only while
        // isVisiable is set; every other type gives false.
        boolean result = false;
        if (entity.type == QuavolixBiType.TYPE_EXPOSURE_UNIQUE) {// 独特 曝光
            result = true;
        } else if (entity.type == QuavolixBiType.TYPE_EXPOSURE_REPEAT) {// 重复 曝光
            result = true;
        } else if (entity.type == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME && entity.isVisiable) {// 实时
            result = true;
        } else if (entity.type == QuavolixBiType.TYPE_EXPOSURE_REAL_TIME_UNIQUE && entity.isVisiable) {// 实时 唯一
            result = true;
        }
        return result;
    }
}
