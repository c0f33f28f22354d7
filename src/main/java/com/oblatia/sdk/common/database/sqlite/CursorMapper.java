/*
 * Turns the current row of an Android Cursor into a new entity object or into a RowValues map of
 * column names to strings. For an entity, cursorToEntity reads the class's TableInfo, sets the id
 * from its column first, then walks every cursor column and fills those found in the table's
 * column map. cursorToValues copies every column as text. The nested ObjectCache keeps objects
 * keyed by class name and id in one shared concurrent map, which is emptied whenever a different
 * version number is set. Each method first passes its arguments to PatchProxy and returns the
 * proxy's result instead when the proxy reports the call as supported.
 */
package com.oblatia.sdk.common.database.sqlite;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.database.table.ColumnInfo;
import com.oblatia.sdk.common.database.table.IdInfo;
import com.oblatia.sdk.common.database.table.RowValues;
import com.oblatia.sdk.common.database.table.TableInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 游标映射
 */
public class CursorMapper {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Returns null for a null cursor, and also when any step throws, because the Throwable is
     * caught and only printed. A caller therefore cannot tell a missing mapping from a bad row.
     * The entity class needs a no-argument constructor that newInstance can reach.
     */
    public static <T> T cursorToEntity(Cursor cursor, Class<T> cls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor, cls}, null, changeRedirect, true, 18681, new Class[]{Cursor.class, Class.class}, Object.class);
        if (!proxyResult.isSupported) {
            T entity = null;
            if (cursor == null) {
                return entity;
            } else {
                try {
                    TableInfo tb = TableInfo.get(cls);
                    IdInfo id = tb.idColumn;
                    String idColumnName = id.getColumnName();
                    int index = id.getIndex();
                    // A negative stored index means the id column's position is not known, so it
                    // is looked up by name in this cursor.
                    if (index < 0) {
                        index = cursor.getColumnIndex(idColumnName);
                    }

                    id.getColumnConverter().getFieldValue(cursor, index);
                    T instance = cls.newInstance();
                    id.setValue(instance, cursor, index);
                    int count = cursor.getColumnCount();

                    // Columns are matched by exact name against columnMap, and cursor columns with
                    // no entry there are skipped.
                    for (int i = 0; i < count; ++i) {
                        String columnName = cursor.getColumnName(i);
                        ColumnInfo column = tb.columnMap.get(columnName);
                        if (column != null) {
                            column.setValue(instance, cursor, i);
                        }
                    }
                    entity = instance;
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return entity;
            }
        } else {
            return (T) proxyResult.result;
        }
    }

    /**
     * Every value is read with getString, so numbers come back in text form. A null cursor gives
     * null rather than an empty RowValues.
     */
    public static RowValues cursorToValues(Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, null, changeRedirect, true, 18682, new Class[]{Cursor.class}, RowValues.class);
        if (!proxyResult.isSupported) {
            RowValues values = null;
            if (cursor == null) {
                return values;
            } else {
                values = new RowValues();
                int count = cursor.getColumnCount();

                for (int i = 0; i < count; ++i) {
                    String columnName = cursor.getColumnName(i);
                    values.put(columnName, cursor.getString(i));
                }

                return values;
            }
        } else {
            return (RowValues) proxyResult.result;
        }
    }

    private static class ObjectCache {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Keys are the class name, then "#", then the id's string form, e.g. "a.B#42".
         */
        private static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap();
        private static long cacheVersion = 0L;

        public static <T> void put(Class<T> cls, Object id, Object value) {
            if (!PatchProxy.proxy(new Object[]{cls, id, value}, null, changeRedirect, true, 18683, new Class[]{Class.class, Object.class, Object.class}, Void.TYPE).isSupported) {
                cache.put(cls.getName() + "#" + id, value);
            }
        }

        public static <T> T get(Class<T> cls, Object id) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, id}, null, changeRedirect, true, 18684, new Class[]{Class.class, Object.class}, Object.class);
            if (!proxyResult.isSupported) {
                return (T) cache.get(cls.getName() + "#" + id);
            } else {
                return (T) proxyResult.result;
            }
        }

        /**
         * Clears the whole cache only when the version differs; setting the same version again
         * keeps the entries.
         */
        public static void setVersion(long version) {
            if (!PatchProxy.proxy(new Object[]{version}, null, changeRedirect, true, 18685, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                if (cacheVersion != version) {
                    cache.clear();
                    cacheVersion = version;
                }

            }
        }
    }
}
