/*
 * Binds a section header in the collection list, showing either the regular header with its title
 * or the off-line header with its text, chosen by HeaderData.type each time the row is bound.
 */
package com.oblatia.ecomain.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.ecomain.R;

/**
 * 收藏列表分组头部.
 *
 */
public class ChannelCollectionHeaderHolder extends ItemHolder {

    private TextView titleView; // 标题
    private LinearLayout loveHeader;
    private RelativeLayout offLineHeader;
    private TextView offLineView;
    /**
     * Starts as an empty HeaderData so binding before setData still works.
     */
    private HeaderData data = new HeaderData();

    public ChannelCollectionHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ItemData itemData) {
        // A null or differently typed ItemData keeps the previous header data.
        if (itemData != null && itemData instanceof HeaderData) {
            this.data = (HeaderData) itemData;
        }
    }

    @Override
    public void ensureData() {
        if (data == null) {
            data = new HeaderData();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.loveHeader = (LinearLayout) view.findViewById(R.id.ll_love_header);
        this.titleView = (TextView) view.findViewById(R.id.tv_item_title);
        this.offLineHeader = (RelativeLayout) view.findViewById(R.id.rl_off_line_header);
        this.offLineView = (TextView) view.findViewById(R.id.tv_off_line);
    }

    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        ensureData();
        // Type 1 shows the off-line header; any other value, including the default 0, shows the
        // regular one, and each branch hides the other view so recycled rows switch cleanly.
        if (data.type == 1) {
            loveHeader.setVisibility(View.GONE);
            offLineHeader.setVisibility(View.VISIBLE);
            offLineView.setText(nonEmpty(data.title));
        } else {
            loveHeader.setVisibility(View.VISIBLE);
            offLineHeader.setVisibility(View.GONE);
            titleView.setText(nonEmpty(data.title));
        }
    }

    public static class HeaderData extends ItemData {

        public String title; // 标题
        public String description; // 描述
        public int type; // 1：下架
    }

}
