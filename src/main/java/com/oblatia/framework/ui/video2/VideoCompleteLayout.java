/*
 * An overlay placed over a BaseVideoView that shows either the end-of-playback screen or an error
 * screen. Showing either screen hides the player's other controls and switches between a normal
 * replay/share panel and a play-next countdown panel. The replay button's action and the image
 * left underneath depend on which screen was shown last. setVideoView must be called before any
 * click or show method, because they all go through the video view.
 */
package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.views.AroundCircleView;
import com.oblatia.sdk.core.Logger;

/**
 * 播放结束的覆盖层指示
 */
public class VideoCompleteLayout extends RelativeLayout {

	private static final String TAG = VideoCompleteLayout.class.getSimpleName();

	private TextView replayTextView;
	private BaseVideoView videoView;
	private TextView shareTextView;
	private AroundCircleView playNextCircleView;
	private TextView cancelTextView;
	private LinearLayout normalLayout;
	private RelativeLayout playNextLayout;
	private ViewGroup titleLayout;

	/**
	 * This is set only by setOnShareClickListener, and showComplete reads it to show or hide the
	 * share button.
	 */
	private boolean shareVisible;
	/**
	 * True after showError and false after showComplete. With an error, replay resumes from the
	 * saved position and the last frame is shown instead of the cover.
	 */
	private boolean errorShown;
	private TextView titleTextView;

	public VideoCompleteLayout(Context context) {
		this(context, null);
	}

	public VideoCompleteLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoCompleteLayout(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.base_video_complete_layout, this);
		// Setting a listener makes this view clickable even though the listener is null, so taps
		// on the overlay do not reach the views beneath it.
		setOnClickListener(null);
		this.findViewById(R.id.video_full_screen_back_imv).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						videoView.getOperateLayout().exitFullScreen();
					}
				});
		normalLayout = (LinearLayout) findViewById(R.id.video_linear_normal);
		playNextLayout = (RelativeLayout) findViewById(R.id.video_linear_play_next);
		titleLayout = (ViewGroup) findViewById(R.id.video_full_screen_title_rl);
		titleTextView = (TextView) findViewById(R.id.video_full_screen_title_tv);
		shareTextView = (TextView) findViewById(R.id.video_complete_share_tv);
		playNextCircleView = (AroundCircleView) findViewById(R.id.video_complete_play_next);
		cancelTextView = (TextView) findViewById(R.id.video_complete_cancle);
		// This click does nothing until setOnCancelClickListener replaces it.
		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		replayTextView = (TextView) findViewById(R.id.video_complete_replay_tv);
		replayTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a completed video, replay starts over. After an error, playback resumes
				// where it stopped.
				if(!errorShown){
					videoView.replay();
				}else{
					videoView.playFromSavedPosition();
				}
			}
		});
	}

	public void setVideoTitle(String title) {
		titleTextView.setText(title);
	}

	public void setVideoView(BaseVideoView videoView) {
		this.videoView = videoView;
	}

	public void setOnShareClickListener(final View.OnClickListener listener) {
		shareTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share is reported before the caller's listener runs.
				videoView.reportShare();//分享统计
				listener.onClick(v);
			}
		});

		shareVisible = listener != null;
	}

	public void setOnPlayNextListener(final View.OnClickListener listener) {
		playNextCircleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The countdown animation is stopped before moving on to the next video.
				playNextCircleView.stopAnimation(false);
				listener.onClick(v);
			}
		});
	}

	public void setOnCancelClickListener(final View.OnClickListener l) {
		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling stops the countdown and switches back to the normal replay/share
				// panel before the caller's listener runs.
				playNextCircleView.stopAnimation(true);
				normalLayout.setVisibility(View.VISIBLE);
				playNextLayout.setVisibility(View.GONE);
				l.onClick(v);
			}
		});
	}

	public void setAnimListener(AroundCircleView.AnimListener listener) {
		playNextCircleView.setAnimListener(listener);
	}

	public boolean isPlayNextEnabled() {
		// The countdown's running field is read directly, so this is true only while the animation
		// runs.
		return playNextCircleView.running;
	}

	public void setShareTvVisible(int visibility) {
		shareTextView.setVisibility(visibility);
	}

	public TextView getShareTextView() {
		return shareTextView;
	}

	public TextView getReplayTextView() {
		return replayTextView;
	}

	public AroundCircleView getmPlayNextCv() {
		return playNextCircleView;
	}

	// 显示结束界面
	public void showComplete() {
		Logger.d(TAG, "showComplete");
		errorShown = false;
		setBackgroundResource(R.color.black_40);
		if (shareVisible) {
			setShareTvVisible(VISIBLE);
		} else {
			setShareTvVisible(GONE);
		}
		hideControls();
		// The play-next panel replaces the normal one, and the title follows whether the operate
		// layout is shown.
		if (needPlayNext) {
			normalLayout.setVisibility(View.GONE);
			playNextLayout.setVisibility(View.VISIBLE);
			if(videoView.isOperateLayoutShown()){
				titleLayout.setVisibility(VISIBLE);
			}else{
				titleLayout.setVisibility(GONE);
			}

		} else {
			normalLayout.setVisibility(View.VISIBLE);
			playNextLayout.setVisibility(View.GONE);
		}
		// The replay text is restored, because showError may have replaced it with an error
		// message.
		replayTextView.setText(R.string.video_replay);
	}

	/**
	 * Set through setNeedPlayNext. It decides which panel showComplete shows and whether
	 * startPlayNextAnim and setPlayNextState do anything.
	 */
	private boolean needPlayNext;

	public void startPlayNextAnim() {
		if (needPlayNext) {
			playNextCircleView.startAnimation();
		}
	}

	public void setPlayNextState(boolean running) {
		// When play-next is off, nothing happens. When it is on, the countdown stops and the
		// normal panel comes back.
		if (needPlayNext) {
			playNextCircleView.stopAnimation(running);
			normalLayout.setVisibility(View.VISIBLE);
			playNextLayout.setVisibility(View.GONE);
		}
	}

	public boolean isErrorShown() {
		return errorShown;
	}

	public boolean isOverlayShown() {
		// This is true only while an error is shown and this view is actually on screen.
		if (errorShown && isShown()) { // 如果错误界面显示着
			return true;
		}
		return false;
	}

	public void showError(@StringRes int text) {
		Logger.d(TAG, "showError:" + getContext().getText(text)+",isShowError="+isOverlayShown());
		// A repeat error while the error overlay is visible keeps the first message.
		if (isOverlayShown()) {
			return;
		}
		// errorShown is set before hideControls, so the last frame is shown instead of the cover
		// image.
		errorShown = true;
		normalLayout.setVisibility(View.VISIBLE);
		playNextLayout.setVisibility(View.GONE);
		/** 错误也需要隐藏播放控制栏 **/
		hideControls();
		// 设置背景
		setBackgroundResource(R.color.black_80);
		replayTextView.setText(text);
		setShareTvVisible(View.GONE);
		// The title bar is shown with an error only in full screen.
		if (videoView.getOperateLayout().isFullScreen()) {
			titleLayout.setVisibility(VISIBLE);
		} else {
			titleLayout.setVisibility(GONE);
		}
	}

	/**
	 * Makes this overlay visible and hides the operate, drag, mobile-network and bottom-progress
	 * layouts without removing their space. The loading bar is removed entirely.
	 */
	public void hideControls() {
		this.setVisibility(View.VISIBLE);
		videoView.getOperateLayout().setVisibility(View.INVISIBLE);
		videoView.getDragLayout().setVisibility(View.INVISIBLE);
		videoView.getMobileNetworkLayout().setVisibility(View.INVISIBLE);
		videoView.getVideoBottomProgressBar().setVisibility(View.INVISIBLE);
		videoView.getLoadingProgressBar().setVisibility(View.GONE);
		if(!errorShown){
			videoView.getVideoCoverImv().setVisibility(View.VISIBLE);
		}else{
			videoView.showLastFrameImage(true);
		}
	}

	/**只隐藏标题*/
	public void hideTitle(){
		// The other views are left as they are.
		titleLayout.setVisibility(GONE);
	}

	/**
	 * This takes effect on the next showComplete, startPlayNextAnim or setPlayNextState call.
	 */
	public void setNeedPlayNext(boolean needPlayNext){
		this.needPlayNext = needPlayNext;
	}
}
