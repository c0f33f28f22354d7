/*
 * No-op adapter for every listener interface of the player lifecycle callbacks, so a subclass
 * needs to override only the events it cares about. Each void handler does nothing and each of the
 * three boolean handlers returns false. PlayerLifecycleProxy keeps instances of this type keyed by
 * callbackIdentity and forwards every event to them, passing any boolean result back unchanged.
 */
package com.oblatia.framework.ui.video2.helper;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implementing all fourteen listener interfaces in one class lets one object stand in for a
 * player's full set of lifecycle callbacks, which is what PlayerLifecycleProxy's map stores.
 */
public class DefaultPlayerListener implements IPlayerLifeclyerCallback.OnBufferingListener,
        IPlayerLifeclyerCallback.OnCompleteListener,
        IPlayerLifeclyerCallback.OnErrorListener,
        IPlayerLifeclyerCallback.OnInfoListener,
        IPlayerLifeclyerCallback.OnLoadListener,
        IPlayerLifeclyerCallback.OnNetworkListener,
        IPlayerLifeclyerCallback.OnPauseListener,
        IPlayerLifeclyerCallback.OnPreparedListener,
        IPlayerLifeclyerCallback.OnProgressListener,
        IPlayerLifeclyerCallback.OnProgressNotChangeListener,
        IPlayerLifeclyerCallback.OnSeekListener,
        IPlayerLifeclyerCallback.OnStartListener,
        IPlayerLifeclyerCallback.OnStopListener,
        IPlayerLifeclyerCallback.OnVideoSizeChangeListener {

    @Override
    public void onBuffering(String callbackIdentity, int percent) {

    }

    @Override
    public void onComplete(String callbackIdentity) {

    }

    @Override
    public void onError(String callbackIdentity, int errorCode) {

    }

    @Override
    public boolean onInfo(String callbackIdentity, IMediaPlayer player, int arg1, int arg2) {
        // The proxy returns this value to QuavolixPlayerLifeclyer as its own result, so false is
        // also what the player sees when nothing overrides this.
        return false;
    }

    @Override
    public void onLoad(String callbackIdentity, boolean isLoad) {

    }

    @Override
    public boolean onCheckResult(String callbackIdentity) {
        // Returned through PlayerLifecycleProxy's network forwarder unchanged, so the default
        // answer is false.
        return false;
    }

    @Override
    public void onPause(String callbackIdentity) {

    }

    @Override
    public void onPrepared(String callbackIdentity) {

    }

    @Override
    public void onPorgress(String callbackIdentity, long currentDuration, long totalDuration) {

    }

    @Override
    public boolean onProgressNotChange(String callbackIdentity, boolean isPlaying) {
        // Default false; PlayerLifecycleProxy returns this same value from its progress-not-change
        // forwarder.
        return false;
    }

    @Override
    public void onSeek(String callbackIdentity, long position) {

    }

    @Override
    public void onStart(String callbackIdentity) {

    }

    @Override
    public void onStop(String callbackIdentity) {

    }

    /**
     * The second argument, named weight, arrives in the position the proxy forwards it in, ahead
     * of height and the two player coordinates.
     */
    @Override
    public void onVideoSizeChange(String callbackIdentity, QuavolixPlayerView quavolixPlayerView, int weight, int height, int quavolixPlayerX, int quavolixPlayerY) {

    }

}
