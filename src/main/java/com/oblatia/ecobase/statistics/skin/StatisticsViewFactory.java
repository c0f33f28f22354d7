/*
 * Layout inflater factory that adds statistics behaviour, then skin attributes, to inflated views.
 * It first asks ComponentViewCreator for a statistics view. If none is made, it falls back to the
 * skin ViewFactory and, for fully qualified custom types with statistic attributes, attaches a
 * hidden touch delegate. Every resulting view then goes through applyAttrs.
 */
package com.oblatia.ecobase.statistics.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oblatia.ecobase.utils.ReflectClassUtils;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.attr.MutableAttr;
import com.oblatia.sdk.core.Logger;

import java.util.List;

public class StatisticsViewFactory implements SkinAwareFactory{

    /**
     * This is the id under which register stores this class; createComponent must be called with
     * this id to build the factory.
     */
    public static final String STATISTIC_TAG = "statistic_with_skin";

    /**
     * Set through setPageKey after construction and passed on to the views it creates; it stays
     * null until then.
     */
    private String pageKey;

    /**
     * createComponent calls this public no-argument constructor by reflection.
     */
    public StatisticsViewFactory() {
    }

    /**
     * 将本工厂注册到组件表
     */
    public static void register() {
        StatisticComponents.ComponentRegistrar.registerComponent(STATISTIC_TAG, StatisticsViewFactory.class);
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * There is nothing to free, since the factory holds only the page key.
     */
    public void release() {

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Returns null both for views without statistic attributes and for registered types that
        // map to no custom view.
        View view = StatisticComponents.ComponentViewCreator.createView(context, name, attrs, pageKey);
        if (view == null) {
            view = ViewFactory.from(context).onCreateView(parent, name, context, attrs);
            if (StatisticComponents.ComponentChecker.isStatisticWidget(name, attrs)) {
                // pageKey is passed as the delegate view's id.
                StatisticComponents.ComponentViewCreator.attachTouchDelegate(view, context, pageKey, attrs);
            }
        }
        // This runs on both paths, so a CustomTextView also has its attributes saved with the skin
        // ViewFactory.
        applyAttrs(view, context, attrs);
        return view;
    }

    private void applyAttrs(View view, Context context, AttributeSet attrs) {
        // Only these app packages get skin attribute saving; in any other app the view is returned
        // unchanged.
        if (AppPackageChecker.isMainApp() || AppPackageChecker.isPregnancyApp() || AppPackageChecker.isStandalonePregnancyApp()) {
            Class[] clazzs = { Context.class, View.class, AttributeSet.class };
            Object[] objects = { context, view, attrs };
            // Calls ViewFactory's saveAttrs by reflection with (context, view, attrs), matched by
            // the parameter types listed above.
            ReflectClassUtils.invokeMethod(ViewFactory.from(context), "com.oblatia.framework.skin.ViewFactory", "saveAttrs", clazzs, objects, null);
            List<MutableAttr> mAttrs = null;
            if (mAttrs != null && !mAttrs.isEmpty() && SkinManager.getInstance().isSkinEnabled()) {
                for (final MutableAttr mutableAttr : mAttrs) {
                    try {
                        mutableAttr.apply(view);
                    } catch (Exception e) {
                        Logger.e("ViewFactory", e.getLocalizedMessage());
                    }
                }
            }
        }
    }
}
