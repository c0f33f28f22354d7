package com.oblatia.framework.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The placeholder over a page's content: a spinner while loading, a message when loading failed,
 * there is no network or no data, and nothing (gone) once the content is shown. A status code
 * picks the state: {@link #STATUS_LOADING}, {@link #STATUS_NONETWORK}, {@link #STATUS_NODATA},
 * {@link #STATUS_RETRY}, and {@link #STATUS_HIDDEN}.
 */
public class LoadingView extends FrameLayout {
    public static final int STATUS_HIDDEN = 0;
    public static final int STATUS_LOADING = 111101;
    public static final int STATUS_NONETWORK = 20200001;
    public static final int STATUS_NODATA = 30300001;
    public static final int STATUS_RETRY = 50500001;

    private static final String TEXT_NONETWORK = "咦？网络不见了 请检查网络连接后点击屏幕重新加载";
    private static final String TEXT_NODATA = "暂无数据";
    private static final String TEXT_RETRY = "加载失败，请点击重试~";

    private ProgressBar progressBar;
    private TextView messageView;
    private int status = STATUS_HIDDEN;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        box.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(View.GONE);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        setStatus(getContext(), status, null);
    }

    public void setStatus(Context context, int status) {
        setStatus(context, status, null);
    }

    /**
     * Shows the state of status with text as its message (the state's own message when text is
     * empty).
     */
    public void setStatus(Context context, int status, String text) {
        this.status = status;
        if (status == STATUS_HIDDEN) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (status == STATUS_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            messageView.setText(text);
            return;
        }
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(TextUtils.isEmpty(text) ? defaultText(status) : text);
    }

    private static String defaultText(int status) {
        switch (status) {
            case STATUS_NONETWORK:
                return TEXT_NONETWORK;
            case STATUS_NODATA:
                return TEXT_NODATA;
            default:
                return TEXT_RETRY;
        }
    }

    public void setStatusWithText(Context context, int status, String text) {
        setStatus(context, status, text);
    }

    public void showStatus(Context context, int status) {
        setStatus(context, status, null);
    }

    public void showMessage(int status, String text) {
        setStatus(getContext(), status, text);
    }

    public void showError(int status, String text) {
        setStatus(getContext(), status, text);
    }

    public void showAnimation(Context context, int status) {
        setStatus(context, status, null);
    }

    /**
     * Ends the loading animation (the placeholder goes away).
     */
    public void hideAnimation() {
        setStatus(STATUS_HIDDEN);
    }

    public void showLoading() {
        setStatus(STATUS_LOADING);
    }

    public void showContent() {
        setStatus(STATUS_HIDDEN);
    }

    public void hide() {
        setStatus(STATUS_HIDDEN);
    }

    public TextView getMessageView() {
        return messageView;
    }
}
