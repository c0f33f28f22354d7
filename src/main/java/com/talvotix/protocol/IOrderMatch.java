package com.talvotix.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

/** Order matching of the app module (OrderMatchImp). */
@ProtocolShadow("OrderMatchFunction")
public interface IOrderMatch {
    boolean personMatchOrder(Activity activity, Object jsonObject);
}
