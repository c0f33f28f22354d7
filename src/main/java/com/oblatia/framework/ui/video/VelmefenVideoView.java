/*
 * A video widget that plays through a shared player looked up by name from the Quavolix engine on
 * every call, draws frames on a texture view, and switches between stopped, playing and paused
 * looks by toggling play and pause buttons, a snapshot image and a poster image. A view claims the
 * player by installing its own viewBridge in setupPlayer, and playFrom first resets whichever
 * other view's bridge holds it, so one view at a time shows the playing state. Player callbacks
 * land on this class and are forwarded to an optional VideoListener, and some of them also change
 * button visibility. Full screen moves the view out of its parent into the activity's base_layout
 * and back, so enterFullScreen must run before exitFullScreen. interceptKeyDown, interceptTouch
 * and canPlay are overridable hooks that default to no interception and permission to play.
 */
package com.oblatia.framework.ui.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

/**
 * Implements every player listener so that setupPlayer can register this instance directly as each
 * one.
 */
public class VelmefenVideoView extends RelativeLayout implements IPlayerCallback.OnBufferingListener, IPlayerCallback.OnCompleteListener, IPlayerCallback.OnErrorListener, IPlayerCallback.OnLoadListener, IPlayerCallback.OnPauseListener, IPlayerCallback.OnPreparedListener, IPlayerCallback.OnProgressListener,
        IPlayerCallback.OnSeekListener, IPlayerCallback.OnStartListener {
    /**
     * Key passed to bindPlayer; views that use the same name reach the same player, and setPlayer
     * changes which player later calls reach.
     */
    private String playerName = "meetyouplayer_default_main";
    private QuavolixPlayerTextureView textureView;
    private ImageView pauseButton;
    private ImageView playButton;
    /**
     * Holds a frame grabbed from the texture view when pausing, so the paused state shows a still
     * picture.
     */
    private QuavolixVideoImageView markImage;
    private LoaderImageView videoPicView;
    private boolean fullScreen = false;
    private VelmefenActivity activity;
    /**
     * These fields are recorded by enterFullScreen and read back by exitFullScreen to restore the
     * view's place in its old parent.
     */
    private int originalIndex;
    private int originalUiVisibility;
    private ViewGroup parentView;
    private ViewGroup.LayoutParams originalLayoutParams;
    /**
     * Ownership token: the player keeps one bridge, and playFrom, isViewBridgeAttached and the
     * surface listener compare it by reference with this instance to decide whether this view owns
     * the player.
     */
    private IQuavolixViewBridge viewBridge = new IQuavolixViewBridge() {
        @Override
        public QuavolixPlayerView getQuavolixPlayerView() {
            return textureView;
        }

        @Override
        public void reset() {
            // Called when another view takes the player: stops the shared player, then returns
            // this view to the stopped look.
            getQuavolixPlayer().stop();
            resetState();
        }

        @Override
        public void play() {
            playVideo();
        }

        @Override
        public void pause() {
            pauseVideo();
        }
    };

    /**
     * The other constructors delegate here, so initView runs exactly once per instance.
     */
    public VelmefenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    public VelmefenVideoView(Context context) {
        this(context, null);
    }


    public VelmefenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 播放进度回调
     */
    @Override
    public void onPorgress(long pos, long duration) {
        if (videoListener != null)
            videoListener.onProgress(this, pos, duration);

    }

    private VideoListener videoListener;

    public void setOnVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // Inflated without a root and then added with match-parent params, so the inflated layout
        // fills this RelativeLayout.
        View view = View.inflate(getContext(), R.layout.velmefen_video_view,
                null);
        this.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // findViews must come first because bindClickListeners and resetViews dereference the view
        // fields it assigns.
        findViews();
        bindClickListeners();
        resetViews();
        // Captured before any full screen change, so exitFullScreen restores the flags present at
        // construction.
        originalUiVisibility = getSystemUiVisibility();
        // The context must be a VelmefenActivity; full screen switching and the key interceptor go
        // through it.
        activity = (VelmefenActivity) getContext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the hook returns true the method returns false without leaving full screen;
        // otherwise only Back while in full screen is handled, and every other key returns false.
        if (interceptKeyDown(keyCode, event)) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && fullScreen) {
            exitFullScreen();
            return true;
        }

        return false;
    }

    public boolean interceptKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Depends on enterFullScreen having set parentView and originalLayoutParams; orientation is
     * forced to portrait whatever it was before entering.
     */
    public void exitFullScreen() {
        fullScreen = false;
        // 清楚全屏进入的状态位
        setSystemUiVisibility(originalUiVisibility);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.base_layout);
        // The view is removed from both possible parents before re-adding, since a view that still
        // has a parent cannot be added elsewhere.
        layout.removeView(this);
        parentView.removeView(this);
        // Re-inserted at the saved child index with the saved params, so siblings keep their
        // order.
        parentView.addView(this, originalIndex, originalLayoutParams);
        activity.setInterceptView(null);
    }

    public void enterFullScreen() {
        fullScreen = true;
        // If the view is already detached, parentView keeps the value recorded by an earlier call.
        if (getParent() != null) {
            parentView = (ViewGroup) this.getParent();
            originalIndex = parentView.indexOfChild(this);
            // 第一次进入时要保存一下原有的layoutp参数
            if (originalLayoutParams == null)
                originalLayoutParams = getLayoutParams();
        }
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置成横屏
        // Detached from both the old parent and base_layout before adding, so addView never
        // receives a view that still has a parent.
        parentView.removeView(this);// 先移除之前的view
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.base_layout);
        layout.removeView(this);
        // 添加到根view中
        layout.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setInterceptView(this);
    }

    public void setVideoAreaVisible(int visible) {
        textureView.setVisibility(visible);
    }

    public void setVideoPicVisible(int visible) {
        videoPicView.setVisibility(visible);
    }

    public void pauseVideo() {
        // A frame is grabbed only while playing; if already paused, the earlier snapshot stays in
        // the mark image.
        if (getQuavolixPlayer().isPlaying()) {
            Bitmap bitmap = textureView.getBitmap();
            markImage.setImageBitmap(bitmap);
        }
        getQuavolixPlayer().pause();
        setPlayButtonVisible(View.VISIBLE);
        setPauseButtonVisible(View.GONE);
        setMarkVideoVisible(View.VISIBLE);
        setVideoAreaVisible(View.VISIBLE);
    }

    public void stopVideo() {
        getQuavolixPlayer().stop();
        resetViews();
    }

    /**
     * 绑定点击事件
     */
    public void bindClickListeners() {
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseVideo();
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        // If another view's bridge holds the player, isViewBridgeAttached resets this view to the
        // stopped look and the touch is left unconsumed; otherwise the interceptTouch hook
        // decides.
        textureView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isViewBridgeAttached())
                    return false;
                return interceptTouch(v, event);
            }
        });
    }

    public boolean interceptTouch(View v, MotionEvent event) {
        return false;
    }

    public void setPlayButtonVisible(int visible) {
        playButton.setVisibility(visible);
    }

    public void setPauseButtonVisible(int visible) {
        pauseButton.setVisibility(visible);
    }

    /**
     * 显示停止状态的UI
     */
    public void resetViews() {
        setPlayButtonVisible(View.VISIBLE);
        setPauseButtonVisible(View.GONE);
        setVideoAreaVisible(View.GONE);
        setMarkVideoVisible(View.GONE);
    }

    public void setMarkVideoVisible(int visible) {
        markImage.setVisibility(visible);
    }

    public void findViews() {
        textureView = (QuavolixPlayerTextureView) findViewById(R.id.video);
        playButton = (ImageView) findViewById(R.id.iv_play);
        markImage = (QuavolixVideoImageView) findViewById(R.id.mark_video);
        pauseButton = (ImageView) findViewById(R.id.iv_pause);
        videoPicView = (LoaderImageView) findViewById(R.id.video_pic);
    }

    /**
     * Uses the measured size, which is zero if called before the first layout pass; black serves
     * as both placeholder and failure image.
     */
    public void setVideoPic(String videoPic) {
        ImageOptions options = new ImageOptions();
        options.width = getMeasuredWidth();
        options.height = getMeasuredHeight();
        options.defaultHolder = options.failureRes = R.color.black;
        ImageLoader2.getInstance().displayPainterUrl(getContext(), videoPicView, videoPic,
                options, null);
    }

    /**
     * 准备播放,设置播放地址
     */
    private void preparePlayer() {
        // The source must be set before prepare, because prepare works on the source the player
        // currently holds.
        this.getQuavolixPlayer().setPlaySource(playSource);
        this.getQuavolixPlayer().prepare();
    }

    public void stopPlayer() {
        this.getQuavolixPlayer().stop();
    }

    /**
     * Looked up on each call rather than cached, so a name change through setPlayer applies to the
     * next call.
     */
    public AbstractQuavolixPlayer getQuavolixPlayer() {
        return QuavolixPlayerEngine.Instance().bindPlayer(
                playerName);
    }

    public void setPlayer(String playername) {
        this.playerName = playername;
    }

    public final void pausePlayer() {
        // Pauses through whichever bridge the player holds, which may belong to another view, so
        // that view's UI is the one that changes.
        if (this.getMPBridge() != null) {
            this.getMPBridge().pause();
        }
    }

    /**
     * 暂停播放回调,回调到view中,自行实现view层的变化
     */
    @Override
    public void onPause() {
        if (videoListener != null)
            videoListener.onPause(this);

    }

    public final void releasePlayer() {
        // Unbinds only when the engine reports a context.
        if (QuavolixPlayerEngine.Instance().getContext() != null)
            QuavolixPlayerEngine.Instance().unbindPlayer(this.playerName);
    }

    public final IQuavolixViewBridge getMPBridge() {
        return getQuavolixPlayer().getQuavolixBridge();
    }

    public void playVideo() {
        // Starting at 0 skips both seeks in playFrom, so a paused player resumes at its paused
        // position instead of restarting.
        playFrom(0);
    }

    public void showPlayingViews() {
        setMarkVideoVisible(View.GONE);
        setPauseButtonVisible(View.VISIBLE);
        setPlayButtonVisible(View.GONE);
        setVideoAreaVisible(View.VISIBLE);
        setVideoPicVisible(GONE);
    }

    public boolean isVideoPlaying() {
        return this.getQuavolixPlayer().isPlaying();
    }

    public void playFrom(long ms) {
        // A null or empty source makes the call do nothing.
        if (StringUtils2.isEmpty(this.playSource))
            return;
        // Another view's bridge is reset first, which stops the shared player and returns that
        // view to its stopped look.
        if (this.getQuavolixPlayer().getQuavolixBridge() != null
                && this.getQuavolixPlayer().getQuavolixBridge() != viewBridge)
            this.getQuavolixPlayer().getQuavolixBridge().reset();
        // If the player is already playing, nothing happens, not even a seek.
        if (!getQuavolixPlayer().isPlaying()) {
            setupPlayer();
            if (canPlay(ms)) {
                showPlayingViews();
                // Example: playFrom(5000) on a paused player seeks to 5000 and resumes; on a
                // stopped one it seeks, prepares, seeks to 5000 again and plays.
                if (ms > 0) {
                    getQuavolixPlayer().seekTo(ms);
                }
                if (getQuavolixPlayer().isPaused())
                    getQuavolixPlayer().play();
                else {
                    preparePlayer();
                    if (ms > 0) {
                        getQuavolixPlayer().seekTo(ms);
                    }
                    getQuavolixPlayer().play();
                }
            }
        }
    }

    /**
     * Hook checked after setup but before any view or player change; returning false leaves the
     * player configured but not started.
     */
    public boolean canPlay(long ms) {
        return true;
    }

    /**
     * Always returns true after showing the stopped look.
     */
    public boolean resetState() {
        resetViews();
        return true;
    }

    /**
     * Only SCALE_FILL acts in the size-change callback, passing the video size and aspect ratio to
     * the texture view; SCALE_FIT leaves its sizing as it is.
     */
    private int scaleType = SCALE_FILL;

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    private boolean fetcherEnabled = true;
    private boolean hardwareEnabled = false;

    public void setFetcherEnabled(boolean fetcherEnabled) {
        this.fetcherEnabled = fetcherEnabled;
    }

    public void setHardwareEnabled(boolean useHardware) {
        this.hardwareEnabled = useHardware;
    }

    /**
     * Runs on every playFrom that finds the player idle, re-applying the options and listeners and
     * installing viewBridge, which makes this view the owner.
     */
    private void setupPlayer() {
        getQuavolixPlayer().setFetcher(fetcherEnabled);
        getQuavolixPlayer().useHardware(hardwareEnabled);
        getQuavolixPlayer().setLooping(looping);
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setOnProgressListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnBufferingListener(this);
        getQuavolixPlayer().setOnVideoSizeChangeListener(
                new IPlayerCallback.OnVideoSizeChangeListener() {

                    @Override
                    public void onVideoSizeChange(QuavolixPlayerView view,
                                                  int width, int height, int sarNum, int sarDen) {
                        Logger.log("videoview", "onSetVideoViewLayout:" + height
                                + "," + width);
                        if (scaleType == SCALE_FILL) {
                            textureView.setVideoSampleAspectRatio(sarNum, sarDen);
                            textureView.setVideoSize(width, height);
                        }
                    }
                });
        getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
        // When this view owns the player, both callbacks clear the texture view's surface and hand
        // the same bridge to the player again; when another view owns it they do nothing.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                    int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
                    textureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
                    Logger.log("videotest", "onSurfaceTextureDestroyed");
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                                  int width, int height) {
                if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
                    textureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
                    Logger.log("videotest", "onSurfaceTextureAvailable");
                }
            }
        });
    }

    private boolean looping;

    /**
     * Applied to the current player at once and also stored so that setupPlayer applies it again
     * later.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        getQuavolixPlayer().setLooping(looping);
    }

    private String playSource;

    /**
     * Only stored; it is read at the next playFrom that prepares the player.
     */
    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    @Override
    public void onPrepared() {
        if (videoListener != null)
            videoListener.onPrepared(this);
    }

    @Override
    public void onLoad(boolean onOff) {
        if (videoListener != null)
            videoListener.onLoad(this, onOff);

    }

    @Override
    public void onStart() {
        if (videoListener != null)
            videoListener.onStart(this);

    }

    @Override
    public void onComplete() {
        if (videoListener != null)
            videoListener.onComplete(this);
        // Only the buttons change on completion; the video area and snapshot keep their current
        // visibility.
        showIdleState();
    }

    public void showIdleState() {
        setPlayButtonVisible(View.VISIBLE);
        setPauseButtonVisible(View.GONE);
    }

    @Override
    public void onSeek(long ms) {
        if (videoListener != null)
            videoListener.onSeek(this, ms);
        // The playing look is shown only while this view owns the player; otherwise the check
        // itself resets this view to the stopped look.
        if (isViewBridgeAttached()) {
            setPauseButtonVisible(View.VISIBLE);
            setPlayButtonVisible(GONE);
            setVideoAreaVisible(View.VISIBLE);
            setMarkVideoVisible(GONE);
        }
    }

    /**
     * Not a pure query: when another bridge holds the player, it also resets this view's UI before
     * returning false.
     */
    public boolean isViewBridgeAttached() {
        if (getQuavolixPlayer().getQuavolixBridge() != viewBridge) {
            resetViews();
            return false;
        }
        return true;
    }

    public static final int SCALE_FIT = 1;
    public static final int SCALE_FILL = 2;

    @Override
    public void onBuffering(int percent) {
        if (videoListener != null)
            videoListener.onBuffering(this, percent);
    }

    public void setVolume(float volume) {
        // The same value goes to both channels.
        getQuavolixPlayer().setVolume(volume, volume);
    }

    @Override
    public void onError(int what) {
        if (videoListener != null)
            videoListener.onError(this, what);
    }

    /**
     * Each method receives the view that raised the event, so one listener can serve several
     * views.
     */
    public static interface VideoListener {
        void onPrepared(VelmefenVideoView view);

        void onSeek(VelmefenVideoView view, long duration);

        void onLoad(VelmefenVideoView view, boolean isloading);

        void onProgress(VelmefenVideoView view, long ms, long duration);

        void onError(VelmefenVideoView view, int what);

        void onStart(VelmefenVideoView view);

        void onBuffering(VelmefenVideoView view, int percent);

        void onComplete(VelmefenVideoView view);

        void onPause(VelmefenVideoView view);

    }
}
