package com.quasalia.ui.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Mall;
import com.quasalia.entity.MallGroup;
import com.quasalia.ui.assistant.contract.AssistantView;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PriceUtil;

import java.util.List;

/**
 * List of the rebate assistant: row 0 holds the often-used malls as a logo strip, each following row
 * one letter group of the other malls (the letter, then its malls). The screen's letter bar maps
 * letter index p to row p.
 */
public class NativeSaveMoneyAssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_OFTEN = 0;
    private static final int TYPE_GROUP = 1;
    /** Logos per line in the often-used block. */
    private static final int OFTEN_COLUMNS = 4;

    private final Context context;
    private List<MallGroup> otherMallGroupList;
    private List<Mall> oftenMallList;
    private AssistantView onMallClickListener;

    public NativeSaveMoneyAssistantAdapter(Context context, List<MallGroup> otherMallGroupList, List<Mall> oftenMallList) {
        this.context = context;
        this.otherMallGroupList = otherMallGroupList;
        this.oftenMallList = oftenMallList;
    }

    public void setOnMallClickListener(AssistantView listener) {
        this.onMallClickListener = listener;
    }

    public void setOftenMallList(List<Mall> oftenMallList) {
        this.oftenMallList = oftenMallList;
    }

    public void setOtherMallGroupList(List<MallGroup> otherMallGroupList) {
        this.otherMallGroupList = otherMallGroupList;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_OFTEN : TYPE_GROUP;
    }

    @Override
    public int getItemCount() {
        return 1 + (otherMallGroupList == null ? 0 : otherMallGroupList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_OFTEN) {
            return new OftenViewHolder(container);
        }
        return new GroupViewHolder(container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OftenViewHolder) {
            bindOften((OftenViewHolder) holder);
        } else if (holder instanceof GroupViewHolder) {
            bindGroup((GroupViewHolder) holder, position);
        }
    }

    private void bindOften(OftenViewHolder holder) {
        holder.container.removeAllViews();
        if (oftenMallList == null || oftenMallList.isEmpty()) {
            return;
        }
        LinearLayout line = null;
        for (int i = 0; i < oftenMallList.size(); i++) {
            if (i % OFTEN_COLUMNS == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                holder.container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final Mall mall = oftenMallList.get(i);
            View item = LayoutInflater.from(context).inflate(R.layout.item_mall_grid, line, false);
            ImageView logo = (ImageView) item.findViewById(R.id.iv_store_logo);
            if (mall != null && PriceUtil.isValidString(mall.getImgUrl())) {
                ImageLoaderUtils.displayImageWithContext(mall.getImgUrl(), logo, 3, context.getApplicationContext());
            }
            final int itemPosition = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMallClickListener != null) {
                        onMallClickListener.onClickMall(mall, itemPosition);
                    }
                }
            });
            line.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The last line keeps its columns aligned with the lines above it.
        int rest = oftenMallList.size() % OFTEN_COLUMNS;
        if (rest != 0 && line != null) {
            for (int i = rest; i < OFTEN_COLUMNS; i++) {
                line.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
    }

    private void bindGroup(GroupViewHolder holder, int position) {
        holder.container.removeAllViews();
        MallGroup group = otherMallGroupList.get(position - 1);
        if (group == null) {
            return;
        }
        List<Mall> malls = group.getData();
        if (malls == null) {
            return;
        }
        for (int i = 0; i < malls.size(); i++) {
            final Mall mall = malls.get(i);
            View item = LayoutInflater.from(context).inflate(R.layout.item_store, holder.container, false);
            TextView catalog = (TextView) item.findViewById(R.id.tv_catalog);
            TextView name = (TextView) item.findViewById(R.id.tv_store_name);
            TextView benefit = (TextView) item.findViewById(R.id.tv_quasalia_benefit);
            ImageView logo = (ImageView) item.findViewById(R.id.iv_store_logo);
            View line = item.findViewById(R.id.line);
            // The group letter heads the first mall of the group only.
            if (catalog != null) {
                if (i == 0) {
                    catalog.setVisibility(View.VISIBLE);
                    catalog.setText(group.getFirstCode());
                } else {
                    catalog.setVisibility(View.GONE);
                }
            }
            if (line != null) {
                line.setVisibility(i == malls.size() - 1 ? View.GONE : View.VISIBLE);
            }
            if (mall != null) {
                name.setText(mall.getBusinessName());
                if (PriceUtil.isValidString(mall.getRoughlyFh())) {
                    benefit.setText("返还 " + mall.getRoughlyFh());
                } else {
                    benefit.setText("");
                }
                if (PriceUtil.isValidString(mall.getImgUrl())) {
                    ImageLoaderUtils.displayImageWithContext(mall.getImgUrl(), logo, 3, context.getApplicationContext());
                }
            }
            final int itemPosition = position;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMallClickListener != null) {
                        onMallClickListener.onClickMall(mall, itemPosition);
                    }
                }
            });
            holder.container.addView(item);
        }
    }

    static class OftenViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout container;

        OftenViewHolder(LinearLayout itemView) {
            super(itemView);
            container = itemView;
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout container;

        GroupViewHolder(LinearLayout itemView) {
            super(itemView);
            container = itemView;
        }
    }
}
