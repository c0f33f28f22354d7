/*
 * Lays out filter tags in sections: each TagsModel becomes one section, with a header holding its
 * title and an expand/collapse switch, and its `tagInfoList` entries become the section's items. A
 * section with nine or more tags shows nine until expanded. Expansion is stored per section index
 * in a SparseBooleanArray, and each toggle refreshes the whole list so that item counts are
 * recomputed. No section has a footer.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.adapter.SectionedAdapter;
import com.oblatia.ecobase.utils.CollectionUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.ContentHolder;
import com.oblatia.ecomain.holder.HeaderHolder;
import com.oblatia.ecomain.model.SecondClassifyFilterModel;

import java.util.ArrayList;

public class SecondClassifyFilterAdapter extends SectionedAdapter {

    /**
     * Section order follows list order, and `addTags` appends to it rather than replacing its
     * contents.
     */
    public ArrayList<SecondClassifyFilterModel.TagsModel> tagList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private final int maxVisibleTags = 9;
    /**
     * Keyed by section index; a missing key reads as false, meaning collapsed.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();

    public SecondClassifyFilterAdapter(Context context) {
        this.context = context;
        inflater = ViewUtils.getLayoutInflater(context);
    }

    public void addTags(ArrayList<SecondClassifyFilterModel.TagsModel> tagList) {
        // Appends the new sections after any existing ones and refreshes the whole list.
        this.tagList.addAll(tagList);
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.isEmpty(tagList) ? 0 : tagList.size();
    }

    @Override
    public int getItemCountInSection(int section) {
        // A null model or an empty tag list gives the section zero items.
        SecondClassifyFilterModel.TagsModel tagsModel = tagList.get(section);
        if (tagsModel == null) {
            return 0;
        }
        if (CollectionUtils.isEmpty(tagsModel.tagInfoList)) {
            return 0;
        }
        int size = tagsModel.tagInfoList.size();
        // For example, 12 tags show 9 when collapsed and 12 when expanded. Exactly 9 tags show 9
        // either way, and 5 tags always show 5.
        if (size >= maxVisibleTags) { // 未展开时最多显示maxVisibleTags个
            if (!expandedStates.get(section)) {
                size = maxVisibleTags;
            }
        }
        return size;
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return createFilterHeader(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createFilterItem(parent, viewType);
    }

    @Override
    public void onBindSectionHeader(RecyclerView.ViewHolder viewHolder, int section) {
        bindHeader((HeaderHolder) viewHolder, section);
    }

    @Override
    public void onBindSectionFooter(RecyclerView.ViewHolder viewHolder, int section) {

    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, int section, int offset) {
        bindItem((ContentHolder) viewHolder, section, offset);
    }

    public HeaderHolder createFilterHeader(ViewGroup parent, int viewType) {
        return new HeaderHolder(inflater.inflate(R.layout.header_sec_classify_filter, parent, false));
    }

    public ContentHolder createFilterItem(ViewGroup parent, int viewType) {
        return new ContentHolder(inflater.inflate(R.layout.item_sec_classify_filter, parent, false));
    }

    /**
     * `position` is the section index, shared by the expansion key and the title lookup.
     */
    public void bindHeader(final HeaderHolder headerHolder, final int position) {
        headerHolder.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpanded = expandedStates.get(position);
                String text = isExpanded ? "展开" : "关闭";
                expandedStates.put(position, !isExpanded);
                headerHolder.switchView.setText(text);
                // A full refresh makes `getItemCountInSection` return the new visible count for
                // this section.
                notifyDataSetChanged();
            }
        });
        headerHolder.titleView.setText(tagList.get(position).tagsName);
        headerHolder.switchView.setText(expandedStates.get(position) ? "关闭" : "展开");
    }

    /**
     * `position` is the offset within the section. It stays below nine while the section is
     * collapsed, so only the first nine tags are bound.
     */
    public void bindItem(ContentHolder holder, int section, int position) {
        // 获取Tag
        SecondClassifyFilterModel.TagsModel model = tagList.get(section);
        if (model != null && !CollectionUtils.isEmpty(model.tagInfoList)) {
            holder.contentView.setText(model.tagInfoList.get(position).tagName);
        }

    }

}
