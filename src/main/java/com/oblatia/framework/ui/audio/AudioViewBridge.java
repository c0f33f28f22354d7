package com.oblatia.framework.ui.audio;

import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

/**
 * Binds the shared player to an audio view. Audio has no picture, so there is no player view; the
 * identity of the bridge marks which audio view owns the player.
 */
public class AudioViewBridge implements IQuavolixViewBridge {

    private final BaseAudioView audioView;

    public AudioViewBridge(BaseAudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public QuavolixPlayerView getQuavolixPlayerView() {
        return null;
    }

    /**
     * Another view took the player: this view goes back to its idle look.
     */
    @Override
    public void reset() {
        audioView.onReset();
    }

    @Override
    public void play() {
        audioView.restorePlayedTime();
    }

    @Override
    public void pause() {
        audioView.pausePlayer();
    }
}
