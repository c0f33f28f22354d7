// Stand-in for StickyListHeaders (old package, not served by any registry): the adapter interface.
package com.emilsjolander.components.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A list adapter whose items are grouped under headers; items with the same header id share one. */
public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
