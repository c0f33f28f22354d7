// Stand-in for React Native (not served by any registry in the form this app uses): shared conversions of the map/array stand-ins.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

final class BridgeValues {
    private BridgeValues() {
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new IllegalArgumentException("Unsupported bridge value: " + value.getClass());
    }

    /** Nested bridge maps/arrays become HashMap/ArrayList; numbers stay Double as JS numbers do. */
    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    static Object fromJava(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String
                || value instanceof ReadableMap || value instanceof ReadableArray) {
            return value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof java.util.Map) {
            WritableNativeMap map = new WritableNativeMap();
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) value).entrySet()) {
                map.values.put(String.valueOf(e.getKey()), fromJava(e.getValue()));
            }
            return map;
        } else if (value instanceof Iterable) {
            WritableNativeArray array = new WritableNativeArray();
            for (Object o : (Iterable<?>) value) {
                array.values.add(fromJava(o));
            }
            return array;
        } else if (value instanceof Object[]) {
            return Arguments.fromJavaArgs((Object[]) value);
        }
        throw new IllegalArgumentException("Cannot convert " + value.getClass() + " for the bridge");
    }

    static HashMap<String, Object> newHashMap() {
        return new HashMap<>();
    }

    static ArrayList<Object> newList() {
        return new ArrayList<>();
    }
}
