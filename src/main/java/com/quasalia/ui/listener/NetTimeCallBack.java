package com.quasalia.ui.listener;

import com.quasalia.ui.callback.NetTimeCallback;

/**
 * Network time callback under the name TimeUtils.syncTimeServer uses; the same callback as
 * com.quasalia.ui.callback.NetTimeCallback (getNetTimeCallBack(long)).
 */
public interface NetTimeCallBack extends NetTimeCallback {
}
