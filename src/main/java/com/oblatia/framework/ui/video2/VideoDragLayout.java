/*
 * Turns drags and taps on the video's play area into player controls, and shows a feedback panel
 * while doing so. setVideoView attaches a touch listener that feeds a GestureDetector, with this
 * class as its listener. onDown records the seek bar position. onScroll then fixes a drag
 * direction once a step passes the touch slop and routes each step through doDrag. Each step
 * adjusts brightness (left half), adjusts volume (right half) or moves a pending seek position.
 * Release hides the panel, seeks if the position changed and reports a volume or brightness
 * change, while cancel only hides and resets; most methods first offer their arguments to
 * PatchProxy and return its result instead when it is supported.
 */
package com.oblatia.framework.ui.video2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.TimeFormatter;
import com.oblatia.sdk.core.Logger;

/**
 * Needs an Activity context, because initVolumeAndBrightness casts the context to Activity.
 * setVideoView must be called before the first touch, because the gesture callbacks dereference
 * videoView and operateLayout.
 */
public class VideoDragLayout extends LinearLayout implements GestureDetector.OnGestureListener {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values of dragDirection, recording which vertical adjustment the current gesture made so the
     * release handler knows what to report; NO_DIRECTION also covers idle and horizontal seeks.
     */
    private static final int DRAG_VOLUME = 1;
    private static final int DRAG_BRIGHTNESS = 2;
    private static final int NO_DIRECTION = -1;
    private static final String TAG = VideoDragLayout.class.getSimpleName();

    private BaseVideoView videoView;
    // 拖动层
    private ImageView progressImageView;
    private TextView progressTextView;
    private ProgressBar progressBar;
    private VideoOperateLayout operateLayout;

    private AudioManager audioManager;
    private int maxVolume;//系统最大音量
    private int currentVolume; //获得当前音量
    private int volumePercent;//手势拖动一百分比，播放器系统的音量
    private int brightnessPercent;//播放器明亮度

    private GestureDetector gestureDetector;// 手势检测
    private int originProgress; //按下时的进度
    private int currentProgress; //拖动进度
    /**
     * Minimum per-step scroll distance, in pixels, that locks in a drag direction; taken from the
     * platform's scaled touch slop.
     */
    private float touchSlop;
    private int dragDirection = NO_DIRECTION;
    private boolean isDragVertical = false; // 是否触发竖直滑动
    private boolean isDragHorizontal = false; // 是否触发横向滑动

    public VideoDragLayout(Context context) {
        this(context, null);
    }

    public VideoDragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 15346, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Inflates the drag panel into this layout itself, so the findViewById calls below search
        // its new children.
        inflate(context, R.layout.base_video_drag_layout, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressImageView = (ImageView) findViewById(R.id.video_drag_progress_imv);
        progressTextView = (TextView) findViewById(R.id.video_drag_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.video_drag_progress_pb);
        gestureDetector = new GestureDetector(getContext(), this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initVolumeAndBrightness();
    }

    public void initVolumeAndBrightness() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15347,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        // Skipped when rendered in a layout editor, so the Activity cast below is not reached
        // there.
        if (isInEditMode()) {
            return;
        }
        // 系统音量
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Stream volume as a truncated percentage: 7 of 15 steps gives 46.
            volumePercent = (int) ((currentVolume * 1.0f / maxVolume) * 100);
        }
        // 系统亮度
        Activity activity = (Activity) getContext();
        // screenBrightness is a 0..1 fraction, or negative when the window follows the system
        // setting. A negative or near-zero value becomes 1 percent, so the first drag starts from
        // a valid level.
        brightnessPercent = (int) (activity.getWindow().getAttributes().screenBrightness * 100);
        if (brightnessPercent < 1) {
            brightnessPercent = 1;
        }
    }

    public void setVideoView(BaseVideoView videoView) {
        if (PatchProxy.proxy(new Object[]{videoView}, this, changeQuickRedirect,
                false, 15348, new Class[]{BaseVideoView.class}, void.class).isSupported) {
            return;
        }
        // operateLayout is cached because onDown and onScroll use it on every gesture.
        this.videoView = videoView;
        this.operateLayout = this.videoView.getOperateLayout();
        // Touches are taken from the play area rather than this layout, so gestures are seen even
        // while this panel is hidden.
        videoView.getPlayArea().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect,
                        false, 15362, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Release ends the gesture. The flags clear so the next scroll picks a direction
                // afresh, the panel hides, a changed horizontal position is applied, and the last
                // vertical adjustment is reported once.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isDragHorizontal = false;
                    isDragVertical = false;
                    // 隐藏拖动层
                    setVisibility(View.GONE);
                    seekToProgress();
                    if (dragDirection == DRAG_VOLUME) {
                        videoView.reportVolume();
                    } else if (dragDirection == DRAG_BRIGHTNESS) {
                        videoView.reportBrightness();
                    }
                    dragDirection = NO_DIRECTION;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isDragHorizontal = false;
                    isDragVertical = false;
                    // 隐藏拖动层
                    setVisibility(View.GONE);
                    dragDirection = NO_DIRECTION;
                }
                // Every event, including the release, still reaches the detector so it can finish
                // tap and scroll detection; its return value decides whether the play area keeps
                // the gesture.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * 拖动
     */
    void doDrag(float lastX, float holdDeltaX, float deltaY) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(lastX), Float.valueOf(holdDeltaX), Float.valueOf(deltaY)}, this, changeQuickRedirect,
                false, 15349, new Class[]{float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        Logger.d(TAG, "doDrag.isDragVertical=" + isDragVertical +
                ",isDragHorizontal=" + isDragHorizontal + ",lastX=" + lastX + ",deltaX=" + holdDeltaX + ",deltaY=" + deltaY);
        showDragLayout();
        // Reset on each step; only the volume and brightness branches set it again, so after a
        // horizontal drag the release reports nothing.
        dragDirection = NO_DIRECTION;
        if (isDragVertical) {
            dragVertical(lastX, deltaY);
        } else if (isDragHorizontal) {
            adjustProgress(holdDeltaX);
        }
    }

    /**
     * 表示新的值
     *
     * @param currentValue 当前值
     * @param varyValue    变化值
     * @param selfSize     系统大小 如 播放器高度，布局高度，布局宽度等
     * @param dstSize      目标大小 如 播放时长，音量最大值，亮度最大值
     * @return 新值
     */
    public int calcNewValue(int currentValue, float varyValue, int selfSize, int dstSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(currentValue), Float.valueOf(varyValue),
                        Integer.valueOf(selfSize), Integer.valueOf(dstSize)}, this, changeQuickRedirect,
                false, 15350, new Class[]{int.class, float.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        boolean isUpBy = varyValue >= 0; // 是否向上滑动
        // 变化量=(变化距离/view高度)*目标大小
        int vary = (int) Math.ceil(Math.abs(varyValue) * dstSize / selfSize);
        vary = isUpBy ? vary : -vary;
        // new = 当前 + 变化量
        int newValue = currentValue + vary;
        if (newValue > dstSize) { // 大于最大允许目标值，已最大为准
            newValue = dstSize;
        } else if (newValue < 0) {
            newValue = 0;
        }
        // The returned value always lies in 0..dstSize.
        return newValue;
    }

    /**
     * 竖直拖动
     *
     * @param lastX  当前滑动X
     * @param deltaY 滑动量
     */
    private void dragVertical(float lastX, float deltaY) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(lastX), Float.valueOf(deltaY)}, this, changeQuickRedirect,
                false, 15351, new Class[]{float.class, float.class}, void.class).isSupported) {
            return;
        }
        // lastX is where the finger went down, so a drag starting in the left half, midpoint
        // included, adjusts brightness, and one starting in the right half adjusts volume; the
        // half width is integer-divided.
        if (lastX <= videoView.getWidth() / 2) {
            adjustBrightness(deltaY);
        } else {
            adjustVolume(deltaY);
        }
    }

    /**
     * 调整音量
     */
    private void adjustVolume(float newValue) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(newValue)}, this, changeQuickRedirect,
                false, 15352, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        dragDirection = DRAG_VOLUME;
        progressTextView.setVisibility(View.GONE);
        progressImageView.setImageResource(R.drawable.video_btn_volume);
        // deltaY is positive when the finger moves up, so upward drags raise the level; a drag
        // over one full view height spans the whole 0..100 range.
        volumePercent = calcNewValue(volumePercent, newValue, videoView.getHeight(), 100);
        // 系统音量
        currentVolume = (int) (volumePercent * maxVolume / 100f);
        // 进度条
        progressBar.setMax(100);
        progressBar.setProgress(volumePercent);
        // Maps the percent back to stream steps, truncated: 45 percent of 15 steps is 6. Flags 0
        // set the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    /**
     * 调整亮度
     */
    private void adjustBrightness(float newValue) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(newValue)}, this, changeQuickRedirect,
                false, 15353, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        dragDirection = DRAG_BRIGHTNESS;
        progressTextView.setVisibility(View.GONE);
        progressImageView.setImageResource(R.drawable.video_btn_brightness);
        // Uses the same scale as volume: a full view-height drag covers 0..100, and the result may
        // reach 0.
        brightnessPercent = calcNewValue(brightnessPercent, newValue, videoView.getHeight(), 100);
        // 系统亮度
        Activity activity = (Activity) videoView.getContext();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Window brightness is a 0..1 fraction, so 45 percent becomes 0.45; setAttributes is what
        // applies the changed params to the window.
        layoutParams.screenBrightness = brightnessPercent / 100f;
        activity.getWindow().setAttributes(layoutParams);
        // 进度条
        progressBar.setMax(100);
        progressBar.setProgress(brightnessPercent);
    }

    /**
     * 调整进度
     */
    private void adjustProgress(float newValue) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(newValue)}, this, changeQuickRedirect,
                false, 15354, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        progressTextView.setVisibility(View.VISIBLE);
        // 横向拖动：变化的进度 = （变化的宽度/视频的宽度） * 1000
        progressBar.setMax(1000);
        long totalDuration = videoView.getQuavolixPlayer().getTotalDuration();
        // holdDeltaX is the negated distanceX, so rightward movement goes forward, and a drag
        // across the full width spans 0..1000. currentProgress carries over between steps and is
        // reset to the seek bar value in onDown.
        currentProgress = calcNewValue(currentProgress, newValue, videoView.getWidth(), 1000);
        // 进度条
        progressBar.setProgress(currentProgress);
        // Progress is in thousandths of the duration, computed as long: 250 with a duration of
        // 200000 gives 50000.
        long curTime = currentProgress * totalDuration / 1000;
        String duration = TimeFormatter.formatTime(totalDuration);
        String time = TimeFormatter.formatTime(curTime);
        progressTextView.setText(String.format("%s / %s", time, duration));
        // Compares with the touch-down position, not the previous step, so the icon shows the net
        // direction of the whole drag.
        if (currentProgress >= originProgress) {
            progressImageView.setImageResource(R.drawable.video_btn_forward);
        } else {
            progressImageView.setImageResource(R.drawable.video_btn_back);
        }
    }

    private void seekToProgress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 15355, new Class[]{}, void.class).isSupported) {
            return;
        }
        Logger.d(TAG, "updateProgress:" + originProgress + "," + currentProgress);
        // Taps and vertical drags leave currentProgress at its touch-down value, so equal values
        // mean no horizontal drag happened and no seek is issued.
        if (originProgress != currentProgress) {
            /** 实际时间=当前进度/1000*视频时长*/
            long totalDuration = videoView.getQuavolixPlayer().getTotalDuration();
            long curTime = currentProgress * totalDuration / 1000;
            // Keeps the seek target in range: an overshoot maps to one unit before the end, and a
            // negative value maps to the start.
            if (curTime > totalDuration) {
                curTime = totalDuration - 1;
            } else if (curTime < 0) {
                curTime = 0;
            }
            Logger.d(TAG, "curTime=" + curTime);
            // Both progress bars receive the same 0..1000 value the seek time was derived from.
            videoView.getOperateLayout().getSeekBar().setProgress(currentProgress);
            videoView.getVideoBottomProgressBar().setProgress(currentProgress);
            videoView.getQuavolixPlayer().seekTo(curTime);
            videoView.onSeekStart();
            // Playback resumes after the seek only if the player was neither paused nor stopped
            // and is prepared; a paused video stays paused at the new position.
            if (!videoView.getQuavolixPlayer().isPaused() && !videoView.getQuavolixPlayer().isStopped()) {
                if (videoView.getQuavolixPlayer().isPerpared()) {
                    videoView.getQuavolixPlayer().play();
                }
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect,
                false, 15356, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Logger.d(TAG, "onDown");
        // Captures the start position for the whole gesture; adjustProgress and seekToProgress
        // compare against it.
        originProgress = operateLayout.getSeekBar().getProgress();
        currentProgress = originProgress;
        // Returning true lets the detector keep tracking this gesture for the scroll and tap
        // callbacks.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect,
                false, 15357, new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        Logger.d(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect,
                false, 15358, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Logger.d(TAG, "onSingleTapUp");
        // While loading is shown, a tap is consumed and does nothing.
        if (videoView.isLoadingShown()) {
            return true;
        }
        // The tap goes to the operate layout only when isCurrentBridge holds, the player is
        // prepared and isInitState is false. Otherwise it starts playback from the saved position
        // and reports the play.
        if (videoView.isCurrentBridge() && getQuavolixPlayer().isPerpared() && !videoView.isInitState()) {
            operateLayout.handleSingleTap();
        } else {
            videoView.playFromSavedPosition();
            videoView.reportPlay();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, Float.valueOf(distanceX), Float.valueOf(distanceY)}, this, changeQuickRedirect,
                false, 15359, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Drags are ignored when the operate layout disables them, or when the player is neither
        // playing nor paused; returning false leaves the event unconsumed.
        if (!operateLayout.isDragEnabled()) {
            return false;
        }
        if (!(getQuavolixPlayer().isPlaying() || getQuavolixPlayer().isPaused())) {
            return false;
        }
        /**
         * 上滑：distanceY=E1.Y-E2.Y > 0 增
         * 向左滑：distanceX=E1.X-E2.X > 0 增
         */
        float disX = Math.abs(distanceX);
        float disY = Math.abs(distanceY);
        float lastX = e1.getX();
        // distanceX and distanceY are the movement since the previous scroll callback, so the slop
        // is tested per step. The first step that passes it fixes the direction, with ties going
        // to horizontal, and it stays fixed until release or cancel clears the flags.
        if (disX >= touchSlop || disY >= touchSlop) {
            if (!isDragVertical && !isDragHorizontal) {
                // 比较X轴、Y轴的偏移量, 得到拖动方向
                isDragHorizontal = disX >= disY;
                isDragVertical = disY > disX;
            }
        }
        if (isDragHorizontal || isDragVertical) {
            // 滑动
            doDrag(lastX, -distanceX, distanceY);
            return true;
        }
        // Steps below the slop are still reported as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are left unhandled, so only the scroll steps before them change anything.
        return false;
    }

    public AbstractQuavolixPlayer getQuavolixPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 15360, new Class[]{}, AbstractQuavolixPlayer.class);
        if (result.isSupported) {
            return (AbstractQuavolixPlayer) result.result;
        }
        return videoView.getQuavolixPlayer();
    }

    /**
     * Called on every drag step. It shows this panel and the bottom progress bar, and hides the
     * completion, mobile network, operate and loading layouts.
     */
    public void showDragLayout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 15361, new Class[]{}, void.class).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
        videoView.getVideoBottomProgressBar().setVisibility(View.VISIBLE);
        videoView.getCompleteLayout().setVisibility(View.GONE);
        videoView.getMobileNetworkLayout().setVisibility(View.GONE);
        videoView.getOperateLayout().setVisibility(View.GONE);
        videoView.getLoadingProgressBar().setVisibility(View.GONE);
    }

}
