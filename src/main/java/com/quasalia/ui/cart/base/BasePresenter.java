/*
 * Empty marker interface for presenters in the cart contracts.
 */
package com.quasalia.ui.cart.base;

public interface BasePresenter {
}
