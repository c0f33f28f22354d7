package com.oblatia.sdk.common.database;

/**
 * Description: 数据库未注册或未打开（需先 DatabaseManager.getInstance(config).init()）
 */
public class DBNotInitializeException extends RuntimeException {

    public DBNotInitializeException(String message) {
        super(message);
    }
}
