/*
 * Favorite add, add-by-id and remove operations; each takes an Android Context and reports back
 * through SecondClassifyCallback.
 */
package com.oblatia.ecomain.contract;

import android.content.Context;

import com.oblatia.ecomain.callback.SecondClassifyCallback;

/**
 * 收藏操作
 */
public interface FavoriteActions {

    void addFavorite(Context mContext, SecondClassifyCallback callback);

    void addFavoriteById(Context mContext, String id, boolean isHeigtLight, SecondClassifyCallback callback);

    void removeFavorite(Context context, SecondClassifyCallback callback);
}
