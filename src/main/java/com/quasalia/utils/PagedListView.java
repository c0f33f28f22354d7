/*
 * Declares a list holder with a refresh flag, its items and their count.
 */
package com.quasalia.utils;

import java.util.List;

public interface PagedListView<T> {
    void setRefreshing(boolean refreshing);

    boolean isRefreshing();

    List<T> getItems();

    int getCount();
}
