/*
 * Keeps a SeekBar and an optional ProgressBar in step with a player on a 0 to 1000 scale, and
 * turns user drags into seeks. Player progress and buffering events move the bars and are passed
 * on to an optional SeekCallback. While a drag is in progress (tracking), progress updates are
 * ignored and only the target position is recorded. The seek happens when the touch is released.
 * setPlayer must be called before any seek bar event, because the drag handlers call the player
 * without a null check.
 */
package com.oblatia.framework.ui.video;

import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;

public class SeekBarController  implements SeekBar.OnSeekBarChangeListener,
        IPlayerCallback.OnBufferingListener, IPlayerCallback.OnProgressListener{
    /**
     * Both bars use this as their max, so a progress of 1000 is the full duration.
     */
    public final static int MAX_PROGRESS = 1000;
    private SeekBar seekBar;
    private SeekCallback callback;
    private QuavolixPlayer player;
    /**
     * This is the target position in the player's time units, computed from the bar during a drag
     * and applied on release.
     */
    protected long seekPosition = 0;
    protected long touchStartPosition = 0;
    private ProgressBar progressBar;
    /**
     * This field and the next hold the last progress and source that were handled, so duplicate
     * change events are skipped.
     */
    private int lastProgress = 0;
    private boolean lastFromUser = false;
    /**
     * This is true between the start and stop of a touch. It blocks incoming progress updates so
     * the thumb does not jump under the finger.
     */
    private boolean tracking = false;

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if(seekBar!=null){
            this.seekBar.setMax(MAX_PROGRESS);
            this.seekBar.setOnSeekBarChangeListener(this);
        }
    }
    public void setCallback(SeekCallback callback) {
        this.callback = callback;

    }

    public void setPlayer(QuavolixPlayer player) {
        this.player = player;
        // The controller registers itself as the player's buffering and progress listener, which
        // replaces any listeners already set there.
        this.player.setOnBufferingListener(this);
        this.player.setOnProgressListener(this);
    }

    public interface SeekCallback {
        void onSeekStart();

        void onProgress(long cur, long total);

        void onBuffering(int percent);

        void onSeek(long position);

        void onSeekEnd();
    }

    public void setProgressBar(ProgressBar mPregressBar) {
        this.progressBar = mPregressBar;
        if(progressBar!=null)
            this.progressBar.setMax(MAX_PROGRESS);
    }

    @Override
    public void onPorgress(long cur, long total) {
        // If there is no seek bar, or the user is dragging, nothing happens and the callback is
        // not told.
        if (seekBar == null || tracking) {
            return;
        }
        if(callback!=null){
            callback.onProgress(cur, total);
        }
        if (total == 0) {
            seekBar.setProgress(0);
            if(progressBar!=null)
                progressBar.setProgress(0);
        } else {
            // The multiplication comes before the division in long, so precision is kept. For
            // example, cur 30000 and total 120000 give 1000*30000/120000 = 250.
            long ratio = MAX_PROGRESS * cur / total;
            if(progressBar!=null)
                progressBar.setProgress((int) ratio);
            seekBar.setProgress((int) ratio);
        }
    }

    @Override
    public void onBuffering(int percent) {
        if(callback!=null)
            callback.onBuffering(percent);
        if (seekBar != null) {
            // This maps a 0 to 100 percent onto the 0 to 1000 scale, so 45 becomes 450.
            seekBar.setSecondaryProgress(percent * 10);
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Events that repeat the last progress and fromUser pair are dropped.
        if(lastProgress!=progress||lastFromUser!=fromUser){
            lastProgress = progress;
            lastFromUser = fromUser;
            if (fromUser) {
                long total = player.getTotalDuration();
                // For example, progress 250 of a 120000 duration gives 120000*250/1000 = 30000.
                seekPosition=total*progress/MAX_PROGRESS;
                // Changes that come from the user without a touch drag seek at once. During a
                // drag, the seek waits for onStopTrackingTouch.
                if (!tracking) {
                    player.seekTo((int)seekPosition);
                }
                if(callback!=null)
                    callback.onSeek(seekPosition);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        touchStartPosition = player.getCurrentPos();
        seekPosition = touchStartPosition;
        if(callback!=null)
            callback.onSeekStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The tracking flag is cleared before seeking, so progress updates resume after the seek.
        if(seekBar==null) return;
        tracking = false;
        player.seekTo((int)seekPosition);
        // Playback restarts only if the player is prepared and was neither paused nor stopped.
        if(!player.isPaused()&&!player.isStopped()&&player.isPerpared()){
            player.play();
        }

        if(callback!=null){
            callback.onSeekEnd();
        }
    }

}
