package com.quavolix.wukong.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quavolix.wukong.analytics.controller.BIController;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;
import com.quavolix.wukong.analytics.entity.QuavolixViewKeyResult;
import com.quavolix.wukong.analytics.manager.PageManager;
import com.quavolix.wukong.analytics.manager.RuleManager;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.framework.core.ApplicationHolder;

import java.lang.ref.SoftReference;

/**
 * 悟空 BI 曝光统计入口：登记要统计曝光的视图，按页面生命周期和触摸驱动曝光检查
 */
public class QuavolixBiAgent {
    private static boolean debugLog = false;
    private static boolean started = false;

    /**
     * 读取屏幕尺寸，供可见性判断使用
     */
    public static void init() {
        Context context = ApplicationHolder.getContext();
        if (context != null) {
            ViewScreenUtil.initScreen((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        }
    }

    /**
     * 开始跟踪页面生命周期：页面恢复时可曝光，暂停时做最后一次曝光判断，销毁时清理
     */
    public static void onStart() {
        if (started) {
            return;
        }
        Application application = ApplicationHolder.getApplication();
        if (application == null) {
            return;
        }
        started = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                PageManager.getInstance().addToPage(String.valueOf(activity.hashCode()));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                PageManager.getInstance().doExposureEntityOnPausePage(String.valueOf(activity.hashCode()));
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String hashcode = String.valueOf(activity.hashCode());
                PageManager.getInstance().removePage(hashcode);
                PageManager.getInstance().removeDestoryPage(hashcode);
                PageManager.getInstance().cleanExposuredView(activity);
            }
        });
    }

    /**
     * 用户触摸屏幕：在超时前继续检查等待中的视图
     */
    public static void updateTouchTime() {
        RuleManager.updateTouchTime();
        if (PageManager.getInstance().getWaitingViewCount() > 0) {
            BIController.getInstance().startLoop();
        }
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    public static void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    /**
     * 登记一个要统计曝光的视图
     */
    public static void onEvent(View view, QuavolixBiConfig config) {
        if (view == null || config == null) {
            return;
        }
        final QuavolixBiEntity entity = new QuavolixBiEntity();
        entity.view = new SoftReference<View>(view);
        entity.eventname = config.getEventname();
        entity.position = config.getPosition();
        entity.datamap = config.getDatamap();
        entity.extramap = config.getExtramap();
        entity.type = config.getType() == null ? QuavolixBiType.TYPE_EXPOSURE_UNIQUE : config.getType();
        entity.precent = config.getPrecent();
        entity.listener = config.getListener();
        entity.mLeftMargin = config.getLeftMargin();
        entity.mTopMargin = config.getTopMargin();
        entity.mRightMargin = config.getRightMargin();
        entity.mBottomMargin = config.getBottomMargin();
        entity.ignoreFastScroll = config.isIgnoreFastScroll();
        entity.isPostHandle = config.isPostHandle();
        entity.ableClean = config.isAbleClean();
        if (config.getActivity() != null) {
            entity.activity = new SoftReference<Activity>(config.getActivity());
        }
        if (config.getFragment() != null) {
            entity.fragment = new SoftReference<android.support.v4.app.Fragment>(config.getFragment());
        }
        entity.beginTime = System.currentTimeMillis();
        QuavolixBiUtil.createViewOnlyKey(view, entity.eventname, config.getActivity(), config.getFragment(),
                new ObservableTimer() {
                    @Override
                    public void onResult(Object param) {
                        QuavolixViewKeyResult result = (QuavolixViewKeyResult) param;
                        entity.hashcode = result.parentHashCode;
                        entity.viewKey = result.viewKey;
                        entity.defaultPageName = result.pageName;
                        entity.initViewTag();
                        PageManager.getInstance().addToPage(result.parentHashCode);
                        BIController.getInstance().addEntity(entity);
                    }
                }, true);
    }
}
