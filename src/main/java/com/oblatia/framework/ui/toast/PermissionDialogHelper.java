/*
 * Shows a dialog asking the user to grant permissions they denied, and its OK button opens this
 * app's page in the system app settings. The wording depends on the denied list. One permission,
 * or the fine and coarse location pair collapsed to one, gets a title naming it. Any other count
 * gets a generic message with no title. A static field holds the current dialog, so a call made
 * while it is still live shows nothing and returns false. A true result means a new dialog was
 * shown. Each button runs the helper's own handling first and then the caller's callback, if one
 * was given.
 */
package com.oblatia.framework.ui.toast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

import java.util.ArrayList;

/**
 * Description:权限弹窗的创建
 */

public class PermissionDialogHelper {
    /**
     * Only one guide dialog exists at a time. Both button callbacks reset it to null (the back
     * key calls onCancle), and a dialog that is no longer showing or whose activity is gone is
     * replaced.
     */
    private static XiuAlertDialog permissionDialog;

    /**
     * Same as the three-argument form with no caller callback.
     */
    public static boolean showPermissionGuide(final Activity activity, ArrayList<String> deniedPermissions) {
        return showPermissionGuide(activity, deniedPermissions, null);
    }

    public static boolean showPermissionGuide(final Activity activity, ArrayList<String> deniedPermissions, final XiuAlertDialog.ClickCallback clickCallback) {
        // No dialog is shown and false is returned for a null activity or an empty list.
        if (activity == null || deniedPermissions == null || deniedPermissions.size() == 0)
            return false;
        String title = null;
        String message = "开启全部授权能更加精准地为您提供记录和内容推荐服务~";
        // Collapses the location pair by removing index 0 of the caller's own list: [FINE, COARSE]
        // becomes [COARSE]. Both map to the label 定位, so it does not matter which one stays.
        if (deniedPermissions.size() == 2) {
            if (deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                deniedPermissions.remove(0);
            }
        }
        // Only a single permission gets a title. Three or more, or two unrelated ones, keep the
        // generic untitled message.
        if (deniedPermissions.size() == 1) {
            String permissionLabel;
            // A permission missing from this chain gets the generic sentence as its label, and
            // that sentence then appears inside the title.
            String permission = deniedPermissions.get(0);
            if (permission.equals(Manifest.permission.READ_CALENDAR))
                permissionLabel = "访问日历";
            else if (permission.equals(Manifest.permission.WRITE_CALENDAR))
                permissionLabel = "访问日历";
            else if (permission.equals(Manifest.permission.CAMERA))
                permissionLabel = "相机";
            else if (permission.equals(Manifest.permission.READ_CONTACTS))
                permissionLabel = "通讯录";
            else if (permission.equals(Manifest.permission.WRITE_CONTACTS))
                permissionLabel = "通讯录";
            else if (permission.equals(Manifest.permission.GET_ACCOUNTS))
                permissionLabel = "通讯录";
            else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION))
                permissionLabel = "定位";
            else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION))
                permissionLabel = "定位";
            else if (permission.equals(Manifest.permission.RECORD_AUDIO))
                permissionLabel = "麦克风";
            else if (permission.equals(Manifest.permission.READ_PHONE_STATE))
                permissionLabel = "手机信息";
            else if (permission.equals(Manifest.permission.CALL_PHONE))
                permissionLabel = "拨打电话";
            else if (permission.equals(Manifest.permission.READ_CALL_LOG))
                permissionLabel = "通话记录";
            else if (permission.equals(Manifest.permission.WRITE_CALL_LOG))
                permissionLabel = "通话记录";
            else if (permission.equals(Manifest.permission.ADD_VOICEMAIL))
                permissionLabel = "电话";
            else if (permission.equals(Manifest.permission.USE_SIP))
                permissionLabel = "电话";
            else if (permission.equals(Manifest.permission.PROCESS_OUTGOING_CALLS))
                permissionLabel = "电话";
            else if (permission.equals(Manifest.permission.BODY_SENSORS))
                permissionLabel = "身体传感器";
            else if (permission.equals(Manifest.permission.SEND_SMS))
                permissionLabel = "短信发送";
            else if (permission.equals(Manifest.permission.RECEIVE_SMS))
                permissionLabel = "短信接收";
            else if (permission.equals(Manifest.permission.READ_SMS))
                permissionLabel = "短信读取";
            else if (permission.equals(Manifest.permission.RECEIVE_WAP_PUSH))
                permissionLabel = "广播接收";
            else if (permission.equals(Manifest.permission.RECEIVE_MMS))
                permissionLabel = "彩信接收";
            else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionLabel = "手机存储";
            else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionLabel = "手机存储";
            else if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW))
                permissionLabel = "显示悬浮窗";
            else if (permission.equals(Manifest.permission.READ_PHONE_NUMBERS))
                permissionLabel = "读取手机号码";
            else
                permissionLabel = "开启全部授权能更加精准地为您提供记录和内容推荐服务~";
            // For example, CAMERA gives the app_name string followed by 需要您开启相机权限.
            title = activity.getResources().getString(R.string.app_name) + "需要您开启" + permissionLabel + "权限";
            message = "方便您正常使用相关功能";
        }
        // The stale check must run before the null check so that a leftover dialog is replaced
        // within this same call.
        if (permissionDialog != null && isStale(permissionDialog)) {
            permissionDialog = null;
        }
        if (permissionDialog == null) {
            permissionDialog = new XiuAlertDialog(activity, title, message);
            // Records the activity so that isStale can later tell whether it is finishing or
            // destroyed. Without an owner, only isShowing is checked.
            permissionDialog.setOwnerActivity(activity);
            // Taps outside the dialog do not close it, so the user leaves it through a button or
            // the back key.
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setOkText("去开启");
            permissionDialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
                @Override
                public void onOk() {
                    // Cleared before leaving for settings so that the next call can build a fresh
                    // dialog.
                    permissionDialog = null;
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Builds a "package:<this app's package name>" URI, which points the settings
                    // action at this app's details page.
                    Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    if (clickCallback != null) {
                        clickCallback.onOk();
                    }
                }

                @Override
                public void onCancle() {
                    permissionDialog = null;
                    if (clickCallback != null) {
                        clickCallback.onCancle();
                    }
                }
            });
            permissionDialog.show();
        } else {
            // A live dialog already exists. The new title, message and callback are dropped and
            // nothing else is shown.
            return false;
        }
        return true;
    }

    /**
     * Returns true when the dialog is no longer showing, or when its owner exists and is finishing
     * or destroyed. With a null owner, only isShowing decides.
     */
    private static boolean isStale(XiuAlertDialog dialog) {
        Activity owner = dialog.getOwnerActivity();
        return !dialog.isShowing() || (owner != null && (owner.isFinishing() || owner.isDestroyed()));
    }
}
