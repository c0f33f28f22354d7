package com.oblatia.sdk.core;

/**
 * Something that can say whether it may go on (the HTTP network asks it before a request).
 */
public interface Checkable {
    boolean check();
}
