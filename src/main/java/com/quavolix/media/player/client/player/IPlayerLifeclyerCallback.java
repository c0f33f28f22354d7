package com.quavolix.media.player.client.player;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Listeners of every player's life cycle (QuavolixPlayerLifeclyer); callbackIdentity is the
 * name the player was bound under.
 */
public interface IPlayerLifeclyerCallback {

    interface OnPreparedListener {
        void onPrepared(String callbackIdentity);
    }

    interface OnStartListener {
        void onStart(String callbackIdentity);
    }

    interface OnPauseListener {
        void onPause(String callbackIdentity);
    }

    interface OnStopListener {
        void onStop(String callbackIdentity);
    }

    interface OnCompleteListener {
        void onComplete(String callbackIdentity);
    }

    interface OnErrorListener {
        void onError(String callbackIdentity, int errorCode);
    }

    interface OnLoadListener {
        void onLoad(String callbackIdentity, boolean isLoad);
    }

    interface OnSeekListener {
        void onSeek(String callbackIdentity, long position);
    }

    interface OnBufferingListener {
        void onBuffering(String callbackIdentity, int percent);
    }

    interface OnProgressListener {
        void onPorgress(String callbackIdentity, long currentDuration, long totalDuration);
    }

    /**
     * Called when the position has not moved since the last progress tick.
     *
     * @return true when handled
     */
    interface OnProgressNotChangeListener {
        boolean onProgressNotChange(String callbackIdentity, boolean isPlaying);
    }

    /**
     * Asked before playing from the network.
     *
     * @return false to keep the player from starting (e.g. not on Wi-Fi)
     */
    interface OnNetworkListener {
        boolean onCheckResult(String callbackIdentity);
    }

    interface OnInfoListener {
        boolean onInfo(String callbackIdentity, IMediaPlayer player, int what, int extra);
    }

    interface OnVideoSizeChangeListener {
        void onVideoSizeChange(String callbackIdentity, QuavolixPlayerView view, int width, int height, int sarNum, int sarDen);
    }
}
