package com.oblatia.framework.summer;

import android.content.Context;

import org.json.JSONObject;

/**
 * Remote switches ("door"), served by IDoorImpl.
 */
@ProtocolShadow("DoorProtocolKey")
public interface IDoor {
    <T> T getValue(Context appContext, String protocolKey, String key, T def);

    JSONObject getValue(Context appContext, String protocolKey);

    boolean getStatus(Context appContext, String protocolKey, boolean def);

    boolean getStatus(Context appContext, String protocolKey);

    String getDoorString(Context appContext, String protocolKey);
}
