/*
 * Backs a grid of search-result tag chips with a list of SecondLabel items. getCount reports the
 * list size, and getView inflates or reuses a row whose TagViewHolder is bound by ButterKnife,
 * then fills the row's text from the label. The label object is stored as a tag on the row's
 * LinearLayout under R.id.search_result_list_label, so click handling can read it back. Most
 * methods first try PatchProxy.proxy and return its result when isSupported is true.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.SecondLabel;
import com.quasalia.utils.PriceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NavSearchReusltBannerTagGVAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<SecondLabel> labels;

    public NavSearchReusltBannerTagGVAdapter(Context context, List<SecondLabel> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Integer.TYPE);
        // A null list counts as empty, so the grid shows no items instead of failing.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : labels != null ? labels.size() : 0;
    }

    public SecondLabel getLabel(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 550, new Class[]{Integer.TYPE}, SecondLabel.class);
        // Unlike getCount there is no null or range check, so callers must pass a position inside
        // a non-null list.
        return proxyResult.isSupported ? (SecondLabel) proxyResult.result : labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 551, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TagViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the layout_* attributes on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.native_search_result_banner_tag, null, false);
            holder = new TagViewHolder(convertView);
            // The holder is cached on the row, so recycled rows skip the ButterKnife lookup.
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        // For a position outside the list nothing is set, so a recycled row keeps its previous
        // content.
        if (labels != null && labels.size() > 0 && position < labels.size()) {
            SecondLabel label = labels.get(position);
            // A null label, or one whose item text fails PriceUtil.isValidString, only hides the
            // TextView; linTag keeps whatever tag it had before.
            if (label != null && PriceUtil.isValidString(label.getItem())) {
                holder.tvTag.setText(label.getItem());
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.linTag.setTag(R.id.search_result_list_label, label);
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Its fields are filled by the generated _ViewBinding class through ButterKnife.bind, so they
     * must stay non-private.
     */
    class TagViewHolder {
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.linTag)
        LinearLayout linTag;

        public TagViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
