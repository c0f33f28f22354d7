package com.quavolix.wukong;

import com.quavolix.anna.client.impl.IAnnaReceiver;

/**
 * WuKong tracking receiver: gets each hooked call after the method body ran (e.g. after a view was
 * bound, so the view holds its data).
 */
public abstract class WuKongAfterReceiver extends IAnnaReceiver {

    @Override
    public void onMethodExit(String clsName, Object thiz, String methodName, Object[] args, String desc) {
        onEvent(thiz, args);
    }

    public abstract void onEvent(Object object, Object[] args);
}
