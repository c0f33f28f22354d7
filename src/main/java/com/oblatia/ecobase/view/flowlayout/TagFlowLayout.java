package com.oblatia.ecobase.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flow layout filled from a TagAdapter (rebuilt when the adapter reports a data change); a click on a
 * tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null) {
            tagAdapter.setOnDataChangedListener(null);
        }
        this.tagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    buildTags();
                }
            });
        }
        buildTags();
    }

    /**
     * Detaches the adapter and the click listener and removes the tag views.
     */
    public void release() {
        if (tagAdapter != null) {
            tagAdapter.setOnDataChangedListener(null);
        }
        tagAdapter = null;
        onTagClickListener = null;
        removeAllViews();
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        TagAdapter adapter = tagAdapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
