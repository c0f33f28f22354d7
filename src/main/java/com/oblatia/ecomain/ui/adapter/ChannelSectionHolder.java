/*
 * Binds one of four channel row layouts, chosen by the type passed at construction: a new-goods
 * bar, a footer with close and change buttons, a miss-text row, or a ChannelFooterView. initViews
 * stores the adapter, looks up only the views of that layout and wires their clicks to this
 * holder. bindData then reads the adapter item at the position and hands it to the
 * BrandItemListener method for that layout. onClick forwards the three clickable views to the
 * external item click listener with the adapter and the last bound position, so initViews must run
 * before bindData and before any click.
 */
package com.oblatia.ecomain.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecobase.model.ChannelBrandItemDo;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.contract.BrandItemListener;
import com.oblatia.ecomain.view.ChannelFooterView;
import com.oblatia.sdk.common.image.LoaderImageView;

public class ChannelSectionHolder extends ChannelHolderBase<BaseRecyclerAdapter> implements View.OnClickListener, BrandItemListener {
    BaseRecyclerAdapter.OnItemClickListener clickListener;
    private RelativeLayout newGoodsBar;
    private LoaderImageView slogan;
    private TextView newTitle;
    private TextView brandTag;
    private ImageView recommendIcon;
    //footer
    private RelativeLayout footerLayout;
    private RelativeLayout closeButton;
    private LinearLayout changeButton;
    private TextView closeText;
    private TextView changeText;
    private TextView tagText;
    //Miss
    private TextView missText;
    /**
     * Layout type that picks both the views looked up and the bind path; it is separate from the
     * holder type set below. It stays 0 with the one-argument constructor, and 0 matches no
     * branch, so such a holder looks up no views and binds nothing.
     */
    private int type;
    private ChannelFooterView footerView;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Last position passed to initViews or bindData; onClick reports this value, not the adapter's
     * current position.
     */
    private int boundPosition;

    {
        // Every instance reports holder type TYPE_10 to the base class, whatever layout type it is
        // given.
        setHolderType(ChannelHolderBase.TYPE_10);
    }

    public ChannelSectionHolder(View itemView) {
        super(itemView);
    }

    public ChannelSectionHolder(View itemView, int type) {
        this(itemView);
        setType(type);
    }

    public BaseRecyclerAdapter.OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(BaseRecyclerAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void initView(View itemView) {
        super.initView(itemView);

    }

    /**
     * Keeps the adapter as the item so onClick can pass it on. Only the views of the current
     * layout type are found and fields for other layouts stay null, so the type must not change
     * after this call.
     */
    public void initViews(BaseRecyclerAdapter adapter, int position) {
        setExpanded(true);
        setItem(adapter);
        this.boundPosition = position;

        if (getType() == TYPE_NEW_GOODS) {
            newGoodsBar = (RelativeLayout) itemView.findViewById(R.id.sale_channel_new_goods_bar);
            slogan = (LoaderImageView) itemView.findViewById(R.id.sale_channel_slogan);
            newTitle = (TextView) itemView.findViewById(R.id.sale_channel_new_title);
            brandTag = (TextView) itemView.findViewById(R.id.sale_channel_brand_item_tag);
            recommendIcon = (ImageView) itemView.findViewById(R.id.sale_channel_good_recommend);
            // The recommend icon here and the close and change buttons below are the only views
            // that report clicks, matching the three ids onClick checks.
            recommendIcon.setOnClickListener(this);
        } else if (getType() == TYPE_FOOTER) {
            footerLayout = (RelativeLayout) itemView.findViewById(R.id.sale_channel_goods_footer);
            closeButton = (RelativeLayout) itemView.findViewById(R.id.sale_channel_goods_close);
            changeButton = (LinearLayout) itemView.findViewById(R.id.sale_channel_goods_change);
            closeText = (TextView) itemView.findViewById(R.id.sale_channel_goods_close_text);
            changeText = (TextView) itemView.findViewById(R.id.sale_channel_goods_change_text);
            tagText = (TextView) itemView.findViewById(R.id.sale_channel_brand_item_tag);
            closeButton.setOnClickListener(this);
            changeButton.setOnClickListener(this);
        } else if (getType() == TYPE_MISS) {
            missText = (TextView) itemView.findViewById(R.id.sale_channel_new_miss_text);
        } else if (getType() == TYPE_FOOTER_VIEW) {
            // For this type the item view itself must be a ChannelFooterView, or the cast throws
            // ClassCastException.
            footerView = (ChannelFooterView) itemView;
        }


    }

    /**
     * Refreshes boundPosition so clicks report the position of the item now bound. The adapter's item
     * must be a ChannelBrandItemDo.
     */
    public void bindData(BaseRecyclerAdapter adapter, int position) {
        this.boundPosition = position;
        // The cast runs before the type check, so every position bound here must hold a
        // ChannelBrandItemDo, whatever the layout type, including type 0 that matches no branch.
        ChannelBrandItemDo cbid = (ChannelBrandItemDo) adapter.getItem(position);
        if (getType() == TYPE_NEW_GOODS) {
            onItemClick(cbid, position);
        } else if (getType() == TYPE_FOOTER) {
            onItemExposed(cbid, position);
        } else if (getType() == TYPE_MISS) {//miss_footer
            onItemBuy(cbid, position);
        } else if (getType() == TYPE_FOOTER_VIEW) {
            onItemShare(cbid, position);
        }
    }

    @Override
    public void onItemClick(ChannelBrandItemDo item, int position) {

    }

    @Override
    public void onItemExposed(ChannelBrandItemDo item, int position) {

    }

    @Override
    public void onItemBuy(ChannelBrandItemDo item, int position) {
        // The view is looked up here if initViews did not do so, such as when the holder was set
        // up with another type; a layout without this view leaves the text untouched.
        if (missText == null) {
            missText = (TextView) itemView.findViewById(R.id.sale_channel_new_miss_text);
        }
        // An empty history_descript clears whatever text the view already shows.
        if (missText != null) {
            missText.setText(TextUtils.isEmpty(item.history_descript) ? "" : item.history_descript);
        }
    }

    @Override
    public void onItemShare(ChannelBrandItemDo item, int position) {
        // footerView is set only by initViews under TYPE_FOOTER_VIEW, the only type that reaches
        // here from bindData. reset runs first, then the item's footerStr and footerUrl are
        // applied.
        footerView.reset();
        footerView.setFooterText(item.footerStr);
        footerView.setFooterUrl(item.footerUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener, clicks are ignored. Each branch passes the adapter, the clicked
        // view, its id and boundPosition.
        if (getClickListener() != null) {
            if (id == R.id.sale_channel_good_recommend) {// 推荐图标事件
                getClickListener().onItemChildClick(getItem(), v, R.id.sale_channel_good_recommend, boundPosition);
            } else if (id == R.id.sale_channel_goods_close) { // 关闭数据模块
                getClickListener().onItemChildClick(getItem(), v, R.id.sale_channel_goods_close, boundPosition);
            } else if (id == R.id.sale_channel_goods_change) { // 更新数据模块
                getClickListener().onItemChildClick(getItem(), v, R.id.sale_channel_goods_change, boundPosition);
            }
        }
    }
}
