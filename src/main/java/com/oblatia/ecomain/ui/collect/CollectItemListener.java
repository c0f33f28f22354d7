package com.oblatia.ecomain.ui.collect;

/**
 * Actions on a row of the collection list.
 */
public interface CollectItemListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onCheckChanged(boolean checked, int position);

    void onFindSimilar(int position);

    void onDelete(int position);
}
