package com.quavolix.media.player.client.player;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;

/**
 * Listeners of one player. All are called on the main thread.
 */
public interface IPlayerCallback {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnStopListener {
        void onStop();
    }

    interface OnCompleteListener {
        void onComplete();
    }

    interface OnErrorListener {
        void onError(int what);
    }

    /**
     * isLoading true while the player waits for data (preparing or buffering).
     */
    interface OnLoadListener {
        void onLoad(boolean isLoading);
    }

    interface OnSeekListener {
        void onSeek(long position);
    }

    /**
     * Percent of the source downloaded.
     */
    interface OnBufferingListener {
        void onBuffering(int percent);
    }

    /**
     * Position and duration in ms, about twice a second while playing.
     */
    interface OnProgressListener {
        void onPorgress(long current, long total);
    }

    interface OnVideoSizeChangeListener {
        void onVideoSizeChange(QuavolixPlayerView view, int width, int height, int sarNum, int sarDen);
    }
}
