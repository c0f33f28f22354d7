// Stand-in for React Native (not served by any registry in the form this app uses): the map implementation (backed by a Java map here).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
    final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return values.get(name) == null;
    }

    private Object require(String name) {
        if (!values.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        Object value = values.get(name);
        if (value == null) {
            throw new UnexpectedNativeTypeException("Value for " + name + " is null");
        }
        return value;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) require(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) require(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) require(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) values.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) values.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        return BridgeValues.typeOf(values.get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = BridgeValues.newHashMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            map.put(entry.getKey(), BridgeValues.toJava(entry.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class NoSuchKeyException extends RuntimeException {
        public NoSuchKeyException(String key) {
            super(key);
        }
    }

    public static class UnexpectedNativeTypeException extends RuntimeException {
        public UnexpectedNativeTypeException(String message) {
            super(message);
        }
    }
}
