package com.oblatia.framework.ui.webview.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUrlUtils;
import com.oblatia.framework.imageuploader.UploadCallback;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.listener.PhotoSelectListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoSelectConfig;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Picks pictures for a web page (JS "/album/selector"): opens the picker (PhotoActivity) for up to
 * maxCount pictures, uploads each compressed copy with the ImageUploadManager and answers the page
 * with {"cancel":bool, "images":[{"local":"file://...","url":"<uploaded url or empty>"}]}, through
 * the page's callback when it gave one, else on the controller's path.
 */
public class PhotoChooseController {
    private final Activity activity;
    private final CustomWebView webView;
    private final String path;
    private final int maxCount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhotoChooseController(Activity activity, CustomWebView webView, String path, int maxCount) {
        this.activity = activity;
        this.webView = webView;
        this.path = path;
        this.maxCount = maxCount <= 0 ? 1 : maxCount;
    }

    public void handleChooseImage(final String callback, boolean showTakePicture) {
        if (activity == null) {
            answer(callback, true, null, null);
            return;
        }
        long userId = 0;
        try {
            userId = AccountManager2.getInstance().getUserId(activity);
        } catch (Exception ignored) {
        }
        PhotoActivity.enterActivity(activity, null, new PhotoSelectConfig(maxCount, showTakePicture, userId),
                new PhotoSelectListener() {
                    @Override
                    public void onCancel() {
                        answer(callback, true, null, null);
                    }

                    @Override
                    public void onResultSelect(List<PhotoModel> photos) {
                        // the compressed paths follow in onResultSelectCompressPath
                    }

                    @Override
                    public void onResultSelectCompressPath(List<String> paths) {
                        upload(callback, paths);
                    }
                });
    }

    private void upload(final String callback, final List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            answer(callback, true, null, null);
            return;
        }
        final String[] urls = new String[paths.size()];
        final int[] pending = {paths.size()};
        for (int i = 0; i < paths.size(); i++) {
            final int index = i;
            final String local = paths.get(i);
            UnUploadPicModel model = new UnUploadPicModel();
            model.setStrFilePathName(local);
            model.setStrFileName(new File(local).getName());
            ImageUploadManager.getInstance().uploadModel(model, null, new UploadCallback() {
                @Override
                public void onFail(String errorCode, String userTag, String errorMsg) {
                    done(null);
                }

                @Override
                public void onSuccess(String id) {
                    done(ImageUrlUtils.getImageUrl(new File(local).getName()));
                }

                @Override
                public void onProcess(String id, int currentSize) {
                }

                private void done(String url) {
                    synchronized (urls) {
                        urls[index] = url;
                        pending[0]--;
                        if (pending[0] != 0) {
                            return;
                        }
                    }
                    answer(callback, false, paths, urls);
                }
            });
        }
    }

    private void answer(final String callback, final boolean cancel, final List<String> locals, final String[] urls) {
        final JSONObject result = new JSONObject();
        try {
            result.put("cancel", cancel);
            JSONArray images = new JSONArray();
            if (locals != null) {
                for (int i = 0; i < locals.size(); i++) {
                    JSONObject item = new JSONObject();
                    item.put("local", "file://" + locals.get(i));
                    item.put("url", urls == null || urls[i] == null ? "" : urls[i]);
                    images.put(item);
                }
            }
            result.put("images", images);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(callback)) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(webView, callback, result.toString());
                } else {
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView, path, result.toString());
                }
            }
        });
    }
}
