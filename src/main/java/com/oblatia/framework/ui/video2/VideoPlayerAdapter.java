/*
 * Adapts a BaseVideoView to PlayerViewBridge by forwarding each bridge call to the matching view
 * method. reset, play and pause log the adapter's string form before delegating. play resumes from
 * the saved position rather than the start. The wrapped view is returned as the plain View, and
 * its texture view is returned as the QuavolixPlayerView.
 */
package com.oblatia.framework.ui.video2;

import android.view.View;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.video.PlayerViewBridge;
import com.oblatia.sdk.core.Logger;

/**
 * 将 BaseVideoView 适配为 PlayerViewBridge
 */
public class VideoPlayerAdapter implements PlayerViewBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = VideoPlayerAdapter.class.getSimpleName();
    /**
     * Must be non-null, since every forwarding method dereferences it without a check.
     */
    private BaseVideoView videoView;

    public VideoPlayerAdapter(BaseVideoView baseVideoView) {
        this.videoView = baseVideoView;
    }

    @Override
    public QuavolixPlayerView getQuavolixPlayerView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15415, new Class[0], QuavolixPlayerView.class);
        // When a patch supports this call, its result replaces the view's own player view.
        return result.isSupported ? (QuavolixPlayerView) result.result : this.videoView.getQuavolixPlayerTextureView();
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, this + ":reset");
        this.videoView.resetPlayer();
    }

    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, this + ":play");
        this.videoView.playFromSavedPosition();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, this + ":pause");
        this.videoView.pausePlay();
    }

    @Override
    public View getView() {
        // This method has no PatchProxy check, so it returns the wrapped view directly.
        return this.videoView;
    }
}
