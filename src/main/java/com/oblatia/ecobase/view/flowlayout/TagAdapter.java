package com.oblatia.ecobase.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a TagFlowLayout: the data list and the view made for each entry.
 */
public abstract class TagAdapter<T> {
    private final List<T> tagData;

    public TagAdapter(List<T> data) {
        this.tagData = data != null ? data : new ArrayList<T>();
    }

    public int getCount() {
        return tagData.size();
    }

    public T getItem(int position) {
        return tagData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
