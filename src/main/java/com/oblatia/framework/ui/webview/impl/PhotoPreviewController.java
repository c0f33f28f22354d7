package com.oblatia.framework.ui.webview.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures of a web page (JS gallery): opens the picture at the given position in the
 * system's picture viewer.
 */
public class PhotoPreviewController {
    private final Context context;
    private final int position;
    private final List<String> urls;

    public PhotoPreviewController(Context context, int position, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls == null ? new ArrayList<String>() : urls;
        this.position = Math.max(0, Math.min(position, this.urls.size() - 1));
    }

    public List<String> getUrls() {
        return urls;
    }

    public int getPosition() {
        return position;
    }

    /** @return false when there is nothing to show or no viewer */
    public boolean handle() {
        if (context == null || urls.isEmpty()) {
            return false;
        }
        String url = urls.get(position);
        if (url == null || url.length() == 0) {
            return false;
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // no picture viewer: let a browser open it
            try {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(browse);
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
    }
}
