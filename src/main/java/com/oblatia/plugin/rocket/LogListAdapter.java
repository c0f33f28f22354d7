/*
 * Adapts a list of LogItem to list rows. Each row is inflated from item_content, with the item's
 * title in the title view and its message in the value view. The list is held by reference, not
 * copied, so later changes to it are what the view reads on its next refresh.
 */
package com.oblatia.plugin.rocket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.jet.developer.R;
import com.oblatia.plugin.rocket.api.LogItem;

import java.util.List;

public class LogListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<LogItem> items;

    public LogListAdapter(Context context, List<LogItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return getLogItem(position);
    }

    /**
     * The id is simply the position, so ids shift when items are inserted or removed before it.
     */
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its two TextViews are cached in a ViewHolder stored as the
        // view's tag. A recycled row reuses that holder and skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_content, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LogItem logItem = getLogItem(position);
        holder.titleView.setText(logItem.getTitle());
        holder.valueView.setText(logItem.getMessage());

        return convertView;
    }

    public LogItem getLogItem(int position) {
        return items.get(position);
    }

    static class ViewHolder {
        TextView titleView;
        TextView valueView;
    }
}
