/*
 * Cart operations for a product: add, add with a chosen sku string, and remove, each taking an
 * Android Context and reporting through SpecialGoodsCallback.
 */
package com.oblatia.ecomain.contract;

import android.content.Context;

import com.oblatia.ecomain.callback.SpecialGoodsCallback;

/**
 * 商品加入购物车、收藏商品操作
 */
public interface ProductActions {
    void addToCart(Context mContext, SpecialGoodsCallback callback);

    void addToCartWithSku(Context mContext, SpecialGoodsCallback callback, String sku);

    void removeFromCart(Context mContext, SpecialGoodsCallback callback);
}
