/*
 * Starts NetworkToolManager once the requested permission is granted; a denial does nothing.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import com.oblatia.app.common.networktool.NetworkToolManager;
import com.oblatia.framework.permission.PermissionCallback;

public class FeedBackActivityPermissionCallback extends PermissionCallback {
    final FeedBackActivity activity;

    FeedBackActivityPermissionCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        NetworkToolManager.getInstance().start();
    }

    @Override
    public void onDenied(String permission) {

    }
}
