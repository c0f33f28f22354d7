package com.quavolix.wukong;

import com.quavolix.anna.client.impl.IAnnaReceiver;

/**
 * WuKong tracking receiver: gets each hooked call when the method is entered, before its body.
 */
public abstract class WuKongReceiver extends IAnnaReceiver {

    @Override
    public boolean onMethodEnter(String clsName, Object thiz, String methodName, Object[] args, String desc) {
        onEvent(thiz, args);
        return false;
    }

    /**
     * @param object the object whose method was called
     * @param args   the call's arguments
     */
    public abstract void onEvent(Object object, Object[] args);
}
