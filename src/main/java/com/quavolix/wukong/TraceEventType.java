/*
 * Shared constants for automatic tracking: the switch states cached by TraceDoorDataManager, map
 * key names, interaction kinds and page-event codes.
 */
package com.quavolix.wukong;

import com.quavolix.anna.plugin.AntiAnna;

/**
 * 埋点事件类型
 */
@AntiAnna
public class TraceEventType {
    /*
     * 标志用户是否开启了自动埋点
     */
    public static final int SHOULD_TRACE_UNDEFINE = 0;// 未定义
    public static final int SHOULD_TRACE_OPEN = 1;// 开启了自动埋点
    public static final int SHOULD_TRACE_CLOSE = 2;// 关闭了自动埋点

    public static final String POSITION = "position";
    public static final String VIEW_PAHT = "viewPath";
    public static final String DETAIL_INFO = "detailInfo";

    /**
     * Interaction kinds; NONE and SHOULD_TRACE_UNDEFINE share the value 0 but belong to separate
     * sets.
     */
    public static final int NONE = 0;
    public static final int CLICK = 1;// 点击事件
    public static final int LONG_CLICK = 2;// 长按事件
    public static final int PULLREFRESH = 3;//下拉刷新事件
    public static final int EXPOSE_EVENT = 4;//曝光事件

    /*****
     * 根数据表的事件类型
     */
    public static final String GAEventTypeHide = "5";//隐藏页面，退到后台
    /**
     * These string codes take the same values, "1" to "6", that FunnelDataManager.buildFunnelArray
     * writes as literals.
     */
    public static final String GAEventTypeEnter = "3"; // 进入页面
    public static final String GAEventTypeSwitch = "1"; // 从后台启动
    public static final String GAEventTypeExit = "4"; // 右返回键或切换离开页面
    public static final String GAEventTypeRepeat = "2"; // 页面已显示，前台在执行页面生命周期
    public static final String GAEventTypeClick = "6"; // 触发点：是
}
