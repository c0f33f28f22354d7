package com.oblatia.atom.provider;

/**
 * 日志代理
 */
public interface LogProvider {

    void logAction(String page, String name, String buriedPoint, String source, String label);

    void logEvent(String page, String name, String buriedPoint, String source, String label);

    void logError(String page, String name, String buriedPoint, String source, String label);

    void logWarning(String page, String name, String buriedPoint, String source, String label);
}
