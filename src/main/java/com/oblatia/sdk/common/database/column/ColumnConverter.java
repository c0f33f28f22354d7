package com.oblatia.sdk.common.database.column;

import android.database.Cursor;

/**
 * Description: 字段类型与数据库列值之间的转换
 */
public interface ColumnConverter {
    /**
     * Reads the column at index as a value of the field's type; null for SQL NULL or a negative index.
     */
    Object getFieldValue(Cursor cursor, int index);

    /**
     * The value stored in the database for a field value.
     */
    Object toDbValue(Object fieldValue);

    /**
     * SQLite column type: INTEGER, REAL, TEXT or BLOB.
     */
    String getColumnDbType();
}
