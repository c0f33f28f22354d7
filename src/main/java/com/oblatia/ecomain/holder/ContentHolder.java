/*
 * Wraps an inflated RecyclerView row and looks up its item_content text view once, at
 * construction, so binding code can set the text directly.
 */
package com.oblatia.ecomain.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatia.ecomain.R;

public class ContentHolder extends RecyclerView.ViewHolder {

    public TextView contentView;

    public ContentHolder(View context) {
        super(context);
        contentView = (TextView) context.findViewById(R.id.item_content);
    }
}
