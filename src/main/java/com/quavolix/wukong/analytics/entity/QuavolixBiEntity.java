/*
 * Carries the runtime state of one tracked view: the hashcode that selects its page bucket, the
 * viewKey that identifies it inside that bucket, the payload maps, the exposure rule and the
 * visibility timing that managers update in place. The view, Activity and Fragment are held
 * through SoftReferences, so each get() may return null once the referent is collected. Only
 * isExposured is atomic; the other flags are plain public fields.
 */
package com.quavolix.wukong.analytics.entity;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 存储bi需要的数据 <br>
 */
public class QuavolixBiEntity {
    /**
     * Key of this entity's page bucket in PageManager's waiting and exposed maps. PageManager
     * ignores entities whose hashcode is empty.
     */
    public String hashcode;

    public Rect rectTest;

    /**
     * Key of this entity inside its page bucket. initViewTag also stores it on the view under
     * R.id.bi_viewkey.
     */
    public String viewKey;
    /**
     * 边距
     */
    public int mLeftMargin, mTopMargin, mRightMargin, mBottomMargin;
    /**
     * 暴光的一些严格控制等
     */
    public QuavolixBiType type;
    /**
     * 这个是view
     * <p/>
     * @see SoftReference
     */
    public SoftReference<View> view;
    /**
     * 事件名称
     */
    public String eventname;
    /**
     * 在列表中的位置
     */
    public int position;
    /**
     * 曝光数据 datamap
     */
    public Map<String, Object> datamap;
    /**
     * 一些附加信息
     */
    public Map<String, Object> extramap;
    /**
     * 是否可见 标示
     */
    public boolean isVisiable;
    /**
     * 开始时间
     */
    public long beginTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 暴光率
     */
    public float precent = 0.0f;
    /**
     * 所在的 Activity
     */
    public SoftReference<Activity> activity;
    /**
     * 监听
     */
    public OnBiExposureListener listener;
    /**
     * 默认所在的页面名称
     */
    public String defaultPageName;

    /**
     * 属性动画滑动时是否不统计
     */
    public boolean ignoreFastScroll = false;

    public boolean isPostHandle = false;

    /**
     * PageManager's clean methods remove an exposed entity only when this is true.
     */
    public boolean ableClean;

    /**
     * 暴光原子判断符
     */
    public AtomicBoolean isExposured = new AtomicBoolean(false);


    /**
     * 在停留时曾暴光
     */
    public boolean everVisiableExposured = false;

    /**
     * 离开页面时曾暴光
     */
    public boolean everInvisiableExposured = false;


    /**
     * Like view and activity, this is soft, so get() can return null after collection.
     */
    public SoftReference<Fragment> fragment;

    /**
     * Does nothing once the soft reference has been cleared. The view reference itself is
     * dereferenced without a check, so it must be assigned before this is called.
     */
    public void initViewTag() {
        View v = view.get();
        if (v != null) {
            v.setTag(R.id.bi_viewkey, viewKey);
        }
    }


    /**
     * Leaves out rectTest, the margins, extramap, the Activity and Fragment references, and the
     * exposure and ignore flags.
     */
    @Override
    public String toString() {
        return "QuavolixBiEntity{" +
                "hashcode='" + hashcode + '\'' +
                ", viewKey='" + viewKey + '\'' +
                ", type=" + type +
                ", view=" + view +
                ", eventname='" + eventname + '\'' +
                ", position=" + position +
                ", datamap=" + datamap +
                ", isVisiable=" + isVisiable +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", precent=" + precent +
                ", listener=" + listener +
                ", defaultPageName='" + defaultPageName + '\'' +
                ", ableClean=" + ableClean +
                '}';
    }

}
