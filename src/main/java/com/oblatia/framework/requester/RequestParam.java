/*
 * Defines one argument slot per request parameter. Each subclass holds a key, a value, a declared
 * Type and a skipEmpty flag, and its writeTo routes the value into a different RequestParams
 * store. setValue, setType and setSkipEmpty are called before writeTo. Every writeTo applies the
 * same filter: with skipEmpty false the value is always written, even null; with skipEmpty true it
 * is written only when it is non-null and not a String that StringUtils2.isEmpty reports empty.
 * Most subclasses pass the value through ParamEncoder.encode first, while AddStringParam writes it
 * with String.valueOf. Each writeTo first asks PatchProxy and returns at once if the call is
 * handled there.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.requester.util.ParamEncoder;
import com.oblatia.sdk.core.StringUtils2;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 把单个参数值写入 {@link RequestParams} 的方式
 */
public abstract class RequestParam<T> {

    public static ChangeQuickRedirect patchRedirect;

    RequestParam() {

    }

    /**
     * Called after the value is set. It can throw whatever ParamEncoder or the target
     * RequestParams method throws.
     */
    abstract void writeTo(RequestParams params) throws Exception;

    /**
     * Replaces any value given at construction.
     */
    abstract void setValue(Object value);

    abstract void setType(Type type);

    abstract void setSkipEmpty(boolean skipEmpty);


    /**
     * 写入 appendField
     *
     * @param <T>
     */
    static final class AppendFieldParam<T> extends RequestParam<T> {
        public static ChangeQuickRedirect patchRedirect18;
        private Object value;
        private Type type;
        /**
         * It is public, so it can be set directly as well as through setSkipEmpty. The default
         * false means empty and null values are still written.
         */
        public boolean skipEmpty = false;

        private final String key;

        AppendFieldParam(String key) {
            this.key = key;
        }

        AppendFieldParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        void writeTo(RequestParams params) throws Exception {
            if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect18, false, 13291, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
                return;
            }
            // skipEmpty 时跳过 null 和空字符串
            if (!skipEmpty || (!(value instanceof String) || !StringUtils2.isEmpty(String.valueOf(value))) && value != null) {
                // appendField puts the encoded value into encodedParams when RequestParams is
                // encoded, and into the JSON body otherwise.
                params.appendField(key, ParamEncoder.encode(value), type);
            }
        }

        @Override
        void setValue(Object value) {
            this.value = value;
        }

        @Override
        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }

    /**
     * 写入 url 参数，null 写为空字符串
     *
     * @param <T>
     */
    static final class AddStringParam<T> extends RequestParam<T> {
        public static ChangeQuickRedirect patchRedirect19;
        private Object value;
        private Type type;
        public boolean skipEmpty = false;

        private final String key;

        AddStringParam(String key) {
            this.key = key;
        }

        AddStringParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        void writeTo(RequestParams params) throws IOException {
            if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect19, false, 13292, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null value gets past this filter only when skipEmpty is false, and the next line
            // then writes it as an empty string.
            if (!skipEmpty || (!(value instanceof String) || !StringUtils2.isEmpty(String.valueOf(value))) && value != null)
                params.addParam(key, value == null ? "" : String.valueOf(value));
        }

        @Override
        void setValue(Object value) {
            this.value = value;
        }

        @Override
        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }

    /**
     * 写入 addField
     *
     * @param <T>
     */
    static final class AddFieldParam<T> extends RequestParam<T> {
        public static ChangeQuickRedirect patchRedirect21;
        private Object value;
        private Type type;
        public boolean skipEmpty = false;

        private final String key;

        AddFieldParam(String key) {
            this.key = key;
        }

        AddFieldParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        void writeTo(RequestParams params) throws Exception {
            if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect21, false, 13294, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!skipEmpty || (!(value instanceof String) || !StringUtils2.isEmpty(String.valueOf(value))) && value != null) {
                // addField follows the same split as appendField: encodedParams when encoded, the
                // JSON body otherwise. A repeated key replaces the earlier value.
                params.addField(key, ParamEncoder.encode(value), type);
            }
        }

        @Override
        void setValue(Object value) {
            this.value = value;
        }

        @Override
        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }


    /**
     * 编码后以字符串写入 putParam
     *
     * @param <T>
     */
    static final class PutStringParam<T> extends RequestParam<T> {
        public static ChangeQuickRedirect patchRedirect20;
        private Object value;
        private Type type;
        public boolean skipEmpty = false;

        private final String key;

        PutStringParam(String key) {
            this.key = key;
        }

        PutStringParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        void writeTo(RequestParams params) throws Exception {
            if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect20, false, 13293, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!skipEmpty || (!(value instanceof String) || !StringUtils2.isEmpty(String.valueOf(value))) && value != null) {
                // String.valueOf turns whatever encode returns into text, so a null result becomes
                // the text null. putParam stores it in the fields map, not in params.
                params.putParam(key, String.valueOf(ParamEncoder.encode(value)));
            }
        }

        @Override
        void setValue(Object value) {
            this.value = value;
        }

        @Override
        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }

    /**
     * 写入 putField
     *
     * @param <T>
     */
    static final class PutFieldParam<T> extends RequestParam<T> {
        public static ChangeQuickRedirect patchRedirect23;
        private Object value;
        private Type type;
        public boolean skipEmpty = false;

        private final String key;

        PutFieldParam(String key) {
            this.key = key;
        }

        PutFieldParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        void writeTo(RequestParams params) throws Exception {
            if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect23, false, 13296, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!skipEmpty || (!(value instanceof String) || !StringUtils2.isEmpty(String.valueOf(value))) && value != null) {
                // putField uses the same split between encoded and JSON storage as addField.
                params.putField(key, ParamEncoder.encode(value), type);
            }
        }

        @Override
        void setValue(Object value) {
            this.value = value;
        }

        @Override
        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }


    /**
     * 作为整个 body 写入
     *
     * @param <T>
     */
    static final class BodyParam<T> extends RequestParam<T> {
        public static ChangeQuickRedirect patchRedirect22;
        private Object value;
        private Type type;
        public boolean skipEmpty = false;

        /**
         * Has no key because the value becomes the whole body.
         */
        BodyParam() {
        }

        BodyParam(Object value) {
            this.value = value;
        }

        @Override
        void writeTo(RequestParams params) throws Exception {
            if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect22, false, 13295, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!skipEmpty || (!(value instanceof String) || !StringUtils2.isEmpty(String.valueOf(value))) && value != null) {
                // setBody keeps only the last value written. buildBody then serializes it ahead of
                // any JSON fields or parameter maps.
                params.setBody(ParamEncoder.encode(value), type);
            }
        }

        @Override
        void setValue(Object value) {
            this.value = value;
        }

        @Override
        void setType(Type type) {
            this.type = type;
        }

        @Override
        void setSkipEmpty(boolean skipEmpty) {
            this.skipEmpty = skipEmpty;
        }
    }


}
