/*
 * Parses a JSON array of door configuration items from a server and saves each item that has a
 * type, as its JSON text keyed by that type. It then reads every entry saved in the "pref_door"
 * preferences and passes each one, with its boolean "status", to two dispatch targets in turn.
 * handleDoorData is the entry point, and restoreDoors and dispatchDoor are reached only through
 * it, so each incoming batch replays all saved entries, not just the new ones. Each method first
 * offers the call to PatchProxy and skips its own body when the result reports it as supported.
 */
package com.quasalia.door;

import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.door.DoorPrefs;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoorController {

    private static final String tag = "DoorController";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DoorController instance;

    /**
     * Read from the user session once, when the single instance is built, so it holds the value
     * getUserId returned at the first getInstance call.
     */
    private int typeCode = UserSessionController.getInstance().getUserId(QuasaliaApplication.getContext());

    public static DoorController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1072, new Class[0], DoorController.class);
        if (result.isSupported) {
            return (DoorController) result.result;
        }
        // The instance is created lazily on the first call that PatchProxy does not take over.
        if (instance == null) {
            instance = new DoorController();
        }
        return instance;
    }

    /**
     * 处理来自Server的信息
     */
    public void handleDoorData(Context context, String data) {
        if (!PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 1073, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            try {
                // A malformed array or a non-object element throws into the catch below, which
                // prints the trace. Items stored before the failure stay saved, and restoreDoors
                // is not reached.
                JSONArray jsonArray = new JSONArray(data);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // optString gives "" when the key is absent, so for
                    // [{"type":"a","status":true},{"status":false}] only the first item is stored,
                    // under key "a".
                    String type = item.optString("type");
                    // Items with no type are not stored.
                    if (!StringUtils.isNull(type)) {
                        DoorPrefs.putString(type, item.toString(), context);
                    }
                }
                // Runs after the whole array is stored, so the dispatch pass sees every item of
                // this batch together with older saved entries.
                restoreDoors(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取pref_door中保存的全部配置并逐个分发
     */
    private void restoreDoors(Context context) throws Exception {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1074, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Set<? extends Map.Entry<String, ?>> set = context.getSharedPreferences("pref_door", Context.MODE_PRIVATE).getAll().entrySet();
            for (Map.Entry<String, ?> entry : set) {
                String type = entry.getKey();
                // The cast and parse expect every saved value to be JSON object text. A failure on
                // one entry ends the loop and reaches the catch in handleDoorData. optBoolean
                // returns false when "status" is missing.
                String value = (String) entry.getValue();
                JSONObject json = new JSONObject(value);
                boolean status = json.optBoolean("status");
                dispatchDoor(context, type, json, status);
            }
        }
    }

    /**
     * 将单个配置分发给各个控制器
     */
    private void dispatchDoor(Context context, String type, JSONObject root, boolean status) {
        if (!PatchProxy.proxy(new Object[]{context, type, root, new Byte(status ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1075, new Class[]{Context.class, String.class, JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The common controller receives each entry before the login door does.
            com.oblatia.app.common.door.DoorCommonController.getInstance().dispatch(context, type, root, status);
            com.velmefen.seeyou.account.controller.LoginDoor.getInstance().dispatch(context, type, root, status);
        }
    }

}
