package com.oblatia.framework.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Audio player view with a control bar (play/pause, times, progress) and a loading spinner.
 * Fields are set in initView, which runs from the base constructor.
 */
public class SeekAudioView extends BaseAudioView {

    private AudioOperateLayout operateLayout;
    private ProgressBar loadingProgressBar;
    private PlayerStateNotifier stateNotifier;

    public SeekAudioView(Context context) {
        super(context);
    }

    public SeekAudioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SeekAudioView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initView() {
        operateLayout = new AudioOperateLayout(getContext());
        operateLayout.setVideoView(this);
        addView(operateLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingProgressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingProgressBar.setVisibility(View.GONE);
        addView(loadingProgressBar, lp);
        stateNotifier = new PlayerStateNotifier(this);
    }

    public AudioOperateLayout getOperateLayout() {
        return operateLayout;
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    @Override
    public void setupPlayerListeners() {
        super.setupPlayerListeners();
        stateNotifier.attach(getQuavolixPlayer());
    }

    @Override
    public void onPrepareStart() {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared() {
        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoad(boolean loading) {
        if (isCurrentSource()) {
            loadingProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isCurrentSource()) {
            loadingProgressBar.setVisibility(View.GONE);
            operateLayout.showPauseButton();
            operateLayout.getSeekBar().setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        if (isCurrentSource()) {
            savePlayedTime();
            operateLayout.showPlayButton();
        }
    }

    @Override
    public void onComplete() {
        boolean current = isCurrentSource();
        super.onComplete();
        if (current) {
            operateLayout.resetPlayState();
        }
    }

    @Override
    public void onReset() {
        operateLayout.resetPlayState();
    }

    @Override
    public void onHostPaused() {
        if (isPlaying()) {
            pausePlayer();
        }
    }

    @Override
    public void onRefresh() {
        if (isPlaying()) {
            operateLayout.showPauseButton();
        } else {
            operateLayout.showPlayButton();
        }
    }

    @Override
    public void onProgress(long current, long total) {
        if (!isCurrentSource()) {
            return;
        }
        playedTime = current;
        lastSavedTime = System.currentTimeMillis();
        operateLayout.updateTimes(current, total);
        if (total > 0) {
            operateLayout.getSeekBar().setMax(1000);
            operateLayout.getSeekBar().setProgress((int) (1000 * current / total));
        }
    }
}
