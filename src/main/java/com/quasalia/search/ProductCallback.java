/*
 * Callback for search results where only onSuccess must be overridden, while error and completion
 * default to no-ops.
 */
package com.quasalia.search;

public abstract class ProductCallback<T> {
    public abstract void onSuccess(T t);
    public void onError(String e){}
    public void onComplete(){}
}
