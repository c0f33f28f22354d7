// Stand-in for React Native (not served by any registry in the form this app uses): iterator over a bridge map's keys.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
