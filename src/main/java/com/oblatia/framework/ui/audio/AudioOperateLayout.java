/*
 * Provides the playback control strip for an audio view: a play/pause button, current and total
 * time labels, and a seek bar. It holds a SeekAudioView set through setVideoView and forwards
 * button taps to it. Callers push state back into the strip through showPlayButton,
 * showPauseButton, updateTimes and resetPlayState. setVideoView must run before the button is
 * tapped or resetPlayState is called, because both use the view without a null check.
 */
package com.oblatia.framework.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.TimeFormatter;

public class AudioOperateLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = AudioOperateLayout.class.getSimpleName();
    private TextView currentTimeView;
    /**
     * This field initializer runs right after the superclass constructor and before initView in
     * the constructor body, so the listener already exists when initView attaches it.
     */
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View view) {
            // Instrumentation hooks: when onMethodEnter returns true, only onIntercept runs and
            // the click is not handled. Otherwise onMethodExit is reported on both the patched
            // path and the normal path.
            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.audio.AudioOperateLayout$1", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.framework.ui.audio.AudioOperateLayout$1", this, "onClick", new Object[]{view}, "V");
            } else if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14303, new Class[]{View.class}, Void.TYPE).isSupported) {
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.AudioOperateLayout$1", this, "onClick", new Object[]{view}, "V");
            } else {
                // If the view is playing, the tap pauses it. Otherwise restorePlayedTime either
                // resumes a paused current source or starts from the cached position, and that
                // start can still be refused, for example with no network or on mobile data in
                // wifi-only mode. The icon is not changed here.
                if (view == AudioOperateLayout.this.playButton) {
                    if (AudioOperateLayout.this.videoView.isPlaying()) {
                        AudioOperateLayout.this.videoView.pausePlayer();
                    } else {
                        AudioOperateLayout.this.videoView.restorePlayedTime();
                    }
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.audio.AudioOperateLayout$1", this, "onClick", new Object[]{view}, "V");
            }
        }
    };
    private ImageView playButton;
    private SeekBar seekBar;
    private SeekAudioView videoView;
    private TextView totalTimeView;

    public AudioOperateLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AudioOperateLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    public AudioOperateLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14297, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated into this view itself, so the findViewById lookups below find
        // children of this strip.
        inflate(context, R.layout.base_audio_operate_layout, this);
        this.playButton = (ImageView) findViewById(R.id.video_operate_play_imv);
        this.currentTimeView = (TextView) findViewById(R.id.video_operate_cur_time_tv);
        this.totalTimeView = (TextView) findViewById(R.id.video_operate_total_time_tv);
        this.seekBar = (SeekBar) findViewById(R.id.video_operate_seekbar);
        this.playButton.setOnClickListener(this.playClickListener);
        // The seek bar starts disabled, and resetPlayState disables it again; nothing in this
        // class enables it.
        this.seekBar.setEnabled(false);
    }

    public void setVideoView(SeekAudioView seekAudioView) {
        this.videoView = seekAudioView;
    }

    public void resetPlayState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14298, new Class[0], Void.TYPE).isSupported) {
            // The progress goes to 0 in three cases: the view is not the current source; it is
            // current but not paused; or it is current and paused but pauseWhenInit is false.
            this.videoView.getLoadingProgressBar().setVisibility(View.GONE);
            // a paused current source keeps its progress when it was paused on init
            if (!this.videoView.isCurrentSource()) {
                getSeekBar().setProgress(0);
            } else if (this.videoView.getQuavolixPlayer().isPaused()) {
                if (!this.videoView.isPauseWhenInit()) {
                    getSeekBar().setProgress(0);
                }
            } else {
                getSeekBar().setProgress(0);
            }
            showPlayButton();
            // After a reset the play icon is shown and seeking is blocked, whichever progress
            // branch ran.
            getSeekBar().setEnabled(false);
        }
    }

    public void showPauseButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14299, new Class[0], Void.TYPE).isSupported) {
            this.playButton.setImageResource(R.drawable.video_btn_pause);
        }
    }

    public void showPlayButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14300, new Class[0], Void.TYPE).isSupported) {
            this.playButton.setImageResource(R.drawable.video_btn_play);
        }
    }

    public void setCurrentTime(long current) {
        if (!PatchProxy.proxy(new Object[]{new Long(current)}, this, changeQuickRedirect, false, 14301, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // Only the current-time label changes; the total stays as last set by updateTimes.
            this.currentTimeView.setText(TimeFormatter.formatTime(current));
        }
    }

    public void updateTimes(long current, long total) {
        if (!PatchProxy.proxy(new Object[]{new Long(current), new Long(total)}, this, changeQuickRedirect, false, 14302, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            this.currentTimeView.setText(TimeFormatter.formatTime(current));
            this.totalTimeView.setText(TimeFormatter.formatTime(total));
        }
    }

    public SeekBar getSeekBar() {
        return this.seekBar;
    }
}
