/*
 * Receives a page's HTML from JavaScript and writes it to the file last given to setFile. Each
 * setFile allows one write, because processHTML takes the target and clears it under the object
 * lock.
 */
package com.oblatia.framework.ui.webview.module;

import android.webkit.JavascriptInterface;

import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

/**
 * Webmodule  JS 处理类
 *
 */
public class WebModuleJS {
    private String mFile;

    public void setFile(String file) {
        synchronized (this) {
            this.mFile = file;
        }
    }

    @JavascriptInterface
    public void processHTML(String html) {
        BufferedSink sink = null;
        String file;
        // Locked because methods marked JavascriptInterface are called on a WebView background
        // thread, not the thread that calls setFile.
        synchronized (this) {
            // 每次 setFile 只允许写入一次
            file = mFile;
            mFile = null;
        }
        try {
            // Nothing is written when no target is set or the HTML is empty.
            if (!StringUtils2.isNullOrEmpty(file) && !StringUtils2.isNullOrEmpty(html)) {
                // Okio.sink on a File replaces any existing content of that file.
                sink = Okio.buffer(Okio.sink(new File(file)));
                sink.write(html.getBytes());
                sink.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
