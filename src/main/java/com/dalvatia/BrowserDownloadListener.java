package com.dalvatia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.library.util.Logger;

/**
 * Download listener of the app's web views: a link the page wants downloaded (an apk, a file) is
 * handed to the system, which opens it in the browser or its download manager.
 */
public class BrowserDownloadListener implements DownloadListener {

    private final Context mContext;

    public BrowserDownloadListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (mContext == null || url == null || url.length() == 0) {
            return;
        }
        Logger.debug("BrowserDownloadListener:onDownloadStart url:" + url + ",mimetype:" + mimetype);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.debug("BrowserDownloadListener:no activity for " + url);
        }
    }
}
