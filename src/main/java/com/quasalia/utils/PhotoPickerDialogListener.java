/*
 * Handles clicks in the picker's list dialog. Position 0 requests camera and storage permissions
 * and then opens the camera, position 1 requests storage permission and then opens the album, and
 * position 2 cancels. Opening runs on a CameraLaunchThread or AlbumLaunchThread. A refused
 * permission or a cancel answers the picker's pending callbacks with null.
 */
package com.quasalia.utils;

import android.Manifest;

import com.b.a.c;
import com.quasalia.R;
import com.talvotix.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoPickerDialogListener implements DialogUtil.ListItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Picker whose launch methods and pending callbacks this listener drives; the launch threads
     * reach it through this field.
     */
    final PhotoPicker picker;
    PhotoPickerDialogListener(PhotoPicker picker){
        this.picker = picker;
    }
    /**
     * Answers each pending callback with null and clears it, so a refused or cancelled pick still
     * ends the request and the next pick starts with empty fields.
     */
    private void answerPendingCallbacks() {
        if(picker.fileCallback != null){
            picker.fileCallback.onReceiveValue(null);
            picker.fileCallback = null;
        }
        if(picker.filePathCallback != null){
            picker.filePathCallback.onReceiveValue(null);
            picker.filePathCallback = null;
        }
    }
    @Override
    public void onListDialogItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5198, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (position) {
            case 0://拍照
                // Both pick paths need external storage to be mounted; when it is not, only a
                // toast is shown and any pending callbacks stay set.
                if(AppStorageUtils.isSdCardMounted()){
                    c rxPermissions = new c(picker.activity);
                    // Requests both permissions through c and subscribes to the result, which
                    // arrives as a single Boolean granted flag.
                    rxPermissions.c(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                        if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 5200, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When granted, the camera opens from a CameraLaunchThread. When refused,
                        // a toast is shown and pending callbacks are answered with null.
                        if (granted) {
                            new CameraLaunchThread(PhotoPickerDialogListener.this).start();
                        } else {
                            ToastUtil.getInstance(picker.activity).showShort("没有相机权限无法获取头像信息！");
                            answerPendingCallbacks();
                        }
                    });

                }else{
                    ToastUtil.getInstance(picker.activity).showShort(picker.appContext.getResources().getString(R.string.toast_no_sdcard));
                }
                break;
            case 1://从相册上传
                if(AppStorageUtils.isSdCardMounted()){
                    c rxPermissions = new c(picker.activity);
                    // Only WRITE_EXTERNAL_STORAGE is requested here, while the camera path also
                    // asks for CAMERA.
                    rxPermissions.c(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                        if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 5199, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When granted, the album opens from an AlbumLaunchThread. When refused,
                        // a toast is shown and pending callbacks are answered with null.
                        if (granted) {
                            new AlbumLaunchThread(PhotoPickerDialogListener.this).start();
                        } else {
                            ToastUtil.getInstance(picker.activity).showShort("没有访问设备上照片权限，无法进行操作！");
                            answerPendingCallbacks();
                        }
                    });

                }else{
                    ToastUtil.getInstance(picker.activity).showShort(picker.appContext.getResources().getString(R.string.toast_no_sdcard));
                }
                break;
            case 2://取消
                // Cancel starts nothing and answers any pending callbacks with null.
                answerPendingCallbacks();
                break;
            default:
                break;
        }
    }
}
