/*
 * Finishes a login, then downloads the photo at photoUrl and uploads it as the user's photo. After
 * the toast, it stores a login type derived from userTypeCode and saves the result with
 * LoginController, passing true as the second flag. It then runs handleLoginSuccess and starts the
 * photo step only if the store reports a login and the URL is non-empty. The upload outcome is not
 * acted on.
 */
package com.velmefen.seeyou.account.safe.callback;

import android.content.Context;

import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;

/**
 * 安全中心登录，并同步用户头像
 */

public class PhotoLoginCallback extends ResultCallback {

    private boolean isRegister;
    private int loginType;
    private int tabType;
    private String photoUrl;
    private int userTypeCode;

    public PhotoLoginCallback(boolean isRegister, int loginType, int tabType, String photoUrl, int userTypeCode) {
        this.isRegister = isRegister;
        this.loginType = loginType;
        this.tabType = tabType;
        this.photoUrl = photoUrl;
        this.userTypeCode = userTypeCode;
    }

    @Override
    public void onResult(String result) {

        Context context = ApplicationHolder.getContext();
        ToastUtils.showToast(context, "登录成功");
        // Token.getUserType turns the numeric code into the login type stored here; the email and
        // phone callbacks store a fixed string instead.
        AccountInfoStore.getInstance(context).setLoginType(Token.getUserType(userTypeCode));

        LoginController loginController = LoginController.getInstance();
        loginController.saveAccountResult(isRegister, true, context, result);
        loginController.handleLoginSuccess(context, loginType, tabType);

        // 上传用户头像
        uploadUserPhoto(context, photoUrl);
    }

    // 上传用户头像
    private void uploadUserPhoto(final Context context, String headimgurl) {
        AccountInfoStore accountInfoStore = AccountInfoStore.getInstance(context);
        try {
            // Checked after the result is saved and handleLoginSuccess has run; an empty URL skips
            // the download.
            if (accountInfoStore.isLogin() && !StringUtils2.isEmpty(headimgurl)) {
                UserPhotoManager.getInstance().downloadPhoto(context, headimgurl, new UserPhotoManager.DownloadCallback() {
                    @Override
                    public void onDownloaded(File file) {
                        // The upload is chained to the download: only a file delivered to
                        // onDownloaded reaches updatePhotoFile, so nothing uploads if the download
                        // never calls back.
                        updatePhotoFile(context, file);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from the check or from starting the download is printed and goes no
            // further.
            e.printStackTrace();
        }
    }

    /**
     * 上传照片文件
     */
    private void updatePhotoFile(Context context, File file) {
        try {
            // Only file.getName() is passed, so UserPhotoManager gets the file's name, not its
            // path.
            UserPhotoManager.getInstance().uploadPhoto(context, file.getName(), new UserPhotoManager.UploadCallback() {
                @Override
                public void onUploaded(boolean isSuccess) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
