/*
 * Binds each SecondLabel into a list row: the label text, a delete marker shown only for selected
 * labels, and a text color chosen by selection state.
 */
package com.quasalia.adapter;

import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.SecondLabel;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<SecondLabel,BaseQuickViewHolder> {
    
    private List<SecondLabel> labels;

    public LabelAdapter(int layoutResId, List<SecondLabel> data) {
        super(layoutResId,data);
        this.labels = data;
    }

    @Override
    public void convert(BaseQuickViewHolder helper,SecondLabel item, int position) {

        // Selection drives both the delete marker's visibility and the color resource, so changing
        // isSelected and rebinding updates both together.
        helper.setText(R.id.textView, item.getItem()).setVisible(R.id.delete,item.isSelected());
        ((TextView)helper.getView(R.id.textView)).setTextColor(item.isSelected() ? mContext.getResources().getColor(R.color.filter_selected_color) : mContext.getResources().getColor(R.color.filter_normal_color));
    }
}
