// Stand-in for React Native (not served by any registry in the form this app uses): factory for bridge maps and arrays.
package com.facebook.react.bridge;

public class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    /** Java call arguments as a bridge array: numbers as doubles, maps/lists/arrays nested. */
    public static WritableNativeArray fromJavaArgs(Object[] args) {
        WritableNativeArray array = new WritableNativeArray();
        if (args != null) {
            for (Object arg : args) {
                array.values.add(BridgeValues.fromJava(arg));
            }
        }
        return array;
    }
}
