/*
 * Footer row for a list, inflated from list_foot, showing a progress bar and a status message;
 * setStatus decodes a three-digit code into footer visibility, spinner visibility and message.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;

public class FootView extends LinearLayout {


    /**
     * Digits read hundreds = message, tens = spinner, ones = shown: 0 hides the footer, 101 shows
     * the error text, 211 the loading text with spinner, 301 the complete text.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_101 = 101;
    public static final int STATUS_211 = 211;
    public static final int STATUS_301 = 301;
    Context context; // 上下文对象
    ProgressBar progressBar;
    TextView loadMoreText;

    int status;
    /**
     * Message string ids indexed by the hundreds digit; only 1 to 3 are filled.
     */
    private Integer[] textResIds = new Integer[16];

    public FootView(Context context) {
        this(context, null);
    }

    public FootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        ViewFactory.from(context).getLayoutInflater().inflate(R.layout.list_foot, this, true);
        progressBar = (ProgressBar)findViewById(R.id.pull_to_refresh_progress);
        loadMoreText = (TextView)findViewById(R.id.load_more);
        this.context = context;
        initTextResources();
    }

    private void initTextResources() {
        textResIds[1] = R.string.loading_error;
        textResIds[2] = R.string.loading_more;
        textResIds[3] = R.string.loading_complete;
    }

    public void setText(int value) {
        loadMoreText.setText(value);
    }

    public void setText(String value) {
        loadMoreText.setText(value);
    }

    public void setProgressBarVisible(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * 状态参数
     */
    public void setStatus(int status) {
        this.status = status;
        // Example: 211 gives stateValue 2, hasProgressBar 1, hasFootView 1, so footer and spinner
        // show with the loading-more string.
        int stateValue = (status % 1000) / 100;
        int hasProgressBar = (status % 100) / 10;
        int hasFootView  = (status % 10);

        setVisibility(hasFootView > 0 ? VISIBLE : GONE);
        progressBar.setVisibility(hasProgressBar <= 0 ? GONE : VISIBLE);

        if (stateValue > textResIds.length) {
            stateValue = 1;// 异常显示
        }

        // Hundreds digit 0 hides the text, as for status 0 or 11.
        if(stateValue == 0){
            loadMoreText.setVisibility(GONE);
        }else{
            loadMoreText.setVisibility(VISIBLE);
            loadMoreText.setText(textResIds[stateValue]);
        }
    }

    public int getStatus() {
        return status;
    }
}
