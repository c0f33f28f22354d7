package com.oblatia.ecobase.data;

import java.io.Serializable;

/**
 * Result of a load that names its source (url or cache key). getDataClass tells the loader which
 * class the "data" part of the answer is parsed into; null leaves the answer unparsed.
 */
public abstract class ReLoadCallBack<T extends Serializable> {

    public abstract void loadSyccess(String key, T data);

    public abstract void loadFail(int code, String msg);

    public Class<T> getDataClass() {
        return null;
    }
}
