// Stand-in for ijkplayer (not served by any registry): the player interface type passed to callbacks.
package tv.danmaku.ijk.media.player;

/** Info codes delivered with onInfo callbacks, and the player calls the app may make. */
public interface IMediaPlayer {
    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();
}
