/*
 * Passes an order-match payload and its activity to PersonMatchOrderReporter under the protocol
 * name OrderMatchFunction.
 */
package com.quasalia.middleware;

import android.app.Activity;

import com.quasalia.utils.PersonMatchOrderReporter;
import com.oblatia.framework.summer.Protocol;

@Protocol("OrderMatchFunction")
public class OrderMatchImp {

    public boolean personMatchOrder(Activity activity, Object jsonObject) {
        if(jsonObject != null){
            PersonMatchOrderReporter.reportMatchOrder(activity, jsonObject);
        }
        // Returns true whether or not anything was reported, including for a null payload.
        return true;
    }
}
