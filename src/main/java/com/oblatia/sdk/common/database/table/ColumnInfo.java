package com.oblatia.sdk.common.database.table;

import android.database.Cursor;

import com.oblatia.sdk.common.database.annotation.Unique;
import com.oblatia.sdk.common.database.column.ColumnConverter;
import com.oblatia.sdk.common.database.column.ColumnTypes;

import java.lang.reflect.Field;

/**
 * Description: 列信息（字段名即列名）
 */
public class ColumnInfo {
    protected final Class<?> entityType;
    protected final Field field;
    protected String columnName;
    protected final ColumnConverter columnConverter;
    /**
     * Position of the column in a result; -1 when unknown, so it is looked up by name.
     */
    protected int index = -1;
    public boolean nullable;
    public boolean unique;

    public ColumnInfo(Class<?> entityType, Field field) {
        this.entityType = entityType;
        this.field = field;
        this.field.setAccessible(true);
        this.columnName = field.getName();
        this.columnConverter = ColumnTypes.getColumnConverter(field.getType());
        this.nullable = !field.getType().isPrimitive();
        this.unique = field.getAnnotation(Unique.class) != null;
    }

    public String getColumnName() {
        return columnName;
    }

    public Field getField() {
        return field;
    }

    public int getIndex() {
        return index;
    }

    public ColumnConverter getColumnConverter() {
        return columnConverter;
    }

    public String getColumnDbType() {
        return columnConverter != null ? columnConverter.getColumnDbType() : "TEXT";
    }

    /**
     * Sets the field from the cursor's column at index. SQL NULL leaves a primitive field as it is.
     */
    public void setValue(Object entity, Cursor cursor, int index) {
        if (columnConverter == null || index < 0) {
            return;
        }
        Object value = columnConverter.getFieldValue(cursor, index);
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public Object getFieldValue(Object entity) {
        try {
            return entity == null ? null : field.get(entity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The field's value in its database form.
     */
    public Object getColumnValue(Object entity) {
        Object value = getFieldValue(entity);
        return columnConverter != null ? columnConverter.toDbValue(value) : ColumnUtils.convertToDbValue(value);
    }
}
