/*
 * Embeds a video player in a RelativeLayout. It inflates base_video_view, hands itself to the
 * operate, complete, drag and mobile-network layouts, and drives the player that
 * QuavolixPlayerEngine binds under playerName. A play request goes from setPlaySource through
 * playFromSavedPosition or playAt into checkBeforePlay, which checks the source, the network and
 * mobile-data permission and installs this view's listeners and viewBridge; only then does it
 * prepare, seek and play. Most callbacks and the position-saving logic act only when
 * isCurrentBridge confirms that the player holds this viewBridge and this playSource. Positions
 * are kept per source in the static savedPlayTimes map, and activity callbacks, EventBus
 * CountEvents and visibility changes pause, save or reset playback.
 */
package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.door.DoorHelper;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.CountEvent;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.video.QuavolixVideoImageView;
import com.oblatia.framework.ui.video.SeekBarController;
import com.oblatia.framework.ui.video2.helper.ScrollPauseHelper;
import com.oblatia.framework.ui.video2.helper.ViewPagerPauseHelper;
import com.oblatia.framework.ui.views.AroundCircleView;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the player callback interfaces and SeekBarController.SeekCallback on the view itself.
 * setupPlayerListeners therefore passes this for each player event, and initProgressTracker passes
 * this as the seek callback.
 */
public class BaseVideoView extends RelativeLayout implements IPlayerCallback.OnCompleteListener, IPlayerCallback.OnErrorListener, IPlayerCallback.OnLoadListener, IPlayerCallback.OnPauseListener,
        IPlayerCallback.OnPreparedListener, IPlayerCallback.OnSeekListener, IPlayerCallback.OnStartListener, IPlayerCallback.OnStopListener, SeekBarController.SeekCallback {
    /**
     * Read by the PatchProxy.proxy guard at the top of this class's methods; the anonymous inner
     * classes declare their own. When the guard reports a call as supported, the method skips its
     * body and returns the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only SCALE_CROP changes behaviour in this class: with it, the size-change listener pushes
     * the video size and sample aspect ratio into textureView. With SCALE_FIT the texture's sizing
     * is left alone.
     */
    public static final int SCALE_FIT = 1;      //填充
    public static final int SCALE_CROP = 2;     //按视频比例设置尺寸

    private static final String TAG = BaseVideoView.class.getSimpleName();
    /**
     * Static, so every BaseVideoView in the process shares it, keyed by play source.
     * savePlayedTime writes to it, playFromSavedPosition reads it, and replay and onComplete
     * remove an entry so the next play starts from 0.
     */
    protected static final ArrayMap<String, Long> savedPlayTimes = new ArrayMap<>();

    /**
     * Static record of the last source that needToastNotWifi checked. A second check for the same
     * source returns false, and this holds across all instances.
     */
    private static String toastedPlaySource = null;

    /**
     * 是否已允许使用移动网络播放
     */
    private static boolean PLAY_WITH_MOBILE_NET = false;

    /**
     * Optional outside listener that is called after this view has applied a size change to
     * textureView. When it is null, the forwarding step is skipped.
     */
    private IPlayerCallback.OnVideoSizeChangeListener mOnVideoSizeChangeListener;

    /**
     * Static and shared by all instances. init puts the same key every time, so building views
     * again overwrites the entry rather than adding more. Every report* method passes this map as
     * its event parameters.
     */
    protected final static HashMap<String, String> analysisParams = new HashMap<String, String>();
    // 视频的播放链接
    protected String playSource;
    /**
     * Rebuilt on each init. The player is handed to it only in setupPlayerListeners, so it has no
     * player until the first checkBeforePlay.
     */
    protected SeekBarController progressTracker;
    /**
     * Shows the bitmap that showLastFrameImage captures from textureView, and is hidden when that
     * method is called with false.
     */
    protected QuavolixVideoImageView pauseImageView;
    /**
     * Visible in the initial state and after completion. showLoadingProgressBar(false) hides it
     * once loading ends.
     */
    protected LoaderImageView coverImageView;

    /**
     * Stays INVISIBLE from resetView until beginPlayback makes it visible. onError and the
     * no-network path in checkNetworkWhilePlaying hide it again.
     */
    protected QuavolixPlayerTextureView textureView;

    // 全屏空白View
    protected View fullscreenEmptyView;
    // 播放进度条
    protected ProgressBar bottomProgressBar;
    // loading动画
    protected ProgressBar loadingProgressBar;
    /**
     * Exposed through getPlayArea and found in findViews; this class does not change it otherwise.
     */
    protected ViewGroup playArea;

    /**
     * findViews gives each of these four child layouts a reference to this view through
     * setVideoView.
     */
    protected VideoDragLayout dragLayout;
    protected VideoCompleteLayout completeLayout;
    protected VideoOperateLayout operateLayout;
    protected VideoMobileNetworkLayout mobileNetworkLayout;

    /**
     * These lists are created lazily by the add methods and stay null until then, which is why
     * every dispatch loop checks for null first.
     */
    private List<PlaybackListener> playbackListeners;
    private List<IPlayerCallback.OnStartListener> startListeners;
    private List<IPlayerCallback.OnStopListener> stopListeners;

    /**
     * Per instance, unlike the static mobile-data permission. When it is false, the mobile-network
     * gate in checkBeforePlay, checkNetworkWhilePlaying and onEventMainThread is skipped.
     */
    private boolean IS_NEED_WIFI_CHECK = true;
    /**
     * Owned by this view. recyclePauseBitmap frees the previous capture before showLastFrameImage
     * takes a new one, so at most one captured frame is held.
     */
    private Bitmap pauseBitmap;

    /**
     * Looked up through QuavolixPlayerEngine.bindPlayer on every getQuavolixPlayer call and
     * released through unbindPlayer in onHostDestroyed. A setPlayer call therefore affects every
     * later lookup, because the player is never cached here.
     */
    protected String playerName = "meetyouplayer_default_main";

    /**
     * Text such as "35M". needToastNotWifi removes every "M" and parses the rest as a float, so
     * the default "0M" gives 0 and never reaches a positive threshold. Text that does not parse
     * lands in that method's catch and yields false.
     */
    private String videoSize = "0M";

    /**
     * Zero means there is nothing to keep: savePlayedTime skips it, and resetView and replay clear
     * it. onProgress also reads it to decide whether playback has moved past a resumed position.
     */
    protected long playedTime = 0;

    // 设置无网络且播放的是缓存路径也不显示播放错误，直接播放
    private boolean needCachePlayWithoutNet;
    /**
     * Updated in onLoad. It also gates cache-only playback without a network (allowed only while
     * this is false) and decides whether a CountEvent triggers checkNetworkWhilePlaying.
     */
    protected boolean loading = false;
    // 视频播放完后提示操作，由外部来控制是否弹出
    private boolean operateOnComplete = true;

    /**
     * Both helpers get this view at construction. They are attached in onAttachedToWindow and
     * detached in onDetachedFromWindow, so they are active only while the view is in a window.
     */
    protected ScrollPauseHelper sessionWatcher = new ScrollPauseHelper(this);
    protected ViewPagerPauseHelper networkWatcher = new ViewPagerPauseHelper(this);

    /**
     * The one- and two-argument constructors chain here, so init runs exactly once per
     * construction. rebuildView runs it again later.
     */
    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 设置底部进度条是否显示
     */
    public void setShowBottomProgress(boolean showBottomProgress) {
        // Stores the flag that shouldShowBottomProgress reads and passes it to operateLayout.
        // progressTracker decided in initProgressTracker whether to drive bottomProgressBar, so a
        // later change does not attach or detach the bar from the tracker.
        if (PatchProxy.proxy(new Object[]{showBottomProgress ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15238, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.showBottomProgress = showBottomProgress;
        operateLayout.setShowBottomProgress(showBottomProgress);
    }

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Order matters here. The layout must be inflated before findViews, and findViews must
        // fill operateLayout before initProgressTracker reads its seek bar. resetView then puts
        // the fresh views into the initial state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null root drops the root layout params, so MATCH_PARENT params are
        // supplied explicitly when the child is added.
        View child = View.inflate(getContext(), R.layout.base_video_view, null);
        addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViews();
        initProgressTracker();
        resetView();
        // This writes to the static map, so each construction rewrites the same entry for every
        // instance.
        analysisParams.put("类型", "原生");
    }

    public void findViews() {
        // Each cast throws ClassCastException if the layout gives one of these ids a different
        // view type. The last four calls give the child layouts their reference to this view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playArea = (ViewGroup) findViewById(R.id.video_play_area_rl);
        textureView = (QuavolixPlayerTextureView) findViewById(R.id.video_texture_view);
        fullscreenEmptyView = findViewById(R.id.fullscreen_empty_view);
        bottomProgressBar = (ProgressBar) findViewById(R.id.video_play_progress);
        pauseImageView = (QuavolixVideoImageView) findViewById(R.id.video_pause_imv);
        coverImageView = (LoaderImageView) findViewById(R.id.video_cover_imv);
        loadingProgressBar = (ProgressBar) findViewById(R.id.video_operate_loading_pb);
        completeLayout = (VideoCompleteLayout) findViewById(R.id.quavolix_video_complete_layout);
        mobileNetworkLayout = (VideoMobileNetworkLayout) findViewById(R.id.quavolix_video_mobile_network_layout);
        operateLayout = (VideoOperateLayout) findViewById(R.id.quavolix_video_operate_layout);
        dragLayout = (VideoDragLayout) findViewById(R.id.quavolix_video_drag_layout);
        completeLayout.setVideoView(this);
        operateLayout.setVideoView(this);
        mobileNetworkLayout.setVideoView(this);
        dragLayout.setVideoView(this);
    }

    /**
     * When true, operateLayout is told to hide everything. shouldShowBottomProgress then returns
     * true only if showBottomProgress was set, and the bottom bar is made GONE rather than
     * INVISIBLE.
     */
    private boolean hideAllView;  //是否完全不显示其他view(包括底部进度条)
    private boolean hideSeekBarAndTime = false;

    public void setHideSeekBarAndTime(boolean showPlayTimeLayoutWhenComplete) {
        // Read only when the bottom bar is shown after loading and on completion; in both places
        // true forces the bar to GONE.
        this.hideSeekBarAndTime = showPlayTimeLayoutWhenComplete;
    }

    public boolean isHideSeekBarAndTime() {
        return hideSeekBarAndTime;
    }

    /**
     * 设置视频标题。
     *
     * @param title 视频标题
     */
    public void setTitle(String title) {
        // The title goes to both the operate and complete layouts, so it appears during playback
        // and on the completion screen.
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 15241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        operateLayout.setVideoTitle(title);
        completeLayout.setVideoTitle(title);
    }

    public void setPlaySource(String playSource) {
        // There are three cases. A null source stops the player and resets the view, and
        // playSource keeps its old value. If the player holds this viewBridge, a different source
        // is stopped and reset while the same source keeps playing. If another bridge owns the
        // player, only this view is reset and the other owner keeps playing.
        if (PatchProxy.proxy(new Object[]{playSource}, this, changeQuickRedirect, false, 15242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, "setPlaySource..." + playSource);
        if (playSource == null) {
            Logger.d(TAG, "setPlaySource...播放地址被设置为null，马上重置");
            this.resetPlayer();
            return;
        } else {
            // Compared by reference: only this instance's viewBridge counts as owning the player.
            if (this.getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
                if (!playSource.equals(this.getQuavolixPlayer().getPlaySource())) {
                    //切换了源，要重置
                    Logger.d(TAG, "setPlaySource...reset now...the bridge is player's bridge,but source is not player's source");
                    this.resetPlayer();
                }
            } else {
                //只设置源即可，不需要去reset源，因为mViewBridge已经不是player的bridge了
                Logger.d(TAG, "setPlaySource...just initView...the bridge is not player's bridge!");
                // resetView's savePlayedTime does nothing here, because isCurrentBridge is false
                // when the bridge differs.
                resetView();
            }
            // playSource is assigned only after the reset above. The reset saves the position
            // through isCurrentBridge, which compares the old playSource, so the old position is
            // stored under the old key before the source changes.
            this.playSource = playSource;
        }
    }

    public void setPlaySourceNoReset(String playSource) {
        // Skips every reset, so no position is saved for the old source and a running player keeps
        // its old source. isCurrentBridge stays false until the player's source equals this value.
        this.playSource = playSource;
    }

    public void setShowTitleNotFull(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{isShow ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15243, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        operateLayout.setShowTitleNotFull(isShow);
    }

    public void setOnShareClickListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 15244, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        completeLayout.setOnShareClickListener(l);
    }

    public void setOnPlayNextClickListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 15245, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        completeLayout.setOnPlayNextListener(l);
    }

    public void setOnCancelClickListener(OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 15246, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        completeLayout.setOnCancelClickListener(l);
    }

    public void setAnimListener(AroundCircleView.AnimListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 15247, new Class[]{AroundCircleView.AnimListener.class}, Void.TYPE).isSupported) {
            return;
        }
        completeLayout.setAnimListener(l);
    }

    /**
     * 设置在视频播放之前显示的视频封面图
     */
    public void setVideoPic(String url) {
        // The measured size is 0 before the first measure pass. The same colour resource serves as
        // both the placeholder and the failure image.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15248, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageOptions options = new ImageOptions();
        options.width = getMeasuredWidth();
        options.height = getMeasuredHeight();
        options.defaultHolder = options.failureRes = R.color.black_f;
        ImageLoader2.getInstance().displayPainterUrl(getContext(), coverImageView, url, options, null);
    }

    public void setVideoTime(String time) {
        // Both layouts get the same text: the operate layout shows it during playback and the
        // mobile-network cover shows it before play is allowed.
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 15249, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        operateLayout.setVideoTime(time);
        mobileNetworkLayout.setVideoTime(time);
    }

    public void setVideoSize(String size) {
        // Besides showing the size on the mobile-network cover, the stored text feeds the
        // data-usage toast and the threshold comparison in needToastNotWifi.
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 15250, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.videoSize = size;
        mobileNetworkLayout.setVideoSize(size);
    }

    /**
     * 显示视频最后一帧的截图，用于暂停的时候真实显示的图片
     *
     * @param show true：顯示
     */
    public void showLastFrameImage(boolean show) {
        // When showing, the previous capture is recycled first and a new bitmap is taken from the
        // texture's current content; TextureView.getBitmap returns null while no surface is
        // available. When hiding, only the view is hidden, and the bitmap stays until the next
        // capture.
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15251, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, "showLastFrameImage....isShow=" + show);
        if (show) {
            pauseImageView.setVisibility(View.VISIBLE);
            recyclePauseBitmap();
            pauseBitmap = textureView.getBitmap();
            pauseImageView.setImageBitmap(pauseBitmap);
        } else {
            pauseImageView.setVisibility(View.GONE);
        }
    }

    public void setHideAllView(boolean hide) {
        // The flag is kept here for shouldShowBottomProgress and the bottom-bar visibility
        // choices, and is also passed to operateLayout.
        if (PatchProxy.proxy(new Object[]{hide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15252, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.hideAllView = hide;
        operateLayout.setHideAllView(hide);
    }

    public void resetView() {
        // savePlayedTime runs before playedTime is cleared, so the current position is stored in
        // savedPlayTimes. That happens only while this view still owns the player and its source.
        // The view then returns to the cover-shown, texture-hidden state and sets initState.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, viewBridge + ",initView");
        savePlayedTime();
        playedTime = 0;
        operateLayout.reset();
        coverImageView.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        showLastFrameImage(false);
        textureView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.GONE);
        initState = true;
    }

    private void beginPlayback() {
        // Makes the texture visible before showing the spinner. The spinner call is dropped while
        // the user is seeking.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initState = false;
        textureView.setVisibility(View.VISIBLE);
        showLoadingProgressBar(true);
    }

    /**
     * True after resetView and false once beginPlayback runs. isInitState lets callers tell
     * whether playback has started since the last reset.
     */
    private boolean initState = false;//是否是初始状态

    public boolean isInitState() {
        return initState;
    }

    /**
     * 重头播放。
     */
    public void replay() {
        // The saved entry is removed before playFromSavedPosition, so that call falls through to
        // position 0. If the player is paused on this bridge it plays at 0 anyway. Both progress
        // bars are rewound first so the UI does not show the old position. The replay is reported
        // as two tracking events.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, "replay..." + playSource);
        savedPlayTimes.remove(playSource);
        playedTime = 0;
        operateLayout.getSeekBar().setProgress(0);
        if (shouldShowBottomProgress()) {
            bottomProgressBar.setProgress(0);
        }
        playFromSavedPosition();
        reportReplay();
    }

    /**
     * True unless hideAllView is set; in that case only setShowBottomProgress(true) brings the bar
     * back. For example, hideAllView=true with showBottomProgress=false gives false, and
     * hideAllView=false gives true whatever showBottomProgress is.
     */
    private boolean shouldShowBottomProgress() {
        return !hideAllView || showBottomProgress;
    }

    /**
     * 暂停播放。
     */
    public void pausePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15256, new Class[0], Void.TYPE).isSupported) {
            // Pauses and captures the last frame only when the player is neither paused nor
            // completed. Both checks are false when the player belongs to another bridge or
            // source, so in that case the pause is still sent to the player.
            return;
        }
        boolean isPaused = isCurrentPaused();
        boolean isComplete = isCurrentCompleted();
        Logger.d(TAG, "pausePlay" + playSource + ",isPaused=" + isPaused + ",isComplete=" + isComplete);
        if (!isPaused && !isComplete) {
            getQuavolixPlayer().pause();
            showLastFrameImage(true);
        }
    }

    /**
     * 暂停播放，由参数决定是否显示暂停时的最后一帧
     */
    public void pausePlayShowFrame(boolean isFlagPlayOverDrawableHideNow) {
        if (PatchProxy.proxy(new Object[]{isFlagPlayOverDrawableHideNow ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15257, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            // Same checks as pausePlay, but the frame overlay follows the argument: false hides
            // any frame already shown instead of capturing one.
            return;
        }
        boolean isPaused = isCurrentPaused();
        boolean isComplete = isCurrentCompleted();
        Logger.d(TAG, "pausePlay" + playSource + ",isPaused=" + isPaused + ",isComplete=" + isComplete);
        if (!isPaused && !isComplete) {
            getQuavolixPlayer().pause();
            showLastFrameImage(isFlagPlayOverDrawableHideNow);
        }
    }

    /**
     * 恢复播放。
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15258, new Class[0], Void.TYPE).isSupported) {
            // There is no separate resume path: a paused player on this bridge is resumed by
            // playAt(0), and anything else restarts from the saved position.
            return;
        }
        playFromSavedPosition();
    }

    /**
     * 重置播放器：停止播放并重置播放View
     */
    public void resetPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15259, new Class[0], Void.TYPE).isSupported) {
            // Stops the player whatever bridge currently holds it, then resets only this view.
            // Apart from the log line, this does the same as stopPlay.
            return;
        }
        Logger.d(TAG, viewBridge + ",reset:" + getQuavolixPlayer().getPlaySource());
        getQuavolixPlayer().stop();
        resetView();
    }

    /**
     * 重构播放View
     */
    public void rebuildView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15260, new Class[0], Void.TYPE).isSupported) {
            // Replaces the whole child tree. init inflates new views, overwrites every view field,
            // builds a new progressTracker and resets the view. Settings pushed earlier into the
            // old child layouts, such as titles, click listeners and the next-play state, must be
            // applied again afterwards. The listener lists on this view are kept.
            return;
        }
        getQuavolixPlayer().stop();
        removeAllViews();
        init();
    }

    public void initProgressTracker() {
        // Needs operateLayout from findViews. bottomProgressBar is given to the tracker only if
        // shouldShowBottomProgress holds at this moment.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressTracker = new SeekBarController();
        progressTracker.setSeekBar(operateLayout.getSeekBar());
        progressTracker.setCallback(this);
        if (shouldShowBottomProgress()) {
            progressTracker.setProgressBar(bottomProgressBar);
        }
    }

    private void prepare() {
        // Hands the current playSource to the player before prepare. Only playAt calls this, and
        // only when the player reports that it is not prepared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, "prepare");
        getQuavolixPlayer().setPlaySource(playSource);
        getQuavolixPlayer().prepare();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15263, new Class[0], Void.TYPE).isSupported) {
            // The player is stopped before the view is reset. resetView's savePlayedTime runs
            // after the stop, so whether a position is saved depends on what the player reports as
            // its source and bridge after stopping.
            return;
        }
        Logger.d(TAG, "stopPlay");
        getQuavolixPlayer().stop();
        resetView();
    }

    public AbstractQuavolixPlayer getQuavolixPlayer() {
        // Returns the patched result when one is supported. Otherwise it asks the engine for the
        // player on every call instead of caching it, so each use in this class goes through
        // bindPlayer with the current playerName.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15264, new Class[0], AbstractQuavolixPlayer.class);
        if (proxy.isSupported) {
            return (AbstractQuavolixPlayer) proxy.result;
        }
        return QuavolixPlayerEngine.Instance().bindPlayer(playerName);
    }

    public void setPlayer(String player) {
        playerName = player;
    }

    public final void onHostPaused() {
        // Called from activityCallbacks when this view's activity pauses, and only for this bridge
        // and source. A player still preparing is stopped outright. A playing one is paused with
        // its frame shown, and its position is saved. Any visible operate overlay is then hidden.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15265, new Class[0], Void.TYPE).isSupported) {
            if (!isCurrentBridge()) {
                return;
            }
            if (getQuavolixPlayer().isPreparing()) {
                getQuavolixPlayer().stop();
                operateLayout.onHostPause();
            } else if (isCurrentPlaying()) {
                pausePlay();
                operateLayout.onHostPause();
                savePlayedTime();
            }
            if (operateLayout.isOperateShown()) {
                operateLayout.hideOperate();
            }
        }
    }

    public final void onHostDestroyed() {
        // Releases the player bound under playerName when the activity is destroyed. The step is
        // skipped when the engine has no context.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15266, new Class[0], Void.TYPE).isSupported && QuavolixPlayerEngine.Instance().getContext() != null) {
            QuavolixPlayerEngine.Instance().unbindPlayer(playerName);
        }
    }

    public void seekTo(long position) {
        // Goes through playAt, so the seek passes checkBeforePlay first. While the player is
        // already playing, that check returns false and no seek is issued.
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 15267, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playAt(position);
    }

    public void playFromSavedPosition() {
        // When this view's player is paused, playAt(0) does no seek and just resumes through
        // play(). Otherwise the saved position for playSource is used, or 0 if none is saved.
        // Example: savedPlayTimes holds 42000 for the source, so playedTime becomes 42000 and
        // playAt seeks to 42000 before playing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentBridge() && getQuavolixPlayer().isPaused()) {
            playAt(0);
        } else {
            if (savedPlayTimes.containsKey(playSource)) {
                playedTime = savedPlayTimes.get(playSource);
                Logger.e(TAG, "已保存了该链接的视频的播放时间：" + playedTime);
            } else {
                playedTime = 0;
                Logger.e(TAG, "未保存该链接的视频的播放时间");
            }
            playAt(playedTime);
        }
    }

    public void playAt(long time) {
        // Runs only if checkBeforePlay allows it. A player stuck in preparing is stopped first;
        // the texture and spinner are then shown. A paused player resumes; otherwise it is
        // prepared if needed and played, with an optional data-usage toast.
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 15269, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, viewBridge + ",play:" + playSource + " ,time=" + time);
        if (checkBeforePlay()) {
            boolean isWifi = NetworkUtil.isWifi(getContext());
            // Stopping a player that is still preparing means the prepare below starts fresh for
            // this view's source.
            if (getQuavolixPlayer().isPreparing()) {
                Logger.d(TAG, viewBridge + ",current bridge is preparing,so  reset!");
                getQuavolixPlayer().stop();
            }
            beginPlayback();
            // Only positive positions are sought, so playAt(0) on a paused player resumes where it
            // stopped rather than rewinding.
            if (time > 0) {
                getQuavolixPlayer().seekTo(time);
            }
            if (getQuavolixPlayer().isPaused()) {
                getQuavolixPlayer().play();
            } else {
                // The seek is sent again after prepare, because prepare runs after the first seek
                // for a player that was not yet prepared.
                if (!getQuavolixPlayer().isPerpared()) {
                    prepare();
                    if (time > 0) {
                        getQuavolixPlayer().seekTo(time);
                    }
                }
                getQuavolixPlayer().play();
                // A non-empty cache path for the source makes needToastNotWifi return false, so
                // cached playback over mobile data shows no toast.
                String cachePath = QuavolixPlayerEngine.Instance().getCachePathBySource(playSource);
                if (!isWifi && NetworkUtil.isConnected(getContext()) &&
                        needToastNotWifi(cachePath)) {
                    showNetFlowToast();
                }
            }
        }
    }


    private boolean checkBeforePlay() {
        // Returns whether playAt may start. Some work runs even when it refuses: another owner's
        // bridge is reset, and this view's listeners and bridge are installed on the player. The
        // refusals are checked in this order: empty source, no network (unless cache play is
        // allowed and nothing is loading), mobile network without permission while wifi checking
        // is on, and a player already playing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15270, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isWifi = NetworkUtil.isWifi(getContext());

        if (StringUtils2.isEmpty(playSource)) {
            Logger.d(TAG, "checkBeforePlay...play source is empty");
            return false;
        }
        // A null bridge is skipped. Any other bridge that is not this view's is reset, so the
        // previous owner's UI drops back before this view takes over.
        if (getQuavolixPlayer().getQuavolixBridge() != viewBridge && getQuavolixPlayer().getQuavolixBridge() != null) {
            getQuavolixPlayer().getQuavolixBridge().reset();
        }
        setupPlayerListeners();
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // With needCachePlayWithoutNet set, play without a network is allowed only while
            // loading is false; otherwise an error toast and the error layout are shown.
            if (needCachePlayWithoutNet && !loading) {
                Logger.e(TAG, "play video by cache without net");
                return true;
            } else {
                Logger.d(TAG, viewBridge + ",无网络，显示网络错误");
                ToastUtils.showToast(ApplicationHolder.getContext(), "咦？网络不见了，请检查网络连接");
                completeLayout.showError(R.string.video_load_error);
                Logger.d(TAG, "checkBeforePlay...no net work");
                return false;
            }
        }
        // Shows the mobile-network cover instead of playing. allowMobilePlay sets the static
        // permission, and the play is then retried from there.
        if (!PLAY_WITH_MOBILE_NET && !isWifi && IS_NEED_WIFI_CHECK) {
            mobileNetworkLayout.showCoverLayout();
            Logger.d(TAG, "checkBeforePlay...not wifi");
            return false;
        }
        // Refuses when the player is already playing. That is why seekTo during playback issues no
        // seek.
        if (getQuavolixPlayer().isPlaying()) {
            Logger.d(TAG, "checkBeforePlay...is playing");
            return false;
        }
        Logger.d(TAG, "checkBeforePlay...OK!!!");
        return true;
    }

    /**
     * Applied only in the size-change listener, so a change takes effect on the next size
     * callback.
     */
    private int scaleType = SCALE_CROP;

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * useFetcher and useHardware are copied to the player in setupPlayerListeners, so a new value
     * takes effect on the next checkBeforePlay.
     */
    private boolean useFetcher = true;

    public void setUseFetcher(boolean useFetcher) {
        this.useFetcher = useFetcher;
    }

    private boolean useHardware = false;

    public void setUseHardware(boolean useHardware) {
        this.useHardware = useHardware;
    }

    public void setOnVideoSizeChangeListener(IPlayerCallback.OnVideoSizeChangeListener l) {
        mOnVideoSizeChangeListener = l;
    }

    private void setupPlayerListeners() {
        // Runs on every checkBeforePlay, so after any play attempt the player's callbacks point at
        // this view. This includes a refused attempt, unless the source was empty.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getQuavolixPlayer().setFetcher(useFetcher);
        getQuavolixPlayer().useHardware(useHardware);
        // This cast throws ClassCastException if the bound player is not a QuavolixPlayer.
        progressTracker.setPlayer((QuavolixPlayer) getQuavolixPlayer());
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setOnStopListener(this);
        // The player's size callback is wrapped rather than passed through, so this view can
        // resize the texture before the outside listener sees the event.
        getQuavolixPlayer().setOnVideoSizeChangeListener(new IPlayerCallback.OnVideoSizeChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVideoSizeChange(QuavolixPlayerView mp, int width, int height, int sarNum, int sarDen) {
                if (!PatchProxy.proxy(new Object[]{mp, new Integer(width), new Integer(height), new Integer(sarNum), new Integer(sarDen)}, this, changeQuickRedirect, false, 15324, new Class[]{QuavolixPlayerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    Logger.e(TAG, "onSetVideoViewLayout:" + height + "," + width);
                    if (scaleType == SCALE_CROP) {
                        textureView.setVideoSampleAspectRatio(sarNum, sarDen);
                        textureView.setVideoSize(width, height);
                    }

                    if (mOnVideoSizeChangeListener != null) {
                        mOnVideoSizeChangeListener.onVideoSizeChange(mp, width, height, sarNum, sarDen);
                    }
                }
            }
        });
        // The bridge is set last, after every listener is in place. From here on isCurrentBridge
        // can be true for this view.
        getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
        // Installed on each play attempt, so the newest listener replaces the previous one. Both
        // surface callbacks re-register viewBridge only when the player still belongs to this
        // view.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 15325, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the texture's surface, then sets the bridge on the player again so it is
                // attached to the newly available surface texture.
                if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
                    Logger.e(TAG, "onSurfaceTextureAvailable..." + playSource);
                    textureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 15326, new Class[]{SurfaceTexture.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
                    Logger.e(TAG, "onSurfaceTextureDestroyed..." + playSource);
                    textureView.setSurface(null);
                    getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
                }
                // Returning true lets TextureView release the SurfaceTexture itself once this
                // callback ends.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public void onPause() {
        // The pause callback is not limited to this bridge: it always drops keep-screen-on and
        // notifies every PlaybackListener.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15272, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "onPause");
            setKeepScreenOn(false);
            if (playbackListeners != null) {
                for (PlaybackListener listener : playbackListeners) {
                    listener.onPause(this);
                }
            }
        }
    }

    @Override
    public void onPrepared() {
        // Only forwards the event; playback itself was already started by playAt after prepare.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15273, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "onPrepared");
            if (playbackListeners != null) {
                for (PlaybackListener listener : playbackListeners) {
                    listener.onPrepared(this);
                }
            }
        }
    }

    @Override
    public void onLoad(boolean isLoading) {
        // Ignored when another view owns the player. It is also ignored while cache play without a
        // network is enabled and loading is false, so in that mode loading never turns true from
        // here.
        if (PatchProxy.proxy(new Object[]{isLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15274, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isCurrentBridge()) {
            return;
        }
        if (needCachePlayWithoutNet && !loading) {
            return;
        }
        this.loading = isLoading;
        Logger.d(TAG, "onLoad...." + "loading = " + loading + ",curPos=" + getQuavolixPlayer().getCurrentPos());
        // At load end the spinner is hidden only once the position is past 0. At position 0 it
        // stays visible until onProgress hides it.
        if (isLoading || getQuavolixPlayer().getCurrentPos() > 0) {
            showLoadingProgressBar(isLoading);
        }
        // Each buffering start rechecks the network, which may stop playback for no connection or
        // for mobile data without permission.
        if (isLoading) {
            checkNetworkWhilePlaying();
        }
        if (playbackListeners != null) {
            for (PlaybackListener listener : playbackListeners) {
                listener.onLoad(this, isLoading);
            }
        }
    }

    @Override
    public void onError(int what) {
        // Code 800 skips the stop, the error UI and the listeners; every other code saves the
        // position, stops the player and shows the error layout. Code 500 also sends a tracking
        // event.
        if (!PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 15275, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(TAG, "onError:" + what);
            if (what != 800) {
                setKeepScreenOn(false);
                savePlayedTime();
                getQuavolixPlayer().stop();
                completeLayout.showError(R.string.video_load_error);
                textureView.setVisibility(View.INVISIBLE);
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastUtils.showResourceToast(getContext(), R.string.network_broken);
                }
                if (playbackListeners != null) {
                    for (PlaybackListener listener : playbackListeners) {
                        listener.onError(this, what);
                    }
                }
            }
            if (what == 500) {
                UmengTracker.onEvent(getContext(), "bfsb-fdlsx");
            }
        }
    }

    /**
     * When true, onStart turns keep-screen-on on. onPause, onStop, onError and onComplete turn it
     * off unconditionally.
     */
    private boolean keepScreenOnWhilePlaying = true;

    @Override
    public void onStart() {
        // PlaybackListeners are notified before the plain start listeners. Neither group is
        // limited to this bridge.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15276, new Class[0], Void.TYPE).isSupported) {
            if (keepScreenOnWhilePlaying) {
                setKeepScreenOn(true);
            }
            if (playbackListeners != null) {
                for (PlaybackListener listener : playbackListeners) {
                    listener.onStart(this);
                }
            }
            if (startListeners != null) {
                Iterator<IPlayerCallback.OnStartListener> iterator = startListeners.iterator();
                while (iterator.hasNext()) {
                    IPlayerCallback.OnStartListener listener = iterator.next();
                    listener.onStart();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Only the plain stop listeners hear this; PlaybackListener has no stop event.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15277, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "onStop");
            setKeepScreenOn(false);
            if (stopListeners != null) {
                Iterator<IPlayerCallback.OnStopListener> iterator = stopListeners.iterator();
                while (iterator.hasNext()) {
                    IPlayerCallback.OnStopListener listener = iterator.next();
                    listener.onStop();
                }
            }
        }
    }

    public void setOperateOnComplete(boolean operateOnComplete) {
        // Passed to operateLayout and also read by onComplete, where false leaves a visible
        // operate overlay in place.
        if (PatchProxy.proxy(new Object[]{operateOnComplete ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15278, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.operateOnComplete = operateOnComplete;
        if (operateLayout != null) {
            operateLayout.setOperateOnComplete(operateOnComplete);
        }
    }

    @Override
    public void onComplete() {
        // checkCurrentBridge both tests ownership and, when the player is elsewhere, resets
        // operateLayout. For this view, the saved position is cleared so the next play starts at
        // 0, and the cover and complete layout are shown. Whether the operate overlay was visible
        // is recorded before it may be hidden. Listeners are notified in either case.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15279, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "onComplete");
            setKeepScreenOn(false);
            if (checkCurrentBridge()) {
                playedTime = 0;
                savedPlayTimes.remove(playSource);
                completeLayout.showComplete();
                coverImageView.setVisibility(View.VISIBLE);
                if (hideSeekBarAndTime) {
                    bottomProgressBar.setVisibility(View.GONE);
                } else {
                    // INVISIBLE keeps the bar's space in the layout, while GONE removes it when
                    // everything is hidden.
                    bottomProgressBar.setVisibility(hideAllView ? View.GONE : View.INVISIBLE);
                }
                operateShownOnComplete = operateLayout.isOperateShown();
                if (operateShownOnComplete && operateOnComplete) {
                    operateLayout.hideOperate();
                }
            }
            if (playbackListeners != null) {
                for (PlaybackListener listener : playbackListeners) {
                    listener.onComplete(this);
                }
            }
        }
    }

    @Override
    public void onSeek(long position) {
        // Only this view's operate layout shows the new position, but every PlaybackListener is
        // notified whether or not this view owns the player.
        if (!PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 15280, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            if (checkCurrentBridge()) {
                operateLayout.onSeek(position);
            }
            if (playbackListeners != null) {
                for (PlaybackListener listener : playbackListeners) {
                    listener.onSeek(this, position);
                }
            }
        }
    }

    @Override
    public void onSeekStart() {
        // userSeeking makes showLoadingProgressBar ignore the next show request, so a seek does
        // not flash the spinner. On a paused player the current frame is captured so the seek
        // target appears.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15281, new Class[0], Void.TYPE).isSupported) {
            reportSeek();
            userSeeking = true;
            if (getQuavolixPlayer().isPaused()) {
                showLastFrameImage(true);
            }
        }
    }

    @Override
    public void onSeekEnd() {

    }

    /**
     * 进度与缓存
     *
     * @param progressPercent 当前播放进度
     * @param bufferPercent   缓存
     */
    @Override
    public void onProgress(long progressPercent, long bufferPercent) {
        // Progress updates this view only while it owns a playing player. The spinner is hidden
        // once the position moves past a nonzero earlier value. Example: playedTime 3000 and
        // progress 3500 hide it; with playedTime 0, the first tick after a reset leaves it.
        // Listeners get every tick.
        if (PatchProxy.proxy(new Object[]{new Long(progressPercent), new Long(bufferPercent)}, this, changeQuickRedirect, false, 15282, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentPlaying()) {
            if (this.playedTime < progressPercent && this.playedTime > 0) {
                showLoadingProgressBar(false);
            }
            operateLayout.onProgress(progressPercent, bufferPercent);
            // playedTime is the value that savePlayedTime stores and that playAt later passes to
            // seekTo.
            this.playedTime = progressPercent;
        }
        if (playbackListeners != null) {
            for (PlaybackListener listener : playbackListeners) {
                listener.onProgress(this, progressPercent, bufferPercent);
            }
        }
    }

    /**
     * With no connection, playback stops with the error layout unless cache play without a network
     * applies. On a connected network whose type is neither 0 nor 4, it stops and shows the mobile
     * cover unless mobile play is allowed or wifi checking is off. In both stop cases the position
     * is saved first.
     */
    private void checkNetworkWhilePlaying() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15283, new Class[0], Void.TYPE).isSupported) {
            int netType = NetworkUtil.getNetworkType(getContext());
            if (!NetworkUtil.isConnected(getContext())) {
                if (needCachePlayWithoutNet && !loading) {
                    Logger.e(TAG, "skip wifi check before play video by cache without net");
                } else {
                    Logger.d(TAG, "checkIsNotWifi....loading is true and no network");
                    savePlayedTime();
                    getQuavolixPlayer().stop();
                    completeLayout.showError(R.string.video_load_error);
                    textureView.setVisibility(View.INVISIBLE);
                    ToastUtils.showResourceToast(getContext(), R.string.network_broken);
                }
            } else if (netType != 0 && netType != 4 &&
                    !PLAY_WITH_MOBILE_NET && IS_NEED_WIFI_CHECK) {
                Logger.d(TAG, "checkIsNotWifi....loading is true and mobile network");
                savePlayedTime();
                getQuavolixPlayer().stop();
                mobileNetworkLayout.showCoverLayout();
            }
        }
    }

    @Override
    public void onBuffering(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 15284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (playbackListeners != null) {
            for (PlaybackListener listener : playbackListeners) {
                listener.onBuffering(this, percent);
            }
        }
    }

    public void showNetFlowToast() {
        // At position 0 the toast includes the videoSize text; after that a shorter message is
        // shown. Every call reports the toast event.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15285, new Class[0], Void.TYPE).isSupported) {
            if (getQuavolixPlayer().getCurrentPos() == 0) {
                ToastUtils.showToast(getContext(), "正在使用流量播放，本视频约" + videoSize);
            } else {
                ToastUtils.showToast(getContext(), "继续播放将消耗流量");
            }
            reportNotWifiToast();
        }
    }

    public void allowMobilePlay() {
        // The permission is static, so once granted it covers every instance, and nothing in this
        // class sets it back to false. Wifi checking is turned back on for this view, and playback
        // then resumes from the saved position.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15286, new Class[0], Void.TYPE).isSupported) {
            PLAY_WITH_MOBILE_NET = true;
            IS_NEED_WIFI_CHECK = true;
            playFromSavedPosition();
            reportNotWifiClick();
        }
    }

    /**
     * 设置播放前是否检查wifi
     */
    public void setNeedWifiCheck(boolean IS_NEED_WIFI_CHECK) {
        // Per view. False skips the mobile-data gates in this class but not the no-network checks.
        this.IS_NEED_WIFI_CHECK = IS_NEED_WIFI_CHECK;
    }

    public boolean needToastNotWifi(String cachePath) {
        // Reads a threshold from DoorHelper under the key VideoNetFlowNoticeThreshold, and returns
        // true only if it is an Integer and the feature status is on. The video's megabytes must
        // also reach the threshold, the source must differ from the last one checked, and no cache
        // path may exist. Example: threshold 20, videoSize "35M", a new source and no cache give
        // true. Any exception gives false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cachePath}, this, changeQuickRedirect, false, 15287, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            Object value = DoorHelper.getValue(getContext(), "VideoNetFlowNoticeThreshold", "value");
            if (value instanceof Integer) {
                int mToastValue = (Integer) value;
                boolean mStatus = DoorHelper.getStatus(getContext(), "VideoNetFlowNoticeThreshold");
                Logger.d(TAG, "isToastWhenNotWifi:value=" + mToastValue + ",status=" + mStatus + ",size=" + videoSize);
                float videoMB = Float.parseFloat(videoSize.replaceAll("M", ""));
                Logger.d(TAG, "isToastWhenNotWifi:mPlaySource=" + playSource);
                Logger.d(TAG, "isToastWhenNotWifi:TOASTED_URL=" + toastedPlaySource);
                Logger.d(TAG, "isToastWhenNotWifi:cachePath=" + cachePath);
                boolean needToast = mStatus && (videoMB >= mToastValue) && !playSource.equals(toastedPlaySource) && TextUtils.isEmpty(cachePath);
                // Recorded even when no toast is due. A second check for the same source returns
                // false, across every instance.
                toastedPlaySource = playSource;
                return needToast;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        // Each registration here is undone in onDetachedFromWindow. EventBus finds the
        // onEventMainThread(CountEvent) method by its name, so renaming it stops CountEvent
        // delivery.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(activityCallbacks);
        sessionWatcher.attach();
        networkWatcher.attach();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(activityCallbacks);
        sessionWatcher.detach();
        networkWatcher.detach();
        Logger.d(TAG, "onDetachedFromWindow isCurrentBridge()=" + isCurrentBridge() + ",mOperateLayout.isFullScreenSwitching()=" + operateLayout.isFullScreenSwitching());
        // The position is saved explicitly before resetPlayer, whose own save in resetView runs
        // only after the player has been stopped.
        if (isCurrentBridge() && !operateLayout.isFullScreenSwitching()) {
            savePlayedTime();
            resetPlayer();
        }
    }

    private void savePlayedTime() {
        // Writes only when this view owns the player and the position is nonzero. A zero position
        // therefore never overwrites an entry that was saved earlier.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15290, new Class[0], Void.TYPE).isSupported) {
            if (isCurrentBridge() && playedTime != 0) {
                savedPlayTimes.put(playSource, playedTime);
            }
        }
    }

    private boolean checkCurrentBridge() {
        // Like isCurrentBridge, but when the player belongs elsewhere it also resets
        // operateLayout, so stale controls are cleared on completion and seek callbacks.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15291, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!isCurrentBridge()) {
            operateLayout.reset();
            return false;
        }
        return true;
    }

    public boolean isCurrentBridge() {
        // Requires both the same bridge instance and the same non-empty source, so an empty or
        // null playSource always gives false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15292, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (getQuavolixPlayer().getQuavolixBridge() == viewBridge && !TextUtils.isEmpty(playSource) && playSource.equals(getQuavolixPlayer().getPlaySource())) {
            return true;
        }
        return false;
    }

    public boolean isCurrentPlaying() {
        // This check and the paused, stopped and completed checks below all mean the player state
        // applies to this view: each is false when another bridge or source holds the player.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15293, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isCurrentBridge() && getQuavolixPlayer().isPlaying()) {
            return true;
        }
        return false;
    }

    public boolean isCurrentPaused() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15294, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isCurrentBridge() && getQuavolixPlayer().isPaused()) {
            return true;
        }
        return false;
    }

    public boolean isCurrentStopped() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15295, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isCurrentBridge() && getQuavolixPlayer().isStopped()) {
            return true;
        }
        return false;
    }

    public boolean isCurrentCompleted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15296, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isCurrentBridge() && getQuavolixPlayer().isCompleted()) {
            return true;
        }
        return false;
    }

    /**
     * Identity of this view toward the player. It is compared by reference everywhere and
     * installed by setupPlayerListeners and the surface callbacks.
     */
    private VideoPlayerAdapter viewBridge = new VideoPlayerAdapter(this);

    /**
     * Registered with the Application, so it hears every activity. The reference check against
     * getContext() matches only when this view's context is that activity itself.
     */
    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15322, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                // Only this view's own activity triggers the pause handling; other activities
                // pausing are ignored.
                if (activity == getContext()) {
                    onHostPaused();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15323, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                // Only this view's own activity triggers the release of the player bound under
                // playerName.
                if (activity == getContext()) {
                    onHostDestroyed();
                }
            }
        }
    };

    public boolean isLoading() {
        return loading;
    }

    public void setNeedCachePlayWithoutNet(boolean needCachePlayWithoutNet) {
        // Checked in checkBeforePlay, onLoad and checkNetworkWhilePlaying. In each it applies only
        // while loading is false.
        this.needCachePlayWithoutNet = needCachePlayWithoutNet;
    }

    public VideoCompleteLayout getCompleteLayout() {
        return completeLayout;
    }

    public VideoDragLayout getDragLayout() {
        return dragLayout;
    }


    public VideoOperateLayout getOperateLayout() {
        return operateLayout;
    }


    public VideoMobileNetworkLayout getMobileNetworkLayout() {
        return mobileNetworkLayout;
    }

    public ProgressBar getVideoBottomProgressBar() {
        return bottomProgressBar;
    }

    public LoaderImageView getVideoCoverImv() {
        return coverImageView;
    }

    public ViewGroup getPlayArea() {
        return playArea;
    }

    public QuavolixPlayerTextureView getQuavolixPlayerTextureView() {
        return textureView;
    }

    public View getmFullScreenEmptyView() {
        return fullscreenEmptyView;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public void onEventMainThread(CountEvent event) {
        // Runs on the main thread for each CountEvent, and only while this view owns the player.
        // Off wifi, fetching is paused unless mobile play is permitted or wifi checking is off.
        // While loading or with the spinner shown, checkNetworkWhilePlaying then decides whether
        // to stop.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15297, new Class[]{CountEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(TAG, "event=" + event.getCount());
        if (!isCurrentBridge()) {
            return;
        }
        // 网络类型4为wifi
        if (NetworkUtil.getNetworkType(getContext()) != 4) {
            Logger.d(TAG, "no wifi isLoading=" + loading + ",IS_PLAY_WITH_MOBILE_NET=" + PLAY_WITH_MOBILE_NET);
            if (!PLAY_WITH_MOBILE_NET && IS_NEED_WIFI_CHECK) {
                getQuavolixPlayer().pauseFetcher();
            }
            if (loading || loadingProgressBar.isShown()) {
                checkNetworkWhilePlaying();
            }
        }
    }

    public void addPlayListener(PlaybackListener listener) {
        // The list is created on first use and has no duplicate check, so a listener added twice
        // is notified twice per event.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15298, new Class[]{PlaybackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playbackListeners == null) {
            playbackListeners = new ArrayList<>();
        }
        playbackListeners.add(listener);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Fires for this view or any ancestor; only GONE triggers the action, not INVISIBLE.
        // Playback is paused, then resetView saves the position and returns to the cover.
        if (PatchProxy.proxy(new Object[]{changedView, new Integer(visibility)}, this, changeQuickRedirect, false, 15299, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE && isCurrentBridge()) {
            Logger.e(TAG, "BaseVideoView or its ancestor " + changedView + " is GONE");
            pausePlay();
            resetView();
        }
    }

    /**
     * Every method receives the originating view, so one listener can serve several views.
     * onProgress and onSeek pass the same values the player reported to this view.
     */
    public interface PlaybackListener {
        void onPrepared(BaseVideoView view);

        void onStart(BaseVideoView view);

        void onPause(BaseVideoView view);

        void onComplete(BaseVideoView view);

        /**
         * 进度与缓存
         *
         * @param progressPercent 当前播放进度
         * @param bufferPercent   缓存
         */
        void onProgress(BaseVideoView view, long progressPercent, long bufferPercent);

        void onSeek(BaseVideoView view, long position);

        void onError(BaseVideoView view, int what);

        void onLoad(BaseVideoView view, boolean isLoading);

        void onBuffering(BaseVideoView view, int percent);
    }

    public void reportFullScreen() {
        // Each report method logs and sends one tracking event carrying the shared analysisParams.
        // The event ids are passed as they stand.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15300, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onFullScreenEvent");
            UmengTracker.onEvent(getContext(), "spqp", (Map) analysisParams);
        }
    }

    public void reportPlay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15301, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onPlayEvent");
            UmengTracker.onEvent(getContext(), "bfsp", (Map) analysisParams);
        }
    }

    public void reportPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15302, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onPauseEvent");
            UmengTracker.onEvent(getContext(), "ztsp", (Map) analysisParams);
        }
    }

    public void reportSeek() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15303, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onSeekEvent");
            UmengTracker.onEvent(getContext(), "tdsp", (Map) analysisParams);
        }
    }

    public void reportShare() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15304, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onVideoCompletedShareEvent");
            UmengTracker.onEvent(getContext(), "spjs-fx", (Map) analysisParams);
        }
    }

    public void reportVolume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15305, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onModifyVolumeEvent");
            UmengTracker.onEvent(getContext(), "spyl", (Map) analysisParams);
        }
    }

    public void reportBrightness() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15306, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onModifyBrightEvent");
            UmengTracker.onEvent(getContext(), "spld", (Map) analysisParams);
        }
    }

    public void reportReplay() {
        // Sends the same event as reportPlay followed by a second replay-specific event.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15307, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onReplayEvent");
            UmengTracker.onEvent(getContext(), "bfsp", (Map) analysisParams);
            UmengTracker.onEvent(getContext(), "spjs-cb", (Map) analysisParams);
        }
    }

    public void reportNotWifiToast() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15308, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onNotWiFiToastEvent");
            UmengTracker.onEvent(getContext(), "sptscx", (Map) analysisParams);
        }
    }

    public void reportNotWifiClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15309, new Class[0], Void.TYPE).isSupported) {
            Logger.d(TAG, "AnalysisClickAgent....onNotWiFiClickEvent");
            UmengTracker.onEvent(getContext(), "spts", (Map) analysisParams);
        }
    }

    public void setKeepScreenOnWhilePlaying(boolean keepScreenOnWhilePlaying) {
        // Read in onStart only; it does not change screen-on handling when playback stops.
        this.keepScreenOnWhilePlaying = keepScreenOnWhilePlaying;
    }

    // 用户拖动进度时不显示loading
    private boolean userSeeking = false;

    public void showLoadingProgressBar(boolean isShow) {
        // A show request while userSeeking is set is dropped. Any other call clears the flag, so
        // only one show is suppressed per seek start. When the requested state already matches,
        // nothing changes.
        if (PatchProxy.proxy(new Object[]{isShow ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15310, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (userSeeking && isShow) {
            return;
        } else {
            userSeeking = false;
        }
        if (loadingProgressBar.isShown() == isShow) {
            return;
        }
        Logger.d(TAG, "showLoadingProgressBar:isShow=" + isShow + ",mLoadingPb.isShown()=" + loadingProgressBar.isShown());
        if (isShow) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            // The bottom bar is hidden while loading, and is made GONE instead of INVISIBLE when
            // all views are hidden.
            bottomProgressBar.setVisibility(hideAllView ? View.GONE : View.INVISIBLE);
            completeLayout.setVisibility(View.INVISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
            coverImageView.setVisibility(View.GONE);
            // 目前只有暂停的时候才显示最后一帧，等待数据的时候不需要
            showLastFrameImage(getQuavolixPlayer().isPaused());
            // After loading, the bottom bar returns only if shouldShowBottomProgress holds, and
            // stays GONE when the seek bar and time are hidden.
            if (shouldShowBottomProgress()) {
                if (hideSeekBarAndTime) {
                    bottomProgressBar.setVisibility(View.GONE);
                } else {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                }
            }
            // All overlay layouts are hidden once data arrives, so playback starts with a bare
            // picture.
            operateLayout.setVisibility(View.INVISIBLE);
            completeLayout.setVisibility(View.INVISIBLE);
            dragLayout.setVisibility(View.INVISIBLE);
            mobileNetworkLayout.setVisibility(View.INVISIBLE);
        }
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    public boolean isLoadingShown() {
        // View.isShown also needs every ancestor to be visible and the view to be in a window, so
        // this can be false even when the spinner itself is VISIBLE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15311, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return loadingProgressBar.isShown();
    }

    /**
     * Set in onComplete from the operate overlay's visibility before it may be hidden there; it
     * stays false until the first completion owned by this view.
     */
    private boolean operateShownOnComplete = false;
    private boolean showBottomProgress = false;

    public boolean isOperateShownOnComplete() {
        return operateShownOnComplete;
    }

    public boolean isOperateLayoutShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15312, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return operateLayout.isOperateShown();
    }

    public void setNeedPlayNext(boolean needPlayNext) {
        if (PatchProxy.proxy(new Object[]{needPlayNext ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15313, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passed straight to the complete layout; rebuildView creates a new one, so call this
        // again after a rebuild.
        completeLayout.setNeedPlayNext(needPlayNext);
    }

    public void addStartListener(IPlayerCallback.OnStartListener startListener) {
        // onStart walks the list with a fail-fast iterator, so a listener must not add or remove
        // start listeners from inside its own onStart callback.
        if (PatchProxy.proxy(new Object[]{startListener}, this, changeQuickRedirect, false, 15314, new Class[]{IPlayerCallback.OnStartListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == startListeners) {
            startListeners = new ArrayList<>();
        }
        startListeners.add(startListener);
    }

    public void removeStartListener(IPlayerCallback.OnStartListener startListener) {
        if (!PatchProxy.proxy(new Object[]{startListener}, this, changeQuickRedirect, false, 15315, new Class[]{IPlayerCallback.OnStartListener.class}, Void.TYPE).isSupported) {
            if (null != startListeners) {
                startListeners.remove(startListener);
            }
        }
    }

    public void addStopListener(IPlayerCallback.OnStopListener stopListener) {
        // The same rule applies here: onStop iterates with a fail-fast iterator, so the list must
        // not change during dispatch.
        if (PatchProxy.proxy(new Object[]{stopListener}, this, changeQuickRedirect, false, 15316, new Class[]{IPlayerCallback.OnStopListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == stopListeners) {
            stopListeners = new ArrayList<>();
        }
        stopListeners.add(stopListener);
    }

    public void removeStopListener(IPlayerCallback.OnStopListener stopListener) {
        if (!PatchProxy.proxy(new Object[]{stopListener}, this, changeQuickRedirect, false, 15317, new Class[]{IPlayerCallback.OnStopListener.class}, Void.TYPE).isSupported) {
            if (null != stopListeners) {
                stopListeners.remove(stopListener);
            }
        }
    }

    private void recyclePauseBitmap() {
        // The reference is cleared after recycling, so a later call only recycles a bitmap that is
        // new and not yet recycled.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15318, new Class[0], Void.TYPE).isSupported) {
            if (pauseBitmap != null && !pauseBitmap.isRecycled()) {
                Logger.d(TAG, "showLastFrameImage....mPauseBitmap.recycle()");
                pauseBitmap.recycle();
                pauseBitmap = null;

            }
        }
    }

    public void showCompleteLayout() {
        // Shows the completion screen without touching the saved position, the cover or the bottom
        // bar, unlike onComplete.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15319, new Class[0], Void.TYPE).isSupported) {
            completeLayout.showComplete();
        }
    }

    public void setPlayNextState(boolean isEnable) {
        // Passed straight to the complete layout, which a rebuildView replaces.
        if (!PatchProxy.proxy(new Object[]{isEnable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 15320, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            completeLayout.setPlayNextState(isEnable);
        }
    }

    public boolean isCompleteLayoutShown() {
        // Uses View.isShown, so the result also depends on this view and its ancestors being
        // visible and attached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15321, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return completeLayout.isShown();
    }
}
