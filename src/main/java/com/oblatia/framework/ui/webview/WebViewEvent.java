/*
 * Carries one WebView event: an int type code from the constants below plus whichever payload
 * fields suit that type. Each constructor fills a different subset of fields, and the reload URL
 * and reload flag can also be set afterward.
 */
package com.oblatia.framework.ui.webview;

/**
 * @功能：WebView 的事件
 */
public class WebViewEvent {
    /**
     * Filled only by the four-argument constructor; otherwise null unless assigned directly.
     */
    public String jsName, info;

    public int type;

    /**
     * Filled only by the three-argument constructor.
     */
    public String attr_id, attr_text;

    /**
     * The general codes run from 1 to 19 with 7 skipped, and the share and page-finish codes form
     * a separate block starting at 100, so the two groups never share a value.
     */
    public static final int SHENSHU_SUCCESS = 1;
    public static final int SHENSHU_FAILED = 2;
    public static final int WEBVIEW_BACK_TWICE = 3;//连续点击两次返回键
    public static final int WEBVIEW_RELOAD = 4;//重新加载webview
    public static final int WEBVIEW_FINISH_PARENT_ACTIVITY = 5;//关闭上层Activity
    public static final int WEBVIEW_UPDATE_COIN = 6;//更新柚币
    public static final int WEBVIEW_QUIT = 8;//主动退出webview
    public static final int WEBVIEW_CAN_GO_BACK = 9;//支持后退
    public static final int WEBVIEW_CAN_NOT_GO_BACK = 10;//不支持后退
    public static final int WEBVIEW_ACTIVITY_DESTORY = 11;//activity走destroy方法
    public static final int WEBVIEW_REFRESH = 12;//刷新当前webview
    public static final int UPDATE_PARENT_ACTIVITY = 13;//刷新上层activity
    public static final int WEBVIEW_JS = 14;//js myclick
    public static final int WEBVIEW_JUMP = 15;//jsurl click
    public static final int WEBVIEW_JS_LISTENER = 16;//webview 页面可向APP传送数据
    public static final int WEBVIEW_SHARE_LISTEN = 17;//webview 页面可向APP传送分享数据
    public static final int WEBVIEW_JS_SHOW_NEWS_TOPIC_PUSH = 18;//程序开启时，显示首页弹窗
    public static final int WEBVIEW_JS_SAVE_NEWS_TOPIC_PUSH_CONTENT = 19;//保存首页弹窗的内容。

    //分享事件常量
    public static final int WEBVIEW_SHARE_START = 100;//调起分享界面
    public static final int WEBVIEW_SHARE_SUCCESS = 101;//分享成功
    public static final int WEBVIEW_SHARE_FINISH = 102;//分享结束
    public static final int WEBVIEW_PAGE_FINISH = 103;//webview页面，web容器通知APP页面加载成功(作用：隐藏APP侧loading视图)

    public String getReloadUrl() {
        return mReloadUrl;
    }

    public void setReloadUrl(String mReloadUrl) {
        this.mReloadUrl = mReloadUrl;
    }

    private String mReloadUrl;
    /**
     * Defaults to false and changes only through setReloadOriginUrl; no constructor sets it.
     */
    private boolean isReloadOriginUrl = false; // 是否是重新加载分享初始链接

    public boolean isReloadOriginUrl() {
        return isReloadOriginUrl;
    }

    public void setReloadOriginUrl(boolean reloadOriginUrl) {
        isReloadOriginUrl = reloadOriginUrl;
    }

    public void WebViewEvent() {
    }

    public WebViewEvent(int type) {
        super();
        this.type = type;
    }

    public WebViewEvent(int type, String attr_id, String attr_text) {
        super();
        this.type = type;
        this.attr_id = attr_id;
        this.attr_text = attr_text;
    }

    /**
     * The reload URL given here goes into the same field that setReloadUrl writes, so a later
     * setter call replaces it.
     */
    public WebViewEvent(int type, String jsName, String info, String reloadUrl) {
        super();
        this.type = type;
        this.jsName = jsName;
        this.info = info;
        this.mReloadUrl = reloadUrl;
    }

}
