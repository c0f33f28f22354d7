/*
 * Base holder for list rows fed by ItemData. Subclasses store data through setData, create
 * defaults in ensureData and fill their views in onBind. Here initView, onBind and reset do
 * nothing.
 */
package com.oblatia.ecomain.holder;

import android.text.TextUtils;
import android.view.View;

import com.oblatia.ecobase.widget.recycle.BaseViewHolder;

public abstract class ItemHolder extends BaseViewHolder {
    protected final String className = getClass().getSimpleName();

    public ItemHolder(View context) {
        super(context);
    }

    public ItemHolder(View view, int position) {
        super(view, position);
    }


    public abstract void setData(ItemData data);
    
    public abstract void ensureData();

    @Override
    public void initView(View convertView) {
    }

    public void onBind(int position) {

    }

    public void reset() {
        // Empty by default; subclasses may override.
    }

    /**
     * Returns an empty string for null or empty text, so callers can pass the result straight to a
     * view.
     */
    public final String nonEmpty(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    public static class ItemData {
        public String picUrl;
    }
}
