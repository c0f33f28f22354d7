/*
 * Gives page JavaScript a showSource method that receives page markup and, on a background task,
 * writes it to the current template path plus "-cache.html", the file WebHtmlModule reads in place
 * of the template on later loads.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.webkit.JavascriptInterface;

import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.tasks.Task;
import com.oblatia.sdk.common.task.tasks.TaskBuilder;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public class WebModuleJS {
    private WebHtmlModule mModule;

    public WebModuleJS(WebHtmlModule module) {
        mModule = module;
    }

    @JavascriptInterface
    public void showSource(final String html) {
        // The target path is fixed when JavaScript calls the method, before the task runs.
        final String mFile = mModule.getCurrentHtmlDataPath() + "-cache.html";

        Task task = new TaskBuilder("savehtml", "savehtml", new Runnable() {
            @Override
            public void run() {
                BufferedSink sink = null;
                try {
                    if (!(StringUtils2.isEmpty(mFile) || StringUtils2.isEmpty(html))) {
                        File savefile = new File(mFile);
                        // An existing copy is deleted first so the file ends up holding only the
                        // new markup.
                        if (savefile.exists()) {
                            savefile.delete();
                        }

                        sink = Okio.buffer(Okio.sink(new File(mFile)));
                        sink.write(html.getBytes());
                        sink.flush();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Closed in finally so the file handle is released even when writing throws.
                    if (sink != null) {
                        try {
                            sink.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).setOption(true).build();

        // Submitted to TaskManager under the fixed key "savehtml".
        TaskManager.getInstance().submit("savehtml", task);

    }
}
