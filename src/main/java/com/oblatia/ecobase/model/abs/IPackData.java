package com.oblatia.ecobase.model.abs;

import android.content.Context;

/**
 * A data source that keeps its model T in a local cache file.
 */
public interface IPackData<T> {

    Object getData(Context context, String key);

    boolean saveData(Context context, Object data, String name);

    String saveFileName(String name);
}
