package com.quavolix.media.player.client.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.quavolix.media.player.client.QuavolixPlayerLifeclyer;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Player on android.media.MediaPlayer. play() prepares first when needed and starts once
 * prepared. Listeners and the life-cycle are told on the main thread.
 */
public class QuavolixPlayer extends AbstractQuavolixPlayer {

    private static final String TAG = "QuavolixPlayer";
    private static final int PROGRESS_INTERVAL = 500;

    public static final int ERROR_NO_SOURCE = -1;
    public static final int ERROR_NETWORK_REFUSED = -2;
    public static final int ERROR_IO = -1004;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_ERROR = 7;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    private boolean playWhenPrepared;
    private long pendingSeek = -1;
    private long lastProgress = -1;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            long current = getCurrentPos();
            long total = getTotalDuration();
            if (onProgressListener != null) {
                onProgressListener.onPorgress(current, total);
            }
            QuavolixPlayerLifeclyer.getInstance().notifyProgress(name, current, total);
            if (current == lastProgress) {
                QuavolixPlayerLifeclyer.getInstance().notifyProgressNotChange(name, isPlaying());
            }
            lastProgress = current;
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public QuavolixPlayer(Context context, String name) {
        super(name);
        this.context = context.getApplicationContext();
    }

    private final IMediaPlayer infoPlayer = new IMediaPlayer() {
        @Override
        public boolean isPlaying() {
            return QuavolixPlayer.this.isPlaying();
        }

        @Override
        public long getCurrentPosition() {
            return getCurrentPos();
        }

        @Override
        public long getDuration() {
            return getTotalDuration();
        }
    };

    @Override
    public void setPlaySource(String playSource) {
        if (!TextUtils.equals(this.playSource, playSource)) {
            resetPlayer();
        }
        super.setPlaySource(playSource);
    }

    private void resetPlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                Log.w(TAG, "reset", e);
            }
        }
        state = STATE_IDLE;
        playWhenPrepared = false;
        pendingSeek = -1;
    }

    @Override
    public void prepare() {
        if (state == STATE_PREPARING || state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED) {
            return;
        }
        if (TextUtils.isEmpty(playSource)) {
            fail(ERROR_NO_SOURCE);
            return;
        }
        if (isNetworkSource() && !QuavolixPlayerLifeclyer.getInstance().checkNetwork(name)) {
            fail(ERROR_NETWORK_REFUSED);
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = createMediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(context, Uri.parse(playSource));
            mediaPlayer.setLooping(looping);
            mediaPlayer.setVolume(volumeLeft, volumeRight);
            applySurface();
            state = STATE_PREPARING;
            notifyLoad(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "prepare " + playSource, e);
            fail(ERROR_IO);
        }
    }

    private boolean isNetworkSource() {
        return playSource != null && (playSource.startsWith("http://") || playSource.startsWith("https://"));
    }

    private MediaPlayer createMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                notifyLoad(false);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                QuavolixPlayerLifeclyer.getInstance().notifyPrepared(name);
                if (pendingSeek >= 0) {
                    mp.seekTo((int) pendingSeek);
                    pendingSeek = -1;
                }
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state == STATE_ERROR) {
                    return;
                }
                state = STATE_COMPLETED;
                handler.removeCallbacks(progressTask);
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
                QuavolixPlayerLifeclyer.getInstance().notifyComplete(name);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(what);
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingListener != null) {
                    onBufferingListener.onBuffering(percent);
                }
                QuavolixPlayerLifeclyer.getInstance().notifyBuffering(name, percent);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                long position = getCurrentPos();
                if (onSeekListener != null) {
                    onSeekListener.onSeek(position);
                }
                QuavolixPlayerLifeclyer.getInstance().notifySeek(name, position);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyLoad(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    notifyLoad(false);
                }
                return QuavolixPlayerLifeclyer.getInstance().notifyInfo(name, infoPlayer, what, extra);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                QuavolixPlayerView view = viewBridge != null ? viewBridge.getQuavolixPlayerView() : null;
                if (onVideoSizeChangeListener != null) {
                    onVideoSizeChangeListener.onVideoSizeChange(view, width, height, 1, 1);
                }
                QuavolixPlayerLifeclyer.getInstance().notifyVideoSizeChange(name, view, width, height, 1, 1);
            }
        });
        return player;
    }

    private void notifyLoad(boolean loading) {
        if (onLoadListener != null) {
            onLoadListener.onLoad(loading);
        }
        QuavolixPlayerLifeclyer.getInstance().notifyLoad(name, loading);
    }

    private void fail(int what) {
        state = STATE_ERROR;
        playWhenPrepared = false;
        handler.removeCallbacks(progressTask);
        notifyLoad(false);
        if (onErrorListener != null) {
            onErrorListener.onError(what);
        }
        QuavolixPlayerLifeclyer.getInstance().notifyError(name, what);
    }

    private void applySurface() {
        if (mediaPlayer == null) {
            return;
        }
        QuavolixPlayerView view = viewBridge != null ? viewBridge.getQuavolixPlayerView() : null;
        Surface surface = view != null ? view.getSurface() : null;
        try {
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            Log.w(TAG, "setSurface", e);
        }
    }

    @Override
    protected void onViewBridgeChanged() {
        applySurface();
    }

    private void start() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        if (onStartListener != null) {
            onStartListener.onStart();
        }
        QuavolixPlayerLifeclyer.getInstance().notifyStart(name);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void play() {
        switch (state) {
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
                start();
                break;
            case STATE_PLAYING:
                break;
            case STATE_PREPARING:
                playWhenPrepared = true;
                break;
            default:
                playWhenPrepared = true;
                prepare();
                break;
        }
    }

    @Override
    public void pause() {
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            handler.removeCallbacks(progressTask);
            if (onPauseListener != null) {
                onPauseListener.onPause();
            }
            QuavolixPlayerLifeclyer.getInstance().notifyPause(name);
        } else if (state == STATE_PREPARING) {
            playWhenPrepared = false;
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressTask);
        playWhenPrepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                Log.w(TAG, "stop", e);
            }
        }
        boolean wasActive = state != STATE_IDLE && state != STATE_STOPPED;
        state = STATE_STOPPED;
        if (wasActive) {
            if (onStopListener != null) {
                onStopListener.onStop();
            }
            QuavolixPlayerLifeclyer.getInstance().notifyStop(name);
        }
    }

    @Override
    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && (state == STATE_PREPARED || state == STATE_PLAYING
                || state == STATE_PAUSED || state == STATE_COMPLETED)) {
            mediaPlayer.seekTo((int) Math.max(0, position));
            if (state == STATE_COMPLETED) {
                state = STATE_PAUSED;
            }
        } else {
            pendingSeek = Math.max(0, position);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    @Override
    public boolean isPerpared() {
        return state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    @Override
    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    @Override
    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    @Override
    public long getTotalDuration() {
        if (mediaPlayer != null && isPerpared()) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public long getCurrentPos() {
        if (mediaPlayer != null && isPerpared()) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
}
