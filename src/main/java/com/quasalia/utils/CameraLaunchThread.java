/*
 * Thread that, once started, calls openCamera on the listener's PhotoPicker unless PatchProxy
 * takes over run; the dialog listener starts it after camera and storage permissions are granted.
 */
package com.quasalia.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraLaunchThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PhotoPickerDialogListener listener;

    CameraLaunchThread(PhotoPickerDialogListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listener.picker.openCamera();
    }
}
