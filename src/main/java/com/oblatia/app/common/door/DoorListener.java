package com.oblatia.app.common.door;

import org.json.JSONObject;

/**
 * Told when the door config of its type arrives.
 */
public interface DoorListener {
    void onChanged(JSONObject value);
}
