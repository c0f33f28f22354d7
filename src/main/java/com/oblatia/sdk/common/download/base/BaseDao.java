package com.oblatia.sdk.common.download.base;

import android.content.Context;

import com.oblatia.sdk.common.download.dao.DBOpenHelper;
import com.oblatia.sdk.common.download.entities.DLInfo;

/**
 * Base of the download tables' DAOs: the shared helper and the record operations.
 */
public abstract class BaseDao {
    protected DBOpenHelper dbHelper;

    public BaseDao(Context context) {
        dbHelper = new DBOpenHelper(context);
    }

    public abstract void insert(DLInfo info);

    public abstract void delete(String id);

    public abstract void update(DLInfo info);

    public abstract DLInfo query(String id);
}
