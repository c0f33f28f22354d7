package com.oblatia.sdk.common.database.table;

import android.text.TextUtils;

import com.oblatia.sdk.common.database.annotation.Id;

import java.lang.reflect.Field;

/**
 * Description: 主键列。int/long 主键自增。
 */
public class IdInfo extends ColumnInfo {

    public IdInfo(Class<?> entityType, Field field) {
        super(entityType, field);
        Id id = field.getAnnotation(Id.class);
        if (id != null && !TextUtils.isEmpty(id.column())) {
            this.columnName = id.column();
        }
        this.nullable = false;
        this.unique = true;
    }

    public boolean isAutoIncrement() {
        Class<?> type = field.getType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * An id counts as set when it is not null, not 0 and not an empty string.
     */
    public boolean isIdSet(Object entity) {
        Object value = getFieldValue(entity);
        if (value == null) {
            return false;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        }
        return !(value instanceof String) || ((String) value).length() > 0;
    }

    /**
     * Writes the row id the database gave back into an auto-increment id field.
     */
    public void setAutoIncrementId(Object entity, long rowId) {
        try {
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                field.set(entity, (int) rowId);
            } else if (type == long.class || type == Long.class) {
                field.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
