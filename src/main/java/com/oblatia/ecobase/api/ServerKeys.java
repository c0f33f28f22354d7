/*
 * Map keys under which ServerUrl.configureServers stores the product, data and explain hosts.
 */
package com.oblatia.ecobase.api;

/**
 * 服务器地址配置的 key
 */
public class ServerKeys {
    public static final String productKey = "SERVER_PRODUCT";
    public static final String dataKey = "SERVER_DATA";
    public static final String explainKey = "SERVER_EXPLAIN";
}
