/*
 * Empty marker interface for views, typed by the presenter they pair with.
 */
package com.quasalia.ui.cart.base;

public interface BaseView<T> {
}
