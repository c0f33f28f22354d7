/*
 * Shows a horizontal row of recommended SecondLabel tags and reports the text of a tapped tag to
 * an OnLabelClickListener. onBindViewHolder sets each tag's margins and text. It attaches a
 * RecommendLabelClickListener that carries the tag's text back into onTagClick, which passes it to
 * the listener. setLabels swaps the whole list and refreshes the view. Most adapter methods ask
 * PatchProxy first whether to use a replacement result.
 */
package com.quasalia.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.SecondLabel;
import com.library.util.StringHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RecommendLableAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Kept as given, not copied; null gives zero items.
     */
    private List<SecondLabel> labels;
    private LayoutInflater inflater;
    /**
     * Null until setOnLabelClickListener is called; while null, taps are ignored.
     */
    private OnLabelClickListener listener;

    public RecommendLableAdapter(Context context, List<SecondLabel> labels){
        this.context = context;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 3996, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            // All items use the same layout; viewType is not read.
            View view = inflater.inflate(R.layout.native_search_result_top_recommend_tag, parent, false);
            return new LableViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 3997, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // An empty or null list skips binding entirely. Nothing else bounds-checks the
            // position against the list size.
            if(holder instanceof  LableViewHolder && labels != null && labels.size() > 0){
                String labelStr = null;
                SecondLabel label = labels.get(position);
                // A null label leaves labelStr null, which the validity check below treats like
                // any other string StringHelper rejects.
                if(label != null){
                    labelStr = label.getItem();
                }
                LinearLayout.LayoutParams layoutParams;
                // Only the first tag gets the px2dp_24 leading margin; every tag gets the px2dp_20
                // trailing margin. Both branches set all four margins, so a recycled holder never
                // keeps an old left margin.
                if(position == 0) {
                    // The cast assumes tvTag sits in a LinearLayout; its existing params object is
                    // changed in place, then set again so the change is applied.
                    layoutParams = (LinearLayout.LayoutParams) ((LableViewHolder) holder).tvTag.getLayoutParams();
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.px2dp_24), 0, (int) context.getResources().getDimension(R.dimen.px2dp_20), 0);
                }else{
                    layoutParams = (LinearLayout.LayoutParams) ((LableViewHolder) holder).tvTag.getLayoutParams();
                    layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.px2dp_20), 0);
                }
                ((LableViewHolder) holder).tvTag.setLayoutParams(layoutParams);
                // Tags with no usable text are hidden, so they take no space.
                if(StringHelper.isValidString(labelStr)){
                    ((LableViewHolder) holder).tvTag.setText(labelStr);
                    ((LableViewHolder) holder).tvTag.setVisibility(View.VISIBLE);
                    ((LableViewHolder) holder).tvTag.setOnClickListener(RecommendLabelClickListener.create(this, labelStr));
                }else{
                    ((LableViewHolder) holder).tvTag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called from RecommendLabelClickListener with the text captured at bind time; the view is not
     * used.
     */
    final void onTagClick(String labelStr, View view){
        if (!PatchProxy.proxy(new Object[]{labelStr, view}, this, patchRedirect, false, 4000, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            if(listener != null){
                listener.onClickLabel(labelStr);
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3998, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // A null list counts as zero items, matching the guard in onBindViewHolder.
            return labels != null ? labels.size() : 0;
        }
    }

    /**
     * 设置Data
     * @param labels
     */
    public void setLabels(List<SecondLabel> labels) {
        if(!PatchProxy.proxy(new Object[]{labels}, this, patchRedirect, false, 3999, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Replaces the list reference and redraws every item, whatever changed.
            this.labels = labels;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setOnLabelClickListener(OnLabelClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives only the tag's text, not its SecondLabel or position.
     */
    public interface OnLabelClickListener {
        void onClickLabel(String labelStr);
    }

    class LableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTag)
        TextView tvTag;

        public LableViewHolder(View itemView) {
            super(itemView);
            // Fills tvTag through the generated binding; tvTag is null until this returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
