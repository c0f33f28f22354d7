package com.oblatia.ecobase.data;

import java.io.Serializable;

/**
 * Result of one load: the parsed data on success, or a code and message on failure.
 */
public abstract class LoadCallBack<T extends Serializable> {

    public abstract void loadSyccess(T data);

    public abstract void loadFail(int code, String msg);
}
