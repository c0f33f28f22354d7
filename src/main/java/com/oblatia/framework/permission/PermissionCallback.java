package com.oblatia.framework.permission;

/**
 * Answer to a permission request: onGranted when every asked permission is granted, else
 * onDenied with the first one refused.
 */
public abstract class PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
