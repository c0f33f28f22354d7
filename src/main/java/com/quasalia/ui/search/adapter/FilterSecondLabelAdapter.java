/*
 * Shows a list of SecondLabel entries as selectable chips in a RecyclerView and turns a chip tap
 * into an OnItemClickListener call that carries the chip's position. bindLabel styles each chip by
 * its selected flag and stores the filter name, label and position as tags on the chip. The chip's
 * FilterSecondLabelClickListener sends the tap back through dispatchLabelClick to onLabelClick,
 * which reads the position tag. onCreateViewHolder, onBindViewHolder, bindLabel, onLabelClick and
 * getItemCount each ask PatchProxy first whether to use a replacement result.
 */
package com.quasalia.ui.search.adapter;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class FilterSecondLabelAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Kept as given rather than copied, so changes made by the caller show on the next bind; null
     * means zero items.
     */
    private List<SecondLabel> labels;
    /**
     * Stored on each chip as the filter_first_name tag, and compared in LabelViewHolder to choose
     * the chip height.
     */
    private String filterName;
    private LayoutInflater inflater;
    /**
     * Passed as the parent argument of every OnItemClickListener call; it is the RecyclerView
     * given to the constructor.
     */
    private RecyclerView recyclerView;
    /**
     * Null until setOnItemClickListener is called; while it is null, chip taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public FilterSecondLabelAdapter(String filterName,
                                    List<SecondLabel> labels,
                                    Context context,
                                    RecyclerView recyclerView){
        this.labels = labels;
        this.context = context;
        this.filterName = filterName;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 3959, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            // Every item inflates R.layout.label; viewType is not used.
            View view = inflater.inflate(R.layout.label, parent, false);
            return new LabelViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 3960, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // A holder of any other type is left unbound.
            if(holder instanceof LabelViewHolder){
                bindLabel((LabelViewHolder) holder, position);
            }
        }
    }

    /**
     * 绑定Label
     * @param holder
     * @param position
     */
    private void bindLabel(LabelViewHolder holder, int position){
        if(!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 3961, new Class[]{LabelViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // A null list or an out-of-range position returns before any view is touched, so the
            // holder keeps the state it was last bound with.
            if(labels == null || position >= labels.size()){
                return;
            }
            SecondLabel label = labels.get(position);
            // A null label, or an item that PriceUtil.isValidString rejects, hides the whole chip
            // instead. The shown path sets both visibilities again because holders are recycled.
            if(label != null && PriceUtil.isValidString(label.getItem())){
                holder.rlLable.setVisibility(View.VISIBLE);
                holder.tvLabelName.setVisibility(View.VISIBLE);
                //加载内容
                holder.tvLabelName.setText(label.getItem());
                // Both branches set the icon visibility, the background and the text colour, so a
                // rebind fully overwrites the previous selection look.
                if(label.isSelected()){
                    //显示选中按钮
                    holder.ivSelectedIcon.setVisibility(View.VISIBLE);
                    holder.rlLable.setBackgroundResource(R.drawable.label_press);
                    holder.tvLabelName.setTextColor(ActivityCompat.getColor(context, R.color.common_main_color));
                }else{
                    //隐藏选中按钮
                    holder.ivSelectedIcon.setVisibility(View.GONE);
                    holder.rlLable.setBackgroundResource(R.drawable.label_normal);
                    holder.tvLabelName.setTextColor(ActivityCompat.getColor(context, R.color.share_menu_item_text_color));
                }
                // These tags let click handlers recover the filter name, label and position from
                // the tapped view; onLabelClick reads only the position tag.
                holder.rlLable.setTag(R.id.filter_first_name, filterName);
                holder.rlLable.setTag(R.id.filter_second_label, label);
                holder.rlLable.setTag(R.id.filter_second_position, position);
                // A new listener is created on every bind and replaces the chip's previous one.
                holder.rlLable.setOnClickListener(FilterSecondLabelClickListener.create(this));
            }else{
                holder.rlLable.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击label
     * @param view
     */
    private void onLabelClick(View view){
        if(!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3963, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The view is the tapped rlLable, so its position tag is the one bindLabel stored. For
            // example, tapping the third chip passes position 2.
            if(itemClickListener != null){
                // A missing or non-Integer tag throws here. That exception, like anything the
                // listener throws, is caught and printed, so it never reaches the click dispatch.
                try {
                    itemClickListener.onItemClick(recyclerView, view, (Integer) view.getTag(R.id.filter_second_position));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3962, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return labels != null ? labels.size() : 0;
        }
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * 将点击事件转给 onLabelClick
     */
    static void dispatchLabelClick(FilterSecondLabelAdapter adapter, View view) {
        adapter.onLabelClick(view);
    }

    /**
     * Non-static inner class that reads the adapter's filterName and context when it is built, so
     * each holder's chip size is fixed at creation.
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLabelName)
        TextView tvLabelName;
        @BindView(R.id.ivSelectedIcon)
        ImageView ivSelectedIcon;
        @BindView(R.id.rlLable)
        RelativeLayout rlLable;

        public LabelViewHolder(View itemView) {
            super(itemView);
            // Must run before rlLable is used below, because the binding fills all three fields.
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams;
            // The two filter names compared here get the shorter px2dp_62 height; any other name,
            // null included, gets px2dp_88. The width is px2dp_170 either way, and getDimension's
            // float pixels are truncated by the cast.
            if("所在地".equals(filterName) || "宝贝类型".equals(filterName)){
                layoutParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.px2dp_170),
                        (int) context.getResources().getDimension(R.dimen.px2dp_62));
            }else{
                layoutParams = new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.px2dp_170),
                        (int) context.getResources().getDimension(R.dimen.px2dp_88));
            }
            // Replaces rlLable's layout params with plain ViewGroup ones, which carry no margins.
            rlLable.setLayoutParams(layoutParams);
        }
    }
}
