package com.quavolix.media.player.client.ui;

/**
 * Connects a player to the view that shows it. A player shows its video in the view of the
 * bridge it was last given; reset is called when another bridge takes the player over.
 */
public interface IQuavolixViewBridge {

    QuavolixPlayerView getQuavolixPlayerView();

    void reset();

    /**
     * Asks the owning view to start playing.
     */
    void play();

    /**
     * Asks the owning view to pause.
     */
    void pause();
}
