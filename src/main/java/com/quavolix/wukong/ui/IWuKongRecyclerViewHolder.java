package com.quavolix.wukong.ui;

import android.support.v7.widget.RecyclerView;

/**
 * 由 RecyclerView.Adapter 实现：告诉无痕埋点该 Adapter 所在的 RecyclerView
 */
public interface IWuKongRecyclerViewHolder {
    RecyclerView getRecyclerView();
}
