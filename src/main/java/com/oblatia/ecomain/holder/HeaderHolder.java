/*
 * Holds a RecyclerView header row and resolves its title and switch text views once, in the
 * constructor, so adapters can fill them without looking them up again.
 */
package com.oblatia.ecomain.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatia.ecomain.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView switchView;

    public HeaderHolder(View content) {
        super(content);
        titleView = (TextView) content.findViewById(R.id.header_title);
        switchView = (TextView) content.findViewById(R.id.header_switch);
    }
}
