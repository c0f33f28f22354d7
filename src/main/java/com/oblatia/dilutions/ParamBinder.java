/*
 * Copies values into fields of a target object by reflection, reading from an Android Bundle. Each
 * binder holds one Field and a key, and bind reads from its own source: the "params" object inside
 * the JSON under "uri-call-param", the "uri-from" or "uri-call-path" strings, the Bundle entry
 * named by the key, or the JSON with the Bundle entry as a fallback. Every binder calls
 * setAccessible before writing, so private fields can be filled.
 */
package com.oblatia.dilutions;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.dilutions.utils.StringUtils;

import java.lang.reflect.Field;

public abstract class ParamBinder<T> {
    /**
     * Each binder checks PatchProxy first; when the result isSupported, the patch has handled bind
     * and the body returns.
     */
    public static ChangeQuickRedirect redirect;

    ParamBinder() {
    }

    abstract void bind(Object target, Bundle bundle) throws Exception;

    abstract String getKey();

    /**
     * 解析call-param
     */
    final static class JsonParamBinder<T> extends ParamBinder<T> {
        public static ChangeQuickRedirect redirect2;
        /**
         * 目标注入类的Field
         */
        private final Field field;
        private final String key;

        public JsonParamBinder(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        @Override
        void bind(Object target, Bundle bundle) throws Exception {
            if (PatchProxy.proxy(new Object[]{target, bundle}, this, redirect2, false, 7922, new Class[]{Object.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            String json = bundle.getString("uri-call-param");
            if (StringUtils.isEmpty(json)) {
                return;
            }
            // Every missing level (unparsable text, no "params" object, no entry for key) returns
            // early, so the field keeps whatever it held before.
            JSONObject jobject = JSON.parseObject(json);
            if (jobject == null) return;
            JSONObject param = jobject.getJSONObject("params");
            if (param == null) return;
            Object value = param.get(key);
            if (value == null) return;
            // Only a nested object is parsed again into the field's declared type, e.g. params
            // {"user":{"id":1}} with key "user" and a field of a bean type becomes that bean;
            // strings, numbers and arrays are assigned as fastjson produced them.
            if (value instanceof JSONObject) {
                value = JSON.parseObject(param.get(key).toString(), field.getType());
            }
            field.setAccessible(true);
            // Field.set throws IllegalArgumentException if the value's type does not fit the
            // field, and bind passes that exception on to its caller.
            field.set(target, value);
        }

        @Override
        String getKey() {
            return key;
        }
    }

    final static class FromBinder<T> extends ParamBinder<T> {
        public static ChangeQuickRedirect redirect3;
        private final Field field;
        private final String key;

        public FromBinder(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        @Override
        void bind(Object target, Bundle bundle) throws Exception {
            if (PatchProxy.proxy(new Object[]{target, bundle}, this, redirect3, false, 7923, new Class[]{Object.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            // There is no null check here: if the bundle has no "uri-from", the field is set to
            // null and loses its previous value.
            String from = bundle.getString("uri-from");
            field.setAccessible(true);
            field.set(target, from);
        }

        @Override
        String getKey() {
            return key;
        }
    }

    final static class CallPathBinder<T> extends ParamBinder<T> {
        public static ChangeQuickRedirect redirect4;
        private final Field field;
        private final String key;

        public CallPathBinder(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        @Override
        void bind(Object target, Bundle bundle) throws Exception {
            if (PatchProxy.proxy(new Object[]{target, bundle}, this, redirect4, false, 7924, new Class[]{Object.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            // As in FromBinder, a missing "uri-call-path" writes null into the field.
            String callPath = bundle.getString("uri-call-path");
            field.setAccessible(true);
            field.set(target, callPath);
        }

        @Override
        String getKey() {
            return key;
        }
    }

    final static class BundleBinder<T> extends ParamBinder<T> {
        public static ChangeQuickRedirect redirect5;
        private final Field field;
        private final String key;

        public BundleBinder(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        @Override
        void bind(Object target, Bundle bundle) throws Exception {
            if (PatchProxy.proxy(new Object[]{target, bundle}, this, redirect5, false, 7925, new Class[]{Object.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            // Bundle.get returns the entry with whatever type it was stored as; a missing key
            // leaves the field untouched.
            Object param = bundle.get(key);
            if (param != null) {
                field.setAccessible(true);
                field.set(target, param);
            }
        }

        @Override
        String getKey() {
            return key;
        }
    }

    final static class JsonOrBundleBinder<T> extends ParamBinder<T> {
        public static ChangeQuickRedirect redirect6;
        private final Field field;
        private final String key;

        public JsonOrBundleBinder(Field field, String key) {
            this.field = field;
            this.key = key;
        }

        @Override
        void bind(Object target, Bundle bundle) throws Exception {
            if (PatchProxy.proxy(new Object[]{target, bundle}, this, redirect6, false, 7926, new Class[]{Object.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            String json = bundle.getString("uri-call-param");
            // The Bundle entry is used only when there is no call-param JSON; once the JSON is
            // present, a key missing from "params" leaves the field unset even if the Bundle holds
            // it.
            if (StringUtils.isEmpty(json)) {
                Object param = bundle.get(key);
                if (param == null) return;
                field.setAccessible(true);
                field.set(target, param);
                return;
            }
            JSONObject jobject = JSON.parseObject(json);
            if (jobject == null) return;
            JSONObject param = jobject.getJSONObject("params");
            if (param == null) return;
            Object value = param.get(key);
            if (value == null) return;
            if (value instanceof JSONObject) {
                value = JSON.parseObject(param.get(key).toString(), field.getType());
            }
            field.setAccessible(true);
            field.set(target, value);
        }

        @Override
        String getKey() {
            return key;
        }
    }
}
