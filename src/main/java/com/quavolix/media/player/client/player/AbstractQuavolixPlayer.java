package com.quavolix.media.player.client.player;

import com.quavolix.media.player.client.ui.IQuavolixViewBridge;

/**
 * A named player of the QuavolixPlayerEngine: play source, state, listeners and the view bridge
 * it shows its video through.
 */
public abstract class AbstractQuavolixPlayer {

    protected final String name;
    protected String playSource;
    protected IQuavolixViewBridge viewBridge;
    protected boolean looping;
    protected boolean fetcherEnabled;
    protected boolean hardwareEnabled;

    protected IPlayerCallback.OnPreparedListener onPreparedListener;
    protected IPlayerCallback.OnStartListener onStartListener;
    protected IPlayerCallback.OnPauseListener onPauseListener;
    protected IPlayerCallback.OnStopListener onStopListener;
    protected IPlayerCallback.OnCompleteListener onCompleteListener;
    protected IPlayerCallback.OnErrorListener onErrorListener;
    protected IPlayerCallback.OnLoadListener onLoadListener;
    protected IPlayerCallback.OnSeekListener onSeekListener;
    protected IPlayerCallback.OnBufferingListener onBufferingListener;
    protected IPlayerCallback.OnProgressListener onProgressListener;
    protected IPlayerCallback.OnVideoSizeChangeListener onVideoSizeChangeListener;

    protected AbstractQuavolixPlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setQuavolixViewBridge(IQuavolixViewBridge bridge) {
        this.viewBridge = bridge;
        onViewBridgeChanged();
    }

    public IQuavolixViewBridge getQuavolixBridge() {
        return viewBridge;
    }

    /**
     * The bridge (or its view's surface) changed: draw on the new surface.
     */
    protected abstract void onViewBridgeChanged();

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Whether the source is downloaded ahead into the cache while playing.
     */
    public void setFetcher(boolean enabled) {
        this.fetcherEnabled = enabled;
    }

    /**
     * Stops downloading ahead until the next prepare.
     */
    public void pauseFetcher() {
        this.fetcherEnabled = false;
    }

    public void useHardware(boolean enabled) {
        this.hardwareEnabled = enabled;
    }

    public abstract void prepare();

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract void seekTo(long position);

    public void seek(long position) {
        seekTo(position);
    }

    public abstract void setVolume(float left, float right);

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract boolean isStopped();

    public abstract boolean isPerpared();

    public abstract boolean isPreparing();

    public abstract boolean isCompleted();

    public abstract long getTotalDuration();

    public abstract long getCurrentPos();

    public void setOnPreparedListener(IPlayerCallback.OnPreparedListener l) { onPreparedListener = l; }
    public void setOnStartListener(IPlayerCallback.OnStartListener l) { onStartListener = l; }
    public void setOnPauseListener(IPlayerCallback.OnPauseListener l) { onPauseListener = l; }
    public void setOnStopListener(IPlayerCallback.OnStopListener l) { onStopListener = l; }
    public void setOnCompleteListener(IPlayerCallback.OnCompleteListener l) { onCompleteListener = l; }
    public void setOnErrorListener(IPlayerCallback.OnErrorListener l) { onErrorListener = l; }
    public void setOnLoadListener(IPlayerCallback.OnLoadListener l) { onLoadListener = l; }
    public void setOnSeekListener(IPlayerCallback.OnSeekListener l) { onSeekListener = l; }
    public void setOnBufferingListener(IPlayerCallback.OnBufferingListener l) { onBufferingListener = l; }
    public void setOnProgressListener(IPlayerCallback.OnProgressListener l) { onProgressListener = l; }
    public void setOnVideoSizeChangeListener(IPlayerCallback.OnVideoSizeChangeListener l) { onVideoSizeChangeListener = l; }
}
