/*
 * Routes the events of the single QuavolixPlayerLifeclyer instance to per-player listeners chosen
 * by the callbackIdentity string each event carries. The constructor runs the first time
 * getInstance() is called and installs one forwarding listener per event type on
 * QuavolixPlayerLifeclyer. At event time each forwarder looks up the callbacks map, so
 * registerCallback and unregisterCallback take effect for the next event without reinstalling
 * anything. The three boolean events return the listener's answer, or false when no listener is
 * registered, and six of the forwarders also log the event.
 */
package com.oblatia.framework.ui.video2.helper;

import com.quavolix.media.player.client.QuavolixPlayerLifeclyer;
import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 代理
 *
 */
public class PlayerLifecycleProxy  {

    private static final String TAG = PlayerLifecycleProxy.class.getSimpleName();

    /**
     * Holder idiom: the JVM initializes InstanceHolder only when getInstance() first touches it,
     * so the constructor and its thirteen setOn...Listener calls run once, lazily, under the
     * class-initialization lock.
     */
    private static class InstanceHolder {
        private static PlayerLifecycleProxy instance = new PlayerLifecycleProxy();
    }

    public static PlayerLifecycleProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * One listener per identity: a second registerCallback with the same key replaces the first,
     * and HashMap also accepts a null key, which would then match events whose identity is null.
     */
    private HashMap<String, DefaultPlayerListener> callbacks = new HashMap<>();

    /**
     * Installs one forwarding listener per event type on QuavolixPlayerLifeclyer. Each looks up the
     * listener registered under the event's callbackIdentity and drops the event when none is
     * registered.
     */
    private PlayerLifecycleProxy() {
        Logger.d(TAG, "QuavolixPlayerLifeclyerProxy()");
        QuavolixPlayerLifeclyer.getInstance().setOnCompleteListener(new IPlayerLifeclyerCallback.OnCompleteListener() {
            @Override
            public void onComplete(String callbackIdentity) {
                Logger.d(TAG, "onComplete..." + callbackIdentity);
                // The lookup happens on every event, not at install time, so a listener registered
                // after the proxy was built still receives onComplete for its identity.
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onComplete(callbackIdentity);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnPreparedListener(new IPlayerLifeclyerCallback.OnPreparedListener() {
            @Override
            public void onPrepared(String callbackIdentity) {
                Logger.d(TAG, "onPrepared..." + callbackIdentity);
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onPrepared(callbackIdentity);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnErrorListener(new IPlayerLifeclyerCallback.OnErrorListener() {
            @Override
            public void onError(String callbackIdentity, int errorCode) {
                Logger.d(TAG, "onError..." + callbackIdentity);
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onError(callbackIdentity, errorCode);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnPauseListener(new IPlayerLifeclyerCallback.OnPauseListener() {
            @Override
            public void onPause(String callbackIdentity) {
                Logger.d(TAG, "onPause..." + callbackIdentity);
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onPause(callbackIdentity);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnStartListener(new IPlayerLifeclyerCallback.OnStartListener() {
            @Override
            public void onStart(String callbackIdentity) {
                Logger.d(TAG, "onStart..." + callbackIdentity);
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onStart(callbackIdentity);
                }
            }
        });


        QuavolixPlayerLifeclyer.getInstance().setOnStopListener(new IPlayerLifeclyerCallback.OnStopListener() {
            @Override
            public void onStop(String callbackIdentity) {
                Logger.d(TAG, "onStop..." + callbackIdentity);
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onStop(callbackIdentity);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnVideoSizeChangeListener(new IPlayerLifeclyerCallback.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(String callbackIdentity, QuavolixPlayerView quavolixPlayerView, int weight, int height, int quavolixPlayerX, int quavolixPlayerY) {
                // From this forwarder on, events are passed through without logging; the routing
                // by callbackIdentity is the same as above.
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onVideoSizeChange(callbackIdentity, quavolixPlayerView, weight, height, quavolixPlayerX, quavolixPlayerY);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnSeekListener(new IPlayerLifeclyerCallback.OnSeekListener() {
            @Override
            public void onSeek(String callbackIdentity, long position) {
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onSeek(callbackIdentity, position);
                }
            }
        });

        // The overridden name keeps the interface's spelling onPorgress; the progress values are
        // handed on unchanged.
        QuavolixPlayerLifeclyer.getInstance().setOnProgressListener(new IPlayerLifeclyerCallback.OnProgressListener() {
            @Override
            public void onPorgress(String callbackIdentity, long currentDuration, long totalDuration) {
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onPorgress(callbackIdentity, currentDuration, totalDuration);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnProgressNotChangeListener(new IPlayerLifeclyerCallback.OnProgressNotChangeListener() {
            @Override
            public boolean onProgressNotChange(String callbackIdentity, boolean isPlaying) {
                // For the boolean events the registered listener's return value becomes this
                // forwarder's return value, so a DefaultPlayerListener subclass decides what
                // QuavolixPlayerLifeclyer receives.
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    return callback.onProgressNotChange(callbackIdentity, isPlaying);
                }
                // With no listener for this identity the answer is false, the same value
                // DefaultPlayerListener returns by default.
                return false;
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnNetworkListener(new IPlayerLifeclyerCallback.OnNetworkListener() {
            @Override
            public boolean onCheckResult(String callbackIdentity) {
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    return callback.onCheckResult(callbackIdentity);
                }
                // Same fallback as the other boolean forwarders: an unknown identity yields false
                // rather than an exception.
                return false;
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnLoadListener(new IPlayerLifeclyerCallback.OnLoadListener() {
            @Override
            public void onLoad(String callbackIdentity, boolean isLoad) {
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onLoad(callbackIdentity, isLoad);
                }
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnInfoListener(new IPlayerLifeclyerCallback.OnInfoListener() {

            @Override
            public boolean onInfo(String callbackIdentity, IMediaPlayer player, int arg1, int arg2) {
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    return callback.onInfo(callbackIdentity, player, arg1, arg2);
                }
                // An unregistered identity makes onInfo report false, matching the default in
                // DefaultPlayerListener.
                return false;
            }
        });

        QuavolixPlayerLifeclyer.getInstance().setOnBufferingListener(new IPlayerLifeclyerCallback.OnBufferingListener() {

            @Override
            public void onBuffering(String callbackIdentity, int percent) {
                DefaultPlayerListener callback = callbacks.get(callbackIdentity);
                if (null != callback) {
                    callback.onBuffering(callbackIdentity, percent);
                }
            }
        });
    }

    /**
     * The key must equal the callbackIdentity that QuavolixPlayerLifeclyer sends with its events,
     * or the listener is never found and every event for it is dropped.
     */
    public void registerCallback(String callbackIdentity, DefaultPlayerListener callback) {
        callbacks.put(callbackIdentity, callback);
    }

    /**
     * After removal, events for this identity are dropped silently; removing a key that was never
     * registered leaves the map unchanged.
     */
    public void unregisterCallback(String callbackIdentity) {
        callbacks.remove(callbackIdentity);
    }
}
