/*
 * Bundles a finished viewKey with the parent hashcode it was assembled from and that parent's page
 * name.
 */
package com.quavolix.wukong.analytics.entity;

public class QuavolixViewKeyResult {

    /**
     * 最终结果viewkey
     */
    public String viewKey;

    /**
     * 获取viewKey 最终拼装的父类值
     */
    public String parentHashCode;

    /**
     * parentHashCode 的页面名称
     */
    public String pageName;
}
