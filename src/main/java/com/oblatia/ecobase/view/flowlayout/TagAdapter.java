package com.oblatia.ecobase.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a TagFlowLayout: the data list and the view made for each entry. After setData,
 * notifyDataChanged makes the attached layout rebuild its tags.
 */
public abstract class TagAdapter<T> {
    private List<T> tagData;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.tagData = data != null ? data : new ArrayList<T>();
    }

    public int getCount() {
        return tagData.size();
    }

    public T getItem(int position) {
        return tagData.get(position);
    }

    public void setData(List<T> data) {
        this.tagData = data != null ? data : new ArrayList<T>();
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
