/*
 * Single-method contract taking show and hasError flags for a loading state.
 */
package com.oblatia.ecomain.contract;

public interface LoadingView2 {
    void updateLoading(boolean show, boolean hasError);
}
