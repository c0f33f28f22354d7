/*
 * Describes one route argument: a key with a value, a declared type and a skip flag, written into
 * a RouteBuilder when apply runs. The abstract setters let a caller fill in value, type and flag
 * after construction. SimpleArgument is the one concrete form here and keeps all four in fields,
 * with flag false by default.
 */
package com.oblatia.dilutions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.dilutions.utils.StringUtils;

public abstract class ArgumentSetter<T> {
    public static ChangeQuickRedirect redirect;

    abstract void apply(RouteBuilder route) throws Exception;

    abstract String getKey();

    abstract void setValue(Object value);

    abstract void setType(Class<?> type);

    abstract void setFlag(boolean flag);

    final static class SimpleArgument<T> extends ArgumentSetter<T> {
        /**
         * When PatchProxy reports isSupported for a call, the installed patch has produced the
         * result and the method body is skipped.
         */
        public static ChangeQuickRedirect redirect7;
        private Class<?> type;
        public boolean flag = false;
        private final String key;
        private Object value;

        SimpleArgument(String key) {
            this.key = key;
        }

        SimpleArgument(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        void apply(RouteBuilder route) throws Exception {
            if (PatchProxy.proxy(new Object[]{route}, this, redirect7, false, 7964, new Class[]{RouteBuilder.class}, Void.TYPE).isSupported) {
                return;
            }
            // flag 为 true 时跳过 null 或空字符串
            if (flag && (value instanceof String && StringUtils.isEmpty(String.valueOf(value)) || value == null)) {
                return;
            }
            // type stays null unless setType ran first, and the value is put through
            // StringUtils.formatValue before it reaches the route.
            route.putParam(key, StringUtils.formatValue(value), type);
        }

        @Override
        void setValue(Object value) {
            this.value = value;
        }

        @Override
        String getKey() {
            return key;
        }

        @Override
        void setType(Class<?> cls) {
            type = cls;
        }

        @Override
        void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
