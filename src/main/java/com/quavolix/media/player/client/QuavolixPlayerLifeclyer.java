package com.quavolix.media.player.client;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Holds one listener per life-cycle event for all players; the players report here with the
 * name they were bound under.
 */
public class QuavolixPlayerLifeclyer {

    private static final QuavolixPlayerLifeclyer INSTANCE = new QuavolixPlayerLifeclyer();

    private IPlayerLifeclyerCallback.OnPreparedListener onPreparedListener;
    private IPlayerLifeclyerCallback.OnStartListener onStartListener;
    private IPlayerLifeclyerCallback.OnPauseListener onPauseListener;
    private IPlayerLifeclyerCallback.OnStopListener onStopListener;
    private IPlayerLifeclyerCallback.OnCompleteListener onCompleteListener;
    private IPlayerLifeclyerCallback.OnErrorListener onErrorListener;
    private IPlayerLifeclyerCallback.OnLoadListener onLoadListener;
    private IPlayerLifeclyerCallback.OnSeekListener onSeekListener;
    private IPlayerLifeclyerCallback.OnBufferingListener onBufferingListener;
    private IPlayerLifeclyerCallback.OnProgressListener onProgressListener;
    private IPlayerLifeclyerCallback.OnProgressNotChangeListener onProgressNotChangeListener;
    private IPlayerLifeclyerCallback.OnNetworkListener onNetworkListener;
    private IPlayerLifeclyerCallback.OnInfoListener onInfoListener;
    private IPlayerLifeclyerCallback.OnVideoSizeChangeListener onVideoSizeChangeListener;

    public static QuavolixPlayerLifeclyer getInstance() {
        return INSTANCE;
    }

    public void setOnPreparedListener(IPlayerLifeclyerCallback.OnPreparedListener l) { onPreparedListener = l; }
    public void setOnStartListener(IPlayerLifeclyerCallback.OnStartListener l) { onStartListener = l; }
    public void setOnPauseListener(IPlayerLifeclyerCallback.OnPauseListener l) { onPauseListener = l; }
    public void setOnStopListener(IPlayerLifeclyerCallback.OnStopListener l) { onStopListener = l; }
    public void setOnCompleteListener(IPlayerLifeclyerCallback.OnCompleteListener l) { onCompleteListener = l; }
    public void setOnErrorListener(IPlayerLifeclyerCallback.OnErrorListener l) { onErrorListener = l; }
    public void setOnLoadListener(IPlayerLifeclyerCallback.OnLoadListener l) { onLoadListener = l; }
    public void setOnSeekListener(IPlayerLifeclyerCallback.OnSeekListener l) { onSeekListener = l; }
    public void setOnBufferingListener(IPlayerLifeclyerCallback.OnBufferingListener l) { onBufferingListener = l; }
    public void setOnProgressListener(IPlayerLifeclyerCallback.OnProgressListener l) { onProgressListener = l; }
    public void setOnProgressNotChangeListener(IPlayerLifeclyerCallback.OnProgressNotChangeListener l) { onProgressNotChangeListener = l; }
    public void setOnNetworkListener(IPlayerLifeclyerCallback.OnNetworkListener l) { onNetworkListener = l; }
    public void setOnInfoListener(IPlayerLifeclyerCallback.OnInfoListener l) { onInfoListener = l; }
    public void setOnVideoSizeChangeListener(IPlayerLifeclyerCallback.OnVideoSizeChangeListener l) { onVideoSizeChangeListener = l; }

    public void notifyPrepared(String id) { if (onPreparedListener != null) onPreparedListener.onPrepared(id); }
    public void notifyStart(String id) { if (onStartListener != null) onStartListener.onStart(id); }
    public void notifyPause(String id) { if (onPauseListener != null) onPauseListener.onPause(id); }
    public void notifyStop(String id) { if (onStopListener != null) onStopListener.onStop(id); }
    public void notifyComplete(String id) { if (onCompleteListener != null) onCompleteListener.onComplete(id); }
    public void notifyError(String id, int code) { if (onErrorListener != null) onErrorListener.onError(id, code); }
    public void notifyLoad(String id, boolean loading) { if (onLoadListener != null) onLoadListener.onLoad(id, loading); }
    public void notifySeek(String id, long position) { if (onSeekListener != null) onSeekListener.onSeek(id, position); }
    public void notifyBuffering(String id, int percent) { if (onBufferingListener != null) onBufferingListener.onBuffering(id, percent); }
    public void notifyProgress(String id, long current, long total) { if (onProgressListener != null) onProgressListener.onPorgress(id, current, total); }

    public boolean notifyProgressNotChange(String id, boolean playing) {
        return onProgressNotChangeListener != null && onProgressNotChangeListener.onProgressNotChange(id, playing);
    }

    /**
     * @return true when playing from the network may go on (also when nobody listens)
     */
    public boolean checkNetwork(String id) {
        return onNetworkListener == null || onNetworkListener.onCheckResult(id);
    }

    public boolean notifyInfo(String id, IMediaPlayer player, int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(id, player, what, extra);
    }

    public void notifyVideoSizeChange(String id, QuavolixPlayerView view, int width, int height, int sarNum, int sarDen) {
        if (onVideoSizeChangeListener != null) {
            onVideoSizeChangeListener.onVideoSizeChange(id, view, width, height, sarNum, sarDen);
        }
    }
}
