/*
 * Records the results of a permission request and reports at most one analytics event for storage
 * or location. With pending false, onPermissionsResult stores the results and reports them at
 * once. With pending true, the report waits until refreshPermissionStatus re-reads the current
 * grant status from the system and then reports. One lazily created instance keeps the results map
 * and the pending flag between these calls.
 */
package com.oblatia.framework.ui.toast;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.Map;

public class PermissionStatHelper {

    private HashMap<String, Integer> permissionResults = new HashMap<>();
    private boolean pendingReport;

    private PermissionStatHelper() {

    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, and class initialization
         * creates exactly one instance.
         */
        static PermissionStatHelper INSTANCE = new PermissionStatHelper();
    }

    public static PermissionStatHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * permissions and grantResults are paired by index, so grantResults must be at least as long
     * as permissions.
     */
    public void onPermissionsResult(String[] permissions, int[] grantResults, boolean pending) {
        this.pendingReport = pending;
        // Drops the previous request's entries so that only this request is counted.
        permissionResults.clear();
        int inx = 0;
        for (String perimission : permissions) {
            permissionResults.put(perimission, grantResults[inx++]);
        }
        if (!pending) {
            reportPermissionEvents();
        }
    }

    private void reportPermissionEvents() {
        // Only the first match in this order is reported. A request holding both
        // READ_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION sends only "xctcdj" for the read-storage
        // result.
        if (permissionResults.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            UmengTracker.onEvent(ApplicationHolder.getContext(), "xctcdj", buildStatParams(Manifest.permission.READ_EXTERNAL_STORAGE));
        } else if (permissionResults.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            UmengTracker.onEvent(ApplicationHolder.getContext(), "xctcdj", buildStatParams(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else if (permissionResults.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            UmengTracker.onEvent(ApplicationHolder.getContext(), "dlwztc", buildStatParams(Manifest.permission.ACCESS_COARSE_LOCATION));
        } else if (permissionResults.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UmengTracker.onEvent(ApplicationHolder.getContext(), "dlwztc", buildStatParams(Manifest.permission.ACCESS_FINE_LOCATION));
        }
        // Emptied after reporting so that a later refresh without a new request finds nothing to
        // send.
        permissionResults.clear();
    }

    private Map<String, String> buildStatParams(String key) {
        Map<String, String> result = new HashMap<>();
        String value;
        // The key is known to be present from the containsKey check, so unboxing the stored result
        // is safe. PERMISSION_GRANTED gives 允许, and any other value gives 不允许, stored under 来源.
        if (permissionResults.get(key) == PackageManager.PERMISSION_GRANTED) {
            value = "允许";
        } else {
            value = "不允许";
        }
        result.put("来源", value);
        Logger.log("PermissionsGaHelper", "key=" + key + " value=" + value);
        return result;
    }

    public void refreshPermissionStatus(){
        if(pendingReport){
            // Each put replaces the value of a key that already exists, so the map's structure
            // does not change while it is being iterated.
            for (Map.Entry<String, Integer> item : permissionResults.entrySet()) {
                int status = ActivityCompat.checkSelfPermission(ApplicationHolder.getContext(), item.getKey());
                permissionResults.put(item.getKey(), status);
            }
            reportPermissionEvents();
        }
        // Cleared whether or not a report ran, so each deferred request is reported at most once.
        pendingReport = false;
    }

}
