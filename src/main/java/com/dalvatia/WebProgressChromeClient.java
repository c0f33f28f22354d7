/*
 * Animates a ProgressBar on its own timed schedule instead of tracking WebView's newProgress
 * directly, and forwards page titles and file-chooser requests. The first onProgressChanged of a
 * load creates a Handler, notes the start time and shows the bar. Four runnables then step the bar
 * every 10 ms. When the page reports 100, stage four jumps the bar to 90 and stage three creeps
 * past 100, where reset hides the bar and clears state for the next load.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quasalia.utils.PhotoPicker;

import java.util.Random;

/**
 * Web 进度客户端
 */
public class WebProgressChromeClient extends WebChromeClient {

    public WebPageListener titleListener;
    private ProgressBar progressBar;
    /**
     * Non-null only during a cycle. Its null state marks the next onProgressChanged as a new load,
     * and each runnable checks it before reposting, so nothing continues after reset.
     */
    private Handler progressHandler;
    private int progress;
    /**
     * Set true when a cycle starts, so stage one is posted only once per load.
     */
    private boolean needsStart = true;
    private long startTime;
    private Activity activity;
    private PhotoPicker fileChooserHelper;

    public WebProgressChromeClient(Activity activity, ProgressBar progressBar, WebPageListener listener) {
        this.progressBar = progressBar;
        this.titleListener = listener;
        this.activity = activity;
        // Without an Activity there is no PhotoPicker, so file-chooser calls fall back to the base
        // class or are ignored.
        fileChooserHelper = activity != null ? new PhotoPicker(activity) : null;

    }
    public WebProgressChromeClient(ProgressBar pb){
        this(pb, null);
    }

    public WebProgressChromeClient(ProgressBar pb, WebPageListener listener){
        this(null, pb, listener);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressHandler == null){
            startTime = System.currentTimeMillis();
            // The no-argument Handler binds to this thread's Looper, so every stage later runs on
            // this same thread.
            progressHandler = new Handler();
            needsStart = true;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (progressBar != null){
            // 第一阶段进度任务
            if (stageOneRunnable == null){
                stageOneRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Stage one adds 1 per 10 ms tick. From 0 it reaches 61 after 61 ticks,
                        // about 610 ms, and then hands over to stage two.
                        progress += 1;
                        progressBar.setProgress(progress);
                        if (progress <= 60) {
                            if (progressHandler != null){
                                progressHandler.postDelayed(stageOneRunnable, 10);
                            }
                        } else {
                            if (progressHandler != null) {
                                progressHandler.postDelayed(stageTwoRunnable, 10);
                            }
                        }

                    }
                };
            }

            //第二阶段进度任务
            if (stageTwoRunnable == null){
                stageTwoRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Stage two adds 2 per tick: 61, 63 … 91. Once above 90 it stops, leaving
                        // the bar in place until the page reports 100.
                        progress += 2;
                        progressBar.setProgress(progress);
                        if (60 < progress && progress <=90) {
                            if (progressHandler != null) {
                                progressHandler.postDelayed(stageTwoRunnable, 10);
                            }
                        }


                    }
                };
            }

            //第三阶段进度任务
            if (stageThreeRunnable == null) {
                stageThreeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Adds 0, 1 or 2 each tick, so the last stretch advances unevenly. Passing
                        // 100 ends the cycle through reset.
                        progress += new Random().nextInt(3);
                        progressBar.setProgress(progress);
                        if (90 <= progress && progress <= 100){
                            if (progressHandler != null) {
                                progressHandler.postDelayed(stageThreeRunnable, 10);
                            }
                        } else if (progress > 100) {
                            reset();
                        }
                    }
                };
            }

            //第四阶段进度任务
            if (stageFourRunnable == null) {
                stageFourRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (progressHandler != null){
                            progress = 90;
                            progressHandler.postDelayed(stageThreeRunnable, 10);
                        }
                    }
                };
            }

            if (needsStart){
                if (progress <= 60 && progressHandler != null) {
                    progressHandler.postDelayed(stageOneRunnable, 10);
                }
                needsStart = false;
            }

            // Keeps the bar up for at least 1250 ms from the cycle's start. A page done at 400 ms
            // posts stage four after 850 ms; one done at 2000 ms posts it after the 10 ms minimum.
            if (newProgress == 100){
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime >= 1250){
                    if (progressHandler != null) {
                        progressHandler.postDelayed(stageFourRunnable, 10);
                    }
                } else {
                    if (progressHandler != null) {
                        progressHandler.postDelayed(stageFourRunnable, 1250 - useTime);
                    }
                }

            }
        }
        super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (titleListener != null) {
            titleListener.onReceivedTitle(view, title);
        }
    }

    public void setTitleListener(WebPageListener listener) {
        this.titleListener = listener;
    }

    public void reset() {
        // Must run before progressHandler is nulled, because cancelPendingCallbacks does nothing
        // without a Handler.
        cancelPendingCallbacks();
        progressHandler = null;
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }
    private Runnable stageOneRunnable;
    private Runnable stageTwoRunnable;
    private Runnable stageThreeRunnable;
    private Runnable stageFourRunnable;

    /**
     * Nulling each runnable makes onProgressChanged build fresh ones for the next cycle.
     */
    private void cancelPendingCallbacks() {
        if (progressHandler != null) {
            if (stageOneRunnable != null) {
                progressHandler.removeCallbacks(stageOneRunnable);
                stageOneRunnable = null;
            }
            if (stageTwoRunnable != null) {
                progressHandler.removeCallbacks(stageTwoRunnable);
                stageTwoRunnable = null;
            }
            if (stageThreeRunnable != null) {
                progressHandler.removeCallbacks(stageThreeRunnable);
                stageThreeRunnable = null;
            }
            if (stageFourRunnable != null) {
                progressHandler.removeCallbacks(stageFourRunnable);
                stageFourRunnable = null;
            }
        }
    }


    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // 不处理 H5 的权限请求
    }

    // 文件选择交给 PhotoPicker 处理
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView that PhotoPicker now answers the callback; otherwise the
        // base class handles the request.
        boolean result;
        if (activity != null && !activity.isFinishing() && fileChooserHelper != null) {
            fileChooserHelper.setFilePathCallback(filePathCallback);
            result = true;
        } else {
            result = super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return result;
    }

    // 旧版 WebView 的文件选择入口
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (activity != null && !activity.isFinishing() && fileChooserHelper != null) {
            fileChooserHelper.setFileCallback(valueCallback);
        }
    }

    /**
     * The host Activity must forward onActivityResult here so PhotoPicker can deliver the picked
     * files; with no helper the result is dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (fileChooserHelper != null) {
            fileChooserHelper.onPickResult(requestCode, resultCode, data);
        }
    }
}
