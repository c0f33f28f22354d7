package com.oblatia.common.apm.controller;

/**
 * APM 开关与参数。默认全部关闭，由接入方通过 setter 打开
 */
public class Config {

    /** 调试环境 */
    public static boolean debug = false;
    /** 上报走 tcp 通道 */
    public static boolean useTcp = false;

    private static volatile Config instance;

    private boolean enable;
    private boolean enableHttp;
    private boolean enableUi;
    private boolean enableWebView;
    private boolean enableDb;
    /** 慢 sql 阈值（毫秒） */
    private long sqlmin = 50;
    /** 上报间隔（分钟） */
    private int interval = 10;
    private String token;

    public static Config getInstance() {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }
        return instance;
    }

    public boolean isEnable() {
        return enable;
    }

    public Config setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /** 各分项只在总开关打开时生效 */
    public boolean isEnableHttp() {
        return enable && enableHttp;
    }

    public Config setEnableHttp(boolean enableHttp) {
        this.enableHttp = enableHttp;
        return this;
    }

    public boolean isEnableUi() {
        return enable && enableUi;
    }

    public Config setEnableUi(boolean enableUi) {
        this.enableUi = enableUi;
        return this;
    }

    public boolean isEnableWebView() {
        return enable && enableWebView;
    }

    public Config setEnableWebView(boolean enableWebView) {
        this.enableWebView = enableWebView;
        return this;
    }

    public boolean isEnableDb() {
        return enable && enableDb;
    }

    public Config setEnableDb(boolean enableDb) {
        this.enableDb = enableDb;
        return this;
    }

    public long getSqlmin() {
        return sqlmin;
    }

    public Config setSqlmin(long sqlmin) {
        this.sqlmin = sqlmin;
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public Config setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Config setToken(String token) {
        this.token = token;
        return this;
    }
}
