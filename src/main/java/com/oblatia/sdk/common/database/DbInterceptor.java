package com.oblatia.sdk.common.database;

/**
 * Told by BaseContentProvider before each query, insert, delete and update it runs.
 */
public interface DbInterceptor {
    void onQuery();

    void onInsert();

    void onDelete();

    void onUpdate();
}
