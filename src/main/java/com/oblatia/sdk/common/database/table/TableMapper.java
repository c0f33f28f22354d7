/*
 * Derives an entity class's database mapping by reflection: its table name, its id field and its
 * other stored fields. Each is cached in a static concurrent map keyed by a full class name. The
 * id is the first field carrying @Id, or else a field named "columnId", searched from the class up
 * through its superclasses; findIdField throws when it reaches Object without finding one. Column
 * maps walk the same hierarchy and leave out the id field, static, ignored and unsupported-type
 * fields, and names already present in any letter case. The nullable and unique lists read
 * TableInfo's column map rather than these caches.
 */
package com.oblatia.sdk.common.database.table;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.database.column.ColumnTypes;
import com.oblatia.sdk.common.database.annotation.Id;
import com.oblatia.sdk.common.database.annotation.Table;
import com.oblatia.sdk.core.StringUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 表结构映射
 */
public class TableMapper {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Keyed by full class name; each value maps column name to ColumnInfo.
     */
    private static ConcurrentHashMap<String, HashMap<String, ColumnInfo>> fieldMapCache = new ConcurrentHashMap();
    /**
     * findIdField stores entries under its key argument. For an id found on a superclass, that key
     * is the subclass that asked, so the superclass itself gets no entry from that lookup.
     */
    private static ConcurrentHashMap<String, IdInfo> idColumnCache = new ConcurrentHashMap();
    private static ConcurrentHashMap<String, String> tableNameCache = new ConcurrentHashMap();

    private TableMapper() {
    }

    public static String getTableName(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18766, new Class[]{Class.class}, String.class);
        if (!proxyResult.isSupported) {
            String tableName = tableNameCache.get(entityType.getName());
            if (!StringUtils2.isNotEmpty(tableName)) {
                Table annotation = entityType.getAnnotation(Table.class);
                if (annotation != null && !TextUtils.isEmpty(annotation.name())) {
                    tableName = annotation.name();
                } else {
                    tableName = getDefaultTableName(entityType);
                }
                tableNameCache.putIfAbsent(entityType.getName(), tableName);
            }
            return tableName;
        }
        return (String) proxyResult.result;
    }

    /**
     * Replaces every dot in the full class name with an underscore, e.g. com.example.User becomes
     * com_example_User.
     */
    public static String getDefaultTableName(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18767, new Class[]{Class.class}, String.class);
        return !proxyResult.isSupported ? entityType.getName().replace('.', '_') : (String) proxyResult.result;
    }

    public static String getExecAfterCreate(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18768, new Class[]{Class.class}, String.class);
        if (!proxyResult.isSupported) {
            Table annotation = entityType.getAnnotation(Table.class);
            return annotation != null ? annotation.execAfterTableCreated() : null;
        }
        return (String) proxyResult.result;
    }

    /**
     * Synchronized on the class, so one thread builds a given map. Later calls return the same
     * cached HashMap instance, shared by all callers. Throws through getIdFieldName when no id
     * field exists in the hierarchy.
     */
    static synchronized HashMap<String, ColumnInfo> getFieldMap(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18769, new Class[]{Class.class}, HashMap.class);
        if (!proxyResult.isSupported) {
            if (fieldMapCache.containsKey(entityType.getName())) {
                return (HashMap) fieldMapCache.get(entityType.getName());
            } else {
                HashMap<String, ColumnInfo> columnNameMap = new HashMap();
                collectFields(entityType, getIdFieldName(entityType), columnNameMap);
                fieldMapCache.put(entityType.getName(), columnNameMap);
                return columnNameMap;
            }
        }
        return (HashMap) proxyResult.result;
    }

    /**
     * Fills the cache through getFieldMap, then reads back the same entry.
     */
    public static synchronized HashMap<String, ColumnInfo> getCachedFieldMap(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18770, new Class[]{Class.class}, HashMap.class);
        if (!proxyResult.isSupported) {
            getFieldMap(entityType);
            return (HashMap) fieldMapCache.get(entityType.getName());
        }
        return (HashMap) proxyResult.result;
    }

    /**
     * Recurses into the superclass until Object, so subclass fields are collected first and win
     * over superclass fields whose names differ only in case. A reflection error is printed and
     * ends collection for the rest of the hierarchy, leaving the map partly filled.
     */
    private static void collectFields(Class<?> entityType, String idName, HashMap<String, ColumnInfo> columns) {
        if (!PatchProxy.proxy(new Object[]{entityType, idName, columns}, null, changeRedirect, true, 18771, new Class[]{Class.class, String.class, HashMap.class}, Void.TYPE).isSupported && !Object.class.equals(entityType)) {
            try {
                Field[] declaredFields = entityType.getDeclaredFields();
                Field[] fields = declaredFields;
                int length = declaredFields.length;

                for (int i = 0; i < length; ++i) {
                    Field field = fields[i];
                    // A field must pass four checks: ColumnUtils.isIgnored reports false, it is
                    // not static, ColumnTypes supports its type, and it is not the id field, which
                    // IdInfo handles separately.
                    if (!ColumnUtils.isIgnored(field) && !Modifier.isStatic(field.getModifiers()) && ColumnTypes.isSupportedType(field.getType()) && !field.getName().equals(idName)) {
                        ColumnInfo column = new ColumnInfo(entityType, field);
                        // Names are compared case-insensitively, so columns "name" and "Name" are
                        // stored once, keeping whichever was seen first.
                        if (!containsIgnoreCase(columns, column.getColumnName())) {
                            columns.put(column.getColumnName(), column);
                        }
                    }
                }

                if (!Object.class.equals(entityType.getSuperclass())) {
                    collectFields(entityType.getSuperclass(), idName, columns);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The id column is resolved through findIdField. Any other column comes from the field map by
     * exact name, giving null when absent.
     */
    public static ColumnInfo getColumn(Class<?> entityType, String columnName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType, columnName}, null, changeRedirect, true, 18772, new Class[]{Class.class, String.class}, ColumnInfo.class);
        if (!proxyResult.isSupported) {
            return getIdColumnName(entityType).equals(columnName) ? findIdField(entityType, entityType.getName()) : getFieldMap(entityType).get(columnName);
        } else {
            return (ColumnInfo) proxyResult.result;
        }
    }

    /**
     * A class counts as mapped when an id field can be found. A null class gives false, and so
     * does the RuntimeException findIdField throws at Object.
     */
    public static boolean isMapped(Class<?> entityType) {
        boolean mapped = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18773, new Class[]{Class.class}, Boolean.TYPE);
        if (!proxyResult.isSupported) {
            if (entityType != null) {
                try {
                    mapped = findIdField(entityType, entityType.getName()) != null;
                } catch (RuntimeException e) {
                    mapped = false;
                }
            }

            return mapped;
        } else {
            return (Boolean) proxyResult.result;
        }
    }

    static IdInfo findIdField(Class<?> entityType, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType, key}, null, changeRedirect, true, 18774, new Class[]{Class.class, String.class}, IdInfo.class);
        if (!proxyResult.isSupported) {
            // Reaching Object means neither the class nor any superclass had an id field.
            if (Object.class.equals(entityType)) {
                throw new RuntimeException("column 'columnId'  not found ！ nor  id");
            } else if (idColumnCache.containsKey(entityType.getName())) {
                return idColumnCache.get(entityType.getName());
            } else {
                Field idField = null;
                Field[] declaredFields = entityType.getDeclaredFields();
                if (declaredFields != null) {
                    Field[] fields = declaredFields;
                    int length = declaredFields.length;

                    int i;
                    Field field;
                    for (i = 0; i < length; ++i) {
                        field = fields[i];
                        // Only the first @Id field, in the order getDeclaredFields returns,
                        // counts.
                        if (field.getAnnotation(Id.class) != null) {
                            idField = field;
                            break;
                        }
                    }

                    // Without an @Id field, fall back to a field named "columnId"
                    if (idField == null) {
                        fields = declaredFields;
                        length = declaredFields.length;

                        for (i = 0; i < length; ++i) {
                            field = fields[i];
                            if ("columnId".equals(field.getName())) {
                                idField = field;
                                break;
                            }
                        }
                    }
                }

                // Each class is fully checked, for @Id and then for "columnId", before moving up.
                // A subclass's "columnId" field therefore wins over a superclass's @Id field.
                if (idField == null) {
                    // Moves up one level but keeps the original key, so the result is cached under
                    // the class first asked about.
                    return findIdField(entityType.getSuperclass(), entityType.getName());
                } else {
                    IdInfo id = new IdInfo(entityType, idField);
                    // Locks the same monitor as the synchronized static methods getFieldMap and
                    // getCachedFieldMap.
                    synchronized (TableMapper.class) {
                        idColumnCache.put(key, id);
                        return id;
                    }
                }
            }
        } else {
            return (IdInfo) proxyResult.result;
        }
    }

    /**
     * Returns the Java field name, whereas getIdColumnName asks IdInfo for the column name. Throws
     * when no id field exists in the hierarchy.
     */
    public static String getIdFieldName(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18775, new Class[]{Class.class}, String.class);
        if (!proxyResult.isSupported) {
            IdInfo id = findIdField(entityType, entityType.getName());
            return id != null ? id.getField().getName() : null;
        } else {
            return (String) proxyResult.result;
        }
    }

    private static String getIdColumnName(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18776, new Class[]{Class.class}, String.class);
        if (!proxyResult.isSupported) {
            IdInfo idInfo = findIdField(entityType, entityType.getName());
            return idInfo != null ? idInfo.getColumnName() : null;
        } else {
            return (String) proxyResult.result;
        }
    }

    /**
     * Builds a new list of columns whose nullable flag is set, in the HashMap's unspecified
     * iteration order. Returns an empty list when the TableInfo or its map is null.
     */
    public static List<ColumnInfo> getNullableColumns(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18777, new Class[]{Class.class}, List.class);
        if (!proxyResult.isSupported) {
            TableInfo tableInfo = TableInfo.get(entityType);
            List<ColumnInfo> columns = new ArrayList();
            if (tableInfo != null) {
                HashMap<String, ColumnInfo> cols = tableInfo.columnMap;
                if (cols != null) {
                    Iterator iterator = cols.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        ColumnInfo val = cols.get(key);
                        if (val != null && val.nullable) {
                            columns.add(val);
                        }
                    }
                }
            }

            return columns;
        } else {
            return (List) proxyResult.result;
        }
    }

    /**
     * Walks the same columns as getNullableColumns, keeping those with the unique flag instead.
     */
    public static List<ColumnInfo> getUniqueColumns(Class<?> entityType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entityType}, null, changeRedirect, true, 18778, new Class[]{Class.class}, List.class);
        if (!proxyResult.isSupported) {
            TableInfo tableInfo = TableInfo.get(entityType);
            List<ColumnInfo> columns = new ArrayList();
            if (tableInfo != null) {
                HashMap<String, ColumnInfo> cols = tableInfo.columnMap;
                if (cols != null) {
                    Iterator iterator = cols.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        ColumnInfo val = cols.get(key);
                        if (val != null && val.unique) {
                            columns.add(val);
                        }
                    }
                }
            }

            return columns;
        } else {
            return (List) proxyResult.result;
        }
    }

    /**
     * Scans every key, lowering both sides with the default locale's toLowerCase, and gives false
     * for an empty map. Example: keys {"Age"} with columnNmae "AGE" give true.
     */
    public static boolean containsIgnoreCase(HashMap<String, ColumnInfo> columns, String columnNmae) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{columns, columnNmae}, null, changeRedirect, true, 18779, new Class[]{HashMap.class, String.class}, Boolean.TYPE);
        if (!proxyResult.isSupported) {
            Iterator iterator = columns.keySet().iterator();

            String col;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                col = (String) iterator.next();
            } while (!col.toLowerCase().equals(columnNmae.toLowerCase()));

            return true;
        } else {
            return (Boolean) proxyResult.result;
        }
    }
}
