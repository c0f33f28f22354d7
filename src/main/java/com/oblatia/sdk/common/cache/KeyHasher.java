package com.oblatia.sdk.common.cache;

/**
 * KeyHasher 缓存key的加密器：把任意key变成定长、可作文件名的字符串
 */
public interface KeyHasher {

    String hash(String key);
}
