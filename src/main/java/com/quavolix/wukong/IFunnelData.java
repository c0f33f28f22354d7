package com.quavolix.wukong;

/**
 * 页面漏斗数据的生命周期入口：source 为页面名
 */
public interface IFunnelData {
    void onActivityCreate(String source);

    void onActivityResume(String source);

    void onActivityPause(String source);

    void onActivityStop(String source);

    void onActivityDestory(String source);

    void onAppBackgroud(String source);

    void onAppResume(String source);
}
