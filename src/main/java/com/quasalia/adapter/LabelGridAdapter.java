/*
 * Supplies a grid of SecondLabel cells, each showing the label text colored by whether it is
 * selected; setLabels replaces the whole list, and a single flag disables every cell at once.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.SecondLabel;

import java.util.ArrayList;
import java.util.List;

public class LabelGridAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show after the next
     * notifyDataSetChanged.
     */
    private List<SecondLabel> labels;
    private LayoutInflater inflater;
    /**
     * One switch for the whole grid: when true, areAllItemsEnabled and isEnabled both report false
     * for every position.
     */
    private boolean itemsDisabled;
    private Context context;
    
    public LabelGridAdapter(Context context, List<SecondLabel> csLabels) {
        inflater = LayoutInflater.from(context);
        this.labels = csLabels;
        this.context = context;
    }
    
    public void setLabels(ArrayList<SecondLabel> dataSet){
        labels = dataSet;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        // A null list yields zero cells, so the grid renders empty instead of failing; getItem
        // still needs a non-null list.
        return labels != null ? labels.size() : 0;
    }

    @Override public Object getItem(int position) {
        return labels.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public boolean areAllItemsEnabled() {
        return !itemsDisabled;
    }

    public void setItemsDisabled(boolean itemsDisabled) {
        // Only stores the flag and does not call notifyDataSetChanged, so any refresh is up to the
        // caller.
        this.itemsDisabled = itemsDisabled;
    }

    @Override public boolean isEnabled(int position) {
        return !itemsDisabled;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder labelViewHolder;
        if (convertView!=null&&convertView.getTag()==null){
             labelViewHolder=(LabelViewHolder) convertView.getTag();
        }else{
             labelViewHolder=new LabelViewHolder();
            convertView=inflater.inflate(R.layout.item_searchresult_label_gridview, null,false);
            labelViewHolder.labelText= (TextView)convertView.findViewById(R.id.textView);
            convertView.setTag(labelViewHolder);
        }
        bindView(position, labelViewHolder, convertView);
        return convertView;
    }
    private void bindView( int position, LabelViewHolder labelViewHolder,
            View convertView) {
        
        // Text and color are rewritten on each bind; the color is filter_selected_color for a
        // selected label and filter_normal_color otherwise.
        SecondLabel secondLabel = labels.get(position);
        labelViewHolder.labelText.setText(secondLabel.getItem());
        labelViewHolder.labelText.setTextColor(secondLabel.isSelected() ? context.getResources().getColor(R.color.filter_selected_color) : context.getResources().getColor(R.color.filter_normal_color));
    } 
    private class LabelViewHolder{
        public TextView labelText;
    }
}
