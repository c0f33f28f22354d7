package com.oblatia.ecobase.data;

import java.util.List;

/**
 * Result of a list load: the source (url or cache key) and the items, or a code and message.
 */
public abstract class LoadListCallBack<T> {

    public abstract void loadSyccess(String key, List<T> list);

    public abstract void loadFail(int code, String msg);
}
