package com.oblatia.sdk.common.watcher;

/**
 * One lifecycle event of an activity as handed to the watchers: the callback's name
 * ("onCreate", "onResume", ...) and the activity's args (BaseActivity.getArgs(): slot 0 a
 * WeakReference to the activity, slot 1 the window focus flag).
 */
public class ActivityRecord {

    private final String method;
    private final Object[] args;

    public ActivityRecord(String method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public String getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
