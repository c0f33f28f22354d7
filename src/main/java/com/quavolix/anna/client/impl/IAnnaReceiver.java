package com.quavolix.anna.client.impl;

/**
 * A receiver of hooked method calls. AnnaReceiver creates one instance per receiver class named in
 * AnnaInjectMetas and hands it every call of the methods it is registered for.
 */
public abstract class IAnnaReceiver {

    /**
     * Called before the hooked method body runs. Returning true intercepts the call: the body is
     * skipped and the value of {@link #onIntercept} is used instead.
     */
    public boolean onMethodEnter(String clsName, Object thiz, String methodName, Object[] args, String desc) {
        return false;
    }

    /**
     * Called instead of the hooked body when onMethodEnter returned true.
     */
    public Object onIntercept(String clsName, Object thiz, String methodName, Object[] args, String desc) {
        return null;
    }

    /**
     * Called after the hooked method body ran.
     */
    public void onMethodExit(String clsName, Object thiz, String methodName, Object[] args, String desc) {
    }
}
