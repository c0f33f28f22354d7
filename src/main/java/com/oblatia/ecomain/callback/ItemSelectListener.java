package com.oblatia.ecomain.callback;

import com.oblatia.ecomain.holder.SpecialItemHolder;

/**
 * 商品项选择监听
 */

public interface ItemSelectListener {

    /**
     * 商品项选择回调
     */
    void onItemSelected(SpecialItemHolder holder);

}
