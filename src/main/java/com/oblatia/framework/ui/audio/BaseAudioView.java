/*
 * Plays one audio source per view through a player that QuavolixPlayerEngine returns for
 * playerName, claiming it by installing this view's bridge and listeners. playAt runs
 * checkBeforePlay (which claims the player and applies the network and wifi rules), then seeks,
 * prepares and plays as the player's state requires. Player callbacks, CountEvent posts and the
 * host activity's pause and destroy feed back into reset, stop and unbind. Views share the static
 * ignoreWifiCheck flag and the AudioPlayedTimeCache keyed by source. onAttachedToWindow must run
 * before events and activity callbacks arrive, and detaching undoes both.
 */
package com.oblatia.framework.ui.audio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.network.NetworkStatus;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.CountEvent;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

/**
 * This is the base for audio views sharing a named player from QuavolixPlayerEngine. A view owns
 * the player only while the player's bridge is this view's viewBridge. The constructor calls
 * initView before subclass field initializers run, so initView must not rely on them.
 */
public abstract class BaseAudioView extends RelativeLayout implements IPlayerCallback.OnCompleteListener, IPlayerCallback.OnErrorListener, IPlayerCallback.OnLoadListener, IPlayerCallback.OnPauseListener, IPlayerCallback.OnPreparedListener, IPlayerCallback.OnSeekListener, IPlayerCallback.OnStartListener, PlayerStateNotifier.PlayerStateListener {
    /**
     * Robust patch hook; every method guarded by PatchProxy returns early, or returns the patch's
     * result, when a patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    // shared by all audio views: once the user allows mobile data, no view asks again
    protected static boolean ignoreWifiCheck = false;
    private static final String TAG = BaseAudioView.class.getSimpleName();
    /**
     * These callbacks are registered on the Application, so they see every activity. The
     * comparison with getContext() limits them to the host activity: pausing it calls the
     * onHostPaused hook, and destroying it unbinds the named player.
     */
    protected Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
            if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14336, new Class[]{Activity.class}, Void.TYPE).isSupported && activity == BaseAudioView.this.getContext()) {
                BaseAudioView.this.onHostPaused();
            }
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
            if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14337, new Class[]{Activity.class}, Void.TYPE).isSupported && activity == BaseAudioView.this.getContext()) {
                BaseAudioView.this.unbindPlayer();
            }
        }
    };
    /**
     * This flag is read only by onEventMainThread; when it is true, each CountEvent triggers
     * checkNetworkState.
     */
    protected boolean autoCheckNetwork = false;
    protected boolean fetcherEnabled = true;
    protected boolean hardwareEnabled = false;
    protected boolean keepScreenOn = false;
    /**
     * This value is passed to the cache together with playedTime in savePlayedTime and is not
     * changed anywhere in this class.
     */
    protected long lastSavedTime = 0;
    protected String playSource;
    protected long playedTime;
    /**
     * Every getQuavolixPlayer call passes this name to the engine, so after setPlayer all later
     * calls, including unbindPlayer, use the new name.
     */
    protected String playerName = "meetyouplayer_audio_default_main";
    /**
     * When pauseWhenInit is false, savePlayedTime stores nothing, and
     * AudioOperateLayout.resetPlayState clears the progress even for a paused current source.
     */
    protected boolean pauseWhenInit = false;
    /**
     * When this is true, onComplete also calls onReset so the subclass can show its initial state.
     */
    private boolean initViewWhenComplete = false;
    /**
     * Ownership is decided by comparing this instance's identity with the player's bridge, never
     * by equals.
     */
    protected AudioViewBridge viewBridge = new AudioViewBridge(this);
    protected boolean wifiOnly = false;

    public abstract void initView();

    public BaseAudioView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseAudioView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseAudioView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public void onComplete() {
        // Completion of another view's source is ignored. For this view, playedTime and the cached
        // entry are cleared so the next restorePlayedTime starts from 0.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14324, new Class[0], Void.TYPE).isSupported && isCurrentSource()) {
            this.playedTime = 0;
            AudioPlayedTimeCache.getInstance().removePlayedTime(this.playSource);
            if (isInitViewWhenComplete()) {
                onReset();
            }
        }
    }

    public void onError(int what) {
        // error code 800 is ignored
        if (!PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 14325, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && what != 800) {
            // Any other error stops the shared player and resets this view. The toast is shown
            // only when the device also has no network.
            stopAndReset();
            if (!NetworkStatus.getInstance().isNetworkAvailable()) {
                ToastUtils.showResourceToast(getContext(), R.string.network_broken);
            }
        }
    }

    public void onLoad(boolean isLoading) {
    }

    public void onPause() {
    }

    public void onPrepared() {
    }

    public void onSeek(long position) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    public void setPlaySource(String source) {
        if (!PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14326, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger.d(TAG, "setPlaySource..." + source);
            // With a null source the player is stopped whether or not this view owns it, and
            // playSource keeps its old value.
            if (source == null) {
                Logger.d(TAG, "setPlaySource...播放地址被设置为null，马上重置");
                stopAndReset();
            } else {
                this.playSource = source;
                // If this view owns the player and the source is unchanged, nothing happens and
                // playback continues; a different source stops and resets. If another view owns
                // the player, only this view is reset and the player is left untouched.
                if (getQuavolixPlayer().getQuavolixBridge() == this.viewBridge) {
                    if (!source.equals(getQuavolixPlayer().getPlaySource())) {
                        Logger.d(TAG, "setPlaySource...reset now...the bridge is player's bridge,but source is not player's source");
                        stopAndReset();
                    }
                } else {
                    Logger.d(TAG, "setPlaySource...just initView...the bridge is not player's bridge!");
                    onReset();
                }
            }
        }
    }

    // true when the shared player is bound to this view and plays this view's source
    public boolean isCurrentSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14313, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty playSource is never current, even when the player's own source is also empty.
        return getQuavolixPlayer().getQuavolixBridge() == this.viewBridge && !TextUtils.isEmpty(this.playSource) && this.playSource.equals(getQuavolixPlayer().getPlaySource());
    }

    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14327, new Class[0], Void.TYPE).isSupported && this.keepScreenOn) {
            // Screen-on is only ever switched on here, and only when keepScreenOn is set.
            setKeepScreenOn(true);
        }
    }

    public void onHostPaused() {
    }

    public void onReset() {
    }

    public long getPlayedTime() {
        return this.playedTime;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public void ignoreWifiAndResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14328, new Class[0], Void.TYPE).isSupported) {
            // The flag is static, so setting it lifts the wifi-only restriction for every audio
            // view from then on, not just this one.
            ignoreWifiCheck = true;
            restorePlayedTime();
        }
    }

    public void pausePlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14329, new Class[0], Void.TYPE).isSupported) {
            getQuavolixPlayer().pause();
        }
    }

    public void restorePlayedTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14330, new Class[0], Void.TYPE).isSupported) {
            // A paused current source goes to playAt(0); because position 0 skips the seek,
            // playback resumes where it paused. Otherwise playback starts from the cached time,
            // for example playAt(15000) when the cache holds 15000 for this source, or from 0 when
            // nothing is cached.
            if (isCurrentSource() && getQuavolixPlayer().isPaused()) {
                playAt(0);
            } else {
                if (AudioPlayedTimeCache.getInstance().hasPlayedTime(this.playSource)) {
                    this.playedTime = AudioPlayedTimeCache.getInstance().getPlayedTime(this.playSource);
                } else {
                    this.playedTime = 0;
                }
                playAt(this.playedTime);
            }
        }
    }

    public boolean isAutoCheckNetwork() {
        return this.autoCheckNetwork;
    }

    public void checkNetworkState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14316, new Class[0], Void.TYPE).isSupported) {
            // With no network, stopPlayer saves the time, stops, and a toast is shown. With any
            // network type other than 0 or 4, a wifi-only view that has not been released by
            // ignoreWifiCheck is stopped silently.
            int networkType = NetworkStatus.getInstance().getNetworkType();
            if (!NetworkStatus.getInstance().isNetworkAvailable()) {
                Logger.d(TAG, "checkIsNotWifi....loading is true and no network");
                stopPlayer();
                ToastUtils.showResourceToast(getContext(), R.string.network_broken);
            } else if (networkType != 0 && networkType != 4 && !ignoreWifiCheck && this.wifiOnly) {
                Logger.d(TAG, "checkIsNotWifi....loading is true and mobile network");
                stopPlayer();
            }
        }
    }

    public void onPrepareStart() {
    }

    /**
     * This check has side effects: unless the source is empty, it first resets any other view
     * holding the player and installs this view's listeners and bridge. It does this even when it
     * then returns false because there is no network, the wifi-only rule applies, or the player is
     * already playing.
     */
    public boolean checkBeforePlay() {
        boolean canPlay = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14331, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isWifi = NetworkStatus.getInstance().isWifi();
        if (StringUtils2.isEmpty(this.playSource)) {
            Logger.d(TAG, "checkBeforePlay...play source is empty");
            return false;
        }
        // release the player from whichever view held it before
        if (!(getQuavolixPlayer().getQuavolixBridge() == this.viewBridge || getQuavolixPlayer().getQuavolixBridge() == null)) {
            getQuavolixPlayer().getQuavolixBridge().reset();
        }
        // Installing the bridge here is what makes isCurrentSource true for this view once the
        // player's source matches.
        setupPlayerListeners();
        if (!NetworkStatus.getInstance().isNetworkAvailable()) {
            Logger.d(TAG, this.viewBridge + ",无网络，显示网络错误");
            Logger.d(TAG, "checkBeforePlay...no net work");
        } else if (!ignoreWifiCheck && !isWifi && this.wifiOnly) {
            Logger.d(TAG, "checkBeforePlay...not wifi");
        } else if (getQuavolixPlayer().isPlaying()) {
            Logger.d(TAG, "checkBeforePlay...is playing");
        } else {
            Logger.d(TAG, "checkBeforePlay...OK!!!");
            canPlay = true;
        }
        return canPlay;
    }

    public void preparePlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14332, new Class[0], Void.TYPE).isSupported) {
            // This is reached only through playAt after checkBeforePlay has installed this view's
            // listeners, so prepare callbacks come to this view.
            getQuavolixPlayer().setPlaySource(this.playSource);
            getQuavolixPlayer().prepare();
        }
    }

    public void setupPlayerListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14318, new Class[0], Void.TYPE).isSupported) {
            // The fetcher and hardware flags are applied every time the player is claimed, so
            // changes made through the setters take effect at the next playAt.
            getQuavolixPlayer().setFetcher(this.fetcherEnabled);
            getQuavolixPlayer().useHardware(this.hardwareEnabled);
            getQuavolixPlayer().setOnPreparedListener(this);
            getQuavolixPlayer().setOnStartListener(this);
            getQuavolixPlayer().setOnPauseListener(this);
            getQuavolixPlayer().setOnLoadListener(this);
            getQuavolixPlayer().setOnCompleteListener(this);
            getQuavolixPlayer().setOnSeekListener(this);
            getQuavolixPlayer().setOnErrorListener(this);
            // The bridge is set last, after all listeners point at this view.
            getQuavolixPlayer().setQuavolixViewBridge(this.viewBridge);
        }
    }

    public void playAt(long position) {
        if (!PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 14333, new Class[]{Long.TYPE}, Void.TYPE).isSupported && checkBeforePlay()) {
            // A prepare in progress is stopped first, so the branches below see a player that is
            // paused, prepared or unprepared.
            if (getQuavolixPlayer().isPreparing()) {
                getQuavolixPlayer().stop();
            }
            // Position 0 or less never seeks. For a paused or prepared player the seek happens
            // before play; an unprepared player is prepared and then sought again before play.
            if (position > 0) {
                getQuavolixPlayer().seekTo(position);
            }
            if (getQuavolixPlayer().isPaused()) {
                getQuavolixPlayer().play();
            } else if (getQuavolixPlayer().isPerpared()) {
                getQuavolixPlayer().play();
            } else {
                // onPrepareStart is the subclass hook called just before a fresh prepare, for
                // example to show loading.
                onPrepareStart();
                preparePlayer();
                if (position > 0) {
                    getQuavolixPlayer().seekTo(position);
                }
                getQuavolixPlayer().play();
            }
        }
    }

    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14314, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is false whenever another view owns the player or the player holds another source,
        // even if audio is playing.
        return isCurrentSource() && getQuavolixPlayer().isPlaying();
    }

    public boolean isPaused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14315, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isCurrentSource() && getQuavolixPlayer().isPaused();
    }

    public void stopAndReset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14334, new Class[0], Void.TYPE).isSupported) {
            // This stops without saving the position, unlike stopPlayer, and then resets the view.
            getQuavolixPlayer().stop();
            onReset();
        }
    }

    public void stopPlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14317, new Class[0], Void.TYPE).isSupported) {
            // The position is saved before stopping, but the view is not reset.
            savePlayedTime();
            getQuavolixPlayer().stop();
        }
    }

    public String getPlaySource() {
        return this.playSource;
    }

    public void setFetcherEnabled(boolean fetcherEnabled) {
        this.fetcherEnabled = fetcherEnabled;
    }

    public void setHardwareEnabled(boolean hardwareEnabled) {
        this.hardwareEnabled = hardwareEnabled;
    }

    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14319, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            // greenrobot EventBus registration finds onEventMainThread by name; the lifecycle
            // callbacks are registered on the Application, so they must be unregistered on detach
            // to avoid outliving the view.
            EventBus.getDefault().register(this);
            ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this.activityCallbacks);
        }
    }

    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14320, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            EventBus.getDefault().unregister(this);
            ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this.activityCallbacks);
            // Only a view that owns the player and plays its own source stops it, so detaching an
            // idle view leaves another view's playback running.
            if (isCurrentSource()) {
                stopAndReset();
            }
        }
    }

    public void setPlayer(String playerName) {
        this.playerName = playerName;
    }

    public void savePlayedTime() {
        // A save happens only for the current source, with a non-zero time and pauseWhenInit set;
        // in any other case the cache is left as it is.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14321, new Class[0], Void.TYPE).isSupported && isCurrentSource() && this.playedTime != 0 && isPauseWhenInit()) {
            AudioPlayedTimeCache.getInstance().savePlayedTime(this.playSource, this.playedTime, this.lastSavedTime);
        }
    }

    public void onEventMainThread(CountEvent countEvent) {
        if (!PatchProxy.proxy(new Object[]{countEvent}, this, changeQuickRedirect, false, 14335, new Class[]{CountEvent.class}, Void.TYPE).isSupported) {
            Logger.d(TAG, "event=" + countEvent.getCount());
            // Each CountEvent is ignored unless this view is current and the network type is not
            // 4. In that case a wifi-only view stops its fetcher, and autoCheckNetwork also runs
            // the full network check.
            if (isCurrentSource() && NetworkStatus.getInstance().getNetworkType() != 4) {
                if (!ignoreWifiCheck && this.wifiOnly) {
                    getQuavolixPlayer().pauseFetcher();
                }
                if (this.autoCheckNetwork) {
                    checkNetworkState();
                }
            }
        }
    }

    public boolean isPauseWhenInit() {
        return this.pauseWhenInit;
    }

    public void setPauseWhenInit(boolean pauseWhenInit) {
        this.pauseWhenInit = pauseWhenInit;
    }

    public final void unbindPlayer() {
        // The unbind is skipped when the engine has no context, so no engine call is made in that
        // case.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14322, new Class[0], Void.TYPE).isSupported && QuavolixPlayerEngine.Instance().getContext() != null) {
            QuavolixPlayerEngine.Instance().unbindPlayer(this.playerName);
        }
    }

    public AbstractQuavolixPlayer getQuavolixPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14323, new Class[0], AbstractQuavolixPlayer.class);
        // No player is cached in this class; the engine is asked for the named player on every
        // access.
        return result.isSupported ? (AbstractQuavolixPlayer) result.result : QuavolixPlayerEngine.Instance().bindPlayer(this.playerName);
    }

    public boolean isInitViewWhenComplete() {
        return this.initViewWhenComplete;
    }

    public void setInitViewWhenComplete(boolean initViewWhenComplete) {
        this.initViewWhenComplete = initViewWhenComplete;
    }
}
