package com.oblatia.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions and hands the answer to the callback of the request. The activity
 * forwards its onRequestPermissionsResult to notifyPermissionsResult.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 0x7f01;
    private static volatile PermissionManager instance;

    private final List<Pending> mPending = new ArrayList<>();

    private static class Pending {
        final List<String> permissions;
        final PermissionCallback callback;

        Pending(List<String> permissions, PermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean isGranted(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not granted yet. When all are granted the callback hears it at
     * once; a context that is no activity cannot ask, so the first missing permission is denied.
     */
    public void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (!(context instanceof Activity)) {
            if (callback != null) {
                callback.onDenied(missing.get(0));
            }
            return;
        }
        synchronized (mPending) {
            mPending.add(new Pending(missing, callback));
        }
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The answer of the system: every waiting request whose permissions are all answered here
     * gets onGranted or onDenied.
     */
    public void notifyPermissionsResult(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        List<String> answered = Arrays.asList(permissions);
        List<Pending> done = new ArrayList<>();
        synchronized (mPending) {
            Iterator<Pending> it = mPending.iterator();
            while (it.hasNext()) {
                Pending pending = it.next();
                if (answered.containsAll(pending.permissions)) {
                    it.remove();
                    done.add(pending);
                }
            }
        }
        for (Pending pending : done) {
            String denied = null;
            for (String permission : pending.permissions) {
                int index = answered.indexOf(permission);
                if (index >= grantResults.length || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    denied = permission;
                    break;
                }
            }
            if (pending.callback == null) {
                continue;
            }
            if (denied == null) {
                pending.callback.onGranted();
            } else {
                pending.callback.onDenied(denied);
            }
        }
    }
}
