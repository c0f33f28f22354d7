package com.oblatia.framework.ui.webview.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures of a web page (JS gallery) in the app's picture viewer, from the given position.
 */
public class PhotoPreviewController {
    /** The app's picture viewer (extras image_urls, image_index). */
    private static final String IMAGE_PAGER = "com.quasalia.ui.ImagePagerActivity";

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
        String[] all = new String[urls.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = fix(urls.get(i));
        }
        // the app's picture viewer pages through all the pictures, from the one at position
        Intent pager = new Intent().setClassName(context, IMAGE_PAGER);
        pager.putExtra("image_urls", all);
        pager.putExtra("image_index", position);
        if (!(context instanceof Activity)) {
            pager.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(pager);
            return true;
        } catch (ActivityNotFoundException e) {
            return showOne(all[position]);
        }
    }

    private static String fix(String url) {
        return url != null && url.startsWith("//") ? "https:" + url : url;
    }

    /** The system's picture viewer, else a browser, for one picture. */
    private boolean showOne(String url) {
        if (url == null || url.length() == 0) {
            return false;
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
