package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;

import com.velmefen.seeyou.account.http.AccountUrls;
import com.velmefen.seeyou.account.store.AccountInfoStore;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.core.IoUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用户头像：网络地址、本地文件、下载与上传
 */
public class UserPhotoManager {
    private static UserPhotoManager instance;

    public interface DownloadCallback {
        void onDownloaded(File file);
    }

    public interface UploadCallback {
        void onUploaded(boolean isSuccess);
    }

    public static synchronized UserPhotoManager getInstance() {
        if (instance == null) {
            instance = new UserPhotoManager();
        }
        return instance;
    }

    /**
     * 头像网络地址
     */
    public String getPhotoUrl(Context context) {
        return AccountInfoStore.getInstance(context).getAvatar();
    }

    public String getAvatarUrl(Context context) {
        return getPhotoUrl(context);
    }

    private File getAvatarFile(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), "avatar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    private String getAvatarFileName(Context context) {
        return "avatar_" + UserSessionController.getInstance().getEffectiveUserId(context) + ".jpg";
    }

    /**
     * 本地头像文件路径，没有下载过时为 ""
     */
    public String getAvatarPath(Context context) {
        File file = getAvatarFile(context, getAvatarFileName(context));
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * 下载头像到本地，完成后在主线程回调（失败时不回调）
     */
    public void downloadPhoto(final Context context, final String url, final DownloadCallback callback) {
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() != 200) {
                        return null;
                    }
                    File file = getAvatarFile(context, getAvatarFileName(context));
                    InputStream in = connection.getInputStream();
                    OutputStream out = null;
                    boolean ok = false;
                    try {
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                        out = null;
                        ok = true;
                    } finally {
                        IoUtils.closeQuietly(out);
                        IoUtils.closeQuietly(in);
                        if (!ok) {
                            file.delete();
                        }
                    }
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            public void onFinish(Object result) {
                if (result != null && callback != null) {
                    callback.onDownloaded((File) result);
                }
            }
        });
    }

    /**
     * 上传本地头像文件（头像目录下的 fileName），成功后保存服务端返回的头像地址
     */
    public void uploadPhoto(final Context context, final String fileName, final UploadCallback callback) {
        TaskDispatcher.addOtherIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                File file = getAvatarFile(context, fileName);
                if (!file.exists()) {
                    return Boolean.FALSE;
                }
                HttpURLConnection connection = null;
                try {
                    String boundary = "----avatar" + System.currentTimeMillis();
                    connection = (HttpURLConnection) new URL(AccountUrls.AVATAR_UPLOAD.getUrl()).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    String token = UserSessionController.getInstance().getUserToken(context);
                    if (!StringUtils2.isEmpty(token)) {
                        connection.setRequestProperty("Authorization", "XDS " + token);
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"avatar\"; filename=\""
                            + fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    try {
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    if (status < 200 || status >= 300) {
                        return Boolean.FALSE;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    InputStream response = connection.getInputStream();
                    while ((n = response.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    response.close();
                    String text = body.toString("UTF-8").trim();
                    if (text.startsWith("{")) {
                        JSONObject json = new JSONObject(text);
                        if (json.optInt("code", 0) != 0) {
                            return Boolean.FALSE;
                        }
                        JSONObject data = json.optJSONObject("data");
                        String avatar = data != null ? data.optString("avatar") : json.optString("avatar");
                        if (!StringUtils2.isEmpty(avatar)) {
                            AccountInfoStore.getInstance(context).setAvatar(avatar);
                        }
                    }
                    return Boolean.TRUE;
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            public void onFinish(Object result) {
                if (callback != null) {
                    callback.onUploaded(Boolean.TRUE.equals(result));
                }
            }
        });
    }
}
