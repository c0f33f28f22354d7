// Stand-in for React Native (not served by any registry in the form this app uses): value types of bridge maps and arrays.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
