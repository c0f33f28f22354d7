package com.oblatia.sdk.common.database.column;

import android.database.Cursor;

import java.util.Date;
import java.util.HashMap;

/**
 * Description: 支持的字段类型及其转换器
 */
public class ColumnTypes {
    private static final HashMap<Class<?>, ColumnConverter> converters = new HashMap<>();

    static {
        ColumnConverter intConverter = new NumberConverter() {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getInt(index);
            }
        };
        ColumnConverter longConverter = new NumberConverter() {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getLong(index);
            }
        };
        ColumnConverter shortConverter = new NumberConverter() {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getShort(index);
            }
        };
        ColumnConverter byteConverter = new NumberConverter() {
            @Override
            Object read(Cursor cursor, int index) {
                return (byte) cursor.getInt(index);
            }
        };
        ColumnConverter floatConverter = new BaseConverter("REAL") {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getFloat(index);
            }
        };
        ColumnConverter doubleConverter = new BaseConverter("REAL") {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getDouble(index);
            }
        };
        ColumnConverter booleanConverter = new BaseConverter("INTEGER") {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getInt(index) == 1;
            }

            @Override
            public Object toDbValue(Object fieldValue) {
                return fieldValue == null ? null : (((Boolean) fieldValue) ? 1 : 0);
            }
        };
        ColumnConverter charConverter = new BaseConverter("TEXT") {
            @Override
            Object read(Cursor cursor, int index) {
                String s = cursor.getString(index);
                return s == null || s.length() == 0 ? null : s.charAt(0);
            }

            @Override
            public Object toDbValue(Object fieldValue) {
                return fieldValue == null ? null : fieldValue.toString();
            }
        };
        converters.put(int.class, intConverter);
        converters.put(Integer.class, intConverter);
        converters.put(long.class, longConverter);
        converters.put(Long.class, longConverter);
        converters.put(short.class, shortConverter);
        converters.put(Short.class, shortConverter);
        converters.put(byte.class, byteConverter);
        converters.put(Byte.class, byteConverter);
        converters.put(float.class, floatConverter);
        converters.put(Float.class, floatConverter);
        converters.put(double.class, doubleConverter);
        converters.put(Double.class, doubleConverter);
        converters.put(boolean.class, booleanConverter);
        converters.put(Boolean.class, booleanConverter);
        converters.put(char.class, charConverter);
        converters.put(Character.class, charConverter);
        converters.put(String.class, new BaseConverter("TEXT") {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getString(index);
            }
        });
        converters.put(byte[].class, new BaseConverter("BLOB") {
            @Override
            Object read(Cursor cursor, int index) {
                return cursor.getBlob(index);
            }
        });
        converters.put(Date.class, new BaseConverter("INTEGER") {
            @Override
            Object read(Cursor cursor, int index) {
                return new Date(cursor.getLong(index));
            }

            @Override
            public Object toDbValue(Object fieldValue) {
                return fieldValue == null ? null : ((Date) fieldValue).getTime();
            }
        });
        converters.put(java.sql.Date.class, new BaseConverter("INTEGER") {
            @Override
            Object read(Cursor cursor, int index) {
                return new java.sql.Date(cursor.getLong(index));
            }

            @Override
            public Object toDbValue(Object fieldValue) {
                return fieldValue == null ? null : ((Date) fieldValue).getTime();
            }
        });
    }

    private ColumnTypes() {
    }

    public static boolean isSupportedType(Class<?> type) {
        return converters.containsKey(type);
    }

    /**
     * Null for a type that cannot be stored.
     */
    public static ColumnConverter getColumnConverter(Class<?> type) {
        return converters.get(type);
    }

    private abstract static class BaseConverter implements ColumnConverter {
        private final String dbType;

        BaseConverter(String dbType) {
            this.dbType = dbType;
        }

        abstract Object read(Cursor cursor, int index);

        @Override
        public Object getFieldValue(Cursor cursor, int index) {
            if (cursor == null || index < 0 || cursor.isNull(index)) {
                return null;
            }
            return read(cursor, index);
        }

        @Override
        public Object toDbValue(Object fieldValue) {
            return fieldValue;
        }

        @Override
        public String getColumnDbType() {
            return dbType;
        }
    }

    private abstract static class NumberConverter extends BaseConverter {
        NumberConverter() {
            super("INTEGER");
        }
    }
}
