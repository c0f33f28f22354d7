/*
 * Wraps a shared player, looked up by name from the player engine, in a layout of controls, cover
 * image, loading and completion overlays. It adds touch gestures for seeking, volume and
 * brightness while fullscreen. Playback starts through startPlayback, which checks the source and
 * network, wires this view's callbacks and bridge into the player, then resumes or prepares and
 * plays. The player calls back into the listener methods here; each forwards to the optional
 * VideoListener first, and most then update the UI only if this view's bridge is still the one
 * bound to the player. Fullscreen moves this view from its parent into the activity's base layout
 * and back.
 */
package com.oblatia.framework.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;

/**
 * 串接MeetyouPlayer，并完成UI效果
 */
@Deprecated
public class QuavolixVideoView extends RelativeLayout implements GestureDetector.OnGestureListener,
        IPlayerCallback.OnCompleteListener, IPlayerCallback.OnErrorListener, IPlayerCallback.OnLoadListener,
        IPlayerCallback.OnPauseListener, IPlayerCallback.OnPreparedListener, IPlayerCallback.OnSeekListener,
        IPlayerCallback.OnStartListener, SeekBarController.SeekCallback {

	/**
	 * Scale modes for setScaleType; only SCALE_FILL makes the size-change listener in setupPlayer
	 * pass the video size and sample aspect ratio to the texture view, so with any other value
	 * those updates are skipped.
	 */
	public static final int SCALE_FIT = 1;//等比
	public static final int SCALE_FILL = 2;//充满
	
	/** 视频界面UI */
	private RelativeLayout completeLayout;//播放完成布局
	private QuavolixPlayerTextureView textureView;//视频
	private SeekBar seekBar;//进度条
	private ProgressBar loadingBar;//加载框
	private ProgressBar progressBar;//播放时进度条
	private TextView replayText;//重播
	private TextView shareText;//分享
	private RelativeLayout titleBar;//标题区域
	private ImageView playButton;//播放按钮
	private RelativeLayout playArea;//视频播放区域
	private QuavolixVideoImageView markVideoView;//截取的暂停时图像
	private ImageView pauseButton;//暂停
	private ImageView backButton;//返回按钮
	private TextView titleText;//标题
	private TextView totalTimeText;//视频总时间
	private TextView netTimeText;//网络提醒中的视频时长
	private TextView currentTimeText;//当前播放时间
	private LoaderImageView videoPicView;//视频封面
	private TextView netSizeText;//视频大小
	private TextView continuePlayText;//还是要播放
	private TextView leftTimeText;//播放剩余时间
	private LinearLayout reduceScreenButton;//缩小全屏按钮
	private LinearLayout bottomController;//播放控制栏
	private LinearLayout fullscreenButton;//放大全屏按钮
	private LinearLayout netAlertLayout;//网络提醒框
	private LinearLayout netHintLayout;//网络提醒文字区域

	/**
	 * Flipped by onShowPress and cleared by hideControlsTask; it holds the state that the next tap
	 * inverts.
	 */
	private boolean controlsShown = false;//是否显示播放控制
	private boolean fullscreen = false;//是否全屏播放
	private boolean showBackButton = false;//是否显示后退按钮
	/**
	 * Axis lock for the current scroll gesture: set once the first move passes the touch slop, at
	 * most one of the two is true, and both are cleared on ACTION_UP in the texture view's touch
	 * listener.
	 */
	private boolean verticalScroll = false;
	private boolean horizontalScroll = false;
	/**
	 * Shown in the mobile-data toast in startPlayback; replaced by setVideoSize.
	 */
	private String videoSize = "0M";
	/** 工具 */
	private Handler handler = new Handler();
	/**
	 * Hides the controls; setControlsVisible(true) reposts it 5000 ms ahead, so controls vanish
	 * five seconds after the latest show, and the reset paths remove it so it cannot fire on a
	 * stopped view.
	 */
	private Runnable hideControlsTask = new Runnable() {
		@Override public void run() {
			controlsShown = false;
			setControlsVisible(controlsShown);
		}
	};
	/**
	 * Key under which the engine hands out the player; views given the same name through setPlayer
	 * share one player, and only the view whose bridge is bound to it updates its UI.
	 */
	private String playerName = "meetyouplayer_default_main";
	//支持视频按装屏幕适应方式 
	private int scaleType = SCALE_FILL;
	/**
	 * Copied into the player by setupPlayer, so changes to this and hardwareEnabled take effect
	 * from the next startPlayback.
	 */
	private boolean fetcherEnabled = true;
	private boolean hardwareEnabled = false;

    private SeekBarController videoController;

    /**
     * Handle this view gives the player, also used as an identity token: isCurrentPlayerBound
     * compares the player's bridge to this exact object. When another view's startPlayback finds
     * this bridge bound, it calls reset here, which stops playback and restores this view's idle
     * controls before that view takes over.
     */
    private IQuavolixViewBridge viewBridge = new PlayerViewBridge() {
		@Override
		public View getView() {
			return QuavolixVideoView.this;
		}
		
		@Override
		public QuavolixPlayerView getQuavolixPlayerView() {
			return textureView;
		}		
		
		@Override
		public void reset() {
            handler.removeCallbacks(QuavolixVideoView.this.hideControlsTask);
            getQuavolixPlayer().stop();
            resetControls();
		}

		@Override
		public void play() {
			playVideo();
		}

		@Override
		public void pause() {
			QuavolixVideoView.this.pause();
		}
	};
	
	/** 状态 */
	private VideoListener videoListener;
	private ShareListener shareListener;
	private VelmefenActivity activity;
	/**
	 * Saved by enterFullscreen so exitFullscreen can put the view back at the same child index;
	 * originalLayoutParams is captured only while null, so later fullscreen entries keep the first
	 * params seen.
	 */
	private ViewGroup parentView;
	private int parentIndex;
	private ViewGroup.LayoutParams originalLayoutParams;
	private boolean looping;
	private String playSource;

	/** gesture */
	private GestureDetector gestureDetector;
	/**
	 * System UI flags captured at construction and restored by exitFullscreen.
	 */
	private int systemUiVisibility;
	private float touchSlop;
	/**
	 * Volume and brightness are held in percent, 0 to 100, and seekProgress on a 0 to 1000 scale;
	 * startProgress keeps the seek value from the gesture's start so the finger lift can tell
	 * whether a seek is needed.
	 */
	private int volumePercent;
	private int brightnessPercent;
	private int seekProgress;
	private int startProgress;
	private AudioManager audioManager;
	private int maxVolume;
	private int currentVolume;
	private ImageView progressHintIcon;
	private TextView progressHintText;
	private ProgressBar progressHintBar;
	private View progressHintLayout;

    /**
     * Receives every player event this view gets, before the binding check, so the listener still
     * hears events while another view holds the player.
     */
    public interface VideoListener {
    	void onVideoSeek(QuavolixVideoView videoView, long currentPosition);
    	void onVideoLoading(QuavolixVideoView videoView, boolean isLoading);
    	void onVideoStart(QuavolixVideoView videoView);
    	void onVideoComplete(QuavolixVideoView videoView);
    	void onVideoPause(QuavolixVideoView videoView);
        void onVideoPrepared(QuavolixVideoView videoView);
        void onVideoError(QuavolixVideoView videoView, int what);
        void onVideoProgress(QuavolixVideoView videoView, long currentPosition, long duration);
        void onVideoBuffer(QuavolixVideoView videoView, int percent);
    }

    public interface ShareListener {
    	void onShareClick(QuavolixVideoView videoView);
    }

	public void setOnVideoListener(VideoListener videoListener) {
		this.videoListener = videoListener;
	}

	/**
	 * The other constructors delegate here; initView inflates the layout and casts the context, so
	 * the view must be created with a VelmefenActivity as its context.
	 */
	public QuavolixVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public QuavolixVideoView(Context context) {
		this(context,null);
	}

	public QuavolixVideoView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

    /**
     * Order matters: findViews must run before bindControls and resetControls, which use the views
     * it finds.
     */
    private void initView() {
        addView(View.inflate(getContext(), R.layout.player_view, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViews();
        bindControls();
        resetControls();

        gestureDetector = new GestureDetector(getContext(), this);
        // Minimum movement, in pixels, before onScroll locks a gesture to an axis.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        systemUiVisibility = getSystemUiVisibility();

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        progressHintLayout = findViewById(R.id.video_modify_progress_ll);
        progressHintIcon = (ImageView) findViewById(R.id.video_progress_imv);
        progressHintText = (TextView) findViewById(R.id.video_progress_tv);
        progressHintBar = (ProgressBar) findViewById(R.id.video_progress_pb);

        // The context must be a VelmefenActivity; any other context throws here during construction.
        this.activity = (VelmefenActivity) getContext();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * When showing, it picks the button from the player's state: paused shows play, playing shows
     * pause, anything else shows neither. It then swaps the thin progress bar for the full
     * controller and title bar and re-arms the auto-hide. Hiding does the reverse and cancels any
     * pending hide.
     */
    public void setControlsVisible(boolean flag) {
        if (flag) {
            if (getQuavolixPlayer().isPaused()) {
            	setPlayButtonVisible(VISIBLE);
            	setPauseButtonVisible(GONE);
            }
            else if (getQuavolixPlayer().isPlaying()) {
            	setPlayButtonVisible(GONE);
            	setPauseButtonVisible(VISIBLE);
            } else {
            	setPlayButtonVisible(GONE);
            	setPauseButtonVisible(GONE);
            }
            // Removing before posting keeps a single hide pending, so repeated shows extend the
            // timeout instead of stacking hides.
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
            progressBar.setVisibility(GONE);
            bottomController.setVisibility(VISIBLE);
            titleBar.setVisibility(VISIBLE);
        } else {
            handler.removeCallbacks(hideControlsTask);
            setPlayButtonVisible(GONE);
            setPauseButtonVisible(GONE);
            progressBar.setVisibility(VISIBLE);
            bottomController.setVisibility(GONE);
            titleBar.setVisibility(GONE);
        }
    }

    /**
     * Consumes the back key only in fullscreen, leaving fullscreen; otherwise returns false so the
     * caller goes on with its own handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fullscreen) {
            exitFullscreen();
            return true;
        }
        return false;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Turns the per-mille seekProgress into a time: with a 120000 ms duration and seekProgress 250
     * the target is 120000 * 250 / 1000 = 30000 ms. The target is clamped into the duration, and
     * playback resumes only if the player is prepared and not stopped.
     */
    private void seekToProgress() {
        long duration = getQuavolixPlayer().getTotalDuration();
        long seekToPos = duration * seekProgress / 1000;
        if (seekToPos > duration) {
        	seekToPos = duration - 1;
        } else if (seekToPos < 0) {
        	seekToPos = 0;
        }
        getQuavolixPlayer().seekTo(seekToPos);
        if (!getQuavolixPlayer().isStopped() && getQuavolixPlayer().isPerpared()) {
        	getQuavolixPlayer().play();
        }
    }

    public void setReduceScreenVisible(int visibility) {
        reduceScreenButton.setVisibility(visibility);
    }

    public void setFullscreenVisible(int visibility) {
        fullscreenButton.setVisibility(visibility);
    }

    public void onHide() {
    }

    /**
     * Restores the saved system UI flags and portrait orientation, then reinserts this view into
     * the saved parent at its old index with its first layout params. The back button follows
     * showBackButton, and the activity's intercept view is cleared.
     */
    public void exitFullscreen() {
        fullscreen = false;
        setSystemUiVisibility(systemUiVisibility);
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        reduceScreenButton.setVisibility(GONE);
        fullscreenButton.setVisibility(VISIBLE);
        progressHintLayout.setVisibility(View.GONE);
        ((ViewGroup)activity.findViewById(R.id.base_layout)).removeView(this);
        // The view is removed from both the base layout and the saved parent before re-adding,
        // because addView fails while the view still has a parent.
        parentView.removeView(this);
        parentView.addView(this, parentIndex, originalLayoutParams);
        if (showBackButton) {
        	backButton.setVisibility(VISIBLE);
        } else {
        	backButton.setVisibility(GONE);
        }
        activity.setInterceptView(null);
    }

    /**
     * Records the current parent, child index and first layout params, switches to fullscreen
     * flags and landscape, and moves this view into the activity's base layout at full size. It
     * then registers itself with the activity as the intercept view.
     */
    public void enterFullscreen() {
        fullscreen = true;
        if (getParent() != null) {
            parentView = (ViewGroup) getParent();
            parentIndex = parentView.indexOfChild(this);
            if (originalLayoutParams == null) {
            	originalLayoutParams = getLayoutParams();
            }
        }
        setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Detaching from both containers first gives the addView below a view with no parent;
        // parentView holds the value from an earlier call if the view has no parent now.
        parentView.removeView(this);
        ((ViewGroup)activity.findViewById(R.id.base_layout)).removeView(this);
        ((ViewGroup)activity.findViewById(R.id.base_layout)).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressHintLayout.setVisibility(View.GONE);
        reduceScreenButton.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(GONE);
        backButton.setVisibility(VISIBLE);
        activity.setInterceptView(this);
    }

	/**
	 * Pauses the player and copies the current texture frame into markVideoView, so the paused
	 * image stays shown over the play area.
	 */
	public void pause() {
        getQuavolixPlayer().pause();
        setPlayButtonVisible(VISIBLE);
        setPauseButtonVisible(GONE);
        setMarkVideoVisible(VISIBLE);
		setVideoAreaVisible(VISIBLE);
		Bitmap bitmap = textureView.getBitmap();
		markVideoView.setImageBitmap(bitmap);
	}


    public void resume() {
        playVideo();
    }

    /**
     * Does what stopAndReset does, and also cancels any pending auto-hide.
     */
    public void stopPlayback() {
        handler.removeCallbacks(hideControlsTask);
        getQuavolixPlayer().stop();

        resetControls();
    }

    /** 界面UI的绑定，点击事件等 */
    public void bindControls() {
    	// The controller gets the player later, in setupPlayer, and reports seek bar events back
    	// through this view's SeekCallback methods.
    	videoController = new SeekBarController();
    	videoController.setSeekBar(seekBar);
    	videoController.setCallback(QuavolixVideoView.this);
    	videoController.setProgressBar(progressBar);
        continuePlayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Storing false makes isMobileDataPlayAllowed return false from now on, so later
            	// starts on mobile data skip the alert and play at once; startPlayback(false) also
            	// suppresses the data-usage toast for this start.
            	AbstractQuavolixCache c = CacheManager.getInstance().getCache("meetyouplayer_perf");
            	c.put("3G_play", false);
            	c.save();
                startPlayback(false);
            }
        });

        reduceScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFullscreen();
            }
        });

        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterFullscreen();
            }
        });

        replayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (shareListener != null) {
            		shareListener.onShareClick(QuavolixVideoView.this);
            	}
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen) {
                    exitFullscreen();
                }
            }
        });

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        // Touches on the video count only while this view holds the player. A finger lift ends the
        // gesture: it clears the axis lock and hides the hint overlay, and it seeks only if a
        // horizontal drag moved seekProgress away from its start value. All other events go to the
        // gesture detector.
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if (isCurrentPlayerBound()) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        horizontalScroll = false;
                        verticalScroll = false;
                        progressHintLayout.setVisibility(View.GONE);
                        if (startProgress != seekProgress) {
                            seekToProgress();
                        }
                    } else {
                        return gestureDetector.onTouchEvent(event);
                    }
            	}
                return false;
            }
        });
    }

	public void setTotalTimeHint(String hint) {
	    totalTimeText.setText(hint);
	}
	
	/**
	 * While showBackButton is set, the back button stays visible whatever value is passed;
	 * otherwise the given visibility applies.
	 */
	public void setBackVisible(int visibility) {
    	if (showBackButton) {
    		backButton.setVisibility(VISIBLE);
    	} else {
    		backButton.setVisibility(visibility);
    	}
	}
	
	public void setTtileBarVisible(int visibility) {
		titleBar.setVisibility(visibility);
	}
	
	public void setPlayButtonVisible(int visibility) {
		playButton.setVisibility(visibility);
	}
	
	public void setTotalTimeHintVisible(int visibility) {
	    totalTimeText.setVisibility(visibility);
	}

	public void setPauseButtonVisible(int visibility) {
		pauseButton.setVisibility(visibility);
	}

	public void setLoadingVisible(int visibility) {
		loadingBar.setVisibility(visibility);
	}

	public void setVideoAreaVisible(int visibility) {
		playArea.setVisibility(visibility);
	}
	
	public void setProgressBarVisible(int visibility) {
		progressBar.setVisibility(visibility);
	}

	public void setBottomControllerVisible(int visibility) {
		bottomController.setVisibility(visibility);
	}

	public void setNetAlertVisible(int visibility) {
		netAlertLayout.setVisibility(visibility);
	}

    /**
     * Idle state: cover with play button, title and total time. The video area, spinner, progress
     * bar, controller, network alert, completion layout and paused-frame image are all hidden.
     */
    public void resetControls() {
        setTotalTimeHintVisible(VISIBLE);
    	setTtileBarVisible(VISIBLE);
    	setBackVisible(GONE);
    	setPlayButtonVisible(VISIBLE);
    	setPauseButtonVisible(GONE);
        setLoadingVisible(GONE);
    	setVideoAreaVisible(GONE);
    	setProgressBarVisible(GONE);
        setBottomControllerVisible(GONE);
        setNetAlertVisible(GONE);
        setCompleteVisible(GONE);
        setMarkVideoVisible(GONE);
    }

	public void setShowBackButton(boolean showBackButton) {
		this.showBackButton = showBackButton;
	}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

	public void findViews() {
		completeLayout = (RelativeLayout) findViewById(R.id.rl_complete);
		textureView = (QuavolixPlayerTextureView) findViewById(R.id.video);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		progressBar = (ProgressBar) findViewById(R.id.pb_video_play_progress);
		replayText = (TextView) findViewById(R.id.tv_replay_hint);
		shareText = (TextView) findViewById(R.id.layout_news_video_share_tv);
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		playButton = (ImageView) findViewById(R.id.iv_play);
		playArea = (RelativeLayout) findViewById(R.id.play_area);
		markVideoView = (QuavolixVideoImageView) findViewById(R.id.mark_video);
		pauseButton = (ImageView) findViewById(R.id.iv_pause);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		totalTimeText = (TextView) findViewById(R.id.tv_total_time_hint);
		netTimeText = (TextView) findViewById(R.id.tv_net_time_msg);
		currentTimeText = (TextView) findViewById(R.id.tv_current_time);
		netSizeText = (TextView) findViewById(R.id.tv_net_size_msg);
		continuePlayText = (TextView) findViewById(R.id.tv_net_continue_play);
        leftTimeText = (TextView) findViewById(R.id.tv_left_time);
        reduceScreenButton = (LinearLayout) findViewById(R.id.ll_control_bar_reducescreen);
        bottomController = (LinearLayout) findViewById(R.id.linear_bottom);
        fullscreenButton = (LinearLayout) findViewById(R.id.ll_control_bar_fullscreen);
        netAlertLayout = (LinearLayout) findViewById(R.id.ll_net_mengban);
        netHintLayout = (LinearLayout) findViewById(R.id.ll_net_hint_msg);
        videoPicView = (LoaderImageView) findViewById(R.id.video_pic);
	}
	
	/**
	 * Uses the measured size, which is zero before the first measure pass; the placeholder and
	 * failure image are both black.
	 */
	public void setVideoPic(String url) {
		ImageOptions options = new ImageOptions();
		options.width = this.getMeasuredWidth();
		options.height = this.getMeasuredHeight();
		options.defaultHolder = R.color.black;
		options.failureRes = R.color.black;
		ImageLoader2.getInstance().displayPainterUrl(getContext(), videoPicView, url, options, null);
	}
	
	/**
	 * Sets the source and prepares; startPlayback applies the start offset and calls play after
	 * this.
	 */
	private void preparePlayer() {
        getQuavolixPlayer().setPlaySource(playSource);
        getQuavolixPlayer().prepare();
	}

	/**
	 * Stops the shared player and returns this view to the idle state; unlike stopPlayback, it
	 * leaves the auto-hide task pending.
	 */
	public void stopAndReset() {
        getQuavolixPlayer().stop();

        resetControls();
	} 
	
	/**
	 * Loading state: the video area, spinner and thin progress bar are visible and everything else
	 * is hidden until player callbacks change it.
	 */
	private void showLoadingState() {
	    setTotalTimeHintVisible(GONE);
    	setTtileBarVisible(GONE);
    	setBackVisible(GONE);
    	setPlayButtonVisible(GONE);
    	setPauseButtonVisible(GONE);
        setLoadingVisible(VISIBLE);
    	setVideoAreaVisible(VISIBLE);
    	setProgressBarVisible(VISIBLE);
        setBottomControllerVisible(GONE);
        setNetAlertVisible(GONE);
        setCompleteVisible(GONE);
        setMarkVideoVisible(GONE);
	}
	
	public void setMarkVideoVisible(int markVisibility) {
		markVideoView.setVisibility(markVisibility);
	}

	/**
	 * Reads the stored flag, which defaults to true. startPlayback shows the mobile-data alert
	 * when this is true and the network is not Wi-Fi, and the continue button stores false.
	 */
	private boolean isMobileDataPlayAllowed() {
		AbstractQuavolixCache c = CacheManager.getInstance().getCache("meetyouplayer_perf");
		return c.getBoolean("3G_play", true);
	}
	
	public void playVideo() {
        startPlayback(true);
	}
	
	/**
	 * Sets both the overlay's total time and the network alert's duration line.
	 */
	public void setVideoTime(String videoTime) {
		totalTimeText.setText(videoTime);
		netTimeText.setText("视频时长 " + videoTime);
	}
	
	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
		netSizeText.setText("流量 约" + videoSize);
	}

	public void setNetGoneText() {
		replayText.setText("网络去哪儿了");
	}

    /**
     * No caching: each call asks the engine for the player bound to playerName, so after setPlayer
     * the next call may return a different player.
     */
    public AbstractQuavolixPlayer getQuavolixPlayer() {
        return QuavolixPlayerEngine.Instance().bindPlayer(playerName);
    }
    
    public void setPlayer(String playerName) {
        this.playerName = playerName;
    }

	/**
	 * Pauses through whichever bridge is bound to the player, which may belong to another view; it
	 * does nothing when no bridge is bound.
	 */
	public final void pauseBridge() {
        if (getMPBridge() != null) {
            getMPBridge().pause();
        }
	}

    /**
     * Only notifies the listener; the paused UI is set by pause().
     */
    @Override
    public void onPause() {
        if (videoListener != null) {
	    	videoListener.onVideoPause(QuavolixVideoView.this);
	    }
	}
    
	/**
	 * Asks the engine to unbind only when the engine's context is set.
	 */
	public final void unbindPlayer() {
        if (QuavolixPlayerEngine.Instance().getContext() != null) {
            QuavolixPlayerEngine.Instance().unbindPlayer(playerName);
        }
    }

	public final IQuavolixViewBridge getMPBridge() {
        return getQuavolixPlayer().getQuavolixBridge();
    }

	/**
	 * Counts as a user start, so the mobile-data toast can show; an offset of 0 or less means no
	 * seek.
	 */
	public void startPlaybackAt(long playTimeMills) {
		startPlayback(true, playTimeMills);
	}
	
	/**
	 * isUserInitiate only decides whether the mobile-data toast appears; the offset is 0, so no
	 * seek is done.
	 */
	public void startPlayback(boolean isUserInitiate) {
		startPlayback(isUserInitiate, 0);
	}
	
	public boolean isPlaying() {
		return getQuavolixPlayer().isPlaying();
	}
	
	public void setOnShareClickListener(ShareListener listener) {
		shareListener = listener;
	}
	
	/**
	 * Steps: return on an empty source; if another view's bridge holds the player, reset that
	 * view; return if already playing; attach this view's callbacks and bridge; then branch on
	 * network. No connection shows the completion layout with the no-network text. Mobile data
	 * with the stored alert flag still true shows the network alert and waits for the continue
	 * button. Otherwise it captures volume and brightness and starts playing.
	 */
	public void startPlayback(boolean isUserInitiate, long playTimeMills) {
		if (StringUtils.isEmpty(playSource)) {
			return;
		}
	
		if (getQuavolixPlayer().getQuavolixBridge() != null && getQuavolixPlayer().getQuavolixBridge() != viewBridge) {
			getQuavolixPlayer().getQuavolixBridge().reset();
		}
		
		// Checked after the foreign bridge reset, which stops that playback, so a player taken
		// from another view continues here.
		if (getQuavolixPlayer().isPlaying()) {
			return;
		}
		
	    setupPlayer();
	    
	    boolean hasNet = NetworkUtil.isConnected(getContext());
	    if (!hasNet) {
	        showCompleteState();
	        setNetGoneText();
	    } else {
	    	boolean isWifi = NetworkUtil.isWifi(getContext());
	    	if (isMobileDataPlayAllowed() && !isWifi) {
	    		netAlertLayout.setVisibility(VISIBLE);
	    	} else {
	    		//音量
	    		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    		volumePercent = (int) (currentVolume / 1.0f / maxVolume * 100);
	    	
	    		//亮度
	    		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
	    		// screenBrightness is -1 while the window follows system brightness, giving -100
	    		// here; the floor of 1 keeps brightness gestures starting from a valid percent.
	    		brightnessPercent = (int) (attributes.screenBrightness * 100);
	    		if (brightnessPercent < 1) {
	    			brightnessPercent = 1;
	    		}
	    	
	    		showLoadingState();
	    		// The start offset is applied before play, again after a prepare (a new source drops
	    		// an earlier seek), and only when positive; 0 means play from the current or start
	    		// position.
	    		if(playTimeMills>0){
	    			getQuavolixPlayer().seekTo(playTimeMills);
	    		}
	    		// A paused player resumes in place; any other state goes through setSource and
	    		// prepare.
	    		if (getQuavolixPlayer().isPaused()) {
	    			getQuavolixPlayer().play();
	    		} else {
	    			preparePlayer();
	    			if(playTimeMills>0){
	    				getQuavolixPlayer().seekTo(playTimeMills);
	    			}
	    			// The toast appears only for user starts off Wi-Fi, and only on the prepare
	    			// path, not on resume.
	    			if (isUserInitiate && !isWifi) {
	    				ToastUtils.showToast(QuavolixVideoView.this.getContext(),
	    						"正在使用流量播放，本视频约" + videoSize);
	    			}
	            
	    			getQuavolixPlayer().play();
	    		}
	    	}

	    }
	}
	
	/**
	 * Read by the size-change listener each time the video size changes, so it takes effect on the
	 * next change.
	 */
	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}
	
	public void setFetcherEnabled(boolean fetcherEnabled) {
		this.fetcherEnabled = fetcherEnabled;
	}
	
	public void setHardwareEnabled(boolean hardwareEnabled) {
		this.hardwareEnabled = hardwareEnabled;
	}
	
	/**
	 * Applies the stored options and registers this view as every listener, so the last view to
	 * call this receives the player's events; setting the bridge here is what makes
	 * isCurrentPlayerBound true for this view.
	 */
	private void setupPlayer() {
		getQuavolixPlayer().setFetcher(fetcherEnabled);
		getQuavolixPlayer().useHardware(hardwareEnabled);
        // The engine's player must be a QuavolixPlayer, or this cast throws.
        videoController.setPlayer((QuavolixPlayer) getQuavolixPlayer());
        getQuavolixPlayer().setLooping(looping);
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnVideoSizeChangeListener(new IPlayerCallback.OnVideoSizeChangeListener() {
			@Override
			public void onVideoSizeChange(QuavolixPlayerView quavolixPlayerView, int width, int height, int sarNum, int sarDen) {
				Logger.d("videoview", "onSetVideoViewLayout:" + height + ","  + width);
				if (scaleType == SCALE_FILL) {
					textureView.setVideoSampleAspectRatio(sarNum, sarDen);					
					textureView.setVideoSize(width, height);					
				}
			}
		});
        getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
        // Both surface callbacks re-register this view's bridge, with the texture's surface
        // cleared, but only while this view still holds the player.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			}
			
			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			}
			
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
					textureView.setSurface(null);
					getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
					Logger.d("videotest", "onSurfaceTextureDestroyed");
				}
				
				// Returning true tells TextureView to release the SurfaceTexture itself.
				return true;
			}
			
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				if (getQuavolixPlayer().getQuavolixBridge() == viewBridge) {
					textureView.setSurface(null);
					getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
					Logger.d("videotest", "onSurfaceTextureAvailable");
				}

			}
		});
	}

    /**
     * Applied to the player in setupPlayer, so it takes effect on the next start.
     */
    public void setLooping(boolean flag) {
        looping = flag;
    }

	/**
	 * Read at the next startPlayback; a null or empty source makes startPlayback return without
	 * doing anything.
	 */
	public void setPlaySource(String playSource) {
		this.playSource = playSource;
	}

	@Override
	public void onPrepared() {
	    if (videoListener != null) {
		    videoListener.onVideoPrepared(QuavolixVideoView.this);
	    }

	    // The binding check runs after the listener call and also resets this view's controls when
	    // another view holds the player.
	    if (!isCurrentPlayerBound()) {
	    	return;
	    }
	    loadingBar.setVisibility(GONE);
	}

	@Override
	public void onLoad(boolean isLoading) {
		if (videoListener != null) {
	    	videoListener.onVideoLoading(QuavolixVideoView.this, isLoading);
	    }
	    if (!isCurrentPlayerBound()) {
	    	return;
	    }

	    // Spinner follows the player's loading flag while this view holds the player.
	    if (isLoading) {
	        loadingBar.setVisibility(VISIBLE);
	    } else {
	        loadingBar.setVisibility(GONE);
	    }
	}

	@Override
	public void onStart() {
		if (videoListener != null) {
	    	videoListener.onVideoStart(QuavolixVideoView.this);
	    }

	    if (!isCurrentPlayerBound()) {
	    	return;
	    }

	    loadingBar.setVisibility(GONE);
	}

	@Override
	public void onComplete() {
		if (videoListener != null) {
	    	videoListener.onVideoComplete(QuavolixVideoView.this);
	    }
		
		if (!isCurrentPlayerBound()) {
	    	return;
	    }

        // Leaves fullscreen before showing the completion layout with the replay text, and cancels
        // the auto-hide so it cannot toggle controls over the completion layout.
        if (fullscreen) {
            exitFullscreen();
        }

        showCompleteState();
        setReplayText();

        handler.removeCallbacks(hideControlsTask);
	}

	public void setCompleteVisible(int visibility) {
		completeLayout.setVisibility(visibility);
	}
	
	public void setReplayVisible(int visibility) {
		replayText.setVisibility(visibility);
	}
	
	public void setShareVisible(int visibility) {
		shareText.setVisibility(visibility);
	}
		
	public void setErrorText() {
		replayText.setText("视频加载失败了...");
	}
	
	public void setReplayText() {
		replayText.setText("重播");
	}
	
	/**
	 * Completion state, shared by end of video, errors and no network: only the completion layout
	 * with replay and share text is visible, and the video area itself is hidden.
	 */
	public void showCompleteState() {
	    setTotalTimeHintVisible(GONE);
    	setTtileBarVisible(GONE);
    	setBackVisible(GONE);
    	setPlayButtonVisible(GONE);
    	setPauseButtonVisible(GONE);
        setLoadingVisible(GONE);
    	setVideoAreaVisible(GONE);
    	setProgressBarVisible(GONE);
        setBottomControllerVisible(GONE);
        setNetAlertVisible(GONE);
        setCompleteVisible(VISIBLE);
        setReplayVisible(VISIBLE);
        setShareVisible(VISIBLE);
	}

	@Override
	public void onSeek(long position) {
		if (videoListener != null) {
	    	videoListener.onVideoSeek(QuavolixVideoView.this, position);
	    }
		
		if (!isCurrentPlayerBound()) {
	    	return;
	    }

		// After a seek the live video is shown with the pause button, and the paused-frame image
		// is hidden.
		setPauseButtonVisible(VISIBLE);
		setPlayButtonVisible(GONE);
		setVideoAreaVisible(VISIBLE);
		setMarkVideoVisible(GONE);
		
	    currentTimeText.setText(TimeFormatter.formatTime(position));
	}
	
	@Override
	public void onSeekEnd() {
	}

	@Override
	public void onSeekStart() {
	}

	/**
	 * Besides answering whether this view's bridge is bound to the player, it resets the controls
	 * to idle when it is not, so a view that lost the player falls back to its cover.
	 */
	private boolean isCurrentPlayerBound() {
        if (getQuavolixPlayer().getQuavolixBridge() != viewBridge) {
        	resetControls();
            return false;
        }

        return true;
	}

	@Override
	public void onProgress(long progress, long duration) {
		if (videoListener != null) {
	    	videoListener.onVideoProgress(QuavolixVideoView.this, progress, duration);
	    }

		if (!isCurrentPlayerBound()) {
	    	return;
	    }
		
		// leftTimeText receives the duration value passed in, formatted the same way as the
		// current time.
		currentTimeText.setText(TimeFormatter.formatTime(progress));
        leftTimeText.setText(TimeFormatter.formatTime(duration));
	}
	
	
	@Override
	public void onBuffering(int loadPercent) {
		if (videoListener != null) {
	    	videoListener.onVideoBuffer(QuavolixVideoView.this, loadPercent);
	    }
	}

	@Override
	public boolean onDown(MotionEvent e) {
        // Both values start from the seek bar's current progress, so a drag that returns to its
        // start does not seek; returning true lets the detector deliver the later scroll and press
        // callbacks.
        seekProgress = startProgress = seekBar.getProgress();
		return true;
	}

	/**
	 * Serves as the tap handler: toggles the controls, but only while this view holds the player
	 * and the player is playing or paused.
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		if (!isCurrentPlayerBound()) {
	    	return;
	    }
		
        if (getQuavolixPlayer() == null) {
        	return;
        }
        if (!getQuavolixPlayer().isPlaying() && !getQuavolixPlayer().isPaused()) {
        	return;
        }
        
        // Simply inverts controlsShown; the auto-hide later sets it back to false.
        controlsShown = !controlsShown ? true : false;
        setControlsVisible(controlsShown);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	/**
	 * Scroll gestures only work in fullscreen and while playing or paused; otherwise it returns
	 * false. distanceX is negated so dragging right gives a positive change, while distanceY is
	 * already positive when dragging up. The x of the gesture's first event picks the screen half.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean result = true;
		if (fullscreen) {
	        if (!getQuavolixPlayer().isPlaying() && !getQuavolixPlayer().isPaused()) {
	        	result = false;
	        }
        
	        if (result) {
		        float absDistanceX = Math.abs(distanceX);
		        float absDistanceY = Math.abs(distanceY);
		        float x = e1.getX();
		        // The first move of at least touchSlop on either axis locks the gesture to that
		        // axis, with ties going horizontal; the lock holds until the finger lifts.
		        if ((absDistanceX >= touchSlop || absDistanceY >= touchSlop) && !verticalScroll && !horizontalScroll) {
		            horizontalScroll = absDistanceX >= absDistanceY;
		            verticalScroll = absDistanceY > absDistanceX;
		        }
		        if (horizontalScroll || verticalScroll) {
                    onScrollGesture(x, -distanceX, distanceY);
		        }
		        
	        }
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Maps a finger movement to a progress change in proportion to the screen size, rounds the
	 * size of the change up, and clamps the result to 0..maxProgress. Example: 50 px on a 1000 px
	 * side with maxProgress 100 gives ceil(5.0) = 5, so 98 becomes 103 and is clamped to 100; -0.5
	 * px gives ceil(0.05) = 1 step down.
	 */
	public int clampProgress(int currentProgress, float change, int screenSize, int maxProgress) {
		boolean plus = change >= 0;
		int delta = (int) Math.ceil(Math.abs(change) * maxProgress / screenSize);//get the real change value, rounded up
		int progress = (plus ? delta : -delta) + currentProgress;//the plus or minus
		if (progress > maxProgress) {
			return maxProgress;
		} else if (progress < 0) {
			return 0;
		} else {
			return progress;
		}
	}

    /**
     * Hides the buttons and spinner, shows the video area, then adjusts volume, brightness or the
     * seek preview according to the locked axis.
     */
    private void onScrollGesture(float x, float distanceX, float distanceY) {
        setPlayButtonVisible(GONE);
        setPauseButtonVisible(GONE);
        setLoadingVisible(GONE);
        setVideoAreaVisible(VISIBLE);
        if (verticalScroll) {
            adjustByPosition(x, distanceY);
        } else if (horizontalScroll) {
            adjustSeek(distanceX);
        }
    }

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

    // left half adjusts brightness, right half adjusts volume
    private void adjustByPosition(float x, float dy) {
        // A touch exactly at the midpoint counts as the left half.
        if (x <= getWidth() / 2) {
            adjustBrightness(dy);
        } else {
            adjustVolume(dy);
        }
    }

    /**
     * Scales vertical movement by the view height, then converts the percent back to stream steps:
     * 46 percent of a maximum of 15 gives (int) 6.9 = 6. Flags 0 set the volume without showing
     * the system volume UI.
     */
    private void adjustVolume(float dy) {
        progressHintLayout.setVisibility(VISIBLE);
		progressHintText.setVisibility(GONE);
		progressHintIcon.setImageResource(R.drawable.video_btn_volume);
    	
    	volumePercent = clampProgress(volumePercent, dy, getHeight(), 100);
        currentVolume = (int) (volumePercent * maxVolume / 100f);
        
        progressHintBar.setMax(100);
        progressHintBar.setProgress(volumePercent);
        
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    /**
     * Changes only this activity's window brightness: the percent is divided by 100, so 35 becomes
     * a screenBrightness of 0.35.
     */
    private void adjustBrightness(float dy) {
    	Activity activity = (Activity) getContext();
        progressHintLayout.setVisibility(VISIBLE);
		progressHintText.setVisibility(GONE);
		progressHintIcon.setImageResource(R.drawable.video_btn_brightness);
        
        brightnessPercent = clampProgress(brightnessPercent, dy, getHeight(), 100);
        
    	WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
    	attributes.screenBrightness = brightnessPercent / 100f;
    	activity.getWindow().setAttributes(attributes);
    	
    	progressHintBar.setMax(100);
        progressHintBar.setProgress(brightnessPercent);
    }

    /**
     * Only previews the seek: it moves seekProgress on the 0 to 1000 scale using the view width,
     * then shows the target time over the duration. With a 200000 ms duration and seekProgress 600
     * the hint shows 120000 ms. The actual seek waits for the finger lift.
     */
    private void adjustSeek(float dx) {
        progressHintLayout.setVisibility(VISIBLE);
		progressHintText.setVisibility(VISIBLE);
		progressHintBar.setMax(1000);
		
        long duration = getQuavolixPlayer().getTotalDuration();
        
        seekProgress = clampProgress(seekProgress, dx, getWidth(), 1000);
        
        progressHintBar.setProgress(seekProgress);
        
        long playTime = duration * seekProgress / 1000;
        String durationHint = TimeFormatter.formatTime(duration);
        String playPositionHint = TimeFormatter.formatTime(playTime);
        progressHintText.setText(playPositionHint + " / " + durationHint);
        // The forward icon shows when the target is at or past the position at the gesture's
        // start; otherwise the back icon shows.
        if (seekProgress >= startProgress) {
        	progressHintIcon.setImageResource(R.drawable.video_btn_forward);
        } else {
        	progressHintIcon.setImageResource(R.drawable.video_btn_back);
        }
    }

    /**
     * Shows the completion layout with the failure text without checking which view holds the
     * player, then notifies the listener.
     */
    @Override
    public void onError(int what) {
        showCompleteState();
        setErrorText();

	    if (videoListener != null) {
	    	videoListener.onVideoError(QuavolixVideoView.this, what);
	    }
    }

}
