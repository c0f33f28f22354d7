package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.SeekBarController;
import com.oblatia.framework.ui.video.TimeFormatter;

/**
 * The control layer over a BaseVideoView: a title bar (back, title) and a bottom bar (play/pause,
 * current time, seek bar, total time, full screen). A tap on the video shows or hides the layer; it
 * hides itself 3 s after being shown while the video plays. Full screen moves the video view into
 * the activity's content frame in landscape and back to its slot on exit.
 */
public class VideoOperateLayout extends RelativeLayout implements IPlayerCallback.OnStartListener {

    /**
     * Told when the control layer appears or disappears (through VideoOperateManager).
     */
    public interface OnVisibilityListener {
        void onVisible();

        void onHidden();
    }

    private static final long AUTO_HIDE_DELAY = 3000;

    private BaseVideoView videoView;
    private LinearLayout titleBar;
    private TextView titleView;
    private LinearLayout bottomBar;
    private ImageView playButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private TextView fullScreenButton;

    private boolean showBottomProgress = true;
    private boolean showTitleNotFull = false;
    private boolean hideAllView = false;
    private boolean operateOnComplete = false;
    private boolean fullScreen = false;
    private boolean fullScreenSwitching = false;
    private boolean floatWindow = false;

    private ViewGroup originalParent;
    private int originalIndex;
    private ViewGroup.LayoutParams originalLayoutParams;

    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isCurrentPlaying()) {
                hideOperate();
            }
        }
    };

    public VideoOperateLayout(Context context) {
        this(context, null);
    }

    public VideoOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initViews(Context context) {
        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.parseColor("#66000000"));
        titleBar.setPadding(dp(10), dp(6), dp(10), dp(6));
        TextView backView = new TextView(context);
        backView.setText("<");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backView.setPadding(0, 0, dp(10), 0);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    Activity activity = findActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        titleBar.addView(backView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(ALIGN_PARENT_TOP);
        addView(titleBar, titleLp);

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(Color.parseColor("#66000000"));
        bottomBar.setPadding(dp(6), dp(4), dp(6), dp(4));
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.video_btn_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(dp(32), dp(32)));
        currentTimeView = new TextView(context);
        currentTimeView.setTextColor(Color.WHITE);
        currentTimeView.setText(TimeFormatter.formatTime(0));
        bottomBar.addView(currentTimeView);
        seekBar = new SeekBar(context);
        seekBar.setMax(SeekBarController.MAX_PROGRESS);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalTimeView = new TextView(context);
        totalTimeView.setTextColor(Color.WHITE);
        totalTimeView.setText(TimeFormatter.formatTime(0));
        bottomBar.addView(totalTimeView);
        fullScreenButton = new TextView(context);
        fullScreenButton.setTextColor(Color.WHITE);
        fullScreenButton.setText("[ ]");
        fullScreenButton.setPadding(dp(10), 0, 0, 0);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
            }
        });
        bottomBar.addView(fullScreenButton);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomLp);

        setVisibility(INVISIBLE);
        applyOperateVisibility();
    }

    public void setVideoView(BaseVideoView videoView) {
        this.videoView = videoView;
        videoView.addStartListener(this);
    }

    @Override
    public void onStart() {
        showPauseButton();
    }

    private void togglePlay() {
        if (videoView == null) {
            return;
        }
        if (videoView.isCurrentPlaying()) {
            videoView.pausePlay();
            videoView.reportPause();
            showPlayButton();
            removeCallbacks(autoHide);
        } else {
            videoView.playFromSavedPosition();
            videoView.reportPlay();
            showPauseButton();
            scheduleAutoHide();
        }
    }

    public void showPauseButton() {
        playButton.setImageResource(R.drawable.video_btn_pause);
    }

    public void showPlayButton() {
        playButton.setImageResource(R.drawable.video_btn_play);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    public void setVideoTime(String time) {
        totalTimeView.setText(time);
    }

    public void setShowTitleNotFull(boolean show) {
        showTitleNotFull = show;
        applyOperateVisibility();
    }

    public void setShowBottomProgress(boolean show) {
        showBottomProgress = show;
        applyOperateVisibility();
    }

    /**
     * Hides the whole layer (and the bottom progress) for good while set.
     */
    public void setHideAllView(boolean hide) {
        hideAllView = hide;
        if (hide) {
            setVisibility(INVISIBLE);
        }
        applyOperateVisibility();
    }

    public void setOperateOnComplete(boolean operateOnComplete) {
        this.operateOnComplete = operateOnComplete;
    }

    /**
     * A tap on the video: shows the layer when hidden, hides it when shown.
     */
    public void handleSingleTap() {
        if (isOperateShown()) {
            hideOperate();
        } else {
            showOperate();
        }
    }

    /**
     * The layer is shown while this view is visible (the video view also hides it, e.g. when loading ends).
     */
    public boolean isOperateShown() {
        return getVisibility() == VISIBLE && !hideAllView;
    }

    public void showOperate() {
        if (hideAllView) {
            return;
        }
        setVisibility(VISIBLE);
        applyOperateVisibility();
        if (videoView != null && videoView.getVideoBottomProgressBar() != null) {
            videoView.getVideoBottomProgressBar().setVisibility(INVISIBLE);
        }
        VideoOperateManager.getInstance().notifyVisible();
        scheduleAutoHide();
    }

    public void hideOperate() {
        removeCallbacks(autoHide);
        boolean wasShown = getVisibility() == VISIBLE;
        setVisibility(INVISIBLE);
        if (videoView != null && videoView.getVideoBottomProgressBar() != null) {
            boolean bottomProgress = showBottomProgress && !hideAllView && !videoView.isHideSeekBarAndTime() && !videoView.isInitState();
            videoView.getVideoBottomProgressBar().setVisibility(bottomProgress ? VISIBLE : GONE);
        }
        if (wasShown) {
            VideoOperateManager.getInstance().notifyHidden();
        }
    }

    private void scheduleAutoHide() {
        removeCallbacks(autoHide);
        if (isOperateShown()) {
            postDelayed(autoHide, AUTO_HIDE_DELAY);
        }
    }

    private void applyOperateVisibility() {
        bottomBar.setVisibility(hideAllView ? GONE : VISIBLE);
        titleBar.setVisibility(!hideAllView && (fullScreen || showTitleNotFull) ? VISIBLE : GONE);
    }

    /**
     * The host activity paused: the video was paused, so the button offers play again.
     */
    public void onHostPause() {
        showPlayButton();
        removeCallbacks(autoHide);
    }

    public void onSeek(long position) {
        currentTimeView.setText(TimeFormatter.formatTime(position));
    }

    /**
     * Playback position and length, in ms.
     */
    public void onProgress(long current, long total) {
        currentTimeView.setText(TimeFormatter.formatTime(current));
        if (total > 0) {
            totalTimeView.setText(TimeFormatter.formatTime(total));
        }
    }

    /**
     * Back to the idle look: play button, position 0, layer hidden.
     */
    public void reset() {
        removeCallbacks(autoHide);
        showPlayButton();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        currentTimeView.setText(TimeFormatter.formatTime(0));
        setVisibility(INVISIBLE);
        applyOperateVisibility();
    }

    public boolean isDragEnabled() {
        return !hideAllView && !floatWindow;
    }

    public boolean isFloatWindow() {
        return floatWindow;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * True while the video view is being moved between its slot and the full-screen frame (it is
     * detached then, and must not stop playing).
     */
    public boolean isFullScreenSwitching() {
        return fullScreenSwitching;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void enterFullScreen() {
        Activity activity = findActivity();
        if (fullScreen || videoView == null || activity == null || !(videoView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        fullScreenSwitching = true;
        try {
            originalParent = (ViewGroup) videoView.getParent();
            originalIndex = originalParent.indexOfChild(videoView);
            originalLayoutParams = videoView.getLayoutParams();
            originalParent.removeView(videoView);
            content.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoView.setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN);
            fullScreen = true;
            videoView.reportFullScreen();
        } finally {
            fullScreenSwitching = false;
        }
        applyOperateVisibility();
    }

    public void exitFullScreen() {
        Activity activity = findActivity();
        if (!fullScreen || videoView == null) {
            return;
        }
        fullScreenSwitching = true;
        try {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            if (originalParent != null) {
                int index = Math.min(originalIndex, originalParent.getChildCount());
                if (originalLayoutParams != null) {
                    originalParent.addView(videoView, index, originalLayoutParams);
                } else {
                    originalParent.addView(videoView, index);
                }
            }
            videoView.setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            fullScreen = false;
        } finally {
            fullScreenSwitching = false;
        }
        applyOperateVisibility();
    }
}
