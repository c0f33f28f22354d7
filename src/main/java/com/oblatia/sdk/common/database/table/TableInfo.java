package com.oblatia.sdk.common.database.table;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 实体类对应的表：表名、主键列、其它列（按列名）
 */
public class TableInfo {
    private static final ConcurrentHashMap<String, TableInfo> cache = new ConcurrentHashMap<>();

    public final Class<?> entityType;
    public final String tableName;
    public final IdInfo idColumn;
    public final HashMap<String, ColumnInfo> columnMap;

    private TableInfo(Class<?> entityType) {
        this.entityType = entityType;
        this.tableName = TableMapper.getTableName(entityType);
        this.idColumn = TableMapper.findIdField(entityType, entityType.getName());
        this.columnMap = TableMapper.getFieldMap(entityType);
    }

    /**
     * Throws when the class has no id field (an @Id field or one named columnId, also inherited).
     */
    public static TableInfo get(Class<?> entityType) {
        TableInfo info = cache.get(entityType.getName());
        if (info == null) {
            info = new TableInfo(entityType);
            TableInfo old = cache.putIfAbsent(entityType.getName(), info);
            if (old != null) {
                info = old;
            }
        }
        return info;
    }

    /**
     * Looks up a column by name, the id column included; null if the class has none by that name.
     */
    public ColumnInfo findColumn(String columnName) {
        if (idColumn != null && idColumn.getColumnName().equals(columnName)) {
            return idColumn;
        }
        return columnMap.get(columnName);
    }
}
