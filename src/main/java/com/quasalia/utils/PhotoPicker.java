/*
 * Lets an activity get an image from the camera or the gallery, then hands it either to
 * WebView-style ValueCallbacks or to a crop-and-upload avatar flow. showPickDialog shows a list
 * dialog whose PhotoPickerDialogListener checks permissions and then calls openCamera or
 * openAlbum, which start activities with request codes 1 and 2. The host activity is expected to
 * pass its results to onPickResult, for the callbacks, or to dispatchCropResult, for the avatar
 * crop. The camera writes to a file named by imageFileName, and both result handlers read it back
 * from there. Pending callbacks live in package-visible fields shared with the listener, and each
 * is cleared once it has been answered.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.ui.ClipImageActivity;
import com.quasalia.ui.account.model.UserInfo;
import com.talvotix.entity.Result;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

/**
 * 图片选取器
 */

public class PhotoPicker {
    /**
     * Static hook consulted by every PatchProxy.proxy check in this class; when a check reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional view for the uploaded avatar; the one-argument constructor leaves it null, which
     * also skips the upload result toasts and the session update.
     */
    private ImageView avatarView;
    /**
     * Application context, used for resources, toasts and exception reports so they do not depend
     * on the activity's lifetime.
     */
    final Context appContext;
    final Activity activity;
    /**
     * Both request codes must stay compile-time constants because they serve as case labels in
     * onPickResult and dispatchCropResult, and they must differ so the two sources can be told
     * apart.
     */
    private final int cameraRequestCode = 1;
    private final int albumRequestCode = 2;
    /**
     * Name of the image the camera writes; openCamera, onPickResult and dispatchCropResult all
     * resolve their paths from it.
     */
    private String imageFileName ="bitmap.jpg";
    private Dialog dialog;
    /**
     * Pending single-Uri and Uri-array callbacks; they are package-visible so
     * PhotoPickerDialogListener can answer them with null, and each is set back to null after it
     * is answered.
     */
    ValueCallback<Uri> fileCallback;
    ValueCallback<Uri[]> filePathCallback;

    public PhotoPicker(@NonNull Activity activity, ImageView avatarView) {
        this.avatarView = avatarView;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    public PhotoPicker(@NonNull Activity activity) {
        this(activity,null);
    }
    /**
     * Stores the array callback and opens the pick dialog; the answer comes later, either from
     * onPickResult or as a null from the listener on refusal or cancel.
     */
    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback){
        if (PatchProxy.proxy(new Object[]{filePathCallback}, this, changeQuickRedirect, false, 5189, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.filePathCallback = filePathCallback;
        showPickDialog();
    }
    /**
     * Same as setFilePathCallback, for callbacks that take a single Uri.
     */
    public void setFileCallback(ValueCallback<Uri> fileCallback){
        if (PatchProxy.proxy(new Object[]{fileCallback}, this, changeQuickRedirect, false, 5190, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fileCallback = fileCallback;
        showPickDialog();
    }

    /**
     * 弹出照片选取对话框
     */
    public void showPickDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Resources res=appContext.getResources();
            String dialogTitle=res.getString(R.string.add_pic);
            // The listener reads item positions 0, 1 and 2 as camera, album and cancel, so the
            // entries of this array resource must stay in that order.
            int selectSendPicArrayId=R.array.select_send_pic;
            int[] itemFlags=new int[]{1, 1, 3};
            boolean outsideCancelable=true;
            // Each dialog gets a new listener holding this picker, so its clicks can reach
            // openCamera, openAlbum and the pending callbacks.
            PhotoPickerDialogListener listener=new PhotoPickerDialogListener(this);
            dialog= DialogUtil.showListDialog(activity,dialogTitle,selectSendPicArrayId,itemFlags,outsideCancelable,listener);
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(appContext,e);
            e.printStackTrace();
        }
    }

    /**
     * 打开照相机
     */
    final void openCamera(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // This runs on CameraLaunchThread, so the activity may have finished since the dialog
            // click; in that case nothing is started.
            if(activity == null||activity.isFinishing()){
                return;
            }
            // Removes any leftover photo so the camera writes a fresh file under the same name.
            File file= AppStorageUtils.getTmpFile(imageFileName);
            if(file !=null && file.exists()){
                file.delete();
            }
            //以下是取得照片的绝对路径：
            Uri uri;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                String appid = AppSettingUtil.getInstance().getAppId();
                uri = FileProvider.getUriForFile(activity, appid + ".quasalia.fileprovider", file);
            }else{
                uri= Uri.fromFile(file);
            }
            Intent cameraIntent=new Intent();
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                // Grants the receiving camera app read access to the content Uri on N and later.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to uri instead of returning it in
            // the result, which is why both result handlers read the file rather than data.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            activity.startActivityForResult(cameraIntent,cameraRequestCode);
        } catch (Exception e) {
            // Failures here are only printed; unlike the other methods, nothing is reported to
            // analytics and no activity starts.
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    final void openAlbum(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also reached from AlbumLaunchThread and from crop retries, so a finished activity is
        // checked first.
        if(activity == null||activity.isFinishing()){
            return;
        }
        // ACTION_PICK over external image content lets the user choose one image, whose content
        // Uri comes back through data.getData().
        Intent albumIntent=new Intent(Intent.ACTION_PICK,null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        activity.startActivityForResult(albumIntent,albumRequestCode);
    }

    /**
     * Delivers a camera or album result to the pending callbacks. Example: requestCode 2,
     * RESULT_OK and data carrying Uri u give fileCallback u and filePathCallback {u}; a cancelled
     * pick with either code gives both null. Each callback is cleared after its answer.
     */
    public void onPickResult(int requestCode,int resultCode,Intent data){
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5194, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Results with any other request code are left for other handlers.
            if(requestCode!=cameraRequestCode && requestCode!=albumRequestCode){
                return;
            }
            // With no pending callback there is nothing to deliver to, so the result is ignored.
            if(this.fileCallback == null && filePathCallback == null){
                return;
            }
            // A cancelled or failed pick still answers both callbacks with null, and the method
            // then returns at the next check.
            if(resultCode!= Activity.RESULT_OK){
                if(this.fileCallback != null){
                    this.fileCallback.onReceiveValue(null);
                    this.fileCallback = null;
                }
                if(filePathCallback != null){
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
            if(resultCode!= Activity.RESULT_OK){
                return;
            }
            //以下是取得图片文件的绝对路径：
            Uri sourceUri=null;
            switch (requestCode){
                case cameraRequestCode://camera
                    // The camera wrote the image itself, so the path is rebuilt from
                    // imageFileName; an empty path leaves sourceUri null, and the callbacks then
                    // receive null.
                    String pathString= AppStorageUtils.getCachePath(imageFileName);
                    if(!TextUtils.isEmpty(pathString)){
                        File file=new File(pathString);
                        Uri pictureUri=Uri.fromFile(file);
                        // Asks the media scanner to index the new photo so it can appear in the
                        // gallery.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri);
                        activity.sendBroadcast(mediaScanIntent);
                        sourceUri =Uri.fromFile(file);
                    }
                    break;
                case albumRequestCode://album
                    // When data is null, sourceUri stays null and the callbacks receive null.
                    if(data!=null){
                        sourceUri=data.getData();
                    }
                    break;
                default:
                    break;
            }
            // Reached only with RESULT_OK; sourceUri may still be null here.
            if(this.fileCallback != null){
                this.fileCallback.onReceiveValue(sourceUri);
                this.fileCallback = null;
            }
            if(filePathCallback != null){
                // The array holds exactly one element; with no picked Uri the callback gets null.
                filePathCallback.onReceiveValue(sourceUri == null ? null : new Uri[]{sourceUri});
                filePathCallback = null;
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(appContext,e);
            e.printStackTrace();
        }
    }
    /**
     * Avatar counterpart of onPickResult: turns a camera or album result into a file path and
     * opens the crop screen. Non-OK results and other request codes do nothing.
     */
    public void dispatchCropResult(int requestCode,int resultCode,Intent data){
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5195, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            switch (requestCode) {
                case cameraRequestCode:
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera wrote to the temp file prepared by openCamera, so that file's
                        // path is the one cropped.
                        File file = AppStorageUtils.getTmpFile(imageFileName);
                        startCrop(file.getPath(), ClipImageActivity.RetryFrom.CAMERA);
                    }
                    break;
                case albumRequestCode:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri imgUri = data.getData();
                        // Resolves the picked content Uri to a file path through the MediaStore
                        // DATA column of its first row.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = activity.getContentResolver().query(imgUri, filePathColumn, null, null, null);
                        try {
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                String picturePath = cursor.getString(columnIndex);
                                cursor.close();
                                startCrop(picturePath, ClipImageActivity.RetryFrom.ALBUM);
                            }else{
                                // With a null cursor or no rows, the Uri's own path is used as a
                                // fallback.
                                startCrop(imgUri.getPath(),ClipImageActivity.RetryFrom.ALBUM);
                            }
                        } finally {
                            // On the success path the cursor is already closed; this closes it on
                            // the other paths, including when getString throws.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are reported to analytics and swallowed, so no crop screen opens.
            AnalyticsUtil.reportTryCatchException(appContext,e);
            e.printStackTrace();
        }
    }
    /**
     * Opens ClipImageActivity for the given image and wires up its outcome: cancel finishes the
     * host activity, retry reopens the source named by retryFrom, and a clipped path is uploaded
     * as the avatar. An empty path opens nothing.
     */
    private void startCrop(String originalImagePath, ClipImageActivity.RetryFrom retryFrom){
        if (PatchProxy.proxy(new Object[]{originalImagePath, retryFrom}, this, changeQuickRedirect, false, 5196, new Class[]{String.class, ClipImageActivity.RetryFrom.class}, Void.TYPE).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(originalImagePath)){
            return;
        }
        ClipImageActivity.enterActivity(activity, originalImagePath, true, retryFrom, 0.8, new ClipImageActivity.ClipListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5209, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                activity.finish();
            }

            @Override
            public void onRetry(ClipImageActivity.RetryFrom retryFrom) {
                if (PatchProxy.proxy(new Object[]{retryFrom}, this, changeQuickRedirect, false, 5210, new Class[]{ClipImageActivity.RetryFrom.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A retry reopens the same source; its new result again arrives as an activity
                // result on the host activity.
                if(retryFrom.equals(ClipImageActivity.RetryFrom.CAMERA)){
                    openCamera();
                }else if(retryFrom.equals(ClipImageActivity.RetryFrom.ALBUM)){
                    openAlbum();
                }
            }

            @Override
            public void onClipped(String clippedImagePath) {
                if (PatchProxy.proxy(new Object[]{clippedImagePath}, this, changeQuickRedirect, false, 5211, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.debug("裁剪后图片地址为：:"+clippedImagePath);
                // Only a path accepted by PriceUtil.isValidString is uploaded; otherwise the clip
                // ends without a message.
                if(PriceUtil.isValidString(clippedImagePath)){
                    uploadAvatar(clippedImagePath);
                }
            }
        });
    }
    /**
     * Posts the image as the multipart field "file", typed image/jpg, to the avatar upload URL,
     * and handles the reply in the handler below.
     */
    private void uploadAvatar(String imagePath){
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 5197, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParams params = new RequestParams();
        File file = new File(imagePath);
        try {
            params.put("file", file, "image/jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpClientUtil.getInstance().post(activity, ApiConfig.getInstance().getAvatarUploadUrl(), params,
                new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 5212, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty body does nothing; a body whose string fails isValidString
                        // shows the failure toast.
                        if (PriceUtil.hasBytes(responseBody)) {
                            String json = new String(responseBody);
                            if (PriceUtil.isValidString(json)) {
                                Logger.debug("onSuccess:"+json);
                                Result result = JsonUtil.fromJson(json, Result.class);
                                // rt == 1 marks success, and the token field holds the value shown
                                // as the avatar image and stored as the user icon. Everything in
                                // this block, both toasts included, runs only when avatarView is
                                // set.
                                if (result != null) {
                                    if(avatarView!=null) {
                                        if (result.getRt() == 1) {
                                            ImageLoaderUtils.displayImageDefault(result.getToken(), avatarView, 0);

                                            Session session = Session.getInstance();
                                            session.setUserIcon(result.getToken());
                                            // The session's UserInfo gets the new avatar when it
                                            // converts, and the refresh event then posts the
                                            // session's user info under the key
                                            // "event_bus_key_refresh_my".
                                            UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
                                            if (userInfo != null) {
                                                userInfo.setAvatar(result.getToken());
                                            }
                                            EventBusHelper.getInstance().postKeyValue("event_bus_key_refresh_my", session.getUserInfo());
                                            Logger.debug("result.getToken():"+result.getToken());
                                            ToastUtil.getInstance(appContext).showShort("头像设置成功");
                                        } else {
                                            ToastUtil.getInstance(appContext).showShort("头像设置失败");
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.getInstance(appContext).showShort("头像设置失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, changeQuickRedirect, false, 5213, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Any HTTP failure shows the failure toast and logs the raw response body.
                        ToastUtil.getInstance(appContext).showShort("头像设置失败");
                        PriceUtil.logBytes("onFailure:",responseBody);
                    }
                });
    }
}
