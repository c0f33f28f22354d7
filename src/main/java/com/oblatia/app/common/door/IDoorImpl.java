/*
 * Wraps Door's static lookups as instance methods, registered under the "DoorProtocolKey" protocol
 * annotation. Each method passes its arguments unchanged to one Door call: a typed value with a
 * default, the whole JSON object, a boolean with or without a default, or a string.
 */
package com.oblatia.app.common.door;

import android.content.Context;

import com.oblatia.framework.summer.Protocol;

import org.json.JSONObject;

@Protocol("DoorProtocolKey")
public class IDoorImpl {
    /**
     * T is inferred from def, so the result has the same type as the default.
     */
    public <T> T getValue(Context appContext, String protocolKey, String key,
                          T def) {
        return Door.getValueOrDefault(appContext, protocolKey, key, def);
    }

    public JSONObject getValue(Context appContext, String protocolKey) {
        return Door.getJson(appContext, protocolKey);
    }

    public boolean getStatus(Context appContext, String protocolKey, boolean def) {
        return Door.getBooleanOrDefault(appContext, protocolKey, def);
    }

    public boolean getStatus(Context appContext, String protocolKey) {
        return Door.getBoolean(appContext, protocolKey);
    }

    public String getDoorString(Context appContext, String protocolKey) {
        return Door.getString(appContext, protocolKey);
    }
}
