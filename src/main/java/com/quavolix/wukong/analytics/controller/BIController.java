package com.quavolix.wukong.analytics.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;
import com.quavolix.wukong.analytics.manager.AbstractBIManager;
import com.quavolix.wukong.analytics.manager.PageManager;
import com.quavolix.wukong.analytics.manager.RealTimeBIManager;
import com.quavolix.wukong.analytics.manager.RepeatBIManager;
import com.quavolix.wukong.analytics.manager.RepeatTimeBIManager;
import com.quavolix.wukong.analytics.manager.RuleManager;
import com.quavolix.wukong.analytics.manager.UniqueBIManager;
import com.quavolix.wukong.analytics.manager.UniqueRealTimeBIManager;
import com.quavolix.wukong.analytics.manager.UniqueTimeBIManager;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.GaConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 曝光调度：按曝光类型选择规则（AbstractBIManager），在视图真正可见时上报曝光事件。
 * 有待曝光的视图且用户最近有触摸时，每 LOOP_INTERVAL 毫秒重新检查一次等待中的视图。
 */
public class BIController {
    private static final long LOOP_INTERVAL = 500;
    /** 曝光事件的上报路径 */
    private static final String EXPOSURE_PATH = "/bi_exposure";

    private static BIController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean looping;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            checkWaiting();
            if (RuleManager.canStopLooper()) {
                looping = false;
            } else {
                handler.postDelayed(this, LOOP_INTERVAL);
            }
        }
    };

    public static synchronized BIController getInstance() {
        if (instance == null) {
            instance = new BIController();
        }
        return instance;
    }

    public AbstractBIManager getManager(QuavolixBiType type) {
        if (type == null) {
            return UniqueBIManager.getInstance();
        }
        switch (type) {
            case TYPE_EXPOSURE_REPEAT:
                return RepeatBIManager.getInstance();
            case TYPE_EXPOSURE_UNIQUE_AND_TIME:
                return UniqueTimeBIManager.getInstance();
            case TYPE_EXPOSURE_REPEAT_AND_TIME:
                return RepeatTimeBIManager.getInstance();
            case TYPE_EXPOSURE_REAL_TIME:
                return RealTimeBIManager.getInstance();
            case TYPE_EXPOSURE_REAL_TIME_UNIQUE:
                return UniqueRealTimeBIManager.getInstance();
            case TYPE_EXPOSURE_UNIQUE:
            default:
                return UniqueBIManager.getInstance();
        }
    }

    /**
     * 登记一个待曝光视图并立即检查一次
     */
    public void addEntity(QuavolixBiEntity entity) {
        if (entity == null) {
            return;
        }
        AbstractBIManager manager = getManager(entity.type);
        if (manager.doExposuereBefore(entity)) {
            doExposure(entity);
        }
        startLoop();
    }

    /**
     * 检查视图当前是否满足曝光条件，满足则上报
     */
    public void doExposure(final QuavolixBiEntity entity) {
        final AbstractBIManager manager = getManager(entity.type);
        if (!manager.allowExposureAtThatTime(entity)) {
            return;
        }
        ObservableTimer callback = new ObservableTimer() {
            @Override
            public void onResult(Object result) {
                if (Boolean.TRUE.equals(result)) {
                    report(entity, manager);
                }
            }
        };
        if (entity.isPostHandle) {
            manager.canExposueByViewPost(entity, callback);
        } else {
            manager.canExposue(entity, callback);
        }
    }

    /**
     * 页面暂停/销毁时，按规则对等待中的视图做最后一次曝光判断
     */
    public void doExposureOnPausePage(final QuavolixBiEntity entity) {
        if (entity == null) {
            return;
        }
        final AbstractBIManager manager = getManager(entity.type);
        manager.canExposueOnPauseOrOnDestoryPage(entity, new ObservableTimer() {
            @Override
            public void onResult(Object result) {
                if (Boolean.TRUE.equals(result)) {
                    report(entity, manager);
                }
            }
        });
    }

    public void startLoop() {
        if (!looping) {
            looping = true;
            handler.postDelayed(loop, LOOP_INTERVAL);
        }
    }

    private void checkWaiting() {
        List<QuavolixBiEntity> waiting = new ArrayList<QuavolixBiEntity>();
        for (QuavolixPageModel model : PageManager.getInstance().getWaiting().values()) {
            waiting.addAll(model.getData().values());
        }
        for (QuavolixBiEntity entity : waiting) {
            if (RuleManager.isNeedRemove(entity)) {
                PageManager.getInstance().removeViewFromWaiting(entity);
            } else {
                doExposure(entity);
            }
        }
    }

    private void report(QuavolixBiEntity entity, AbstractBIManager manager) {
        if (entity.listener != null && entity.listener.onInterpectExposure(entity.viewKey, entity)) {
            return;
        }
        boolean success = false;
        try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            if (entity.datamap != null) {
                properties.putAll(entity.datamap);
            }
            if (entity.extramap != null) {
                for (Map.Entry<String, Object> item : entity.extramap.entrySet()) {
                    properties.put(item.getKey(), item.getValue());
                }
            }
            properties.put("event", entity.eventname);
            properties.put("position", entity.position);
            properties.put("page", entity.defaultPageName);
            properties.put("exposure_type", entity.type == null ? 0 : entity.type.value());
            Context context = ApplicationHolder.getContext();
            GaConfigManager.getInstance(context).onEvent(EXPOSURE_PATH, properties);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        entity.isExposured.set(true);
        if (manager.isAddToQueueAfterExposued(entity)) {
            PageManager.getInstance().addToExposued(entity);
        }
        if (manager.isRemoveFromWaitingAfterExposued(entity)) {
            PageManager.getInstance().removeViewFromWaiting(entity);
        }
        if (entity.listener != null) {
            entity.listener.onExposureCompelete(success, entity.viewKey, entity);
        }
    }
}
